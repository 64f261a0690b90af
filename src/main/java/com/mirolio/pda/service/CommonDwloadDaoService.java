/*
 * Looks up shops, depots and goods in the download database held by AssistGreenDao.dl_session,
 * using the login and current shop kept in ConstantSession. userShops and userDepots return
 * everything to an administrator (admuser "1") and otherwise restrict results to the codes in the
 * login. userDepots and prepareGoods need ConstantSession.shop to be set. prepareGoods picks a
 * lookup strategy from the shape of the key and throws BizException when nothing is found; the
 * private helpers each do one exact single-row query.
 */
package com.mirolio.pda.service;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dao.DepotDao;
import com.mirolio.pda.dao.GoodsDao;
import com.mirolio.pda.dao.GoodsItemDao;
import com.mirolio.pda.dao.ShopDao;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.dl.Depot;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsItem;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.module.dto.UserLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 基础信息下载存储查询service
 */
public class CommonDwloadDaoService {

    /**
     * Cap on rows from the fuzzy searches; it also caps the merged barcode result.
     */
    private static final int max_page_size = 5;

    //纯数字正则表达式
    private static final Pattern REGEX_NUM = Pattern.compile("^-?[0-9]+");

    //纯字母正则表达式
    private static final Pattern REGEX_PIN = Pattern.compile("[a-zA-Z]+");

    /**
     * Reads u.user.admuser, so userLogin and its user must be set. Non-admins get only shops whose
     * code is in u.shops.
     */
    public static List<Shop> userShops() {
        UserLogin u = ConstantSession.userLogin;
        QueryBuilder<Shop> qb = AssistGreenDao.dl_session.getShopDao().queryBuilder();
        //管理员
        if ("1".equals(u.user.admuser)) {
            return qb.list();
        }
        return qb.where(ShopDao.Properties.Shopcode.in(u.shops)).list();
    }

    /**
     * Always filters by the current shop's code. A non-admin also needs the depot code to be in
     * the login's depots list.
     */
    public static List<Depot> userDepots() {
        DepotDao depotDao = AssistGreenDao.dl_session.getDepotDao();
        String shopCode = ConstantSession.shop.getShopcode();
        //管理员
        if ("1".equals(ConstantSession.userLogin.user.admuser)) {
            return depotDao.queryBuilder()
                    .where(DepotDao.Properties.Shopcode.eq(shopCode))
                    .list();
        }
        return depotDao.queryBuilder()
                .where(DepotDao.Properties.Shopcode.eq(shopCode),
                        DepotDao.Properties.Depotcode.in(ConstantSession.userLogin.depots))
                .list();
    }


