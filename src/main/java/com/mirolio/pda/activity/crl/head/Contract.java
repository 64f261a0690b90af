/*
 * Pairs the head screen's presenter, which looks up a depot by its code, with the view it drives.
 */
package com.mirolio.pda.activity.crl.head;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Depot;

public interface Contract {
interface Presenter extends IPresenter<View> {
    Depot depot(String depotCode);
}
interface View extends IView<Presenter> {
}
}
