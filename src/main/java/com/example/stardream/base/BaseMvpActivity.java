/*
 * Adds a presenter to the activity base. The presenter from createPresenter is attached before
 * super.onCreate, so it is ready when initView and initData run, and it is detached in onDestroy.
 * A null presenter is allowed and simply skipped.
 */
package com.example.stardream.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseMvpActivity<P extends IPresenter> extends BaseActivity implements IView {

    protected P presenter;

    @Override
    protected  void onCreate(@Nullable Bundle savedInstanceState){
        presenter = createPresenter();
        if(null != presenter){
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != presenter){
            presenter.detachView();
        }
    }

    //子类自己实现createPresenter()方法。这样就使子类拥有presenter对象
    protected abstract P createPresenter();


}
