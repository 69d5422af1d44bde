package app.mvp;

public class BasePresenter<V extends BaseView> {

    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Becomes false once BaseFragment.onDestroy sets view to null; listeners check this before
     * requesting.
     */
    public boolean isViewAttached() {
        return view != null;
    }
}
