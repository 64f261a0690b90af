/*
 * Backs the order-body screen. The constructor takes the header fields either from the launch
 * extras or from a stored DnsH row, then builds a display summary. queryGoods looks up goods
 * remotely and sends the outcome to the view. mergeD saves scanned quantities: on the first save
 * of a new order it inserts the header, then it inserts or updates DnsD rows in the local
 * up_session database.
 */
package com.mirolio.pda.activity.dns.body;

import android.content.Intent;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.constant.ConstantDevice;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dao.DnsHDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.module.dto.DnsGetGoodsDTO;
import com.mirolio.pda.module.entity.DnsD;
import com.mirolio.pda.module.entity.DnsH;
import com.mirolio.pda.service.PdaService;
import com.mirolio.pda.util.DateUtils;
import com.mirolio.pda.util.EndeUtil;
import com.mirolio.pda.util.StringUtils;

import java.math.BigDecimal;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    private String orderno;
    private String depotcode;
    private String alloccode;
    private String oosdate;
    private String remark;
    private String billInfo;

    /**
     * Expects a bundle under the "data" extra. A missing or blank orderno means a new order, whose
     * header fields come straight from the extras.
     */
    public Presenter(Intent intent) {
        Bundle bundle = intent.getBundleExtra("data");
        orderno = bundle.getString("orderno", null);
        if (orderno == null || "".equals(orderno.trim())) { //新增单，从参数读取头信息
            this.depotcode = bundle.getString("depotcode");
            this.alloccode = bundle.getString("alloccode");
            this.oosdate = bundle.getString("oosdate");
            this.remark = bundle.getString("remark");
        } else {
            // For an existing order the header row is looked up by orderno. remark is not read in
            // this branch, so it stays null.
            DnsH head = AssistGreenDao.up_session.getDnsHDao().queryBuilder().where(DnsHDao.Properties.Orderno.eq(orderno)).unique();
            this.depotcode = head.getDepotcode();
            this.alloccode = head.getAlloccode();
            this.oosdate = head.getOosdate();
        }
        // The summary has four newline-separated lines: shop, requesting depot, allocation depot
        // and arrival date. depotcode is shown raw, while the others go through the StringUtils
        // display helpers.
        billInfo = "";
        Shop shop = ConstantSession.shop;
        billInfo = billInfo + "申请门店：" + StringUtils.displayDefaultConcat(shop.getShopcode(), shop.getShopname());
        billInfo = billInfo + "\n";
        billInfo = billInfo + "申请库区：" + depotcode;
        billInfo = billInfo + "\n";
        billInfo = billInfo + "配送库区：" + StringUtils.display(alloccode);
        billInfo = billInfo + "\n";
        billInfo = billInfo + "到货日期：" + StringUtils.display(oosdate);
    }

    @Override
    public String getBillInfo() {
        return billInfo;
    }

    @Override
    public void queryGoods(String gdsno) {
        // The observer is built with the view and a loading message, and onNext separates three
        // outcomes.
        PdaService.dnsGetGoods(gdsno, depotcode)
                .subscribe(new PdaService.DefaultObserver<Optional<DnsGetGoodsDTO>>(view, "正在查询商品信息，请稍后") {
                    @Override
                    public void onNext(Optional<DnsGetGoodsDTO> optional) {
                        DnsGetGoodsDTO dto = optional.getIncludeNull();
                        // No DTO gives an error dialog. A DTO with errmsg goes to
                        // searchGoodsFailure; otherwise its goods go to searchGoodsSuccess.
                        if (dto != null) {
                            if (dto.errmsg != null) {
                                Presenter.this.view.searchGoodsFailure(dto.errmsg);
                            } else {
                                Presenter.this.view.searchGoodsSuccess(dto.goods);
                            }
                        } else {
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
    public DnsD mergeD(Goods goods, DnsD his,Double qty,boolean over, int lineno) {
        // createH assigns orderno, so the header is inserted only on the first save of an order
        // that started with a null orderno.
        if (orderno == null) { //新增单，创建头表单和商品
            createH();
        }
        // With no earlier row for this goods, a new detail row is inserted; otherwise the existing
        // row is updated.
        if (his == null) {
            return createD(goods, lineno, qty);
        } else {
            // When over is false, the entered quantity is added to the stored one; when it is
            // true, the entered quantity replaces it.
            if(!over){
                // Summing through BigDecimal values built from strings avoids binary rounding
                // drift: 0.1 plus 0.2 gives 0.3 here, whereas plain double addition gives
                // 0.30000000000000004.
                BigDecimal bgQty=new BigDecimal(String.valueOf(qty));
                BigDecimal bgHisQty=new BigDecimal(String.valueOf(his.getQty()));
                qty=bgQty.add(bgHisQty).doubleValue();
            }
            return updateD(his,qty);
        }
    }


    private void createH() {
        String date = DateUtils.getDate();
        // The inline assignment stores the newly generated order number in the field and passes
        // the same value to the header, so createD and later mergeD calls reuse it.
        DnsH h = new DnsH(EndeUtil.random(), ConstantSession.shop.getShopcode(), depotcode, alloccode, oosdate, ConstantDevice.getDeviceID(), this.orderno = EndeUtil.random(), null,
                date, ConstantSession.userLogin.user.userid, null, remark);
        AssistGreenDao.up_session.getDnsHDao().insert(h);
    }

    /**
     * lineno comes from the caller. The row is tied to the current orderno, which for a new order
     * exists only after createH has run.
     */
    private DnsD createD(Goods goods, int lineno, Double qty) {
        String date = DateUtils.getDate();
        DnsD d = new DnsD(EndeUtil.random(), orderno, lineno, goods.getGdsno(), goods.getBarcode(), goods.getGdsname(), qty, null, null, date, ConstantSession.userLogin.user.userid, null);
        AssistGreenDao.up_session.getDnsDDao().insert(d);
        return d;
    }

    /**
     * Changes the passed row in place, stamping the update user and time, then writes it with
     * updateInTx and returns the same instance.
     */
    private DnsD updateD(DnsD d, Double qty) {
        d.setUpdateuser(ConstantSession.userLogin.user.userid);
        d.setUpdatetime(DateUtils.getDate());
        d.setQty(qty);
        AssistGreenDao.up_session.getDnsDDao().updateInTx(d);
        return d;
    }


}
