// Stand-in for eu.inloop AndroidViewModel's BR (library not served by any registry).
package eu.inloop.viewmodel;

/**
 * The data-binding variable ids the library uses. The data-binding compiler gives every library the
 * app's ids; the app's bindings take their view model as variable 6.
 */
public final class BR {
    public static final int _all = 0;
    public static final int viewModel = 6;

    private BR() {
    }
}
