/*
 * Mutable record of one vencode, gdsno and shopcode combination, with a buystatus and two prices.
 * All six values are unvalidated strings with plain getters and setters, so callers must parse
 * prices and compare status text themselves.
 */
package com.mirolio.pda.module.dl;

public class GoodsVen {
    private String vencode;
    private String gdsno;
    private String shopcode;
    private String buystatus;
    /**
     * orderprice and promprice are separate text values; nothing here picks between them.
     */
    private String orderprice;
    private String promprice;
    /**
     * All six parameters are Strings, in the order vencode, gdsno, shopcode, buystatus,
     * orderprice, promprice. A swapped argument still compiles.
     */
    public GoodsVen(String vencode, String gdsno, String shopcode, String buystatus, String orderprice, String promprice) {
        this.vencode = vencode;
        this.gdsno = gdsno;
        this.shopcode = shopcode;
        this.buystatus = buystatus;
        this.orderprice = orderprice;
        this.promprice = promprice;
    }
    /**
     * Leaves all six fields null.
     */
    public GoodsVen() {

    }
    public String getVencode() {
        return vencode;
    }

    public void setVencode(String vencode) {
        this.vencode = vencode;
    }

    public String getGdsno() {
        return gdsno;
    }

    public void setGdsno(String gdsno) {
        this.gdsno = gdsno;
    }

    public String getShopcode() {
        return shopcode;
    }

    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
    }

    public String getBuystatus() {
        return buystatus;
    }

    public void setBuystatus(String buystatus) {
        this.buystatus = buystatus;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }

    public String getPromprice() {
        return promprice;
    }

    public void setPromprice(String promprice) {
        this.promprice = promprice;
    }
}
