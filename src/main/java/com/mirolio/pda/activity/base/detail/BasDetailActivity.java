/*
 * Shows one stored order as a header summary line and a list of its detail rows, with a popup menu
 * to submit, delete or keep adding lines. In onCreate the order number and caller come from the
 * launching keys, the header class comes from the subclass's generic type, and the subclass
 * supplies the summary text and an adapter that loads header and rows. Menu items route through
 * confirmation dialogs to delete, continue or submit. Submit sends the adapter's header and rows
 * through the subclass's observable, and on a returned bill number it marks the local order
 * uploaded and rebuilds the list and menu.
 */
package com.mirolio.pda.activity.base.detail;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.service.PdaService;
import com.mirolio.pda.util.ClickUtils;
import com.mirolio.pda.util.ToastUtils;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;

import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

@Binding("activity_bas_detail")
/**
 * 基础详情页面<br/>
 * P : presenter 控制器<br/>
 * H : head 头<br/>
 * D : detail 明细<br/>
 */
public abstract class BasDetailActivity<P extends IPresenter, H, D> extends TbarActivity<P> {
    /**
     * Created once per class load; popup clicks are matched back against these same instances to
     * choose the action.
     */
    private static final AdapterItem MENU_DEL = new AdapterItem("删除订单", AppCompatResources.getDrawable(Application.getContext(), R.mipmap.menu_del));
    private static final AdapterItem MENU_CONTINUE = new AdapterItem("继续添加", AppCompatResources.getDrawable(Application.getContext(), R.mipmap.menu_continue));
    private static final AdapterItem MENU_SUBMIT = new AdapterItem("提交订单", AppCompatResources.getDrawable(Application.getContext(), R.mipmap.menu_submit));

