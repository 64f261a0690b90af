/*
 * Mutable record holding a billno, depotcode, regtype, regcode, regname, chkdate and remark as
 * strings, with plain getters and setters. No field has an initialiser, and nothing checks types,
 * codes or the date text.
 */
package com.mirolio.pda.module.dl;

public class RegH {

    private String billno;
    private String depotcode;
    /**
     * regtype is stored as free text, so its allowed values are set by the callers.
     */
    private String regtype;
    private String regcode;
    private String regname;
    /**
     * The check date is a string in whatever format callers supply; no parsing happens here.
     */
    private String chkdate;
    private String remark;

    /**
     * Seven String parameters assigned in the order billno, depotcode, regtype, regcode, regname,
     * chkdate, remark. A swapped pair compiles but stores values in the wrong fields.
     */
    public RegH(String billno, String depotcode, String regtype, String regcode, String regname, String chkdate, String remark) {
        this.billno = billno;
        this.depotcode = depotcode;
        this.regtype = regtype;
        this.regcode = regcode;
        this.regname = regname;
        this.chkdate = chkdate;
        this.remark = remark;
    }

    /**
     * Leaves every field null until setters fill them.
     */
    public RegH() {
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

    public String getRegtype() {
        return regtype;
    }

    public void setRegtype(String regtype) {
        this.regtype = regtype;
    }

    public String getRegcode() {
        return regcode;
    }

    public void setRegcode(String regcode) {
        this.regcode = regcode;
    }

    public String getRegname() {
        return regname;
    }

    public void setRegname(String regname) {
        this.regname = regname;
    }

    public String getChkdate() {
        return chkdate;
    }

    public void setChkdate(String chkdate) {
        this.chkdate = chkdate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
