/*
 * Stand-in for a network label printer, for the printer SDK's jobs on a machine with no printer.
 * It listens on loopback only:
 * - UDP: answers the search command "B[]G" with its network settings as KEY=VALUE lines, and
 *   takes the setting frames "B[" + 6 MAC bytes + "]" + tail addressed to its MAC, recording each
 *   in settings() and applying it to the next search answer;
 * - TCP: records every byte it is sent (received()) and answers the status and model queries of
 *   TSPL (ESC!? and ~!T), ESC/POS (DLE EOT 2 and GS I 67) and CPCL (ESC h and the
 *   device.product_name getvar), and TSPL's SET RESPONSE "id" BATCH once the batch is "printed".
 * Start it in-process with ports 0 for free ones, or run its main.
 */
package standin.printer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrinterStandIn implements Closeable {
    public static final byte[] MAC = {0x02, 0x00, 0x00, 0x00, 0x00, 0x01};
    private static final Pattern QUERY = Pattern.compile(
            "\\x1B!\\?|\\x10\\x04\\x02|~!T|\\x1DIC|\\x1Bh|! U1 getvar \"device\\.product_name\"|SET RESPONSE \"(\\d+)\" BATCH");

    private final DatagramSocket udp;
    private final ServerSocket tcp;
    private final Map<String, String> network = new LinkedHashMap<>();
    private final List<String> settings = Collections.synchronizedList(new ArrayList<>());
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    public volatile String model = "STANDIN-LABEL";
    /** TSPL status byte: 0 ready, 0x04 out of paper, ... */
    public volatile int tscStatus = 0x00;
    /** ESC/POS offline cause byte: 0x12 ready, 0x32 out of paper, ... */
    public volatile int escStatus = 0x12;
    /** CPCL status byte: 0 ready, 0x02 out of paper, ... */
    public volatile int cpclStatus = 0x00;
    /** Where to print one line per event, or null. */
    public volatile PrintStream log;

    public PrinterStandIn(int udpPort, int tcpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        udp = new DatagramSocket(udpPort, loopback);
        tcp = new ServerSocket(tcpPort, 5, loopback);
        resetNetwork();
        start(this::serveUdp);
        start(this::acceptTcp);
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    /** The settings taken over UDP, in order, e.g. "IP=192.168.1.50", "DHCP=1", "RESET", "REBOOT". */
    public List<String> settings() {
        synchronized (settings) {
            return new ArrayList<>(settings);
        }
    }

    /** Every byte sent over TCP so far. */
    public byte[] received() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    @Override
    public void close() throws IOException {
        udp.close();
        tcp.close();
    }

    private void resetNetwork() {
        synchronized (network) {
            network.put("IP", "127.0.0.1");
            network.put("SUBNETWORK", "255.0.0.0");
            network.put("GATEWAY", "127.0.0.1");
            network.put("DHCP", "Disable");
            network.put("DTIMEOUT", "30");
        }
    }

    private void serveUdp() {
        byte[] buffer = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                byte[] data = Arrays.copyOf(buffer, packet.getLength());
                if (new String(data, StandardCharsets.ISO_8859_1).equals("B[]G")) {
                    byte[] reply = searchReply().getBytes(StandardCharsets.US_ASCII);
                    udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    log("UDP search from " + packet.getSocketAddress());
                } else if (data.length >= 9 && data[0] == 'B' && data[1] == '['
                        && Arrays.equals(Arrays.copyOfRange(data, 2, 8), MAC) && data[8] == ']') {
                    take(new String(data, 9, data.length - 9, StandardCharsets.US_ASCII));
                }
            } catch (IOException e) {
                // closed
            }
        }
    }

    private String searchReply() {
        StringBuilder reply = new StringBuilder("ID=1\r\nDEVICENAME=Stand-in printer\r\nVER=1.0\r\nMFC=standin\r\nSN=SI0001\r\nMAC=");
        for (byte b : MAC) {
            reply.append(String.format("%02X", b));
        }
        synchronized (network) {
            for (Map.Entry<String, String> entry : network.entrySet()) {
                reply.append("\r\n").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return reply.append("\r\nPRNPORT=").append(tcpPort()).append("\r\n").toString();
    }

    // A tail is "EJKE02" (reboot), or "YJKE02", a 10-character tag, one code letter and the value.
    private void take(String tail) {
        String setting = null;
        if (tail.startsWith("EJKE02")) {
            setting = "REBOOT";
        } else if (tail.startsWith("YJKE02") && tail.length() >= 17) {
            char code = tail.charAt(16);
            String value = tail.substring(17);
            String key = code == 'I' ? "IP" : code == 'W' ? "GATEWAY" : code == 'S' ? "SUBNETWORK"
                    : code == 'D' ? "DHCP" : code == 't' ? "DTIMEOUT" : null;
            if (code == 'R') {
                resetNetwork();
                setting = "RESET";
            } else if (key != null) {
                setting = key + "=" + value;
                synchronized (network) {
                    network.put(key, code != 'D' ? value : "1".equals(value) ? "Enable" : "Disable");
                }
            }
        }
        if (setting != null) {
            settings.add(setting);
            log("UDP setting " + setting);
        }
    }

    private void acceptTcp() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                start(() -> serveTcp(socket));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serveTcp(Socket socket) {
        log("TCP connection from " + socket.getRemoteSocketAddress());
        StringBuilder pending = new StringBuilder();
        byte[] buffer = new byte[4096];
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            int len;
            while ((len = in.read(buffer)) > 0) {
                synchronized (received) {
                    received.write(buffer, 0, len);
                }
                log("TCP received " + len + " bytes");
                pending.append(new String(buffer, 0, len, StandardCharsets.ISO_8859_1));
                Matcher matcher = QUERY.matcher(pending);
                int end = 0;
                while (matcher.find()) {
                    out.write(answer(matcher.group(), matcher.group(1)));
                    out.flush();
                    end = matcher.end();
                }
                // Keeps an unmatched tail, which may be the start of a query split across reads.
                pending.delete(0, Math.max(end, pending.length() - 64));
            }
        } catch (IOException e) {
            // closed
        }
    }

    private byte[] answer(String query, String responseId) {
        String text;
        if (responseId != null) {
            text = "{00," + responseId + "}";
        } else if (query.equals("\u001B!?")) {
            return new byte[]{(byte) tscStatus};
        } else if (query.equals("\u0010\u0004\u0002")) {
            return new byte[]{(byte) escStatus};
        } else if (query.equals("\u001Bh")) {
            return new byte[]{(byte) cpclStatus};
        } else if (query.equals("~!T")) {
            text = model;
        } else if (query.equals("\u001DIC")) {
            text = "_" + model + "\0";
        } else {
            text = "\"" + model + "\"";
        }
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private void log(String line) {
        PrintStream out = log;
        if (out != null) {
            out.println(line);
        }
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable, "printer stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs the stand-in until killed: java -cp target/classes standin.printer.PrinterStandIn [udpPort [tcpPort]]
     * (defaults 3000 and 9100, the SDK's).
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        PrinterStandIn printer = new PrinterStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 3000,
                args.length > 1 ? Integer.parseInt(args[1]) : 9100);
        printer.log = System.out;
        System.out.println("Printer stand-in on 127.0.0.1: UDP " + printer.udpPort() + ", TCP " + printer.tcpPort());
        Thread.currentThread().join();
    }
}
