/*
 * Mutable record describing one vencode. It pairs the code and name for the ven itself, its payee,
 * its kind and its type, eight strings in all, each with a plain getter and setter and no
 * validation.
 */
package com.mirolio.pda.module.dl;

public class Ven {

    private String vencode;
    private String venname;
    /**
     * Payee, kind and type each come as a code-and-name pair, and nothing here keeps a code and
     * its name consistent.
     */
    private String payeecode;
    private String payeename;
    private String kindcode;
    private String kindname;
    private String typecode;
    private String typename;
    /**
     * Eight String parameters in the order vencode, venname, payeecode, payeename, kindcode,
     * kindname, typecode, typename. A swapped code and name still compiles.
     */
    public Ven(String vencode, String venname, String payeecode, String payeename, String kindcode, String kindname, String typecode, String typename) {
        this.vencode = vencode;
        this.venname = venname;
        this.payeecode = payeecode;
        this.payeename = payeename;
        this.kindcode = kindcode;
        this.kindname = kindname;
        this.typecode = typecode;
        this.typename = typename;
    }
    /**
     * Leaves all eight fields null.
     */
    public Ven() {

    }
    public String getVencode() {
        return vencode;
    }

    public void setVencode(String vencode) {
        this.vencode = vencode;
    }

    public String getVenname() {
        return venname;
    }

    public void setVenname(String venname) {
        this.venname = venname;
    }

    public String getPayeecode() {
        return payeecode;
    }

    public void setPayeecode(String payeecode) {
        this.payeecode = payeecode;
    }

    public String getPayeename() {
        return payeename;
    }

    public void setPayeename(String payeename) {
        this.payeename = payeename;
    }

    public String getKindcode() {
        return kindcode;
    }

    public void setKindcode(String kindcode) {
        this.kindcode = kindcode;
    }

    public String getKindname() {
        return kindname;
    }

    public void setKindname(String kindname) {
        this.kindname = kindname;
    }

    /**
     * Returns the stored type code as is, so it is null if neither the constructor nor the setter
     * provided one.
     */
    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
