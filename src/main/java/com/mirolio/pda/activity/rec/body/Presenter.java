/*
 * Backs line entry for a receiving order: it holds the header values, searches goods through
 * PdaService and writes header and line rows to the local database. The constructor fixes the
 * header fields, either from the intent's "data" bundle or, when an orderno is given, from the
 * stored RecH row. mergeD is then called once per entered line: it creates the RecH row on the
 * first call and either inserts a new RecD or updates the one passed in. billInfo is composed once
 * and does not follow later changes.
 */
package com.mirolio.pda.activity.rec.body;

import android.content.Intent;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.constant.ConstantDevice;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dao.RecHDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsVen;
import com.mirolio.pda.module.dl.OgdD;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.module.dto.RecGetGoodsDTO;
import com.mirolio.pda.module.entity.RecD;
import com.mirolio.pda.module.entity.RecH;
import com.mirolio.pda.service.PdaService;
import com.mirolio.pda.util.DateUtils;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.EndeUtil;
import com.mirolio.pda.util.StringUtils;

import java.math.BigDecimal;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    /**
     * Header fields used by createH, createD and searchGoods. They are set only in the
     * constructor, except orderno, which createH fills while it is null.
     */
    private String shopcode;
    private String orderno;
    private String depotcode;
    private String depotname;
    private String vencode;
    private String venname;
    private String ogdbillno;
    private String remark;

    /**
     * Four-line summary for the screen, built once from the session shop and the header fields.
     */
    private String billInfo;

    public Presenter(Intent intent) {
        this.shopcode = ConstantSession.shop.getShopcode();
        Bundle data = intent.getBundleExtra("data");
        this.orderno = data.getString("orderno", null);
        // A blank orderno means a new order with no stored header yet, so the values come from the
        // bundle; remark is read only in this branch.
        if (StringUtils.isTrimEmpty(orderno)) {
            this.depotcode = data.getString("depotcode");
            this.vencode = data.getString("vencode");
            this.ogdbillno = data.getString("ogdbillno");
            this.depotname = data.getString("depotname");
            this.venname = data.getString("venname");
            this.remark = data.getString("remark");
        } else {
            // Resuming a stored order: unique() expects exactly one RecH per orderno. Because
            // orderno is non-null here, mergeD never calls createH for this order.
            RecH h = AssistGreenDao.up_session.getRecHDao().queryBuilder().where(RecHDao.Properties.Orderno.eq(orderno)).unique();
            this.depotcode = h.getDepotcode();
            this.depotname = h.getDepotname();
            this.vencode = h.getVencode();
            this.venname = h.getVenname();
            this.ogdbillno = h.getOgdbillno();
        }

        billInfo = "";
        Shop shop = ConstantSession.shop;
        billInfo += "收货门店：" + StringUtils.displayDefaultConcat(shop.getShopcode(), shop.getShopname());
        billInfo += "\n";
        billInfo += "收货库区：" + StringUtils.displayDefaultConcat(depotcode, depotname);
        billInfo += "\n";
        billInfo += "供  应  商：" + StringUtils.displayDefaultConcat(vencode, venname);
        billInfo += "\n";
        billInfo += "采购订单：" + StringUtils.display(ogdbillno);

    }

    @Override
    public String getOrderno() {
        return orderno;
    }

    @Override
    public String getBillInfo() {
        return billInfo;
    }

    @Override
    public void searchGoods(String keyword) {
        // Sends the header's depotcode, vencode and ogdbillno along with the keyword.
        PdaService.recGetGoods(keyword, depotcode, vencode, ogdbillno)
                .subscribe(new PdaService.DefaultObserver<Optional<RecGetGoodsDTO>>(view, "正在查询商品信息，请稍后") {
                    @Override
                    public void onNext(Optional<RecGetGoodsDTO> optional) {
                        RecGetGoodsDTO data = optional.getIncludeNull();
                        if (data != null) {
                            // A non-null errmsg takes priority over any other content of the DTO
                            // and goes to searchGoodsFailure.
                            if (data.errmsg != null) {
                                view.searchGoodsFailure(data.errmsg);
                            } else {
                                view.searchGoodsSuccess(data);
                            }
                        } else {
                            // An empty Optional shows an error dialog without calling either view
                            // callback.
                            view.dialogMessage("没有查询到商品信息", SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                });
    }

    @Override
    public RecD mergeD(RecD d, Goods goods, OgdD ogdD, GoodsVen ven, Double qty, Double price, String procdate, boolean override, int lineno) {
        // The header row is created lazily, so a new order that never gets a line stores nothing.
        if (orderno == null) {
            createH();
        }
        if (d == null) {
            return createD(goods, ogdD, ven, qty, price, procdate, lineno);
        } else {
            // Without override, the entered qty is added to the stored qty. Both go through their
            // decimal strings, so 0.1 plus 0.2 gives 0.3 rather than 0.30000000000000004. With
            // override, the entered qty replaces the stored one.
            if (!override) {
                BigDecimal added = new BigDecimal(String.valueOf(qty)).add(new BigDecimal(String.valueOf(d.getQty())));
                qty = added.doubleValue();
            }
            return updateD(d, qty, price, procdate);
        }
    }

    private void createH() {
        // orderno and the header's own key are two separate random values; RecD rows and
        // getOrderno use orderno.
        this.orderno = EndeUtil.random();
        RecH h = new RecH(EndeUtil.random(), this.shopcode, this.depotcode, this.depotname, this.vencode, this.venname, this.ogdbillno, this.orderno, null,
                ConstantDevice.getDeviceID(), DateUtils.getDate(), ConstantSession.userLogin.user.userid, null, this.remark);
        AssistGreenDao.up_session.getRecHDao().insert(h);
    }

    private RecD createD(Goods goods, OgdD ogdD, GoodsVen ven, Double qty, Double price, String procdate, int lineno) {
        double orderqty = 0D;
        double orderprice = 0D;
        try {
            // Without an order line, orderqty stays 0 and the price comes from ven, using
            // promprice first and orderprice otherwise. With an order line, both values come from
            // it, and a null text counts as 0. The parses run in order, so if orderqty parses but
            // orderprice fails, orderqty keeps its parsed value and orderprice stays 0.
            if (ogdD == null) {
                String p = ven.getPromprice() != null ? ven.getPromprice() : ven.getOrderprice();
                orderprice = Double.parseDouble(DecimalUtil.display(p));
            } else {
                orderqty = ogdD.getOrderqty() != null ? Double.parseDouble(ogdD.getOrderqty()) : 0D;
                orderprice = ogdD.getOrderprice() != null ? Double.parseDouble(ogdD.getOrderprice()) : 0D;
            }
        } catch (Exception e) {
            // values that could not be parsed stay at zero
        }
        // lineno comes from the caller. qty and price are the entered values, while orderqty and
        // orderprice are the reference values computed above.
        RecD d = new RecD(EndeUtil.random(), this.orderno, lineno, goods.getGdsno(), goods.getBarcode(), goods.getGdsname(), orderqty, orderprice, qty, price, procdate, null, null,
                DateUtils.getDate(), ConstantSession.userLogin.user.userid, null);
        AssistGreenDao.up_session.getRecDDao().insert(d);
        return d;
    }

    private RecD updateD(RecD d, Double qty, Double price, String procDate) {
        // Only the update audit fields, qty, price and procdate change; the goods and order
        // reference values stay as created.
        d.setUpdateuser(ConstantSession.userLogin.user.userid);
        d.setUpdatetime(DateUtils.getDate());
        d.setQty(qty);
        d.setPri(price);
        d.setProcdate(procDate);
        AssistGreenDao.up_session.getRecDDao().updateInTx(d);
        return d;
    }
}
