/*
 * Sends a JSON body by POST and returns the raw response bytes wrapped with their content type.
 * post configures the connection and writes the body; reading the content type and the body then
 * drives the request. For binary responses, two headers are copied onto the result. HTTPS
 * connections get a socket factory built around the nested trust manager, which hands every check
 * to the platform's default trust manager.
 */
package com.mirolio.pda.util;

import com.orhanobut.logger.Logger;
import com.mirolio.pda.module.ResponseEntity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpClient {
    public static final String CHARACTER_ENCODING = "UTF-8";
    /**
     * 连接超时时间
     */
    public static final int CONNECT_TIME_OUT = 10 * 1000;
    /**
     * 读取数据超时时间
     */
    public static final int READ_TIME_OUT = 60 * 1000;

    /**
     * 请求
     *
     * @param url  地址
     * @param body 请求体 格式：json
     */
    public static ResponseEntity post(String url, String body) throws IOException, NoSuchAlgorithmException, KeyManagementException, KeyStoreException, InterruptedException {
        Logger.i("请求地址：%s", url);
        Logger.i("请求参数：%s", body);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection connHTTPS = (HttpsURLConnection) conn;
            //HTTPS证书按系统信任的证书验证
            SSLContext sc = SSLContext.getInstance("SSL");
            // A new one is built per call; its constructor loads the default trust store, so
            // NoSuchAlgorithmException or KeyStoreException from post can come from here.
            X509TrustManager xtm = new X509TrustManager();
            sc.init(null, new TrustManager[]{xtm}, new SecureRandom());
            connHTTPS.setSSLSocketFactory(sc.getSocketFactory());
            //主机名按系统默认规则验证
            connHTTPS.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
        //设置通用的请求属性
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setConnectTimeout(CONNECT_TIME_OUT);
        conn.setReadTimeout(READ_TIME_OUT);
        conn.setRequestProperty("Charset", CHARACTER_ENCODING);
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-type", "application/json");
        // With a null body nothing is written, and the request is sent when the response is first
        // read.
        if (body != null) {
            conn.setDoOutput(true);
            writeBytes(conn, body.getBytes(CHARACTER_ENCODING));
        }
        // Asking for the content type makes the connection send the request and read the status
        // and headers.
        Logger.i("响应类型:%s", conn.getContentType());
        // readBytes throws IOException for error status codes because getInputStream does, so
        // callers get no ResponseEntity for those responses.
        ResponseEntity responseEntity = new ResponseEntity(conn.getContentType(), readBytes(conn));
        // This is an exact string match: a content type that carries parameters, such as a charset
        // suffix, skips copying dbversion and needupdate, which then stay unset.
        if ("application/octet-stream".equals(conn.getContentType())) {
            // getHeaderField returns null when the header is absent, so either value may be null.
            String dbversion = conn.getHeaderField("dbversion");
            String needupdate = conn.getHeaderField("needupdate");
            responseEntity.setDbversion(dbversion);
            responseEntity.setNeedupdate(needupdate);
        }
        return responseEntity;
    }

    private static byte[] readBytes(HttpURLConnection conn) throws IOException {
        try (BufferedInputStream inbs = new BufferedInputStream(conn.getInputStream()); ByteArrayOutputStream outBuffer = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int nin = 0;
            // Copies 4096-byte chunks until end of stream; the whole body is held in memory at
            // once.
            while ((nin = inbs.read(buffer)) != -1) {
                outBuffer.write(buffer, 0, nin);
                outBuffer.flush();
            }
            return outBuffer.toByteArray();
        }
    }

    private static void writeBytes(HttpURLConnection conn, byte[] bytes) throws IOException {
        if (bytes != null) {
            // connect is called before getOutputStream, and the stream is closed right after
            // writing so the body is complete before the response is read.
            conn.connect();
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
                out.flush();
            }
        }
    }

    /**
     * Delegates client checks, server checks and the accepted issuers list to the first trust
     * manager from the default factory.
     */
    private static class X509TrustManager implements javax.net.ssl.X509TrustManager {
        private final javax.net.ssl.X509TrustManager system;

        X509TrustManager() throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // Assumes index 0 is an X509 trust manager; otherwise the cast fails with
            // ClassCastException.
            system = (javax.net.ssl.X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            system.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            system.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return system.getAcceptedIssuers();
        }
    }
}
