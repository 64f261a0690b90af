package com.lorsalin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 线程安全的订单号生成器 - 基于时间戳、自增序列和随机数生成唯一订单号
 * 订单号组成规则：yyyyMMddHHmmss（14位） + 4位自增序列 + 4位随机数 = 22位数字串
 * 特性：
 * 1. 基于时间戳保证趋势递增
 * 2. 自增序列防止同一秒内冲突
 * 3. 随机数增强唯一性
 * 4. 线程安全实现
 */
public class OrderNoGenerator {
    // 时间格式化模式（精确到秒）
    private static final String DATE_FORMAT = "yyyyMMddHHmmss";
    // 原子序列号 使用AtomicLong保证多线程环境下的递增安全性
    private static final AtomicLong sequence = new AtomicLong(0);
    // 最大序列号 (4位0-9999)
    private static final int MAX_SEQUENCE = 9999;

    /**
     * 生成唯一订单号
     * @return 22位数字字符串格式的订单号
     */
    public static synchronized String generateOrderNo() {
        // A fresh SimpleDateFormat per call, since that class is not thread-safe.
        String timePart = new SimpleDateFormat(DATE_FORMAT).format(new Date());
        // The sequence cycles 1..9999. The 10000th call yields 0, resets the counter and emits
        // "0000", so the next call gives "0001".
        long seq = sequence.incrementAndGet() % (MAX_SEQUENCE + 1);

        // 当序列号溢出时重置
        if (seq == 0) {
            sequence.set(0);
        }

        // 0..9999, zero-padded to 4 digits.
        int randomPart = new Random().nextInt(10000);
        return timePart + String.format("%04d", seq) + String.format("%04d", randomPart);
    }

    /**
     * 按自定义前缀生成订单号
     * @param prefix 业务前缀（如"ORDER_"）
     * @return 带前缀的订单号（前缀 + 22位订单号）
     */
    public static synchronized String generateOrderNo(String prefix) {
        return prefix + generateOrderNo();
    }
}
