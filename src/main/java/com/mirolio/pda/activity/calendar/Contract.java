/*
 * Pairs the date picker's presenter and view types, each typed by the other.
 */
package com.mirolio.pda.activity.calendar;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

/**
 * @description 日期选择器
 */
public interface Contract {

    interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

    }
}
