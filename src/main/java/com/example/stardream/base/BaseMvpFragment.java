/*
 * Adds a presenter to the fragment base. createPresenter is called only while no presenter exists,
 * and the presenter is attached on every onCreateView before the layout hooks run. It is detached
 * in onDestroyView, so it is reattached when the fragment's view is recreated; a null presenter is
 * skipped.
 */
package com.example.stardream.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseMvpFragment <P extends IPresenter> extends BaseFragment implements IView {

    protected P presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(null ==presenter){
            presenter = createPresenter();
        }
        if(null != presenter){
            presenter.attachView(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(null != presenter){
            presenter.detachView();
        }
    }

    protected abstract P createPresenter();

}
