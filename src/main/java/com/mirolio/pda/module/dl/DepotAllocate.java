/*
 * Mutable pair of depotcode and allocatecode strings, built either through the two-argument
 * constructor or empty and then filled by setters.
 */
package com.mirolio.pda.module.dl;

public class DepotAllocate {

    private String depotcode;
    private String allocatecode;

    public DepotAllocate(String depotcode, String allocatecode) {
        this.depotcode = depotcode;
        this.allocatecode = allocatecode;
    }
    /**
     * Leaves both fields null.
     */
    public DepotAllocate() {

    }
    public String getDepotcode() {
        return depotcode;
    }

    public void setDepotcode(String depotcode) {
        this.depotcode = depotcode;
    }

    public String getAllocatecode() {
        return allocatecode;
    }

    public void setAllocatecode(String allocatecode) {
        this.allocatecode = allocatecode;
    }
}
