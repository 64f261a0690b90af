/*
 * Presenter for the ogd home screen, adding nothing to RootPresenter.
 */
package com.mirolio.pda.activity.ogd;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
