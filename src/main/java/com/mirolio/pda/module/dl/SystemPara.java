/*
 * Pairs a parameter code with its value, both held as text, so whoever reads a numeric or flag
 * parameter must convert it.
 */
package com.mirolio.pda.module.dl;

/**
 * A system parameter: value by parameter code.
 */
public class SystemPara {

    private String paracode;
    /**
     * Stored with no type or check; a null value stays null.
     */
    private String paravalue;

    public SystemPara(String paracode, String paravalue) {
        this.paracode = paracode;
        this.paravalue = paravalue;
    }
    /**
     * Leaves all fields null.
     */
    public SystemPara() {

    }
    public String getParacode() {
        return paracode;
    }

    public void setParacode(String paracode) {
        this.paracode = paracode;
    }

    public String getParavalue() {
        return paravalue;
    }

    public void setParavalue(String paravalue) {
        this.paravalue = paravalue;
    }
}
