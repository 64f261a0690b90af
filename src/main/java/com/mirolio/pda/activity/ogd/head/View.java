/*
 * Collects header fields for a new document: the fixed session shop, a vendor picked in a separate
 * activity, a depot loaded for that shop and vendor, a date and a remark. Picking a vendor clears
 * the old depot and asks the presenter for depots; the first one returned becomes the default. The
 * next button checks date, depot and vendor in that order. It then hands them in a Bundle to the
 * body activity, and clears vendor and depot when that activity returns.
 */
package com.mirolio.pda.activity.ogd.head;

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
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Binding("activity_ogd_head")
public class View extends TbarActivity<Contract.Presenter> implements Contract.View {

    @Override
    public Contract.Presenter createPresenter() { return new Presenter(); }

    /**
     * SDF formats dates for display and for the consdate extra. YMD turns a date into a yyyyMMdd
     * integer, so comparing two such integers compares calendar days and ignores the time of day.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat YMD = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    protected MaterialSpinner shop;
    protected MaterialSpinner depot;
    protected MaterialSpinner   ven;
    protected MaterialSpinner   doosdate;
    protected EditText remark;
    protected Button            next;

    /**
     * selectVen and selectDep stay null until chosen and are set back to null after the body
     * activity returns.
     */
    private RecPageVenDTO.Item selectVen;
    private Date selectDate;
    private Depot selectDep;
    /**
     * Holds the list last loaded for the current vendor, in the same order as the spinner items;
     * it is null while a new vendor's lookup is pending.
     */
    private List<Depot> depots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        // Defaults the date to five days ahead: 24*60*60*1000*5 is 432,000,000 ms, which fits in
        // int arithmetic before it is added to the long time.
        selectDate = new Date(System.currentTimeMillis() + (24 * 60 * 60 * 1000 * 5));
    }

    private void initView() {
        shop.setText(StringUtils.displayConcat("-", ConstantSession.shop.getShopcode(), ConstantSession.shop.getShopname()));
        // The shop always comes from the session and cannot be changed on this screen.
        shop.setEnabled(false);
        doosdate.setText(SDF.format(selectDate));
    }

    private void initEvent() {
        // 选择库区
        depot.setOnItemSelectedListener((spinner, position, id, item) -> {
            // The spinner position indexes depots directly because the spinner items were built
            // from that same list; the null check ignores selections made after the list was
            // cleared.
            if(depots != null) selectDep = depots.get(position);
        });
        // 选择供应商
        ven.setOnClickListener(v -> startActivityForResult(getModuleName() + ".ven", (resultCode, data) -> {
            if(resultCode == RESULT_OK) {
                // The vendor activity returns the chosen row as the serializable extra named item.
                selectVen = (RecPageVenDTO.Item) data.getSerializableExtra("item");
                ven.setText(StringUtils.displayDefaultConcat(selectVen.vencode, selectVen.venname));
                // 查库区，先清掉上一个供应商的库区
                depots = null;
                depot.setText("");
                selectDep = null;
                // The answer arrives later, either through listDepotSuccess or as an error dialog.
                presenter.listDepot(ConstantSession.shop.getShopcode(), selectVen.vencode);
            }
        }));
        // 收货日期
        doosdate.setOnClickListener(v -> {
            Date now = new Date();
            Calendar start = Calendar.getInstance(Locale.CHINA); start.setTime(now);
            // The picker allows dates from now up to a hundred years ahead.
            Calendar end = Calendar.getInstance(Locale.CHINA); end.setTime(now); end.set(Calendar.YEAR, end.get(Calendar.YEAR) + 100);
            Calendar selectedDate = Calendar.getInstance(Locale.CHINA); selectedDate.setTime(selectDate);
            // If the kept date now lies before today, it is reset to five days ahead, so the
            // picker never opens on a date outside its range.
            if(Integer.parseInt(YMD.format(selectedDate.getTime())) < Integer.parseInt(YMD.format(start.getTime()))) {
                selectDate = new Date(now.getTime() + 24 * 60 * 60 * 1000 * 5);
                doosdate.setText(SDF.format(selectDate));
                selectedDate.setTime(selectDate);
            }
            // The chosen date replaces selectDate and the shown text.
            new TimePickerBuilder(this, (date,v1) -> {
                selectDate = date;
                doosdate.setText(SDF.format(date));
            }).setLineSpacingMultiplier(2.4f).setDate(selectedDate).setRangDate(start,end).setTitleText("请选择收货日期").build().show();
        });
        // 下一步
        next.setOnClickListener(v -> {
            // Checks stop at the first failure. A date before today by calendar day is rejected;
            // today itself passes.
            if(Integer.parseInt(YMD.format(selectDate)) < Integer.parseInt(YMD.format(new Date()))) {
                this.dialogMessage("交货日期输入有误", SweetAlertDialog.ERROR_TYPE);
                return;
            }
            if(selectDep == null) {
                this.dialogMessage("申请库区输入有误", SweetAlertDialog.ERROR_TYPE);
                return;
            }
            if(selectVen == null) {
                this.dialogMessage("请选择供应商", SweetAlertDialog.ERROR_TYPE);
                return;
            }
            // The body activity receives the depot and vendor codes and names, the date as
            // yyyy-MM-dd under consdate, and the remark text.
            Bundle bundle = new Bundle();
            bundle.putString("depotcode", selectDep.getDepotcode());
            bundle.putString("depotname", selectDep.getDepotname());
            bundle.putString("vencode", selectVen.vencode);
            bundle.putString("venname", selectVen.venname);
            bundle.putString("consdate", SDF.format(selectDate));
            bundle.putString("remark", remark.getText().toString());
            // Whatever result code comes back, vendor and depot are cleared for the next document,
            // while the date, the remark and the loaded depots list are kept.
            startActivityForResult(getModuleName() + ".body", bundle,(resultCode, data) -> {
                ven.setText("");
                depot.setText("");
                selectVen = null;
                selectDep = null;
            });
        });
    }

    @Override
    public void listDepotSuccess(List<Depot> depots) {
        this.depots = depots;
        // Each spinner item is built from the depotcode and depotname of the matching list entry.
        depot.setItems(StringUtils.displayConcats(depots, "depotcode", "depotname"));
        // The first depot becomes the default, so the user can go on without touching the spinner;
        // the presenter only calls this with a non-empty list.
        this.selectDep = depots.get(0);
    }

    @Override
    protected void clickEscape() {
        // Escape simply closes the screen.
        this.finish();
    }

}
