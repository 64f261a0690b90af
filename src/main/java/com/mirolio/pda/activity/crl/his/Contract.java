/*
 * Declares the empty presenter and view pair for the history screen.
 */
package com.mirolio.pda.activity.crl.his;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {
interface Presenter extends IPresenter<View> {
   
}

interface View extends IView<Presenter> {

}
}
