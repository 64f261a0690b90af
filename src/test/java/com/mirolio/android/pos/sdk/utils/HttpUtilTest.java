/*
 * Tests HttpUtil's request and download against a loopback HTTP server that runs for each test.
 * The server echoes the method and request body, and answers 404 for /missing and for anything but
 * a GET on /file. On /file it serves 20000 zero bytes. request must return the body, or throw
 * IOException on an error status; download must report rising progress that ends at 100, with the
 * whole file written.
 */
package com.mirolio.android.pos.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpUtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    /**
     * Base URL with the port the system picked, set anew for each test.
     */
    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // /file ignores the request body; every other path returns the method, a space and the
            // body as UTF-8.
            byte[] body = path.equals("/file") ? new byte[20000]
                    : (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            // /file answers 404 unless the method is GET, so the download below fails if an empty
            // body turns the GET into another method.
            boolean found = !path.equals("/missing") && (!path.equals("/file") || exchange.getRequestMethod().equals("GET"));
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void requestsAndDownloadsWithProgress() throws Exception {
        // A non-ASCII character checks that the body is sent and read back as UTF-8.
        assertEquals("POST {\"a\":\"中\"}", HttpUtil.request(base + "/echo", "POST", "{\"a\":\"中\"}"));
        // A null body sends nothing, so the echo is the method and a space.
        assertEquals("GET ", HttpUtil.request(base + "/echo", "GET", null));
        try {
            HttpUtil.request(base + "/missing", "GET", null);
            fail("an error status must throw");
        } catch (IOException expected) {
        }
        File target = tmp.newFile("f.bin");
        // an empty body still sends a GET
        List<Integer> progress = HttpUtil.download(base + "/file", "GET", "", target).toList().blockingGet();
        // Progress never goes down from one report to the next.
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.toString(), progress.get(i) >= progress.get(i - 1));
        assertTrue(progress.toString(), progress.get(0) < 100); // reads of at most 8 KB
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // All 20000 bytes reach the file.
        assertEquals(20000, target.length());
    }
}
