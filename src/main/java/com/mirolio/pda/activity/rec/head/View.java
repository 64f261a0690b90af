/*
 * Collects the head of a receipt before opening its body screen. The type spinner picks a mode,
 * and then the user picks either an ogd bill, which also fixes the ven, or a ven directly. Each
 * pick asks the presenter for depots, which arrive in listDepotSuccess with the first one
 * preselected. The next button checks the picks for the current mode, packs them and the remark
 * into a Bundle, and opens the body screen, and every pick is cleared when that screen returns.
 */
package com.mirolio.pda.activity.rec.head;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.dl.Depot;
import com.mirolio.pda.module.dto.RecPageOgdDTO;
import com.mirolio.pda.module.dto.RecPageVenDTO;
import com.mirolio.pda.util.StringUtils;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

import java.util.List;

@Binding("activity_rec_head")
public class View extends TbarActivity<Contract.Presenter> implements Contract.View {

    protected EditText remark;
    protected Button next;
    protected MaterialSpinner shop, type, ogd, ven, depot;

    /**
     * These picks are reset together whenever the mode or an upstream pick changes, so next never
     * mixes values from two modes.
     */
    private RecPageOgdDTO.Item selectOgd;
    private RecPageVenDTO.Item selectVen;
    private List<Depot> depots;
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
        type.setItems("1-订单验收", "2-无订单验收");
        // The ven picker starts locked while the ogd picker stays open, which is the state that
        // index 0 gives in initEvent.
        ven.setEnabled(false);
    }

    private void initEvent() {
        type.setOnItemSelectedListener((spinner, position, id, item) -> {
            // Only one picker is open per mode, with index 0 meaning the ogd mode. Clearing every
            // text and pick stops a choice from the previous mode from reaching next.
            ogd.setEnabled(position == 0);
            ven.setEnabled(position != 0);
            ogd.setText("");
            ven.setText("");
            depot.setText("");
            selectOgd = null;
            selectVen = null;
            selectDep = null;
        });

        ogd.setOnClickListener(view -> startActivityForResult(getModuleName() + ".ogd", (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                selectOgd = (RecPageOgdDTO.Item) data.getSerializableExtra("item");
                ogd.setText(StringUtils.display(selectOgd.ogdbillno));
                ven.setText(StringUtils.displayDefaultConcat(selectOgd.vencode, selectOgd.venname));
                // The ven comes from the chosen ogd item, so the ven picker is locked again.
                ven.setEnabled(false);
                // Dropping the old depot list first makes the depot listener ignore taps until the
                // new list arrives.
                depots = null;
                depot.setText("");
                selectDep = null;
                presenter.listDepot(ConstantSession.shop.getShopcode(), selectOgd.vencode, selectOgd.ogdbillno);
            }
        }));

        ven.setOnClickListener(view -> startActivityForResult(getModuleName() + ".ven", (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                selectVen = (RecPageVenDTO.Item) data.getSerializableExtra("item");
                ven.setText(StringUtils.displayDefaultConcat(selectVen.vencode, selectVen.venname));
                depots = null;
                depot.setText("");
                selectDep = null;
                // This mode has no bill number, so null is passed in its place.
                presenter.listDepot(ConstantSession.shop.getShopcode(), selectVen.vencode, null);
            }
        }));

        depot.setOnItemSelectedListener((spinner, position, id, item) -> {
            if (depots != null) {
                // Spinner positions match list indexes because the spinner items were built from
                // this same list in the same order.
                selectDep = depots.get(position);
            }
        });

        next.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            if (type.getSelectedIndex() == 0) {
                if (selectOgd == null) {
                    dialogMessage("请选择订货单号", SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                bundle.putString("vencode", selectOgd.vencode);
                bundle.putString("venname", selectOgd.venname);
                bundle.putString("ogdbillno", selectOgd.ogdbillno);
            } else {
                if (selectVen == null) {
                    dialogMessage("请选择供应商", SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                bundle.putString("vencode", selectVen.vencode);
                bundle.putString("venname", selectVen.venname);
            }
            // listDepotSuccess always sets selectDep, so this check fails only when no depot list
            // has arrived since the last reset.
            if (selectDep == null) {
                dialogMessage("入库库区输入有误", SweetAlertDialog.ERROR_TYPE);
                return;
            }

            bundle.putString("depotcode", selectDep.getDepotcode());
            bundle.putString("depotname", selectDep.getDepotname());
            bundle.putString("remark", remark.getText().toString());
            // The callback runs for any result code. It clears the picks for the next receipt but
            // keeps the chosen type and the remark.
            startActivityForResult(getModuleName() + ".body", bundle, (resultCode, data) -> {
                ogd.setText("");
                selectOgd = null;
                ven.setText("");
                selectVen = null;
                depot.setText("");
                selectDep = null;
            });
        });
    }

    @Override
    public void listDepotSuccess(List<Depot> depots) {
        this.depots = depots;
        this.depot.setItems(StringUtils.displayConcats(depots, "depotcode", "depotname"));
        // The presenter calls this only with a non-empty list, so the first depot is preselected
        // and next can proceed without a tap.
        this.selectDep = depots.get(0);
    }

    @Override
    public void listDepotFailure(String message) {
        dialogMessage(message, SweetAlertDialog.ERROR_TYPE);
    }

    @Override
    protected void clickEscape() {
        finish();
    }
}
