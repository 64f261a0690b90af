/*
 * Runs the three demo mains against a local HTTP server and checks the requests they made and the
 * file they downloaded. The server records each method and path and answers every request with a
 * three-byte body. Its address reaches the demos through the pos.demo.server system property. The
 * finally block clears that property and stops the server even when a demo throws.
 */
package com.mirolio.android.pos.sdk.demo;

import static org.junit.Assert.assertEquals;

import com.mirolio.android.pos.sdk.config.SDKConfig;
import com.mirolio.android.pos.sdk.utils.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DemoTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void networkDemosCallTheServerSetByProperty() throws Exception {
        // Written by the server's handler threads while the test thread reads it, hence a
        // copy-on-write list.
        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back below for the property.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // Length 3 matches the three bytes written next.
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write("apk".getBytes());
            }
        });
        server.start();
        System.setProperty("pos.demo.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // Downloads land under this root, where xxx.apk is checked at the end.
            SDKConfig.SDK_ROOT_DATA_PAHT = tmp.getRoot().getAbsolutePath();
            // warm up first: Demo cancels its request after 500 ms
            HttpUtil.request(System.getProperty("pos.demo.server") + "/warm-up", "GET", null);
            Demo.main(new String[0]);
            LogDemo.main(new String[0]);
            LogbackDemo.main(new String[0]);
            // Demo's request may still be on its way when its 500 ms run out
            for (long end = System.currentTimeMillis() + 10_000; seen.size() < 4 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
        } finally {
            System.clearProperty("pos.demo.server");
            server.stop(0);
        }
        // Sorted because the requests may arrive in any order; two apk downloads are expected.
        List<String> sorted = new ArrayList<>(seen);
        Collections.sort(sorted);
        assertEquals("[GET /demo/test, GET /pda/apk/download, GET /pda/apk/download, GET /warm-up]", sorted.toString());
        // The downloaded file holds the server's three bytes.
        assertEquals(3, new File(tmp.getRoot(), "xxx.apk").length());
    }
}
