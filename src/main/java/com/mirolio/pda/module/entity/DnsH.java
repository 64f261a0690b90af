/*
 * Holds one record as twelve String fields, filled through the full constructor or through setters
 * after the empty one. Both depot codes and the oosdate are free text, and no value is parsed,
 * compared or defaulted. Equality is inherited from Object.
 */
package com.mirolio.pda.module.entity;

/**
 * Head of a stock requisition; alloccode is the supplying depot, oosdate the arrival date.
 */
public class DnsH {
    private String id;

    private String shopcode;

    /**
     * Independent of alloccode. The class does not stop the two codes from being equal or require
     * that either is set.
     */
    private String depotcode;

    private String alloccode;

    /**
     * Kept as a String, so no date parsing happens here. A malformed or empty value is stored
     * unchanged.
     */
    private String oosdate;

    private String terminal;

    private String orderno;

    private String tradeno;

    private String createtime;

    private String createuser;

    /**
     * Never set by the class itself. It is null after the empty constructor until setUploadtime is
     * called.
     */
    private String uploadtime;

    private String remark;

    /**
     * Arguments follow the declaration order of the fields.
     */
    public DnsH(String id, String shopcode, String depotcode, String alloccode, String oosdate, String terminal, String orderno, String tradeno, String createtime, String createuser, String uploadtime, String remark) {
        // All twelve parameters are Strings. depotcode and alloccode sit next to each other, so
        // passing them in the wrong order compiles and silently reverses the two depots.
        this.id = id;
        this.shopcode = shopcode;
        this.depotcode = depotcode;
        this.alloccode = alloccode;
        this.oosdate = oosdate;
        this.terminal = terminal;
        this.orderno = orderno;
        this.tradeno = tradeno;
        this.createtime = createtime;
        this.createuser = createuser;
        this.uploadtime = uploadtime;
        this.remark = remark;
    }

    /**
     * Leaves every field null.
     */
    public DnsH() {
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
    public String getDepotcode() {
        return this.depotcode;
    }
    public void setDepotcode(String depotcode) {
        this.depotcode = depotcode;
    }
    public String getAlloccode() {
        return this.alloccode;
    }
    public void setAlloccode(String alloccode) {
        this.alloccode = alloccode;
    }
    public String getOosdate() {
        return this.oosdate;
    }
    public void setOosdate(String oosdate) {
        this.oosdate = oosdate;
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
