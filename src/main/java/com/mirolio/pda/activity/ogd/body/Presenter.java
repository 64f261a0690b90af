/*
 * Backs the store purchase order line screen. It keeps the order header fields, builds the bill
 * summary text, looks up goods remotely and writes order lines to the local database. Header
 * fields come either from the launching intent, for a new order, or from the stored header matched
 * by orderno. The orderno field is shared state: it stays blank until the first mergeD creates the
 * header. After that, every new line is written under it and getOrderno returns it.
 */
package com.mirolio.pda.activity.ogd.body;

import android.content.Intent;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.constant.ConstantDevice;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dao.OgHDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.module.dto.OgdGetGoodsDTO;
import com.mirolio.pda.module.entity.OgD;
import com.mirolio.pda.module.entity.OgH;
import com.mirolio.pda.service.PdaService;
import com.mirolio.pda.util.DateUtils;
import com.mirolio.pda.util.EndeUtil;
import com.mirolio.pda.util.StringUtils;

import java.math.BigDecimal;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    private String shopcode,
            orderno,

    depotcode,
            depotname,

            vencode,
            venname,

            consdate,

            remark,

    billInfo;

    /**
     * Reads the "data" bundle. A blank orderno means a new order whose header is created on first
     * save. Otherwise the header is loaded locally and remark stays null.
     */
    public Presenter(Intent intent) {

        // A shop must already be chosen in the session before this screen is created.
        shopcode = ConstantSession.shop.getShopcode();

        Bundle bundle = intent.getBundleExtra("data");

        // Requires the intent to carry the data bundle; orderno defaults to null when the key is
        // absent.
        orderno = bundle.getString("orderno", null);
        if(StringUtils.isTrimEmpty(orderno)) {
            depotcode = bundle.getString("depotcode");
            depotname = bundle.getString("depotname");
            vencode = bundle.getString("vencode");
            venname = bundle.getString("venname");
            consdate = bundle.getString("consdate");
            remark = bundle.getString("remark");
        } else {
            // Expects one stored header with this orderno; greenDAO's unique fails when several
            // rows match.
            OgH ogh = AssistGreenDao.up_session.getOgHDao().queryBuilder()
                    .where(OgHDao.Properties.Orderno.eq(orderno))
                    .unique();

            depotcode = ogh.getDepotcode();
            depotname = ogh.getDepotname();
            vencode = ogh.getVencode();
            venname = ogh.getVenname();
            consdate = ogh.getConsdate();
        }

        // Builds four lines joined by newlines: shop, depot, vendor and delivery date, each
        // formatted with the StringUtils display helpers.
        billInfo = "";

        //采购门店
        Shop shop = ConstantSession.shop;
        billInfo += "采购门店：" + StringUtils.displayDefaultConcat(shop.getShopcode(), shop.getShopname());

        billInfo += "\n";

        //采购库区
        billInfo += "采购库区：" + StringUtils.displayDefaultConcat(depotcode, depotname);

        billInfo += "\n";

        //供应商
        billInfo += "供  应  商：" +StringUtils.displayDefaultConcat(vencode, venname);

        billInfo += "\n";

        //交货日期
        billInfo += "交货期限：" + StringUtils.display(consdate);
    }

    @Override
    public String getBillInfo() {
        return billInfo;
    }

    @Override
    public void searchGoods(String gds) {

        // Depot and vendor from the header narrow the lookup.
        PdaService
                .ogdGetGoods(gds, depotcode, vencode)
                .subscribe(new PdaService.DefaultObserver<Optional<OgdGetGoodsDTO>>(view, "正在查询商品信息，请稍后") {

                    @Override
                    public void onNext(Optional<OgdGetGoodsDTO> optional) {
                        OgdGetGoodsDTO get = optional.getIncludeNull();
                        // There are three outcomes. No DTO gives an error dialog, a DTO with
                        // errmsg goes to searchGoodsFailure, and any other DTO goes to
                        // searchGoodsSuccess.
                        if(get != null)
                            if(get.errmsg != null)
                                view.searchGoodsFailure(get.errmsg);
                            else
                                view.searchGoodsSuccess(get);
                        else
                            view.dialogMessage("没有查询到商品信息", SweetAlertDialog.ERROR_TYPE);
                    }
                });
    }

    @Override
    public String getOrderno() {
        return orderno;
    }

    @Override
    public OgD mergeD(Goods goods, OgD his, Double orderprice, Double qty, boolean cover, int rowno) {

        // Creates the header lazily, on the first save of a new order. createH also assigns
        // orderno, so the line saved below is stored under it.
        if(StringUtils.isTrimEmpty(orderno))
            this.createH();

        // For an existing line, orderprice is not used, so only qty changes. Without cover, the
        // sum goes through BigDecimal built from decimal strings: 0.1 plus 0.2 gives 0.3, where
        // plain double addition would give 0.30000000000000004.
        if(his == null)
            return this.createD(goods, orderprice, rowno, qty);
        else
            return this.updateD(his, cover ? qty : Double.valueOf(new BigDecimal(String.valueOf(qty)).add(new BigDecimal(String.valueOf(his.getQty()))).doubleValue()));
    }

    private void createH() {

        // The header id and orderno come from two separate EndeUtil.random calls. The inline
        // assignment sets the field before insert, so later calls see the new order number.
        OgH ogh = new OgH(

                EndeUtil.random(),

                shopcode,

                depotcode,
                depotname,
                vencode,
                venname,

                consdate,

                orderno = EndeUtil.random(),

                null,

                ConstantDevice.getDeviceID(),

                DateUtils.getDate(),

                ConstantSession.userLogin.user.userid,

                null,

                remark
        );

        AssistGreenDao.up_session.getOgHDao().insert(ogh);
    }

    private OgD createD(Goods goods, Double orderprice, int rowno, Double qty) {

        // The row number comes from the caller; creation time and user are stamped from the device
        // clock and the session login.
        OgD ogd = new OgD(

                EndeUtil.random(),

                orderno,

                rowno,

                goods.getGdsno(),
                goods.getBarcode(),
                goods.getGdsname(),

                qty,//数量

                orderprice,//价格

                null,

                null,

                DateUtils.getDate(),

                ConstantSession.userLogin.user.userid,

                null
        );

        AssistGreenDao.up_session.getOgDDao().insert(ogd);

        return ogd;
    }

    /**
     * Updates the passed line in place, stamping updater and time, then persists it in a
     * transaction and returns the same object.
     */
    private OgD updateD(OgD ogd, Double qty) {

        ogd.setUpdateuser(ConstantSession.userLogin.user.userid);

        ogd.setUpdatetime(DateUtils.getDate());

        ogd.setQty(qty);

        AssistGreenDao.up_session.getOgDDao().updateInTx(ogd);

        return ogd;
    }
}
