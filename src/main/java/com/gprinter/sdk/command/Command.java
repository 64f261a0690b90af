package com.gprinter.sdk.command;

import com.gprinter.sdk.response.Response;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 指令基类：要发送的字节、响应回调和等待响应的超时
 */
public abstract class Command {
    public ResponseCallback responseCallback;
    /**
     * Milliseconds a sent command waits for its reply before it is dropped from the reply queue.
     */
    public long responseTimeout = 1000;

    /**
     * @return 要发送的字节；null 或空数组不发送
     */
    public abstract byte[] getCommand();

    /**
     * 解析响应数据并回调；默认不解析
     */
    public void resolveResponseData(long sessionID, byte[] data) {
    }

    public ResponseCallback getResponseCallback() {
        return responseCallback;
    }

    public void setResponseCallback(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    public long getResponseTimeout() {
        return responseTimeout;
    }

    public void setResponseTimeout(long responseTimeout) {
        this.responseTimeout = responseTimeout;
    }

    /**
     * Reads a search reply: ASCII lines of KEY=VALUE, ended by CR, LF or NUL.
     *
     * @return the pairs, or null when the data holds none
     */
    protected Map<String, String> getResponseMap(byte[] data) {
        Map<String, String> map = new HashMap<>();
        for (String line : new String(data, StandardCharsets.US_ASCII).split("[\r\n\0]+")) {
            int index = line.indexOf('=');
            if (index > 0) {
                map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
            }
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * 响应回调
     */
    public interface ResponseCallback<T extends Response> {
        void onResponse(Command command, T response);
    }
}
