package sdk.core.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * IP、MAC 地址解析与网络状态
 */
public class IpAddressUtil {
    private static final Pattern IP = Pattern.compile("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)");
    private static final Pattern MAC = Pattern.compile("[0-9A-Fa-f]{2}([:-][0-9A-Fa-f]{2}){5}");

    /**
     * Parses dotted IPv4 text into the first 4 bytes of out.
     *
     * @return false, with out untouched, when the text is not an IPv4 address
     */
    public static boolean parseIp(String ip, byte[] out) {
        if (ip == null || !IP.matcher(ip).matches()) {
            return false;
        }
        String[] parts = ip.split("\\.");
        for (int i = 0; i < 4; i++) {
            out[i] = (byte) Integer.parseInt(parts[i]);
        }
        return true;
    }

    /**
     * 同 {@link #parseIp(String, byte[])}
     */
    public static boolean isValidIp(String ip, byte[] out) {
        return parseIp(ip, out);
    }

    /**
     * 同 {@link #parseIp(String, byte[])}
     */
    public static boolean isValidIpAddress(String ip, byte[] out) {
        return parseIp(ip, out);
    }

    /**
     * 同 {@link #parseIp(String, byte[])}
     */
    public static boolean parseGateway(String gateway, byte[] out) {
        return parseIp(gateway, out);
    }

    /**
     * 同 {@link #parseIp(String, byte[])}
     */
    public static boolean parseNetmask(String netmask, byte[] out) {
        return parseIp(netmask, out);
    }

    /**
     * Parses six hex pairs joined by ':' or '-' (00:11:22:33:44:55, 00-11-22-33-44-55) into the
     * first 6 bytes of out.
     *
     * @return false, with out untouched, for null or other text
     */
    public static boolean parseMac(String mac, byte[] out) {
        if (mac == null || !MAC.matcher(mac).matches()) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            out[i] = (byte) Integer.parseInt(mac.substring(i * 3, i * 3 + 2), 16);
        }
        return true;
    }

    /**
     * @return whether the host answers within 3 s
     */
    public static boolean isReachable(String host) {
        try {
            return InetAddress.getByName(host).isReachable(3000);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @return whether any network is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * @return whether the active network is WIFI, connected or connecting
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return the WIFI gateway as dotted text, empty without WIFI
     */
    public static String getGateway(Context context) {
        DhcpInfo dhcpInfo = getDhcpInfo(context);
        return dhcpInfo == null ? "" : toText(dhcpInfo.gateway);
    }

    /**
     * @return the WIFI netmask as dotted text, empty without WIFI
     */
    public static String getNetmask(Context context) {
        DhcpInfo dhcpInfo = getDhcpInfo(context);
        return dhcpInfo == null ? "" : toText(dhcpInfo.netmask);
    }

    private static DhcpInfo getDhcpInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getDhcpInfo();
    }

    // DhcpInfo holds addresses with the first octet in the lowest byte.
    private static String toText(int address) {
        return (address & 0xFF) + "." + (address >> 8 & 0xFF) + "." + (address >> 16 & 0xFF) + "." + (address >> 24 & 0xFF);
    }
}
