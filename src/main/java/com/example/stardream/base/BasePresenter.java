package com.example.stardream.base;

import java.lang.reflect.Proxy;

/**
 * Keeps the view that the presenter reports its replies to. Once detached, it keeps a stand-in
 * of the view's interfaces that does nothing, so a reply that comes later reaches no dead screen.
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {

    protected V mvpView;

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void detachView() {
        this.mvpView = (V) Proxy.newProxyInstance(mvpView.getClass().getClassLoader(),
                mvpView.getClass().getInterfaces(), (proxy, method, args) -> null);
    }

}
