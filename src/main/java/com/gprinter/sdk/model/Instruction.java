package com.gprinter.sdk.model;

/**
 * <p>Description: Instruction</p>
 */
public enum Instruction {
    /**
     * ESC Instruction
     */
    ESC("ESC"),
    /**
     * TSC Instruction
     */
    TSC("TSC"),
    /**
     * CPCL Instruction
     */
    CPCL("CPCL"),
    /**
     * GS Instruction
     */
    GS("GS");

    public String name;

    Instruction(String s) {
        name = s;
    }

    /**
     * Returns the label given to the constructor, which is the same text as the constant's name
     * for each constant.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
