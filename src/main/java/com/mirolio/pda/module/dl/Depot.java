/*
 * Carries one depot as its shop code, depot code and depot name, with plain getters and setters
 * for each field.
 */
package com.mirolio.pda.module.dl;

/**
 * A depot of a shop. depotcode and depotname are also read by name through reflection.
 */
public class Depot {

    private String shopcode;
    private String depotcode;
    private String depotname;

    /**
     * Arguments follow the declaration order of the fields, shop code first.
     */
    public Depot(String shopcode, String depotcode, String depotname) {
        this.shopcode = shopcode;
        this.depotcode = depotcode;
        this.depotname = depotname;
    }
    /**
     * Leaves all three fields null until their setters are called.
     */
    public Depot() {

    }
    public String getShopcode() {
        return shopcode;
    }

    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
    }

    public String getDepotcode() {
        return depotcode;
    }

    public void setDepotcode(String depotcode) {
        this.depotcode = depotcode;
    }

    public String getDepotname() {
        return depotname;
    }

    public void setDepotname(String depotname) {
        this.depotname = depotname;
    }
}
