// Stand-in for ButterKnife, written for this project: only the members its injector and binding files use.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Runs the generated view code of both generations found in the project: the older
 * {@code <Target>$$ViewInjector} classes through {@link #inject}, and the newer
 * {@code <Target>_ViewBinding} classes through {@link #bind}.
 */
public final class ButterKnife {

    private static final Unbinder NO_BINDING = () -> { };

    private ButterKnife() {
    }

    /** Looks up views within an injector's source, which is a View, an Activity or a Dialog. */
    public enum Finder {
        VIEW {
            @Override
            View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override
            View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        abstract View findView(Object source, int id);

        abstract Context getContext(Object source);

        /** Returns the view with the given id, or throws naming the id and {@code who} wants it. */
        public View findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("No view with ID " + id + " ("
                        + resourceName(getContext(source), id) + ") was found for " + who + ".");
            }
            return view;
        }

        /**
         * Hands the view back as the type the caller assigns it to. The type is erased here, so a
         * view of the wrong type fails with a ClassCastException at the caller's assignment.
         */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    /** The generated {@code $$ViewInjector} classes implement this. */
    public interface Injector<T> {
        void inject(Finder finder, T target, Object source);

        void reset(T target);
    }

    public static void inject(Activity target) {
        inject(target, target, Finder.ACTIVITY);
    }

    public static void inject(Dialog target) {
        inject(target, target, Finder.DIALOG);
    }

    public static void inject(View target) {
        inject(target, target, Finder.VIEW);
    }

    public static void inject(Object target, View source) {
        inject(target, source, Finder.VIEW);
    }

    @SuppressWarnings("unchecked")
    private static void inject(Object target, Object source, Finder finder) {
        for (Class<?> cls = target.getClass(); isProjectClass(cls); cls = cls.getSuperclass()) {
            Class<?> injectorClass = load(cls, "$$ViewInjector");
            if (injectorClass != null) {
                Injector<Object> injector = (Injector<Object>) construct(injectorClass, new Class<?>[0]);
                injector.inject(finder, target, source);
                return;
            }
        }
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(View target) {
        return bind(target, target);
    }

    public static Unbinder bind(Object target, Dialog source) {
        return bind(target, source.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); isProjectClass(cls); cls = cls.getSuperclass()) {
            Class<?> bindingClass = load(cls, "_ViewBinding");
            if (bindingClass != null) {
                return (Unbinder) construct(bindingClass, new Class<?>[] {cls, View.class}, target, source);
            }
        }
        return NO_BINDING;
    }

    /** Framework and JDK classes have no generated code, so the search stops at them. */
    private static boolean isProjectClass(Class<?> cls) {
        if (cls == null || cls.getClassLoader() == null) {
            return false;
        }
        String name = cls.getName();
        return !name.startsWith("android.") && !name.startsWith("java.") && !name.startsWith("javax.");
    }

    private static Class<?> load(Class<?> cls, String suffix) {
        try {
            return Class.forName(cls.getName() + suffix, true, cls.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object construct(Class<?> cls, Class<?>[] types, Object... args) {
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Could not create " + cls.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not create " + cls.getName(), e);
        }
    }

    private static String resourceName(Context context, int id) {
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "unknown name";
        }
    }
}
