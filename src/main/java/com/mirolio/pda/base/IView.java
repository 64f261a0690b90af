/*
 * Contract each screen offers its presenter: supplying the presenter, plus progress and message
 * dialogs, so presenters can report status without handling widgets.
 */
package com.mirolio.pda.base;

import android.app.Dialog;

public interface IView<P extends IPresenter> {

    P createPresenter();

    void showProgress(String message);

    void hideProgress();

    Dialog dialogMessage(String message, int type);

    Dialog dialogMessage(String message, Runnable confirm, Runnable cancel);
}
