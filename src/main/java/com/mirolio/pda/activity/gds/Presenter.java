/*
 * Looks up goods for the lookup screen in two ways. queryGoodsLocal resolves a barcode
 * synchronously against the local GreenDAO tables; it either returns exactly one Goods or throws
 * BizException. queryGoodsRemote asks PdaService and delivers the answer asynchronously to the
 * view's success or failure callback. The local lookup reads the current shop from
 * ConstantSession, so a shop must be set before it is called.
 */
package com.mirolio.pda.activity.gds;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dao.GoodsDao;
import com.mirolio.pda.dao.GoodsItemDao;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsItem;
import com.mirolio.pda.module.dto.GdsGetGoodsDTO;
import com.mirolio.pda.service.PdaService;

import java.util.List;

public class Presenter extends RootPresenter<Contract.View>
        implements Contract.Presenter {

    @Override
    public Goods queryGoodsLocal(String barcode) {

        GoodsDao dao = AssistGreenDao.dl_session.getGoodsDao();
        // A Goods row matches when the code equals either its goods number or its main barcode, so
        // both kinds of code are accepted.
        List<Goods> list = dao.queryBuilder()
                .whereOr(GoodsDao.Properties.Gdsno.eq(barcode), GoodsDao.Properties.Barcode.eq(barcode))
                .list();
        // With no direct match, the code is looked up in GoodsItem, which maps further barcodes to
        // a goods number; the current shop is tried first.
        if (list == null || list.size() < 1) {
            GoodsItemDao daoItem = AssistGreenDao.dl_session.getGoodsItemDao();
            List<GoodsItem> listItem = daoItem.queryBuilder()
                    .where(GoodsItemDao.Properties.Barcode.eq(barcode),
                            GoodsItemDao.Properties.Shopcode.eq(ConstantSession.shop.getShopcode())
                    ).list();
            if (listItem == null || listItem.size() < 1) {
                // When the current shop has no mapping, the mapping stored under shop code "000"
                // is tried before giving up.
                listItem = daoItem.queryBuilder()
                        .where(GoodsItemDao.Properties.Barcode.eq(barcode),
                                GoodsItemDao.Properties.Shopcode.eq("000")
                        ).list();
                if (listItem == null || listItem.size() < 1) {
                    throw new BizException("没有查询到商品");
                }
            }
            // Several mappings for one barcode raise an error instead of picking one. Example:
            // barcode X has no Goods row and no mapping in the current shop, but one mapping under
            // "000" pointing at goods number G; the Goods query for G then yields one row, and
            // that row is returned.
            if (listItem.size() > 1) {
                throw new BizException("一品多码查询结果不唯一");
            }
            GoodsItem item = listItem.get(0);
            list = dao.queryBuilder().where(GoodsDao.Properties.Gdsno.eq(item.getGdsno())).list();
        }
        // Reached from both the direct match and the mapped goods number, so a mapped number with
        // no Goods row also ends as not found.
        if (list.size() < 1) {
            throw new BizException("没有查询到商品");
        }
        if (list.size() > 1) {
            throw new BizException("查询结果不唯一");
        }
        return list.get(0);
    }

    @Override
    public void queryGoodsRemote(String barcode) {
        // DefaultObserver receives the view and a wait message; only onNext is overridden here, so
        // errors and completion are left to DefaultObserver.
        PdaService.gdsGetGoods(barcode)
                .subscribe(new PdaService.DefaultObserver<Optional<GdsGetGoodsDTO>>(view, "正在查询商品信息，请稍后") {
                    @Override
                    public void onNext(Optional<GdsGetGoodsDTO> goodsDTOOptional) {
                        GdsGetGoodsDTO dto = goodsDTOOptional.getIncludeNull();
                        // There are three outcomes. A DTO carrying errmsg goes to
                        // searchGoodsFailure, which also clears the screen. A DTO without errmsg
                        // goes to searchGoodsSuccess. An empty result only shows an error dialog
                        // and leaves the current display as it was.
                        if (dto != null) {
                            if (dto.errmsg != null) {
                                view.searchGoodsFailure(dto.errmsg);
                            } else {
                                view.searchGoodsSuccess(dto);
                            }
                        } else {
                            view.dialogMessage("没有查询到商品信息", SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                });
    }
}
