/*
 * Entry screen for a new CqkH order. It loads the user's depots into a spinner and shows the
 * session shop as fixed text. On Next it passes the chosen depot code, the remark and the
 * auto-mode switch to the module's body screen. onCreate must call initData before initView and
 * initEvent, because both of them read depots and select. When the body screen returns, this
 * screen finishes too.
 */
package com.mirolio.pda.activity.cqk.head;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.dl.Depot;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.service.CommonDwloadDaoService;
import com.mirolio.pda.util.StringUtils;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

import java.util.List;

@Binding("activity_cqk_head")
public class View extends TbarActivity<Contract.Presenter> implements Contract.View {


    protected MaterialSpinner depot;

    protected MaterialSpinner shop;

    protected EditText remark;

    protected SwitchButton mode;

    protected Button next;


    /**
     * Depots the user may work in; when null or empty, Next only shows a warning.
     */
    private List<Depot> depots;

    /**
     * Currently chosen depot: the first entry by default, then replaced by the spinner listener.
     */
    private Depot select;

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        depots = CommonDwloadDaoService.userDepots();
        // Preselects the first depot so that Next works without touching the spinner. For example,
        // with depots A and B, A is submitted unless B is picked.
        if (depots != null && depots.size() > 0) {
            select = depots.get(0);
        }
    }

    private void initView() {
        if (depots != null && depots.size() > 0) {
            depot.setItems(StringUtils.displayConcats(depots, "depotcode", "depotname"));
        } else {
            // With no depots the spinner is blanked and select stays null.
            depot.setText("");
        }
        Shop shop = ConstantSession.shop;
        this.shop.setText(StringUtils.displayDefaultConcat(shop.getShopcode(), shop.getShopname()));
    }

    private void initEvent() {

        // The spinner position indexes depots directly, which holds because setItems got one label
        // per depot in the same list order.
        depot.setOnItemSelectedListener((view, position, id, item) -> select = depots.get(position));

        next.setOnClickListener(v -> {
            // select is checked as well, because it stays null whenever no depot was loaded.
            if (depots != null && depots.size() >= 1 && select != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("auto", mode.isChecked());
                bundle.putString("depotcode", select.getDepotcode());
                bundle.putString("remark", remark.getText().toString());
                // The result callback ignores the result code and finishes this screen, so leaving
                // the body screen also skips past the head screen.
                startActivityForResult(getModuleName() + ".body", bundle, (resultCode, data) -> finish());
            } else {
                dialogMessage("当前门店无库区定义，或你没有当前门店库区的操作权限！", SweetAlertDialog.WARNING_TYPE);
            }
        });
    }

    /**
     * The escape key simply closes the screen without starting an order.
     */
    @Override
    protected void clickEscape() {
        finish();
    }
}
