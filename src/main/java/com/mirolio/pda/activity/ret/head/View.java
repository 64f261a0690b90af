/*
 * Collects a return header: the shop is fixed from the session, and the user picks a price type, a
 * vendor and then one of that vendor's depots, and may add a remark. Picking a vendor opens a
 * separate picker screen, clears any earlier depot and asks the presenter for the vendor's depots,
 * which arrive in listDepotSuccess with the first one preselected. Next checks the choices in
 * order and opens the body screen with them in a bundle. When that screen returns, the vendor,
 * depot and price type are reset for a new order.
 */
package com.mirolio.pda.activity.ret.head;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.dl.Depot;
import com.mirolio.pda.module.dto.RecPageVenDTO;
import com.mirolio.pda.util.StringUtils;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

import java.util.Arrays;
import java.util.List;

/**
 * 头
 */
@Binding("activity_ret_head")
public class View extends TbarActivity<Contract.Presenter> implements Contract.View {

    protected MaterialSpinner shop;
    protected MaterialSpinner pty;
    protected MaterialSpinner ven;
    protected MaterialSpinner depot;
    protected EditText remark;
    protected Button next;

    /**
     * Each entry is a code and a name joined by "-", which Next splits apart; the first entry is
     * the default.
     */
    public static final List<String> PRICE_TYPE_ITEMS = Arrays.asList("1-库存成本价", "2-最新进价", "3-供应商合同价");
    /**
     * Depots of the currently selected vendor; this is null until the lookup succeeds and again
     * after each vendor change.
     */
    private List<Depot> depots;
    private String selectPty = PRICE_TYPE_ITEMS.get(0);
    private RecPageVenDTO.Item selectVen;
    private Depot selectDep;

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        shop.setText(StringUtils.displayConcat("-", ConstantSession.shop.getShopcode(), ConstantSession.shop.getShopname()));
        shop.setEnabled(false);
        pty.setItems(PRICE_TYPE_ITEMS);
    }

    private void initEvent() {
        depot.setOnItemSelectedListener((view, position, id, item) -> {
            // Selections made before a depot list has arrived are ignored.
            if (depots != null) {
                selectDep = depots.get(position);
            }
        });
        pty.setOnItemSelectedListener((view, position, id, item) -> {
            selectPty = PRICE_TYPE_ITEMS.get(position);
        });
        ven.setOnClickListener(v -> {
            startActivityForResult(getModuleName() + ".ven", (resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    selectVen = (RecPageVenDTO.Item) data.getSerializableExtra("item");
                    ven.setText(StringUtils.displayDefaultConcat(selectVen.vencode, selectVen.venname));
                    // The old vendor's depot list and choice are dropped before the lookup, so
                    // Next cannot send a depot that belongs to another vendor.
                    depots = null;
                    depot.setText("");
                    selectDep = null;
                    presenter.listDepot(ConstantSession.shop.getShopcode(), selectVen.vencode);
                }
            });
        });

        next.setOnClickListener(v -> {
            if (selectPty == null) {
                dialogMessage("请输入价格类型", SweetAlertDialog.ERROR_TYPE);
            } else if (selectVen == null) {
                dialogMessage("请输入供应商编码", SweetAlertDialog.ERROR_TYPE).setOnDismissListener(dialog -> {
                    ven.setFocusable(true);
                    ven.setFocusableInTouchMode(true);
                    ven.requestFocus();
                    ven.findFocus();
                });
            } else if (selectDep == null) {
                dialogMessage("请输入退货库区", SweetAlertDialog.ERROR_TYPE);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("depotcode", selectDep.getDepotcode());
                bundle.putString("depotname", selectDep.getDepotname());
                bundle.putString("vencode", selectVen.vencode);
                bundle.putString("venname", selectVen.venname);
                // For the first entry this gives the code 1 and, as the name, the text after the
                // dash.
                String[] split = selectPty.split("-");
                bundle.putString("pricetypecode", split[0]);
                bundle.putString("pricetypename", split[1]);
                bundle.putString("remark", remark.getText().toString());
                // The callback ignores the result code, so the form is reset whether the body
                // screen finished normally or was backed out of; the remark text is left as typed.
                startActivityForResult(getModuleName() + ".body", bundle, (resultCode, data) -> {
                    ven.setText("");
                    selectVen = null;
                    depot.setText("");
                    selectDep = null;
                    pty.setItems(PRICE_TYPE_ITEMS);
                    selectPty = PRICE_TYPE_ITEMS.get(0);
                });
            }
        });

    }

    @Override
    public void listDepotSuccess(List<Depot> depots) {
        this.depots = depots;
        depot.setItems(StringUtils.displayConcats(depots, "depotcode", "depotname"));
        // The first depot is chosen by default; the presenter only calls this with a non-empty
        // list.
        selectDep = depots.get(0);
    }

    @Override
    protected void clickEscape() {
        finish();
    }
}
