/*
 * Holds the header of one return bill and writes its lines through the local GreenDAO session. For
 * a new bill the constructor loads the header from the launching intent's "data" bundle; for an
 * existing one it reads the stored RetH row for the passed order number. It also builds the
 * multi-line bill summary. searchGoods asks the service for goods scoped to the header's depot and
 * supplier. mergeD creates the header on the first save, then inserts or updates a RetD line, so
 * getOrderno stays null for a new bill until the first mergeD.
 */
package com.mirolio.pda.activity.ret.body;

import android.content.Intent;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.constant.ConstantDevice;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dao.RetHDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.module.dto.RetGetGoodsDTO;
import com.mirolio.pda.module.entity.RetD;
import com.mirolio.pda.module.entity.RetH;
import com.mirolio.pda.service.PdaService;
import com.mirolio.pda.util.DateUtils;
import com.mirolio.pda.util.EndeUtil;
import com.mirolio.pda.util.StringUtils;

import java.math.BigDecimal;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    private String orderno;
    private String shopcode;
    private String depotcode;
    private String depotname;
    private String venname;
    private String vencode;
    private String pricetypecode;
    private String pricetypename;
    private String remark;
    private String billInfo;

    /**
     * Precondition: a session shop is set and the intent carries a "data" bundle, since both are
     * read without checks.
     */
    public Presenter(Intent intent) {
        shopcode = ConstantSession.shop.getShopcode();
        Bundle bundle = intent.getBundleExtra("data");
        orderno = bundle.getString("orderno", null);
        // 无单号时取传入的表头信息，否则从本地已保存的表头读取
        if (StringUtils.isTrimEmpty(orderno)) {
            depotcode = bundle.getString("depotcode");
            depotname = bundle.getString("depotname");
            vencode = bundle.getString("vencode");
            venname = bundle.getString("venname");
            pricetypecode = bundle.getString("pricetypecode");
            pricetypename = bundle.getString("pricetypename");
            remark = bundle.getString("remark");
        } else {
            // For an existing bill the header's price type name and remark are not loaded here, so
            // those fields stay null.
            RetH h = AssistGreenDao.up_session.getRetHDao().queryBuilder()
                    .where(RetHDao.Properties.Orderno.eq(orderno)).unique();
            depotcode = h.getDepotcode();
            depotname = h.getDepotname();
            vencode = h.getVencode();
            venname = h.getVenname();
            pricetypecode = h.getPricetypecode();
        }
        billInfo = "";
        Shop shop = ConstantSession.shop;
        billInfo += "退货门店：" + StringUtils.displayDefaultConcat(shop.getShopcode(), shop.getShopname());
        billInfo += "\n";
        billInfo += "退货库区：" + StringUtils.displayDefaultConcat(depotcode, depotname);
        billInfo += "\n";
        billInfo += "供  应  商：" + StringUtils.displayDefaultConcat(vencode, venname);
        billInfo += "\n";
        // Any code other than "2" or "3", including null, is labelled as the stock cost price;
        // this matches the message choice in the view's validatePri.
        String type = "2".equals(pricetypecode) ? "2-最新进价" : ("3".equals(pricetypecode) ? "3-供应商合同价" : "1-库存成本价");
        billInfo += "价格类型：" + type;
    }

    @Override
    public String getBillInfo() {
        return billInfo;
    }

    @Override
    public String getPricetypecode() {
        return pricetypecode;
    }


    @Override
    public void searchGoods(String findkey) {
        // The goods lookup is limited to this bill's depot and supplier; DefaultObserver is given
        // the view and a loading message.
        PdaService.retGetGoods(findkey, depotcode, vencode)
                .subscribe(new PdaService.DefaultObserver<Optional<RetGetGoodsDTO>>(view, "正在查询商品信息，请稍后") {

                    @Override
                    public void onNext(Optional<RetGetGoodsDTO> optional) {
                        RetGetGoodsDTO d = optional.getIncludeNull();
                        if (d != null) {
                            // A non-null errmsg means the server rejected the goods, and the
                            // message goes to searchGoodsFailure so the view clears its goods
                            // fields.
                            if (d.errmsg != null) {
                                Presenter.this.view.searchGoodsFailure(d.errmsg);
                            } else {
                                Presenter.this.view.searchGoodsSuccess(d.goods, d.goodsShop, d.goodsDepot, d.goodsVen);
                            }
                        } else {
                            // An empty response is only reported in a dialog; the view's goods
                            // state is not touched.
                            Presenter.this.view.dialogMessage("没有查询到商品信息", SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                });
    }

    @Override
    public String getOrderno() {
        return orderno;
    }

    @Override
    public RetD mergeD(RetD his, Goods goods, Double qty, Double pri, boolean isModify, int itemno) {
        // The header row is written lazily, on the first line saved, so a new bill left empty
        // stores nothing.
        if (orderno == null)
            createH();
        if (his == null) {
            return createD(goods, qty, pri, itemno);
        } else {
            // In add mode the entered quantity is added to the line's existing quantity. Going
            // through BigDecimal from Strings avoids binary rounding: for example 0.1 + 0.2 gives
            // 0.3, not 0.30000000000000004. In modify mode the entered quantity replaces the old
            // one.
            if (!isModify) {
                qty = new BigDecimal(String.valueOf(qty)).add(new BigDecimal(String.valueOf(his.getQty()))).doubleValue();
            }
            return updateD(his, qty, pri);
        }
    }

    private void createH() {
        // The first argument and the order number are separate EndeUtil.random() values. The
        // assignment inside the call also sets the orderno field, which later lines and getOrderno
        // use.
        RetH h = new RetH(
                EndeUtil.random(),
                shopcode, depotcode, depotname,
                vencode, venname,
                pricetypecode, pricetypename,
                orderno = EndeUtil.random(),
                null, ConstantDevice.getDeviceID(),
                DateUtils.getDate(), ConstantSession.userLogin.user.userid, null, remark
        );
        AssistGreenDao.up_session.getRetHDao().insert(h);
    }

    private RetD createD(Goods goods, Double qty, Double pri, int itemno) {
        // A new line links to its header through orderno, and its item number comes from the
        // caller (the view passes countD()).
        RetD d = new RetD(
                EndeUtil.random(), orderno, itemno, goods.getGdsno(), goods.getBarcode(),
                goods.getGdsname(), qty, pri, null, null, DateUtils.getDate(),
                ConstantSession.userLogin.user.userid, null
        );
        AssistGreenDao.up_session.getRetDDao().insert(d);
        return d;
    }

    /**
     * Changes the passed entity in place and persists it in a transaction, so the caller's
     * reference already holds the new quantity and price.
     */
    private RetD updateD(RetD d, Double qty, Double pri) {
        d.setUpdateuser(ConstantSession.userLogin.user.userid);
        d.setUpdatetime(DateUtils.getDate());
        d.setQty(qty);
        d.setPri(pri);
        AssistGreenDao.up_session.getRetDDao().updateInTx(d);
        return d;
    }
}
