/*
 * Turns a Throwable into text for display: getMessage gives a short line that adds a category
 * label before the message for five network and file exception types, and getDetail gives the full
 * stack trace as one string.
 */
package com.mirolio.pda.util;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class ThrowUtils {
    /*获取异常简单描述*/
    public static String getMessage(Throwable e) {
        // Every call also prints the stack trace to standard error, whatever the exception type.
        e.printStackTrace();
        if (e instanceof ConnectException) {
            return "无法链接到远程主机："+e.getMessage();
        }else if (e instanceof SSLHandshakeException) {
            return "证书验证失败："+e.getMessage();
        }else if (e instanceof SocketTimeoutException) {
            return "链接远程主机超时："+e.getMessage();
        }else if (e instanceof UnknownHostException) {
            return "无法解析主机名："+e.getMessage();
        } else if(e instanceof FileNotFoundException) {
            return "无法找到文件："+e.getMessage();
        }
        // Any other type returns the raw message, which may be null.
        return e.getMessage();
    }
    /* 获取异常详细描述 */
    public static String getDetail(Throwable e){
        try(StringWriter sw=new StringWriter();PrintWriter pw =new PrintWriter(sw);) {
            e.printStackTrace(pw);
            return sw.toString();
        }catch (Exception e1) {
            return "获取异常明细错误！";
        }
    }
}
