/*
 * Holds one record as fifteen text fields and does nothing beyond storing them. A caller either
 * passes every value to the full constructor, or starts from the empty one and fills fields
 * through the setters. Values are read back through the getters. No method checks, trims or
 * converts a value, so codes, names and times keep whatever text they were given, and null stays
 * null.
 */
package com.mirolio.pda.module.entity;

/**
 * Head of a purchase return; the price type fixes the lowest return price.
 */
public class RetH {
    /**
     * Nothing here generates or checks the id, so keeping it unique is up to whoever sets it.
     */
    private String id;

    private String shopcode;

    /**
     * The depot code and depot name are stored separately and never checked against each other, so
     * changing one leaves the other as it was.
     */
    private String depotcode;

    private String depotname;

    /**
     * Like the depot, the code and name are kept side by side with no link enforced between them.
     */
    private String vencode;

    private String venname;

    /**
     * Only the price type's code and name are held here; no price is worked out in this class.
     */
    private String pricetypecode;

    private String pricetypename;

    private String orderno;

    private String tradeno;

    private String terminal;

    /**
     * The times are plain strings, so their format, and whether they sort in time order, depend
     * only on the text the caller writes.
     */
    private String createtime;

    private String createuser;

    private String uploadtime;

    private String remark;

    /**
     * Arguments follow the declaration order of the fields.
     */
    public RetH(String id, String shopcode, String depotcode, String depotname, String vencode, String venname, String pricetypecode, String pricetypename, String orderno, String tradeno, String terminal, String createtime, String createuser, String uploadtime, String remark) {
        // Every parameter is a String, so swapping two neighbouring arguments still compiles; call
        // sites must keep to the field order.
        this.id = id;
        this.shopcode = shopcode;
        this.depotcode = depotcode;
        this.depotname = depotname;
        this.vencode = vencode;
        this.venname = venname;
        this.pricetypecode = pricetypecode;
        this.pricetypename = pricetypename;
        this.orderno = orderno;
        this.tradeno = tradeno;
        this.terminal = terminal;
        this.createtime = createtime;
        this.createuser = createuser;
        this.uploadtime = uploadtime;
        this.remark = remark;
    }

    /**
     * Every field stays null until a setter fills it.
     */
    public RetH() {
    }

    /**
     * The accessors store and return the reference as given, with no handling of null or blank
     * text.
     */
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getShopcode() {
        return this.shopcode;
    }
    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
    }
    public String getDepotcode() {
        return this.depotcode;
    }
    public void setDepotcode(String depotcode) {
        this.depotcode = depotcode;
    }
    public String getDepotname() {
        return this.depotname;
    }
    public void setDepotname(String depotname) {
        this.depotname = depotname;
    }
    public String getVencode() {
        return this.vencode;
    }
    public void setVencode(String vencode) {
        this.vencode = vencode;
    }
    public String getVenname() {
        return this.venname;
    }
    public void setVenname(String venname) {
        this.venname = venname;
    }
    public String getPricetypecode() {
        return this.pricetypecode;
    }
    public void setPricetypecode(String pricetypecode) {
        this.pricetypecode = pricetypecode;
    }
    public String getPricetypename() {
        return this.pricetypename;
    }
    public void setPricetypename(String pricetypename) {
        this.pricetypename = pricetypename;
    }
    public String getOrderno() {
        return this.orderno;
    }
    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
    public String getTradeno() {
        return this.tradeno;
    }
    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }
    public String getTerminal() {
        return this.terminal;
    }
    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
    public String getCreatetime() {
        return this.createtime;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public String getCreateuser() {
        return this.createuser;
    }
    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }
    public String getUploadtime() {
        return this.uploadtime;
    }
    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }
    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
