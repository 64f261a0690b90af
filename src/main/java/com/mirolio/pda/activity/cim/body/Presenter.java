/*
 * Backs the document collection detail screen: it resolves a scanned code to exactly one goods
 * record mapped to the session shop, and records collected quantities as detail rows under a
 * header document. When no order number is passed in, the header is created on the first merge,
 * and its order number is then reused for every later detail row. Lookups read from dl_session,
 * while headers and details are written to up_session.
 */
package com.mirolio.pda.activity.cim.body;

import android.content.Intent;
import android.os.Bundle;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.constant.ConstantDevice;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dao.CimDDao;
import com.mirolio.pda.dao.GoodsDao;
import com.mirolio.pda.dao.GoodsItemDao;
import com.mirolio.pda.dao.GoodsShopDao;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsItem;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.module.entity.CimD;
import com.mirolio.pda.module.entity.CimH;
import com.mirolio.pda.util.DateUtils;
import com.mirolio.pda.util.EndeUtil;
import com.mirolio.pda.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    private String orderno; // 单号
    private String remark; // 单据备注
    private String billInfo; //单据信息

    /**
     * Expects the intent to carry a bundle under data; the remark is read only when no order
     * number is given, because only createH, which runs in that case, uses it.
     */
    public Presenter(Intent intent) {

        Bundle data = intent.getBundleExtra("data");
        orderno = data.getString("orderno", null);
        if (StringUtils.isTrimEmpty(orderno)) {
            remark = data.getString("remark", null);
        }
        /*创建采集门店表头信息*/
        billInfo = "";
        Shop shop = ConstantSession.shop;
        // Header text for the view, fixed to the session shop at construction time.
        billInfo += "采集门店：" + StringUtils.displayDefaultConcat(shop.getShopcode(), shop.getShopname());

    }

    @Override
    public String getBillInfo() {
        return billInfo;
    }

    @Override
    public String getOrderno() {
        return orderno;
    }

    /**
     * 根据编码查询商品
     *
     * @param code 要查询的条码
     * @return data
     */
    @Override
    public Goods searchGoods(String code) {
        // Lookup order: goods whose gdsno or barcode equals the code; failing that, a goods item
        // with that barcode in the session shop, then in shop 000, whose gdsno is then looked up
        // in goods. An empty or multi-row result at any stage throws a BizException whose message
        // the view shows.
        GoodsDao goodsDao = AssistGreenDao.dl_session.getGoodsDao();
        List<Goods> goodss = goodsDao.queryBuilder().whereOr(GoodsDao.Properties.Gdsno.eq(code), GoodsDao.Properties.Barcode.eq(code)).list();
        // 优先从商品表查询
        if (goodss == null || goodss.size() < 1) {
            GoodsItemDao goodsItemDao = AssistGreenDao.dl_session.getGoodsItemDao();
            // 然后从门店为当前门店的商品明细查询
            List<GoodsItem> goodsItems = goodsItemDao.queryBuilder().where(GoodsItemDao.Properties.Barcode.eq(code), GoodsItemDao.Properties.Shopcode.eq(ConstantSession.shop.getShopcode())).list();
            // 以及门店编号为 000 的商品明细查询
            if (goodsItems == null || goodsItems.size() < 1) {
                goodsItems = goodsItemDao.queryBuilder().where(GoodsItemDao.Properties.Barcode.eq(code), GoodsItemDao.Properties.Shopcode.eq("000")).list();
                if (goodsItems == null || goodsItems.size() < 1) {
                    throw new BizException("没有查询到商品");
                }
            }
            // Reached with a non-empty list from either shop query; more than one match means the
            // barcode is ambiguous.
            if (goodsItems.size() > 1) {
                throw new BizException("一品多码查询结果不唯一");
            }
            GoodsItem goodsItem = goodsItems.get(0);
            goodss = goodsDao.queryBuilder().where(GoodsDao.Properties.Gdsno.eq(goodsItem.getGdsno())).list();
        }
        // 必须匹配到唯一的商品
        if (goodss.size() < 1) {
            throw new BizException("没有查询到商品");
        }
        if (goodss.size() > 1) {
            throw new BizException("查询结果不唯一");
        }
        Goods goods = goodss.get(0);
        GoodsShopDao goodsShopDao = AssistGreenDao.dl_session.getGoodsShopDao();
        // The goods only counts if exactly one goods-shop row maps it to the session shop; zero
        // rows and several rows both fail.
        List<GoodsShop> goodsShops = goodsShopDao.queryRaw("where gdsno=? and shopcode=?", goods.getGdsno(), ConstantSession.shop.getShopcode());
        if (goodsShops == null || goodsShops.size() < 1) {
            throw new BizException("该商品不属于此门店");
        }
        if (goodsShops.size() > 1) {
            throw new BizException("该商品在该门店存在多个映射");
        }
        return goods;
    }

    /**
     * 添加或修改商品
     *
     * @param goods   商品
     * @param his     商品采集记录
     * @param qty     采集数量
     * @param cover   是否覆盖
     * @param lineNum 该商品行号
     * @return 修改之后的采集记录
     */
    @Override
    public CimD mergeD(Goods goods, CimD his, Double qty, boolean cover, int lineNum) {
        // A header is written only when the first line is merged; its order number is kept so
        // later calls add to the same document.
        this.orderno = StringUtils.isTrimEmpty(this.orderno) ? createH() : this.orderno;
        if (his == null) {
            his = createD(goods, lineNum, qty);
        } else {
            // Without cover, the new quantity is added to the stored one through BigDecimal values
            // built from strings, so 0.1 plus 0.2 gives 0.3 rather than the double sum
            // 0.30000000000000004; with cover, the new quantity replaces the stored one.
            if (!cover) {
                his.setQty(new BigDecimal(String.valueOf(qty)).add(new BigDecimal(String.valueOf(his.getQty()))).doubleValue());
            } else {
                his.setQty(qty);
            }
            // Existing rows are updated in place, keeping their id and line number; lineNum is
            // used only when creating a row.
            his = updateD(his);
        }
        return his;
    }

    /**
     * 新建单据
     *
     * @return 单据号
     */
    private String createH() {
        // ID|门店ID|PDA编号|单号|关联单号|日期|采集人|备注
        CimH cimH = new CimH(EndeUtil.random(),
                ConstantSession.shop.getShopcode(),
                ConstantDevice.getDeviceID(),
                EndeUtil.random(),
                null,
                DateUtils.getDate(),
                ConstantSession.userLogin.user.userid,
                remark);
        // Two separate EndeUtil.random() calls supply the row id and the order number; mergeD
        // keeps the order number and createD stamps it on each detail.
        AssistGreenDao.up_session.getCimHDao().insert(cimH);
        return cimH.getOrderno();
    }

    /**
     * 为单据新增单据商品信息
     *
     * @param goods   商品
     * @param lineNum 单据商品行
     * @param qty     数量
     * @return 新增的单据商品信息
     */
    private CimD createD(Goods goods, int lineNum, Double qty) {
        // Inserts a new detail row under the current order number with the caller's line number,
        // passing null for the pack quantity and retail price.
        CimDDao cimDDao = AssistGreenDao.up_session.getCimDDao();
        // ID|单号|序号|商品编号|商品条码|商品名称|数量|外箱包装量|零售价|采集日期|创建用户|备注
        CimD cimD = new CimD(EndeUtil.random(),
                this.orderno,
                lineNum,
                goods.getGdsno(),
                goods.getBarcode(),
                goods.getGdsname(),
                qty,
                null,
                null,
                DateUtils.getDate(),
                ConstantSession.userLogin.user.userid,
                null);
        cimDDao.insert(cimD);
        return cimD;
    }

    /**
     * 更新单据商品信息
     *
     * @param cimD 单据项
     * @return 单据商品信息
     */
    private CimD updateD(CimD cimD) {
        // Only the update user and time are stamped here; mergeD has already set the quantity
        // before this call.
        CimDDao cimDDao = AssistGreenDao.up_session.getCimDDao();
        // 修改信息
        cimD.setUpdateuser(ConstantSession.userLogin.user.userid);
        cimD.setUpdatetime(DateUtils.getDate());
        // 更新
        cimDDao.updateInTx(cimD);
        return cimD;
    }

}
