/*
 * Holds the state of one CqkH bill and its CqkD rows for the body screen. The constructor reads
 * orderno, remark and depotcode from the intent's "data" bundle. searchGoods turns scanned input
 * into exactly one Goods using the dl_session tables. mergeD writes header and detail rows through
 * the up_session DAOs. For a new bill no header exists until the first mergeD creates one and sets
 * orderno, so getOrderno returns a blank or null value until then.
 */
package com.mirolio.pda.activity.cqk.body;

import android.content.Intent;
import android.os.Bundle;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.constant.ConstantDevice;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dao.CqkDDao;
import com.mirolio.pda.dao.CqkHDao;
import com.mirolio.pda.dao.GoodsDao;
import com.mirolio.pda.dao.GoodsDepotDao;
import com.mirolio.pda.dao.GoodsItemDao;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsItem;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.module.entity.CqkD;
import com.mirolio.pda.module.entity.CqkH;
import com.mirolio.pda.util.DateUtils;
import com.mirolio.pda.util.EndeUtil;
import com.mirolio.pda.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {
    /**
     * Bill rows use up_session, while the goods lookups in searchGoods use dl_session.
     */
    private CqkDDao dDao = AssistGreenDao.up_session.getCqkDDao();
    private CqkHDao hDao = AssistGreenDao.up_session.getCqkHDao();

    private String billInfo;

    /**
     * Stays blank for a new bill until createH assigns it; mergeD checks it to decide whether a
     * header must be created first.
     */
    private String orderno;
    private String remark;
    private String depotcode;

    public Presenter(Intent intent) {
        // The intent must carry a "data" bundle, because getBundleExtra returns null when it is
        // missing and the next line would then throw.
        Bundle data = intent.getBundleExtra("data");
        this.orderno = data.getString("orderno", null);
        // A blank orderno means a new bill, so remark and depotcode come from the bundle.
        // Otherwise depotcode comes from the CqkH with that orderno: greenDAO's unique() throws if
        // several rows match and returns null if none do, and in that case getDepotcode throws.
        if (StringUtils.isTrimEmpty(this.orderno)) {
            this.remark = data.getString("remark");
            this.depotcode = data.getString("depotcode");
        } else {
            this.depotcode = hDao.queryBuilder().
                    where(CqkHDao.Properties.Orderno.eq(this.orderno)).
                    unique().getDepotcode();
        }
        // Built once as two lines, shop code and name, then depotcode; nothing rebuilds it later.
        this.billInfo = "";
        Shop shop = ConstantSession.shop;
        this.billInfo += ("盘点门店：" + StringUtils.displayDefaultConcat(shop.getShopcode(), shop.getShopname()));
        this.billInfo += "\n";
        this.billInfo += ("盘点库区：" + this.depotcode);
    }

    @Override
    public String getBillInfo() {
        return this.billInfo;
    }

    /**
     * Lookup order: gdsno or barcode in Goods; if nothing matches, the barcode in GoodsItem for
     * the session shop, then for shop "000"; then the gdsno of the single matching item back in
     * Goods. The goods found must then have exactly one GoodsShop row for this shop with depotable
     * "1", and at least one GoodsDepot row for the current depotcode. Each failure throws a
     * BizException, whose message the view shows.
     */
    @Override
    public Goods searchGoods(String input) {
        //查询本地商品信息
        GoodsDao goodsDao = AssistGreenDao.dl_session.getGoodsDao();
        List<Goods> goodList = goodsDao.queryBuilder().
                whereOr(GoodsDao.Properties.Gdsno.eq(input),
                        GoodsDao.Properties.Barcode.eq(input)).
                list();

        //通过一品多码扩展查询
        if (goodList == null || goodList.size() < 1) {
            GoodsItemDao itemDao = AssistGreenDao.dl_session.getGoodsItemDao();
            List<GoodsItem> itemList = itemDao.queryBuilder().where(
                    GoodsItemDao.Properties.Barcode.eq(input),
                    GoodsItemDao.Properties.Shopcode.eq(ConstantSession.shop.getShopcode())
            ).list();
            if (itemList == null || itemList.size() < 1) {
                itemList = itemDao.queryBuilder().where(
                        GoodsItemDao.Properties.Barcode.eq(input),
                        GoodsItemDao.Properties.Shopcode.eq("000")
                ).list();
                if (itemList == null || itemList.size() < 1)
                    throw new BizException("没有查询到商品");
            }

            // Several item rows with the same barcode make the match ambiguous, so the lookup
            // stops instead of picking one.
            if (itemList.size() > 1)
                throw new BizException("一品多码查询结果不唯一");
            GoodsItem item = itemList.get(0);
            // If no Goods row has the item's gdsno, the list is empty and the get(0) below throws
            // IndexOutOfBoundsException. The view reports that as a general lookup error, not a
            // BizException message.
            goodList = goodsDao.queryBuilder().where(GoodsDao.Properties.Gdsno.eq(item.getGdsno())).list();
        }

        if (goodList.size() > 1)
            throw new BizException("查询结果不唯一");
        Goods goods = goodList.get(0);

        //判断该商品是否属于此门店，以及是否经营库存
        List<GoodsShop> goodsShops = AssistGreenDao.dl_session.getGoodsShopDao().
                queryRaw("where gdsno=? and shopcode=?", goods.getGdsno(),
                        ConstantSession.shop.getShopcode());
        // The mapping must be unique and must mark the goods as stock managed; for example, a
        // depotable of "0" or null is rejected.
        if (goodsShops == null || goodsShops.size() < 1)
            throw new BizException("该商品不属于此门店");
        else if (goodsShops.size() > 1)
            throw new BizException("该商品在该门店存在多个映射");
        else if (!"1".equals(goodsShops.get(0).getDepotable()))
            throw new BizException("该商品不管理库存");

        //判断商品是否属于当前库区
        long sum = AssistGreenDao.dl_session.getGoodsDepotDao()
                .queryBuilder()
                .where(GoodsDepotDao.Properties.Gdsno.eq(goods.getGdsno()),
                        GoodsDepotDao.Properties.Depotcode.eq(depotcode))
                .count();
        // count() only checks that the pair exists without loading any rows; zero means the goods
        // is not assigned to this depotcode.
        if (sum < 1)
            throw new BizException("此商品不属于当前柜租");

        return goods;
    }

    @Override
    public String getOrderno() {
        return this.orderno;
    }

    @Override
    public CqkD mergeD(Goods goods, CqkD detail, Double value, boolean cover, int seq) {
        // The header is created lazily, so a bill that is opened but never saved writes no CqkH.
        if (StringUtils.isTrimEmpty(orderno))
            createH();
        // With no existing detail, value becomes the first qty whatever cover says. Otherwise,
        // with cover false, an existing 2.5 plus a value of 1 gives 3.5; with cover true the
        // result is 1.
        if (detail == null)
            return createD(goods, seq, value);
        // Without cover, the new qty is summed in BigDecimal from the string forms, so 0.1 plus
        // 0.2 gives 0.3, not 0.30000000000000004. With cover, value replaces qty.
        return updateD(detail, !cover ? Double.valueOf(new BigDecimal(String.valueOf(value)).add(new BigDecimal(String.valueOf(detail.getQty()))).doubleValue()) : value);
    }

    /**
     * The same constructor call builds the header and assigns this.orderno a fresh
     * EndeUtil.random() value, so the header and every later detail share it. The header's first
     * field gets a separate random value.
     */
    private void createH() {
        CqkH h = new CqkH(
                EndeUtil.random(),
                ConstantSession.shop.getShopcode(),
                depotcode,
                ConstantDevice.getDeviceID(),
                this.orderno = EndeUtil.random(),
                null,
                DateUtils.getDate(),
                ConstantSession.userLogin.user.userid,
                null,
                remark
        );
        hDao.insert(h);
    }

    /**
     * Rows take the current orderno, so createH must already have run; the caller supplies seq,
     * and the view passes countD().
     */
    private CqkD createD(Goods goods, int seq, Double value) {
        CqkD d = new CqkD(
                EndeUtil.random(),
                this.orderno,
                seq,
                goods.getGdsno(),
                goods.getBarcode(),
                goods.getGdsname(),

                value,
                null,
                null,

                DateUtils.getDate(),
                ConstantSession.userLogin.user.userid,
                null
        );
        dDao.insert(d);
        return d;
    }

    /**
     * Changes the given detail in place, stamps the update user and time, and writes it back; the
     * same object is returned so the caller's reference stays current.
     */
    private CqkD updateD(CqkD detail, Double value) {
        detail.setUpdateuser(ConstantSession.userLogin.user.userid);
        detail.setUpdatetime(DateUtils.getDate());
        detail.setQty(value);

        dDao.update(detail);
        return detail;
    }
}
