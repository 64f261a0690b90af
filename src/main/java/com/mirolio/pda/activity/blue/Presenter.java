/*
 * Presenter for the Bluetooth screen, with no behaviour beyond its base.
 */
package com.mirolio.pda.activity.blue;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {
}
