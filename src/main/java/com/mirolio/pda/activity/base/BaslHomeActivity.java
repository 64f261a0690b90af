/*
 * Base screen for a module's header list. After the toolbar setup from TbarActivity, it wires the
 * add and history buttons to open the current module's "head" and "his" screens, and makes the
 * back action close the screen. The screen names are built from getModuleName().
 */
package com.mirolio.pda.activity.base;

import android.os.Bundle;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.util.ClickUtils;
import com.mirolio.pda.wigdet.IconTextButton;

/**
 * 基类-表头单据列表界面
 */
@Binding("activity_bas_home")
public abstract class BaslHomeActivity<P extends IPresenter> extends TbarActivity<P> {

    //region widget


    protected IconTextButton add;

    protected IconTextButton his;

    //endregion

    //region construction

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    private void initEvent() {

        this.add.setOnClickListener( v -> {
            if (ClickUtils.clickable()) {
                // For a subclass in the ...activity.rec package this opens "rec.head"; the history
                // button below opens "rec.his" the same way.
                startActivity(getModuleName() + ".head");
            }
        });

        this.his.setOnClickListener(v -> {
            if (ClickUtils.clickable()) {
                startActivity(getModuleName() + ".his");
            }
        });

    }

    /**
     * Header lists have no unsaved state to confirm, so back simply closes the screen.
     */
    @Override
    protected void clickEscape() {
        finish();
    }

    //endregion

}
