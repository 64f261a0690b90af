/*
 * Empty presenter for the date picker; all behavior comes from RootPresenter.
 */
package com.mirolio.pda.activity.calendar;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {


}
