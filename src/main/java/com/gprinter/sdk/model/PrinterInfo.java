package com.gprinter.sdk.model;

import java.util.Date;
import java.util.List;

/**
 * <p>Description: Printer info</p>
 */
public class PrinterInfo {

    /**
     * Device brand name.
     */
    public String brand;

    /**
     * Device version model.
     */
    public String model;

    /**
     * List of instructions that the printer supports
     *
     * @see Instruction
     */
    public List<Instruction> supportInstructions;

    /**
     * The instruction set being used by the printer
     *
     * @see Instruction
     */
    public Instruction nowInstruction;

    /**
     * printer manufactured date
     */
    public Date productDate;

    /**
     * The hardware version
     */
    public String version;

    /**
     * Device serial number
     */
    public String uuid;

    /**
     * Every field starts null until set. No default instruction set or support list exists.
     */
    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public Instruction getNowInstruction() {
        return nowInstruction;
    }

    /**
     * Returns the stored Date itself, and Date is mutable, so the caller can change this object's
     * value.
     */
    public Date getProductDate() {
        return productDate;
    }

    /**
     * Returns the stored list itself, so changes by the caller alter this object.
     */
    public List<Instruction> getSupportInstructions() {
        return supportInstructions;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Nothing checks that the instruction set is in supportInstructions.
     */
    public void setNowInstruction(Instruction nowInstruction) {
        this.nowInstruction = nowInstruction;
    }

    public void setProductDate(Date productDate) {
        this.productDate = productDate;
    }

    public void setSupportInstructions(List<Instruction> supportInstructions) {
        this.supportInstructions = supportInstructions;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
