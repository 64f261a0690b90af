/*
 * Supplies a title bar to activities. onCreate runs the parent setup first, then sets the title
 * from the module table, hides the menu icon and text, and routes taps on both back widgets to
 * clickEscape. The module key is the package segment right after com.mirolio.pda.activity in the
 * runtime class name. That key is looked up in a fixed table to get the title, so subclasses must
 * sit exactly one package below the activity package.
 */
package com.mirolio.pda.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.RootActivity;
import com.mirolio.pda.util.ClickUtils;
import com.mirolio.pda.util.StringUtils;

import java.util.Properties;

public abstract class TbarActivity<P extends IPresenter> extends RootActivity<P> {

    //region widget


    protected TextView title;

    protected ImageView backIcon;

    protected TextView backText;

    protected ImageView menuIcon;

    protected TextView menuText;

    //endregion

    //region construction

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The widget fields must already be assigned when super.onCreate returns, because initView
        // and initEvent dereference them straight away.
        super.onCreate(savedInstanceState);

        initView();

        initEvent();

    }

    private void initView() {

        title.setText(StringUtils.display(getModuleTitle()));

        // The menu starts hidden; subclasses can show it again later, as BasBodyActivity.badgeShow
        // does when lines exist.
        menuIcon.setVisibility(View.GONE);

        menuText.setVisibility(View.GONE);

    }

    private void initEvent() {

        // Both back widgets go through the same clickEscape, and only when ClickUtils.clickable()
        // allows it; subclasses override clickEscape to decide whether to close.
        backIcon.setOnClickListener(v -> {
            if (ClickUtils.clickable()) {
                clickEscape();
            }
        });

        backText.setOnClickListener(v -> {
            if (ClickUtils.clickable()) {
                clickEscape();
            }
        });

    }

    //endregion

    //region common method

    //获取当前module名称
    public String getModuleName() {
        // Drops the package prefix and keeps the next segment:
        // com.mirolio.pda.activity.rec.RecBodyActivity gives "rec". With no further dot, indexOf
        // returns -1 and substring throws.
        String moduleName = this.getClass().getName().replaceAll("com.mirolio.pda.activity.","");
        return moduleName.substring(0, moduleName.indexOf('.'));
    }

    /**
     * Fixed map from module key to display title; a key not listed here yields an empty title
     * through the default in getModuleTitle.
     */
    private static final Properties MODULE_PROPERTIES = new Properties() {{

        put("cim", "数据采集");
        put("cqk", "快速盘点");
        put("crl", "盘点实盘");
        put("dns", "要货申请");
        put("ogd", "采购订单");
        put("rec", "入库验收");
        put("ret", "采购退货");
        put("dis", "商品打折");

    }};

    //获取当前module标题
    public String getModuleTitle() {
        return MODULE_PROPERTIES.getProperty(getModuleName(),"");
    }

    //endregion
}
