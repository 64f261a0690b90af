/*
 * Plain entity for one document line keyed by orderno, with a full constructor, a no-argument
 * constructor and a getter and setter for every field. Its orderno and gdsno columns are the ones
 * CommonUploadDaoService.existD, countD and the ORDERNO deletes filter on. All numeric fields use
 * wrapper types, so any of them can be null.
 */
package com.mirolio.pda.module.entity;

public class RecD {
    /**
     * Stored as a string and never generated by this class, so whoever builds the entity supplies
     * it.
     */
    private String id;

    private String orderno;

    private Integer index;

    /**
     * existD pairs gdsno with orderno to find a single line, so one order should hold each goods
     * code once.
     */
    private String gdsno;

    private String barcode;

    private String gdsname;

    /**
     * orderqty and orderpri are stored beside qty and pri as separate values; this class never
     * derives one pair from the other.
     */
    private Double orderqty;

    private Double orderpri;

    private Double qty;

    private Double pri;

    /**
     * Dates and times are kept as plain strings, and this class enforces no format on them.
     */
    private String procdate;

    private String updatetime;

    private String updateuser;

    private String createtime;

    private String createuser;

    private String remark;
    
    /**
     * Assigns every argument straight to its field with no checks, so null values are stored as
     * given.
     */
    public RecD(String id, String orderno, Integer index, String gdsno, String barcode,
            String gdsname, Double orderqty, Double orderpri, Double qty, Double pri,
            String procdate, String updatetime, String updateuser, String createtime,
            String createuser, String remark) {
        this.id = id;
        this.orderno = orderno;
        this.index = index;
        this.gdsno = gdsno;
        this.barcode = barcode;
        this.gdsname = gdsname;
        this.orderqty = orderqty;
        this.orderpri = orderpri;
        this.qty = qty;
        this.pri = pri;
        this.procdate = procdate;
        this.updatetime = updatetime;
        this.updateuser = updateuser;
        this.createtime = createtime;
        this.createuser = createuser;
        this.remark = remark;
    }

    /**
     * Leaves every field null, for code that fills the entity through setters.
     */
    public RecD() {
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
    public Double getOrderqty() {
        return this.orderqty;
    }
    public void setOrderqty(Double orderqty) {
        this.orderqty = orderqty;
    }
    public Double getOrderpri() {
        return this.orderpri;
    }
    public void setOrderpri(Double orderpri) {
        this.orderpri = orderpri;
    }
    /**
     * Returns the boxed value, which may be null; unboxing it into a double would throw
     * NullPointerException.
     */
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
    public String getProcdate() {
        return this.procdate;
    }
    public void setProcdate(String procdate) {
        this.procdate = procdate;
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
