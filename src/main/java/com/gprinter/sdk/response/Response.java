/*
 * Base for parsed printer replies, holding a numeric execution state that subclasses such as
 * PrinterState and UDPSearchDeviceResp inherit.
 */
package com.gprinter.sdk.response;

public abstract class Response {
    // 慢回指令执行状态
    /**
     * 正常
     */
    public final static int STATE_OK = 1;
    /**
     * 异常
     */
    public final static int STATE_ERROR = 2;
    /**
     * 忙
     */
    public final static int STATE_BUSY = 3;
    /**
     * 未知状态
     */
    public final static int STATE_UNKNOW = 4;
    /**
     * Meant to hold one of the STATE_ constants; until something assigns it, it stays 0, which
     * matches none of them.
     */
    public int state;
}
