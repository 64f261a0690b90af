/*
 * Lifecycle contract a presenter offers its view: attach once created, detach when destroyed, and
 * read back the current view.
 */
package com.mirolio.pda.base;

public interface IPresenter<V extends IView>{

    void attachView(V view);

    void detachView();

    V getView();

}
