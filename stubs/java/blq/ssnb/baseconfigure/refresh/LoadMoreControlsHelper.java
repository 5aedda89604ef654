// Stand-in for the maker's unpublished blq.ssnb baseconfigure library: only the members this app calls.
package blq.ssnb.baseconfigure.refresh;

/**
 * Uniform load-more operations over some list control (an adapter, a refresh layout ...).
 *
 * @param <T> the control type
 */
public abstract class LoadMoreControlsHelper<T> {

    private final T mControl;

    public LoadMoreControlsHelper(T control) {
        mControl = control;
    }

    public T getControl() {
        return mControl;
    }

    /** A page loaded; more may follow. */
    public abstract void loadComplete();

    /** The last page loaded. */
    public abstract void loadEnd();

    /** Loading a page failed. */
    public abstract void loadFail();

    public abstract void openLoading();

    public abstract boolean isLoading();

    public abstract void closeLoading();

    public abstract void setControlsEnable(boolean enable);

    public abstract boolean getControlsEnable();
}
