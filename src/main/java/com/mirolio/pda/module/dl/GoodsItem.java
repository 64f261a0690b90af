/*
 * Mutable record of a shopcode, gdsno and barcode, each starting as an empty string and exposed
 * through plain getters and setters.
 */
package com.mirolio.pda.module.dl;

public class GoodsItem {

    private String shopcode = "";
    private String gdsno = "";
    private String barcode = "";

    /**
     * Null arguments overwrite the empty-string defaults. The order is shopcode, gdsno, barcode.
     */
    public GoodsItem(String shopcode, String gdsno, String barcode) {
        this.shopcode = shopcode;
        this.gdsno = gdsno;
        this.barcode = barcode;
    }

    /**
     * Keeps all three fields as empty strings.
     */
    public GoodsItem() {
    }

    public String getShopcode() {
        return shopcode;
    }

    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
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
