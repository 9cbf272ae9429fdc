package com.example.stardream.base;

/**
 * Keeps the view that the presenter reports its replies to.
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {

    protected V mvpView;

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    @Override
    public void detachView() {
        this.mvpView = null;
    }

}
