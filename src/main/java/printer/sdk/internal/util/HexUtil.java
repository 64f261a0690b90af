package printer.sdk.internal.util;

/**
 * 字节与十六进制文本
 */
public class HexUtil {

    /**
     * @return the bytes as upper-case hex pairs separated by spaces, e.g. "42 5B 5D 47"
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
