/*
 * Main menu activity. It shows the current shop and links each menu card to a permission check and
 * a screen launch. It also handles shop switching, user info, logout and sync. Permission codes
 * come from the session login's function list. The shop shown is the session shop, which the shop
 * dialog can replace. Sync is handed to the presenter built in createPresenter.
 */
package com.mirolio.pda.activity.main;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.R;
import com.mirolio.pda.base.RootActivity;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dialog.ChoseShopDialog;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.service.CommonDwloadDaoService;
import com.mirolio.pda.util.FileUtils;
import com.mirolio.pda.util.StringUtils;
import com.xuexiang.xui.widget.popupwindow.bar.CookieBar;

import java.util.List;

@Binding("activity_main")
public class View extends RootActivity<Contract.Presenter> implements Contract.View {

    protected ImageView back;//退出登陆

    protected TextView backt,
            shop;//当前门店

    protected ImageView user;//当前登陆用户

    protected CardView query,//单品查询
            cim,//中间件采购
            cqk,//采购订货
            crl,//采购入库
            dns,//门店订货
            rec,//门店验收
            ogd,//门店采购
            ret,//门店退货
            syn,//数据同步
            dis;//折扣管理

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initView();
        this.initEvent();
    }

    private void initView() {
        // Label text comes from the session shop, so a shop must be in the session before this
        // activity is created.
        shop.setText(StringUtils.display(ConstantSession.shop.getShopname()));
    }

    private void initEvent() {

        back.setOnClickListener(v ->clickEscape());

        backt.setOnClickListener(v -> clickEscape());

        // Shows the user id and name joined together in a bottom bar; the action button has no
        // listener.
        user.setOnClickListener(v -> CookieBar.builder(this)
                .setTitle("提示")
                .setIcon(R.mipmap.info)
                .setMessage("登陆用户：" + StringUtils.displayDefaultConcat(ConstantSession.userLogin.user.userid, ConstantSession.userLogin.user.username))
                .setLayoutGravity(Gravity.BOTTOM)
                .setAction("确定", null)
                .show());

        shop.setOnClickListener(v -> {
            List<Shop> shops = CommonDwloadDaoService.userShops();
            // The picker opens only when the user has more than one shop; with zero or one shop,
            // tapping does nothing.
            if(shops.size() > 1)
                new ChoseShopDialog(this, shops, true){
                    @Override
                    public void chose(Shop item) {
                        // This replaces the session-wide shop, so later screens use the picked
                        // shop too; stored as well, where pack/pack (sync) reads it.
                        ConstantSession.shop = item;
                        Application.setShop(item);
                        // Refreshes the label from the session shop that was just replaced above.
                        View.this.shop.setText(StringUtils.display(ConstantSession.shop.getShopname()));
                    }
                };
        });

        // The query card is checked under the code gds, which the admin rule in hasFunc treats
        // specially.
        query.setOnClickListener(v -> onClickFunc("gds"));

        cim.setOnClickListener(v -> onClickFunc("cim"));

        cqk.setOnClickListener(v -> onClickFunc("cqk"));

        crl.setOnClickListener(v -> onClickFunc("crl"));

        dns.setOnClickListener(v -> onClickFunc("dns"));

        ogd.setOnClickListener(v -> onClickFunc("ogd"));

        rec.setOnClickListener(v -> onClickFunc("rec"));

        ret.setOnClickListener(v -> onClickFunc("ret"));

        // Sync has no permission check here.
        syn.setOnClickListener(v -> presenter.sync());

        dis.setOnClickListener(v -> {
            List<String> funs = ConstantSession.userLogin.funs;
            // This card checks the code BAR directly rather than dis, yet launches the dis screen.
            // A null or empty function list denies access.
            if(funs == null || funs.isEmpty() || !funs.contains("BAR"))
                dialogMessage("你没有权限使用此功能", SweetAlertDialog.WARNING_TYPE);
            else
                startActivity("dis");
        });
    }

    @Override
    protected void clickEscape() {
        // Asks for confirmation first; only on confirm is the downloaded database template
        // deleted, before the activity finishes.
        dialogMessage("你确定要退出系统吗？", () -> {
            FileUtils.delDownloadDbTemplete();
            finish();
        }, null);
    }

    private void onClickFunc(String func) {
        if(hasFunc(func))
            startActivity(func);
        else
            dialogMessage("你没有权限使用此功能", SweetAlertDialog.WARNING_TYPE);
    }

    private boolean hasFunc(String func) {

        //是否是管理员
        if("gds".equals(func) && "1".equals(ConstantSession.userLogin.user.admuser))
            return true;

        List<String> funs = ConstantSession.userLogin.funs;

        // Lookup uses the upper-cased code, so rec matches only REC in the list; a null or empty
        // list denies.
        if(funs != null && funs.size() > 0)
            return funs.contains(func.toUpperCase());

        return false;
    }
}
