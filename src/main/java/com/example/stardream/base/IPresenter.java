/*
 * Presenter contract: attachView binds a view of type V, and detachView releases it when that view
 * goes away.
 */
package com.example.stardream.base;

public interface IPresenter<V extends IView> {

    void attachView(V view);

    void detachView();

}
