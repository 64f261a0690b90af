/*
 * Compresses and decompresses whole byte arrays in memory using the GZIP format; each call is
 * independent, and IO failures become RuntimeException.
 */
package com.mirolio.pda.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩、解压
 */
public class GzipUtil {

    /**
     * 压缩
     *
     * @param input 原字节数组
     * @return byte[]-压缩后字节数组
     */
    public static byte[] compress(byte[] input) {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream(); GZIPOutputStream gos = new GZIPOutputStream(out)) {
            gos.write(input);
            // finish writes the trailer before toByteArray runs; the return value is read before
            // the streams close, so without it the output would be truncated.
            gos.finish();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("GZIP压缩数据异常");
        }
    }


    /**
     * 解压
     *
     * @param input 压缩后的数据
     * @return 解压后的数据
     */
    public static byte[] decompress(byte[] input) {
        // Input that is empty or not GZIP data fails in the stream constructor or in read, and
        // surfaces as a RuntimeException without the cause.
        try (ByteArrayOutputStream out = new ByteArrayOutputStream(); GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(input))) {

            byte[] buffer = new byte[1024 * 8];
            int offset;
            // Reads 8 KB chunks until -1, writing only the bytes actually read each time.
            while ((offset = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            out.flush();
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("GZIP解压数据异常");
        }
    }

}
