/*
 * Shared network defaults: the UDP target address and ports used by ConnectionUDP, plus TCP remote
 * and local ports.
 */
package com.gprinter.sdk;

public class Constants {
    public static final String UDP_REMOTE_IP = "255.255.255.255";
    public static final int UDP_REMOTE_PORT = 3000;
    public static final int UDP_LOCAL_PORT = 9528;

    public static final int TCP_REMOTE_PORT = 9100;
    public static final int TCP_LOCAL_PORT = 9527;

}
