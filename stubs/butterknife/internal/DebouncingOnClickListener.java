// Stand-in for ButterKnife, written for this project: only the members its injector and binding files use.
package butterknife.internal;

import android.view.View;

/**
 * A click listener that passes at most one click per frame to {@link #doClick}: after a click,
 * further clicks on any such listener are dropped until a runnable posted to the view has run.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
