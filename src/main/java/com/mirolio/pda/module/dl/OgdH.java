/*
 * Mutable record holding a billno, shopcode, venno and consdate as strings, with plain getters and
 * setters and no validation.
 */
package com.mirolio.pda.module.dl;

public class OgdH {

    private String billno;
    private String shopcode;
    private String venno;
    /**
     * The date is kept as text, so its format is whatever the caller stores.
     */
    private String consdate;

    /**
     * The four String parameters go to billno, shopcode, venno and consdate, in that order.
     */
    public OgdH(String billno, String shopcode, String venno, String consdate) {
        this.billno = billno;
        this.shopcode = shopcode;
        this.venno = venno;
        this.consdate = consdate;
    }

    /**
     * Leaves all four fields null.
     */
    public OgdH() {

    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getShopcode() {
        return shopcode;
    }

    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
    }

    public String getVenno() {
        return venno;
    }

    public void setVenno(String venno) {
        this.venno = venno;
    }

    public String getConsdate() {
        return consdate;
    }

    public void setConsdate(String consdate) {
        this.consdate = consdate;
    }
}
