/*
 * Holds one purchase-order line as five strings: bill number, depot code, goods number, ordered
 * quantity and ordered price. Nothing is parsed or checked here, so a caller must convert the
 * quantity or price before any arithmetic.
 */
package com.mirolio.pda.module.dl;

/**
 * Line of a purchase order: ordered quantity and price of one goods for a depot, as strings.
 */
public class OgdD {

    private String billno;
    private String depotcode;
    private String gdsno;
    /**
     * Kept as text, so "10" sorts before "9". Parse to a number before comparing or summing.
     */
    private String orderqty;
    private String orderprice;

    public OgdD(String billno, String depotcode, String gdsno, String orderqty, String orderprice) {
        this.billno = billno;
        this.depotcode = depotcode;
        this.gdsno = gdsno;
        this.orderqty = orderqty;
        this.orderprice = orderprice;
    }
    /**
     * Leaves all fields null.
     */
    public OgdD() {

    }
    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getDepotcode() {
        return depotcode;
    }

    public void setDepotcode(String depotcode) {
        this.depotcode = depotcode;
    }

    public String getGdsno() {
        return gdsno;
    }

    public void setGdsno(String gdsno) {
        this.gdsno = gdsno;
    }

    public String getOrderqty() {
        return orderqty;
    }

    /**
     * Accepts any string, including null or an empty one, without checks.
     */
    public void setOrderqty(String orderqty) {
        this.orderqty = orderqty;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }
}