    /**
     * Returns up to max_page_size goods for a scanned or typed key, or throws BizException if
     * there is none. A null sk throws NullPointerException at trim.
     */
    public static List<Goods> prepareGoods(String sk) {
        GoodsDao goodsDao = AssistGreenDao.dl_session.getGoodsDao();
        GoodsItemDao goodsItemDao = AssistGreenDao.dl_session.getGoodsItemDao();
        String shopCode = ConstantSession.shop.getShopcode();
        List<Goods> result = null;

        // Trimmed for pattern matching and the lookups. The name search still uses the raw sk.
        String key = sk.trim();
        // matches() needs the whole key to fit the pattern, so "-123" and "0042" count as numeric,
        // while "12a" fails both tests and falls to the name search.
        Matcher m_num = REGEX_NUM.matcher(key);
        Matcher m_pin = REGEX_PIN.matcher(key);
        //第一类：纯数字

        if (m_num.matches()) {
            // Length decides the strategy: 5 means exact barcode, 9 exact gdsno, 13 or under 5
            // barcode and then the item table, and any other length a fuzzy search. The sign
            // counts toward length, so "-1234" has length 5.
            int len = key.length();
                //规格，价格条码  5位
                if (len == 5) {
                    // If nothing matches at length 5, result stays null; the item table is not
                    // tried in this branch.
                    Goods g = getByBarcode(key);
                    if (g != null) {
                        //注意： 这里是精确条码，不用转成编码
                        result = List.of(g);
                    }
                }
                //通用商品编码
                else if (len == 9) {
                    Goods g = getByGdsno(key);
                    if (g != null) {
                        result = List.of(g);
                    }
                }
                //标准 EAN13码 或 小于5位：精确查询
                else if (len == 13 || len < 5) {
                    // For a 13-digit key, the goods barcode is tried first, then the item table
                    // for the current shop, then the item table for shop "000".
                    Goods byBarcode = getByBarcode(key);
                    if (byBarcode != null) {
                        result = List.of(byBarcode);
                    }
                    else {
                        GoodsItem shopItem = getItem(shopCode, key);
                        if (shopItem == null) {
                            // 尝试查中心条码
                            shopItem = getItem("000", key);
                        }
                        if (shopItem != null) {
                            // An item only links to a gdsno. If no goods row has that code, result
                            // stays null.
                            Goods g = getByGdsno(shopItem.getGdsno());
                            if (g != null) {
                                result = List.of(g);
                            }
                        }
                    }

                }
                //其它都是模糊查询
                else {
                    // Substring search on goods barcodes comes first and is capped at
                    // max_page_size.
                    List<Goods> pinList = null;
                    List<Goods> barcodeList = null;
                    result = null;
                    //根据barcode 查询
                    barcodeList = goodsDao.queryBuilder()
                            .where(GoodsDao.Properties.Barcode.like("%" + key + "%"))
                            .limit(max_page_size)
                            .list();
                    List<GoodsItem> itemList = null;
                    //根据barcode 联集合查询
                    if (barcodeList == null || barcodeList.size() < max_page_size) {
                        itemList = goodsItemDao.queryBuilder()
                                .where(GoodsItemDao.Properties.Barcode.like("%" + key + "%"))
                                .orderDesc(GoodsItemDao.Properties.Shopcode) //按门店代码倒序
                                .limit(barcodeList == null ? max_page_size : max_page_size - barcodeList.size())
                                .list();

                        //联集查商品
                        if (itemList != null && itemList.size() > 0) {
                            // Gathers each item hit's gdsno so all their goods load in one IN
                            // query, which has no limit of its own.
                            String[] gdsnoArrs = new String[itemList.size()];
                            for (int i = 0; i < itemList.size(); i++) {
                                GoodsItem t = itemList.get(i);
                                gdsnoArrs[i] = t.getGdsno();
                            }
                            // Several items can map to the same goods; the merge below keeps each
                            // goods once and stops at max_page_size.
                            pinList = goodsDao.queryBuilder()
                                    .where(GoodsDao.Properties.Gdsno.in(gdsnoArrs))
                                    .list();
                        }

                    }

                    //合并两个集合中的数据：将barcode 查询的数据和 联集合查询的结果合并
                    if (barcodeList != null && barcodeList.size() > 0) {
                        result = new ArrayList<>(barcodeList);
                    }
                    if (pinList != null && pinList.size() > 0) {
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        // Goods-barcode hits keep first place. Item goods are added until the size
                        // cap is reached, skipping any gdsno already present. Example: 3 barcode
                        // hits plus 4 item goods, the first a duplicate, gives 5 rows, and the
                        // last item is never checked.
                        for (Goods g : pinList) {
                            if (result.size() >= max_page_size) break;
                            boolean found = false;
                            for (Goods r : result) found |= r.getGdsno().equals(g.getGdsno());
                            if (!found) result.add(g);
                        }
                    }
                }

            }
        else if (m_pin.matches()) {
            // Keys made only of letters search the gdspin column by substring, using the trimmed
            // key.
            result = goodsDao.queryBuilder()
                    .where(GoodsDao.Properties.Gdspin.like("%" + key + "%"))
                    .limit(max_page_size).list();


        } else {
            // Anything else, mixed keys included, searches names with the untrimmed sk, so
            // surrounding spaces take part in the LIKE. An empty key gives '%%', which matches any
            // non-null name.
            result = goodsDao.queryBuilder()
                    .where(GoodsDao.Properties.Gdsname.like("%" + sk + "%"))
                    .limit(max_page_size).list();
        }



        // A null result and an empty list both end here, and the message carries the raw key.
        if (result == null || result.size() <= 0) {
            throw new BizException("没有查询到商品信息："+sk);
        }
        return result;
    }


    /**
     * Exact barcode match. unique() returns null when no row matches and throws when several rows
     * do.
     */
    private static Goods getByBarcode(String barcode) {
        return  AssistGreenDao.dl_session.getGoodsDao().queryBuilder()
                .where(GoodsDao.Properties.Barcode.eq(barcode))
                .unique();
    }

    /**
     * Exact gdsno match, with the same null-or-throw rule.
     */
    private static Goods getByGdsno(String gdsno) {
        return  AssistGreenDao.dl_session.getGoodsDao().queryBuilder()
                .where(GoodsDao.Properties.Gdsno.eq(gdsno))
                .unique();
    }

    /**
     * Matches barcode and shop code together. prepareGoods calls it with the current shop first
     * and then with "000".
     */
    private static GoodsItem getItem(String shopCode, String barcode) {
        return AssistGreenDao.dl_session.getGoodsItemDao().queryBuilder()
                .where(GoodsItemDao.Properties.Barcode.eq(barcode),
                        GoodsItemDao.Properties.Shopcode.eq(shopCode))
                .unique();
    }

}
