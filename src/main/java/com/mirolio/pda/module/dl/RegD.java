/*
 * Mutable record of a billno, gdsno and barcode as strings. billno has the same name as the field
 * in RegH.
 */
package com.mirolio.pda.module.dl;

public class RegD {
    private String billno;
    private String gdsno;
    private String barcode;

    /**
     * Order is billno, gdsno, barcode; all are Strings, so a swap still compiles.
     */
    public RegD(String billno, String gdsno, String barcode) {
        this.billno = billno;
        this.gdsno = gdsno;
        this.barcode = barcode;
    }

    /**
     * Leaves all three fields null.
     */
    public RegD() {
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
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
}
