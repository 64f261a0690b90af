/*
 * Mutable record of one gdsno's settings for one shopcode. It holds sale, buy and member prices;
 * usable, depotable, saleable and buyable flags; a supplier code and name; four promotion fields;
 * and pricer. Every value is an unvalidated string with a plain getter and setter, so prices and
 * flags must be parsed and compared by callers. No field has an initialiser, so any field left
 * unset is null.
 */
package com.mirolio.pda.module.dl;

public class GoodsShop {
    private String shopcode;
    private String gdsno;
    /**
     * 商品在这家门店的零售价
     */
    private String saleprice;
    /**
     * 商品在这个门店的采购价格
     */

    private String buyprice;
    /**
     * 商品在这个门店的会员价格
     */

    private String memberprice;
    /**
     * 商品在这个门店是否启用
     */
    private String useable;


    /**
     * 商品可以配送到此门店
     */

    private String depotable;
    //是否可以销售
    private String saleable;
    //此门店商品能否采购
    private String buyable;
    /**
     * 商品在这个门店用于成本统计的供应商编码
     */
    private String venno;

    //成本统计的供应商名称
    private String venname;
    /**
     * saleprom, buyprom and memprom are stored as opaque strings; nothing here links them to the
     * price fields.
     */
    private String saleprom;
    private String buyprom;

    private String memprom;

    //计划促销
    private String plusprom;

    /**
     * Held and returned without interpretation, like every other field.
     */
    private String pricer;

    /**
     * Sixteen String parameters assigned one-to-one. Their order is shopcode, gdsno, the three
     * prices, the four flags, venno, venname, then saleprom, buyprom, memprom, plusprom and
     * pricer. A swapped pair compiles but stores values in the wrong fields.
     */
    public GoodsShop(String shopcode, String gdsno, String saleprice, String buyprice, String memberprice, String useable, String depotable, String saleable, String buyable, String venno, String venname, String saleprom, String buyprom, String memprom, String plusprom, String pricer) {
        this.shopcode = shopcode;
        this.gdsno = gdsno;
        this.saleprice = saleprice;
        this.buyprice = buyprice;
        this.memberprice = memberprice;
        this.useable = useable;
        this.depotable = depotable;
        this.saleable = saleable;
        this.buyable = buyable;
        this.venno = venno;
        this.venname = venname;
        this.saleprom = saleprom;
        this.buyprom = buyprom;
        this.memprom = memprom;
        this.plusprom = plusprom;
        this.pricer = pricer;
    }

    /**
     * Leaves all sixteen fields null until setters fill them.
     */
    public GoodsShop() {

    }

    public String getShopcode() {
        return shopcode;
    }

    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
    }

    public String getGdsno() {
        return gdsno;
    }

    public void setGdsno(String gdsno) {
        this.gdsno = gdsno;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getBuyprice() {
        return buyprice;
    }

    public void setBuyprice(String buyprice) {
        this.buyprice = buyprice;
    }

    public String getMemberprice() {
        return memberprice;
    }

    public void setMemberprice(String memberprice) {
        this.memberprice = memberprice;
    }

    /**
     * Returns the stored flag text as is, so callers decide which values mean enabled and must
     * handle null.
     */
    public String getUseable() {
        return useable;
    }

    public void setUseable(String useable) {
        this.useable = useable;
    }

    public String getDepotable() {
        return depotable;
    }

    public void setDepotable(String depotable) {
        this.depotable = depotable;
    }

    public String getSaleable() {
        return saleable;
    }

    public void setSaleable(String saleable) {
        this.saleable = saleable;
    }

    public String getBuyable() {
        return buyable;
    }

    public void setBuyable(String buyable) {
        this.buyable = buyable;
    }

    public String getVenno() {
        return venno;
    }

    public void setVenno(String venno) {
        this.venno = venno;
    }

    public String getVenname() {
        return venname;
    }

    public void setVenname(String venname) {
        this.venname = venname;
    }

    public String getSaleprom() {
        return saleprom;
    }

    public void setSaleprom(String saleprom) {
        this.saleprom = saleprom;
    }

    public String getBuyprom() {
        return buyprom;
    }

    public void setBuyprom(String buyprom) {
        this.buyprom = buyprom;
    }

    public String getMemprom() {
        return memprom;
    }

    public void setMemprom(String memprom) {
        this.memprom = memprom;
    }

    public String getPlusprom() {
        return plusprom;
    }

    public void setPlusprom(String plusprom) {
        this.plusprom = plusprom;
    }

    public String getPricer() {
        return pricer;
    }

    public void setPricer(String pricer) {
        this.pricer = pricer;
    }
}
