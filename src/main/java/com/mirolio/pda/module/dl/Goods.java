/*
 * Mutable record of one goods item: code, barcode, name, gdspin, unit, spec, big package, pack
 * quantity and brand. Every value is kept as a string with a plain getter and setter, and nothing
 * is parsed or validated. Most fields start as empty strings. gdsspec has no initialiser and
 * starts as null. The gdsno field shares its name with the other goods records in this package.
 */
package com.mirolio.pda.module.dl;

public class Goods {

    //商品编码
    private String gdsno = "";
    //条码
    private String barcode = "";
    //商品名称
    private String gdsname = "";

    /**
     * Defaults to the empty string like its neighbours; nothing here fills it from the name.
     */
    private String gdspin = "";

    //商品单位
    private String gdsunit = "";
    //商品规格

    private String gdsspec;
    //大包装
    private String gdspack = "";
    //大包装数量
    private String packqty = "";
    //品牌
    private String produce = "";

    /**
     * Assigns each argument as given, so a null argument replaces the empty-string default. The
     * nine parameters are all Strings, so swapping two compiles but stores values in the wrong
     * fields.
     */
    public Goods(String gdsno, String barcode, String gdsname, String gdspin, String gdsunit, String gdsspec, String gdspack, String packqty, String produce) {
        this.gdsno = gdsno;
        this.barcode = barcode;
        this.gdsname = gdsname;
        this.gdspin = gdspin;
        this.gdsunit = gdsunit;
        this.gdsspec = gdsspec;
        this.gdspack = gdspack;
        this.packqty = packqty;
        this.produce = produce;
    }

    /**
     * Keeps the field defaults: an empty string everywhere except gdsspec, which stays null.
     */
    public Goods() {
    }

    public String getGdsno() {
        return gdsno;
    }

    public void setGdsno(String gdsno) {
        this.gdsno = gdsno;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getGdsname() {
        return gdsname;
    }

    public void setGdsname(String gdsname) {
        this.gdsname = gdsname;
    }

    public String getGdsunit() {
        return gdsunit;
    }

    public void setGdsunit(String gdsunit) {
        this.gdsunit = gdsunit;
    }

    public String getGdsspec() {
        return gdsspec;
    }

    public void setGdsspec(String gdsspec) {
        this.gdsspec = gdsspec;
    }

    public String getGdspack() {
        return gdspack;
    }

    public void setGdspack(String gdspack) {
        this.gdspack = gdspack;
    }

    /**
     * Pack quantity is returned as stored text, so callers must parse it themselves and handle an
     * empty or non-numeric value.
     */
    public String getPackqty() {
        return packqty;
    }

    public void setPackqty(String packqty) {
        this.packqty = packqty;
    }

    public String getProduce() {
        return produce;
    }

    public void setProduce(String produce) {
        this.produce = produce;
    }

    public String getGdspin() {
        return gdspin;
    }

    public void setGdspin(String gdspin) {
        this.gdspin = gdspin;
    }
}
