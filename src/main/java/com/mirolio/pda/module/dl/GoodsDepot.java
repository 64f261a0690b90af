/*
 * Mutable record tying a gdsno to a depotcode, with a moveprice and the current depot quantity.
 * All four are held as unvalidated strings with plain getters and setters.
 */
package com.mirolio.pda.module.dl;

public class GoodsDepot {

    private String gdsno;
    private String depotcode;
    /**
     * Kept as text like the quantity below, so any arithmetic needs parsing by the caller.
     */
    private String moveprice;
    //当前库存量
    private String depotqty;

    /**
     * All four parameters are Strings, so argument order must match gdsno, depotcode, moveprice,
     * depotqty.
     */
    public GoodsDepot(String gdsno, String depotcode, String moveprice, String depotqty) {
        this.gdsno = gdsno;
        this.depotcode = depotcode;
        this.moveprice = moveprice;
        this.depotqty = depotqty;
    }

    /**
     * Leaves all fields null, since none has an initialiser.
     */
    public GoodsDepot() {

    }

    public String getGdsno() {
        return gdsno;
    }

    public void setGdsno(String gdsno) {
        this.gdsno = gdsno;
    }

    public String getDepotcode() {
        return depotcode;
    }

    public void setDepotcode(String depotcode) {
        this.depotcode = depotcode;
    }

    public String getMoveprice() {
        return moveprice;
    }

    public void setMoveprice(String moveprice) {
        this.moveprice = moveprice;
    }

    public String getDepotqty() {
        return depotqty;
    }

    public void setDepotqty(String depotqty) {
        this.depotqty = depotqty;
    }
}
