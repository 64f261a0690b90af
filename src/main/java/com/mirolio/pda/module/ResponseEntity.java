/*
 * Holds a content type and a raw byte body fixed at construction, plus two separately settable
 * string fields, dbversion and needupdate.
 */
package com.mirolio.pda.module;

public class ResponseEntity {

    public ResponseEntity(String contentType, byte[] content) {
        this.contentType = contentType;
        this.contentBody = content;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getContentBody() {
        return contentBody;
    }

    private String contentType;
    private byte[] contentBody;

    /**
     * Not set by the constructor, so both stay null until their setters are called.
     */
    private String dbversion;
    private String needupdate;

    public String getDbversion() {
        return dbversion;
    }

    public void setDbversion(String dbversion) {
        this.dbversion = dbversion;
    }

    public String getNeedupdate() {
        return needupdate;
    }

    public void setNeedupdate(String needupdate) {
        this.needupdate = needupdate;
    }
}
