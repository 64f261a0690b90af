/*
 * Holds one record as eight String fields, filled either all at once through the full constructor
 * or one by one through setters after the empty constructor. No value is checked, trimmed or
 * defaulted, so null or empty input is stored as given, and createtime stays text rather than a
 * date type.
 */
package com.mirolio.pda.module.entity;

/**
 * Head of a data collection for the shop.
 */
public class CimH {
    /**
     * Stored as given. Nothing in the class makes it unique or non-null.
     */
    private String id;

    private String shopcode;

    private String terminal;

    private String orderno;

    private String tradeno;

    private String createtime;

    private String createuser;

    private String remark;

    /**
     * Arguments follow the declaration order of the fields.
     */
    public CimH(String id, String shopcode, String terminal, String orderno, String tradeno, String createtime, String createuser, String remark) {
        // Each argument is copied into the field of the same name. All eight are Strings, so two
        // swapped arguments, such as orderno and tradeno, still compile and end up in the wrong
        // fields.
        this.id = id;
        this.shopcode = shopcode;
        this.terminal = terminal;
        this.orderno = orderno;
        this.tradeno = tradeno;
        this.createtime = createtime;
        this.createuser = createuser;
        this.remark = remark;
    }

    /**
     * Leaves all eight fields null, so any getter returns null until its setter has run.
     */
    public CimH() {
    }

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
    public String getTerminal() {
        return this.terminal;
    }
    public void setTerminal(String terminal) {
        this.terminal = terminal;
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
    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