    protected String invoker;
    protected String orderno;
    private Class<H> clazzH;
    protected TextView stats;
    protected RecyclerView recyclerView;
    protected BasDetailItemAdapter<?, H, D> itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView builds itemAdapter, and initMenu calls itemAdapter.submited(),
        // so swapping them throws a NullPointerException.
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initMenu();
    }

    /**
     * 初始化数据<br/>
     */
    private void initData() {
        this.invoker = ikey("invoker");
        this.orderno = ikey("orderno");
        // Index 1 is H, since P is index 0. This works only when the concrete activity directly
        // extends this class with real type arguments; otherwise the cast fails at startup.
        this.clazzH = (Class<H>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    private void initView() {
        // stats and recyclerView are never assigned here, so they must already be set when this
        // runs.
        stats.setText(provideStats());
        itemAdapter = provideAdapter();
        // A row click passes that row's gdsno, whereas the menu's continue item passes null.
        itemAdapter.setOnItemClickListener(gdsno -> this.onContinue(gdsno));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(itemAdapter);
    }

    protected void initMenu() {
        List<AdapterItem> list = new ArrayList<>();
        // Example: invoker "his" on an unsubmitted order gives submit, delete and continue; any
        // other invoker on a submitted order gives an empty list, and the icon is hidden.
        if (!itemAdapter.submited()) {
            list.add(MENU_SUBMIT);
        }
        if("his".equals(invoker)){
            list.add(MENU_DEL);
            if (!itemAdapter.submited()) {
                list.add(MENU_CONTINUE);
            }
        }
        if (list.size() > 0) {
            menuIcon.setVisibility(View.VISIBLE);
            menuIcon.setOnClickListener(view -> new XUISimplePopup<>(this, list).create((adapter, item, position) -> {
                // The chosen item acts only when ClickUtils.clickable() returns true; otherwise
                // the click is ignored.
                if (ClickUtils.clickable()) {
                    if (MENU_DEL.equals(item)) {
                        this.onDel();
                    } else if (MENU_CONTINUE.equals(item)) {
                        this.onContinue(null);
                    } else if (MENU_SUBMIT.equals(item)) {
                        this.onSubmit();
                    }
                }
            }).setHasDivider(true).show(menuIcon));
        } else {
            menuIcon.setVisibility(View.GONE);
            menuIcon.setOnClickListener(null);
        }
    }

    private void onDel() {
        // A submitted order needs one confirmation before deletion, while an unsubmitted one needs
        // two in a row.
        if (itemAdapter.submited()) {
            dialogMessage("数据已经提交，确定要删除本地已提交的数据吗？", () -> {
                delete();
                finish();
            }, null);
        } else {
            dialogMessage("数据尚未提交，确定要删除本地数据吗？", () ->
                    dialogMessage("本地数据尚未提交，请再次确认是否需要删除本地数据！", () -> {
                        delete();
                        finish();
                    }, null), null);
        }
    }

    private void onSubmit() {
        if (itemAdapter.submited()) {
            ToastUtils.showToaset("已提交成功，无需再次提交！", Toast.LENGTH_SHORT);
        } else {
            dialogMessage("确定提交订单？", this::submit, null);
        }
    }

    private void onContinue(String gdsno) {
        if (itemAdapter.submited()) {
            dialogMessage("数据已经提交，不允许继续操作？", SweetAlertDialog.WARNING_TYPE);
        } else if ("his".equals(invoker)){//历史订单
            Bundle bundle = new Bundle();
            bundle.putString("gdsno", gdsno);
            bundle.putString("orderno", orderno);
            // For a history order the ".body" screen of this module is opened for the row (or
            // none), and this screen closes when it returns.
            startActivityForResult(getModuleName() + ".body", bundle, (resultCode, data) -> finish());
        }else{//新建订单
            // For a new order the gdsno is handed back to the calling screen as the result, and
            // this screen closes.
            Intent intent = new Intent();
            intent.putExtra("gdsno",gdsno);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void submitSuccess() {
        // initView calls provideAdapter again, so the header is reloaded and submited() reflects
        // what uploadSuccess stored; initMenu then drops the submit and continue items.
        this.initView();
        this.initMenu();
        dialogMessage("数据提交成功", SweetAlertDialog.SUCCESS_TYPE);
    }
    /**
     * 获取金额总和<br/>
     * column 列字段名称<br/>
     */
    public String getSumByColumn(Cursor cursor, String column) {
        // Only the cursor's current row is read, so the caller must position the cursor first. A
        // missing column returns "0".
        BigDecimal sum = BigDecimal.ZERO;
        int index = cursor.getColumnIndex(column);
        if (index > -1) {
            double qty = cursor.getDouble(index);
            try {
                // Dividing by one at scale 2 with RoundingMode.DOWN truncates to two decimals:
                // 12.349 becomes 12.34, and 5.0 becomes 5.00, which then prints as "5".
                sum = BigDecimal.valueOf(qty).divide(BigDecimal.ONE, 2, RoundingMode.DOWN);
            } catch (BizException e) {
                return e.getMessage();
            }
        }
        return sum.stripTrailingZeros().toPlainString();
    }

    @Override
    protected void clickEscape() {
        finish();
    }

    //------------子类可以重写的方法--------------

    public abstract String provideStats();

    public abstract BasDetailItemAdapter<?, H, D> provideAdapter();

    public abstract Observable<Optional<UploadDTO>> provideSubmitObserver(H head, List<D> body);


    //------------删除数据关联方法--------------
    /**
     * 删除单据<br/>
     */
    public void delete() {
        // Removes the local order identified by orderno, using the header class found in initData.
        CommonUploadDaoService.delOrder(clazzH, orderno);
    }

    //-------------上传数据关联的方法-------------
    /**
     * 上传数据<br/>
     */
    public void submit() {
        provideSubmitObserver(itemAdapter.getHead(), itemAdapter.getBody())
                .subscribe(new PdaService.DefaultObserver<Optional<UploadDTO>>(this, "正在提交订单，请稍后...") {
                    @Override
                    public void onNext(Optional<UploadDTO> optional) {
                        UploadDTO result = optional.getIncludeNull();
                        // A reply without a bill number shows an error and leaves the local order
                        // unmarked, so it still counts as unsubmitted.
                        if (result == null || result.billno == null) {
                            dialogMessage("上传成功，但未返回订单号", SweetAlertDialog.ERROR_TYPE);
                            return;
                        }
                        CommonUploadDaoService.uploadSuccess(clazzH, result);
                        submitSuccess();
                    }
                });
    }

}
