/*
 * Downloads an updated APK from the server's apk/download endpoint into
 * ConstantDatabase.DOWLOAD_APK_FILE. post runs the download on the calling thread and reports
 * through the Handler with what set to 0 at start, 1 per chunk, 2 when done and 3 on failure. The
 * two path helpers build a pda.apk path in the external storage download folder and remove any
 * file already there.
 */
package com.mirolio.pda.service;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.mirolio.pda.constant.ConstantDatabase;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.BizException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK更新服务
 */
public class UpdateService {

    /**
     * Timeouts are in milliseconds: 60 seconds to connect, 120 seconds per read.
     */
    public static final int CONNECT_TIME_OUT = 60 * 1000;

    // 下载读取时间
    public static final int READ_TIME_OUT = 120 * 1000;

    /**
     * 发起下载
     *
     * @param handler
     */
    public static void post(Handler handler) {

        try {
            URL url = new URL(host() + "apk/download");

            HttpURLConnection ins = (HttpURLConnection) url.openConnection();

            ins.setDoInput(true);
            ins.setDoOutput(true);
            ins.setUseCaches(false);
            ins.setConnectTimeout(CONNECT_TIME_OUT);
            ins.setReadTimeout(READ_TIME_OUT);
            ins.setRequestMethod("POST");
            ins.setRequestProperty("Connection", "Keep-Alive");
            // getContentLength opens the connection and returns -1 when the server sends no
            // length, which leaves progress at 0 for every chunk.
            long totalBytesLong = ins.getContentLength();
            sendMessage(handler, 0, "开始下载数据");
            // The target file is opened with append false, so any earlier download is overwritten.
            try (BufferedInputStream bis = new BufferedInputStream(ins.getInputStream());
                 FileOutputStream fos = new FileOutputStream(ConstantDatabase.DOWLOAD_APK_FILE, false)) {
                int readBytesInt;
                byte[] tempBytes = new byte[4096];
                long loadingBytes = 0;
                while ((readBytesInt = bis.read(tempBytes)) != -1) {
                    fos.write(tempBytes, 0, readBytesInt);
                    fos.flush();
                    loadingBytes += readBytesInt;
                    int progress = 0;
                    try {
                        // Percent is ceil(loaded / (total * 0.01)); for a total of 10000 bytes
                        // after one 4096-byte chunk that is ceil(40.96) = 41.
                        if (totalBytesLong > 0) progress = new Double(Math.ceil(loadingBytes / (totalBytesLong * 0.01))).intValue();
                    } catch (Exception ex) {
                        //计算失败
                    }
                    // A progress message is sent after every chunk read, not only when the
                    // percentage changes.
                    sendMessage(handler, 1, "正在下载数据：" + progress + "%");
                }
            }
            // Sent only after both streams have closed.
            sendMessage(handler, 2, "下载完成");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a BizException from host(), becomes code 3 with only the
            // exception class name.
            sendMessage(handler, 3, "更新出错:" + e.getClass().getName());
        }
    }

    /**
     * 发送下载消息
     *
     * @param handler
     * @param code    参数参考：0：开始；1:正常；2：成功；3：异常
     * @param message 消息内容
     */
    private static void sendMessage(Handler handler, int code, String message) {
        // obtainMessage ties the message to this handler, so sendToTarget delivers it on the
        // handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = code;
        msg.obj = message;
        msg.sendToTarget();
    }

    /**
     * 获取终端服务基础路径
     *
     * @return
     */
    private static String host() {
        String host = Application.getHost();
        if (host == null || "".equals(host.trim()))
            throw new BizException("尚未配置PDA服务主机号,请在登陆界面中点击点击设置进行配置");
        return "http://" + Application.getHost() + "/pda/";
    }

    /**
     * Deletes any existing file and returns the File without creating it.
     */
    public static File createUpLoadFile() {
        File file = new File(getUpLoadFilePath());
        if (file.exists())
            file.delete();
        return file;
    }

    /**
     * 获取下载文件全路径
     *
     * @return
     */
    public static String getUpLoadFilePath() {
        // Builds the external storage root followed by download/pda.apk.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "download" + File.separator + "pda.apk";
    }
}
