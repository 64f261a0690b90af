package com.gprinter.sdk.model;

import com.gprinter.sdk.response.Response;

/**
 * <p>Description: printer status flags</p>
 */
public class PrinterState extends Response {

    /**
     * printer is OK. no errors
     */
    public boolean isOk = false;

    /**
     * Is the cover open?
     */
    public boolean isOpenCover = false;

    /**
     * Is a jam in the paper?
     */
    public boolean isJampPaper = false;

    /**
     * Is the paper runs out?
     */
    public boolean isOutOfPaper = false;

    /**
     * No carbon presented in pick mode?
     */
    public boolean isNoCarbon = false;

    /**
     * Printer has paused?
     */
    public boolean isPausePrint = false;

    /**
     * Printer is printing.
     */
    public boolean isPrinting = false;

    /**
     * Is there an another error?
     */
    public boolean otherError = false;

    /**
     * Getters keep the "is" prefix of the fields, while setters drop it: setJampPaper writes
     * isJampPaper.
     */
    public boolean isJampPaper() {
        return isJampPaper;
    }

    public boolean isNoCarbon() {
        return isNoCarbon;
    }

    /**
     * All flags start false, so a new instance is not OK yet shows no error either. Nothing keeps
     * isOk consistent with the error flags.
     */
    public boolean isOk() {
        return isOk;
    }

    public boolean isOpenCover() {
        return isOpenCover;
    }

    public boolean isOtherError() {
        return otherError;
    }

    public boolean isOutOfPaper() {
        return isOutOfPaper;
    }

    public boolean isPausePrint() {
        return isPausePrint;
    }

    public boolean isPrinting() {
        return isPrinting;
    }

    public void setJampPaper(boolean jampPaper) {
        isJampPaper = jampPaper;
    }

    public void setNoCarbon(boolean noCarbon) {
        isNoCarbon = noCarbon;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public void setOpenCover(boolean openCover) {
        isOpenCover = openCover;
    }

    /**
     * Unlike the other flags, this field has no "is" prefix, hence the explicit this.
     */
    public void setOtherError(boolean otherError) {
        this.otherError = otherError;
    }

    public void setOutOfPaper(boolean outOfPaper) {
        isOutOfPaper = outOfPaper;
    }

    public void setPausePrint(boolean pausePrint) {
        isPausePrint = pausePrint;
    }

    public void setPrinting(boolean printing) {
        // These setters never touch the inherited state code.
        isPrinting = printing;
    }
}
