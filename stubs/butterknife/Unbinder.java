// Stand-in for ButterKnife, written for this project: only the members its injector and binding files use.
package butterknife;

/** Returned by {@link ButterKnife#bind}; clears what a binding set. */
public interface Unbinder {
    void unbind();
}
