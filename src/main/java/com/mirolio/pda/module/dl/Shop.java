package com.mirolio.pda.module.dl;

/**
 * A shop by code and name, from the download database or the shop list of the server.
 */
public class Shop {

    private String shopcode;
    private String shopname;

    public Shop(String shopcode, String shopname) {
        this.shopcode = shopcode;
        this.shopname = shopname;
    }
    /**
     * Leaves all fields null.
     */
    public Shop() {

    }
    public String getShopcode() {
        return shopcode;
    }

    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }
}
