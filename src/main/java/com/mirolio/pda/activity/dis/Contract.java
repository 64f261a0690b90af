/*
 * Declares the empty presenter and view pair for this screen.
 */
package com.mirolio.pda.activity.dis;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {
interface Presenter extends IPresenter<View> {
   
}
interface View extends IView<Presenter> {

}
}
