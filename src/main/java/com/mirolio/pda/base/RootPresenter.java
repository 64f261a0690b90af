/*
 * Keeps the attached view between attachView and detachView. After detachView the view is null, so
 * asynchronous presenter callbacks must check it before use.
 */
package com.mirolio.pda.base;

public abstract class RootPresenter<V extends IView> implements IPresenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public synchronized void detachView() {
        this.view = null;
    }

    @Override
    public V getView() {
        return view;
    }

}
