// Stand-in for the maker's unpublished blq.ssnb mvp library: only the members this app calls.
package blq.ssnb.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Presenter base. Use: {@code p.attach(view); owner.getLifecycle().addObserver(p);} — when the
 * owner is destroyed the view is dropped and {@link #getView()} returns null from then on.
 */
public abstract class BasePresenter<V extends IView, M extends IModel> implements LifecycleObserver {

    private V mView;
    /** Created by initModel() on attach; held for the presenter's lifetime. */
    private M mModel;

    public void attach(V view) {
        mView = view;
        mModel = initModel();
    }

    /** The attached view, or null once its owner is destroyed (or before attach). */
    protected V getView() {
        return mView;
    }

    /** Creates this presenter's model; may return null when the presenter needs none. */
    public abstract M initModel();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onOwnerDestroy() {
        mView = null;
        mModel = null;
    }
}
