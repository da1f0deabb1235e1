// Stand-in for ButterKnife, written for this project: only the members its injector and binding files use.
package butterknife.internal;

import android.view.View;

/** View look-ups used by the generated {@code _ViewBinding} classes. */
public final class Utils {

    private Utils() {
    }

    /** Returns the view with the given id under source, or throws naming the id and {@code who} wants it. */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("No view with ID " + id + " (" + resourceName(source, id)
                    + ") was found for " + who + ".");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    /** Casts view to cls, or throws naming the id, {@code who} and both types. */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View with ID " + id + " (" + resourceName(view, id) + ") for "
                    + who + " is of type " + view.getClass().getName() + ", not " + cls.getName() + ".", e);
        }
    }

    private static String resourceName(View view, int id) {
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "unknown name";
        }
    }
}
