/*
 * Holds one returned line in thirteen fields: Strings for codes, names, users and times, an
 * Integer position, and Double values for quantity and price. Values come through the full
 * constructor or through setters after the empty one, with no validation. No total is derived from
 * qty and pri, and equality is identity, because equals and hashCode are not overridden.
 */
package com.mirolio.pda.module.entity;

/**
 * Detail line of a purchase return, linked to its head by orderno.
 */
public class RetD {
    private String id;

    private String orderno;

    /**
     * A boxed Integer, so it can be null. Unboxing it while unset throws NullPointerException, and
     * repeated positions are accepted.
     */
    private Integer index;

    private String gdsno;

    private String barcode;

    private String gdsname;

    /**
     * A boxed Double stored without rounding or range checks. Null, zero and negative values all
     * pass.
     */
    private Double qty;

    /**
     * Shares its type with qty and follows it directly, so reversing the two in the constructor
     * compiles; for example, 2.0 and 9.9 in reverse store a quantity of 9.9 at a price of 2.0.
     */
    private Double pri;

    /**
     * Kept as text, so its ordering depends on the format the caller writes.
     */
    private String updatetime;

    private String updateuser;

    private String createtime;

    private String createuser;

    private String remark;

    /**
     * Arguments follow the declaration order of the fields.
     */
    public RetD(String id, String orderno, Integer index, String gdsno, String barcode, String gdsname, Double qty, Double pri, String updatetime, String updateuser, String createtime, String createuser, String remark) {
        // Arguments are copied straight into fields. Apart from index, the types do not catch
        // transposed arguments.
        this.id = id;
        this.orderno = orderno;
        this.index = index;
        this.gdsno = gdsno;
        this.barcode = barcode;
        this.gdsname = gdsname;
        this.qty = qty;
        this.pri = pri;
        this.updatetime = updatetime;
        this.updateuser = updateuser;
        this.createtime = createtime;
        this.createuser = createuser;
        this.remark = remark;
    }

    /**
     * Leaves all thirteen fields null.
     */
    public RetD() {
    }

    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getOrderno() {
        return this.orderno;
    }
    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
    public Integer getIndex() {
        return this.index;
    }
    public void setIndex(Integer index) {
        this.index = index;
    }
    public String getGdsno() {
        return this.gdsno;
    }
    public void setGdsno(String gdsno) {
        this.gdsno = gdsno;
    }
    public String getBarcode() {
        return this.barcode;
    }
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    public String getGdsname() {
        return this.gdsname;
    }
    public void setGdsname(String gdsname) {
        this.gdsname = gdsname;
    }
    public Double getQty() {
        return this.qty;
    }
    public void setQty(Double qty) {
        this.qty = qty;
    }
    public Double getPri() {
        return this.pri;
    }
    public void setPri(Double pri) {
        this.pri = pri;
    }
    public String getUpdatetime() {
        return this.updatetime;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
    public String getUpdateuser() {
        return this.updateuser;
    }
    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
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
