/*
 * Sends HTTP requests through HttpURLConnection with a JSON content type. request() copies the
 * response body into memory and returns it as a UTF-8 string. download() copies it into a file and
 * reports percent progress through an Observable. Both paths use createConnection, which sets
 * timeouts and headers and writes any body, and then readBytes, which streams the response in 8 KB
 * chunks to the given OutputStream. download() does nothing until it is subscribed, and because
 * Observable.create runs its lambda once per subscriber, each subscription sends the request
 * again.
 */
package com.mirolio.android.pos.sdk.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpUtil {
    public static final String CHARACTER_ENCODING = "UTF-8";
    /**
     * Timeouts are in milliseconds: 10 s to connect and 60 s between reads.
     */
    public static final int CONNECT_TIME_OUT = 10_000;
    public static final int READ_TIME_OUT = 60_000;
    private static final Logger logger = LoggerFactory.getLogger(HttpUtil.class);


    /**
     * The whole response is logged and decoded as UTF-8, whatever charset the server declares.
     */
    public static String request(String path, String method, String requestBody) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpURLConnection connection = createConnection(path, method, requestBody);
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            readBytes(connection, byteArrayOutputStream, null);
            String data = byteArrayOutputStream.toString(CHARACTER_ENCODING);
            logger.info("响应数据: {}", data);
            return data;
        }
    }

    /**
     * Exceptions thrown inside the lambda reach subscribers through onError. The file may then
     * hold part of the body.
     */
    public static Observable<Integer> download(String path, String method, String requestBody, File targetFile) {
        return Observable.create(emitter -> {
            HttpURLConnection connection = createConnection(path, method, requestBody);
            // FileOutputStream truncates an existing targetFile before the copy starts.
            try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                readBytes(connection, fileOutputStream, emitter);
            }
        });
    }

    private static HttpURLConnection createConnection(String path, String method, String requestBody) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        logger.info("请求地址: {}", path);
        logger.info("请求参数: {}", requestBody);
        // openConnection does not connect yet. The setters below must run before connect, because
        // HttpURLConnection rejects such changes once it is connected.
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(path).openConnection();
        httpURLConnection.setDoInput(true);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setConnectTimeout(CONNECT_TIME_OUT);
        httpURLConnection.setReadTimeout(READ_TIME_OUT);
        httpURLConnection.setRequestProperty("Charset", CHARACTER_ENCODING);
        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
        httpURLConnection.setRequestMethod(method);
        httpURLConnection.setRequestProperty("Content-type", "application/json");
        // The body is sent during setup, before the caller reads. Without a body (null or empty),
        // the request goes out when the response stream is first opened.
        if (requestBody != null && !requestBody.isEmpty()) {
            httpURLConnection.setDoOutput(true);
            writeBytes(httpURLConnection, requestBody.getBytes(CHARACTER_ENCODING));
        }
        return httpURLConnection;
    }

    private static void writeBytes(HttpURLConnection connection, byte[] bytes) throws IOException {
        if (bytes != null) {
            // The connection is opened explicitly before the body is written, and closing the
            // stream ends the request body.
            connection.connect();
            try (OutputStream outputStream = connection.getOutputStream()) {
                outputStream.write(bytes);
                outputStream.flush();
            }
        }
    }

    private static void readBytes(HttpURLConnection connection, OutputStream outputStream,
                                  ObservableEmitter<Integer> emitter) throws IOException {
        // Reading the content type or length sends the request, if it has not gone yet, and waits
        // for the response headers.
        logger.info("响应类型: {}", connection.getContentType());
        // getContentLength gives -1 when the server sends no length or the length exceeds the int
        // range.
        long contentLength = connection.getContentLength();
        logger.info("响应长度: {}", contentLength);
        // getInputStream throws IOException for error status codes, so an error response body is
        // never copied.
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream())) {
            byte[] bytes = new byte[8192];
            int length;
            long count = 0;
            while ((length = bufferedInputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, length);
                // Each chunk is flushed as soon as it is written, so the file grows while progress
                // is reported.
                outputStream.flush();
                count += length;
                if (emitter != null && contentLength > 0) {
                    // Progress is a percentage rounded up: after 8192 of 100000 bytes it is
                    // ceil(8192 / 1000) = 9. Without a known length no progress is emitted.
                    Double progress = Math.ceil(count / (contentLength * 0.01));
                    emitter.onNext(progress.intValue());
                }
            }
            // onComplete is signalled only after the whole stream has been copied. request()
            // passes no emitter, so this step is skipped there.
            if (emitter != null) {
                emitter.onComplete();
            }
        }
    }
}
