/*
 * Backs the body screen of one order: the constructor reads either a new-order bundle or an
 * existing CrlH header and builds the billInfo text, queryGoods resolves a scan key to one Goods
 * and throws BizException unless every shop, depot and registration check passes, and mergeD
 * writes CrlD rows. The header row is created lazily on the first mergeD while orderno is blank,
 * and the generated number stays in the field so later saves attach to that header. Lookups use
 * dl_session, while headers and details are read and written through up_session.
 */
package com.mirolio.pda.activity.crl.body;

import android.content.Intent;
import android.os.Bundle;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.constant.ConstantDevice;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dao.CrlDDao;
import com.mirolio.pda.dao.CrlHDao;
import com.mirolio.pda.dao.GoodsDao;
import com.mirolio.pda.dao.GoodsDepotDao;
import com.mirolio.pda.dao.GoodsItemDao;
import com.mirolio.pda.dao.RegDDao;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsItem;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.module.entity.CrlD;
import com.mirolio.pda.module.entity.CrlH;
import com.mirolio.pda.util.DateUtils;
import com.mirolio.pda.util.EndeUtil;
import com.mirolio.pda.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

	private CrlDDao dDao;

	private CrlHDao hDao;

	private String orderno;

	private String billInfo;

	private String depotcode;

	private String depotname;

	private String noticeno;

	private String remark;

	/**
	 * The intent must carry a "data" bundle; when it holds an orderno, the header with that number
	 * supplies noticeno and depot, and remark stays null.
	 */
	public Presenter(Intent intent) {
		super();
		this.dDao = AssistGreenDao.up_session.getCrlDDao();
		this.hDao = AssistGreenDao.up_session.getCrlHDao();
		Bundle bundle = intent.getBundleExtra("data");
		this.orderno = bundle.getString("orderno", null);
		if (StringUtils.isTrimEmpty(this.orderno)) {
			this.noticeno = bundle.getString("noticeno");
			this.depotcode = bundle.getString("depotcode");
			this.depotname = bundle.getString("depotname");
			this.remark = bundle.getString("remark");
		} else {
			CrlH orderH = hDao.queryBuilder().where(CrlHDao.Properties.Orderno.eq(orderno)).unique();
			this.noticeno = orderH.getNoticeno();
			this.depotcode = orderH.getDepotcode();
			this.depotname = orderH.getDepotname();
		}
		this.billInfo = "";
		Shop loginShop = ConstantSession.shop;
		billInfo += "盘点门店：" + StringUtils.displayDefaultConcat(loginShop.getShopcode(), loginShop.getShopname());
		billInfo += "\n";
		billInfo += "盘点库区：" + StringUtils.displayDefaultConcat(this.depotcode, this.depotname);
		billInfo += "\n";
		billInfo += "通知单号：" + this.noticeno;
	}

	@Override
	public String getBillInfo() {
		return this.billInfo;
	}

	@Override
	public Goods queryGoods(final String scankey) {
		GoodsDao goodsDao = AssistGreenDao.dl_session.getGoodsDao();
		// The scan key may match either the goods number or the main barcode.
		List<Goods> goodses = goodsDao.queryBuilder().whereOr(GoodsDao.Properties.Gdsno.eq(scankey), GoodsDao.Properties.Barcode.eq(scankey)).list();
		// With no direct match, alternate barcodes in GoodsItem are tried, first for the login
		// shop and then for shopcode "000", and the single hit is mapped back to its Goods by
		// gdsno.
		if (goodses == null || goodses.size() < 1) {
			GoodsItemDao goodsItemDao = AssistGreenDao.dl_session.getGoodsItemDao();
			List<GoodsItem> goodsItems = goodsItemDao.queryBuilder()
					.where(GoodsItemDao.Properties.Barcode.eq(scankey), GoodsItemDao.Properties.Shopcode.eq(ConstantSession.shop.getShopcode())).list();
			if (goodsItems == null || goodsItems.size() < 1) {
				goodsItems = goodsItemDao.queryBuilder().where(GoodsItemDao.Properties.Barcode.eq(scankey), GoodsItemDao.Properties.Shopcode.eq("000"))
						.list();
				if (goodsItems == null || goodsItems.size() < 1) {
					throw new BizException("没有查询到商品");
				}
			}
			// Several item rows for one barcode are rejected rather than picking one.
			if (goodsItems.size() > 1) {
				throw new BizException("一品多码查询结果不唯一，请联系后台管理员");
			}
			GoodsItem goodsItem = goodsItems.get(0);
			goodses = goodsDao.queryBuilder().where(GoodsDao.Properties.Gdsno.eq(goodsItem.getGdsno())).list();
		}
		// Every rejection throws BizException, whose message the view shows unchanged.
		if (goodses.size() > 1) {
			throw new BizException("查询结果不唯一，请联系后台管理员");
		}
		Goods goods = goodses.get(0);

		// The goods must map to exactly one GoodsShop row for the login shop, and that row's
		// depotable must be the string "1".
		List<GoodsShop> goodsShops = AssistGreenDao.dl_session.getGoodsShopDao()
				.queryRaw("where gdsno=? and shopcode=?", goods.getGdsno(), ConstantSession.shop.getShopcode());
		if (goodsShops == null || goodsShops.size() < 1) {
			throw new BizException("该商品不属于此门店");
		}
		if (goodsShops.size() > 1) {
			throw new BizException("该商品在该门店存在多个映射，不允许盘点");
		}
		if (!"1".equals(goodsShops.get(0).getDepotable())) {
			throw new BizException("该商品不管理库存，不允许盘点");
		}

		RegDDao rDDao = AssistGreenDao.dl_session.getRegDDao();
		// It also needs a RegD line for this gdsno under noticeno and a GoodsDepot row linking it
		// to this depotcode.
		if (rDDao.queryBuilder().where(RegDDao.Properties.Gdsno.eq(goods.getGdsno()), RegDDao.Properties.Billno.eq(this.noticeno)).count() < 1L) {
			throw new BizException("该商品不在盘点登记中，不允许盘点");
		}

		if (AssistGreenDao.dl_session.getGoodsDepotDao().queryBuilder().where(GoodsDepotDao.Properties.Gdsno.eq(goods.getGdsno()),
				GoodsDepotDao.Properties.Depotcode.eq(depotcode)).count() < 1) {
			throw new BizException("该商品不在盘点登记柜租中，不允许盘点");
		}
		return goods;
	}

	/**
	 * Returns the saved row, which the view keeps as his so the next save of the same goods
	 * updates it.
	 */
	@Override
	public CrlD mergeD(final Goods goods, CrlD his, final Double qty, boolean replace, final int count) {
		// On a new order the inline assignment sets this.orderno before the header is built, so
		// header and detail share it and later calls skip this block.
		if (StringUtils.isTrimEmpty(this.orderno)) {
			CrlH m = new CrlH(EndeUtil.random(), this.noticeno, ConstantSession.shop.getShopcode(), depotcode, depotname, ConstantDevice.getDeviceID(), this.orderno = EndeUtil.random(),
					null, DateUtils.getDate(), ConstantSession.userLogin.user.userid, null, this.remark);
			hDao.insert(m);
		}
		// With no earlier row a new CrlD is inserted under this orderno, carrying count from the
		// view.
		if (his == null) {
			his = new CrlD(EndeUtil.random(), this.orderno, count, goods.getGdsno(), goods.getBarcode(), goods.getGdsname(), qty, null, null, DateUtils.getDate(),
					ConstantSession.userLogin.user.userid, null);
			dDao.insert(his);
		} else {
			his.setUpdateuser(ConstantSession.userLogin.user.userid);
			his.setUpdatetime(DateUtils.getDate());
			// replace overwrites the stored qty; otherwise the new qty is added to it.
			if (replace) {
				his.setQty(qty);
			} else {
				// Both values become String-built BigDecimals, so adding 0.1 to a stored 0.2 gives
				// 0.3 instead of the double sum 0.30000000000000004.
				his.setQty(new BigDecimal(String.valueOf(qty)).add(new BigDecimal(String.valueOf(his.getQty()))).doubleValue());
			}
			dDao.update(his);
		}
		return his;
	}

	/**
	 * Blank until the first mergeD on a new order, then the generated number.
	 */
	@Override
	public String getOrderno() {
		return this.orderno;
	}
}
