/*
 * Collects keystrokes that arrive as key broadcasts, buffers letters and digits, and delivers one
 * string per scan to a listener on the main thread. A scan ends at an Enter key-up, or when 50 ms
 * pass with no further key-up, in which case a Timer thread calls confirmScan. The broadcast
 * thread and the timer thread share the buffer, so analyzeKeyEvent and confirmScan both lock this
 * instance.
 */
package com.lorsalin.utils.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫码 <br/>
 */
public class ScanCodeUtils {
    /**
     * 通道连续输入的字符时间间隔设置为50毫秒<br/>
     * 超过该时间后，将认为是两次输入
     */
    private static final long DELAY_TIME = 50L;

    /**
     * 扫描结果监听回调
     */
    private ScanListener mScanListener;

    /**
     * 应用上下文
     */
    private Context mContext;

    // 存放扫描内容的缓冲字符串
    private StringBuilder mStringBuffer = new StringBuilder();

    /**
     * 扫描按键广播监听
     */
    private KeyEventReceiver mKeyEventReceiver;

    /**
     * 查询最终扫描结果定时器
     */
    private Timer mTimer = new Timer();

    public ScanCodeUtils(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * 设置扫描通道接收扫描结果的监听回调
     */
    public void registerScanListener(ScanListener scanListener) {
        this.mScanListener = scanListener;
        registerReceiver();
    }


    private void registerReceiver() {
        // Registering twice replaces the receiver instead of stacking a second one, so each key is
        // counted once.
        unregisterScanListener(); // 先注销已注册的接收器
        mKeyEventReceiver = new KeyEventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ACTION_KEY_DOWN");
        filter.addAction("android.intent.action.KEYBOARD_EVENT");
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // Registered without a handler, so onReceive runs on the main thread while the timer fires
        // on its own thread.
        mContext.registerReceiver(mKeyEventReceiver, filter);
    }

    public void unregisterScanListener() {
        if (mKeyEventReceiver != null) {
            mContext.unregisterReceiver(mKeyEventReceiver);
            mKeyEventReceiver = null;
        }
    }

    private class KeyEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            KeyEvent event = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            // Only key-up events are passed on, so the ACTION_DOWN and ACTION_MULTIPLE cases below
            // are never reached from here.
            if (event != null && event.getAction() == KeyEvent.ACTION_UP) analyzeKeyEvent(event);
        }
    }

    /**
     * 开始解析
     */
    private synchronized void analyzeKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                break;
            case KeyEvent.ACTION_MULTIPLE:
                break;
            case KeyEvent.ACTION_UP:
                // Example: key-ups for A, 1, Enter deliver "A1"; Enter is never buffered, and the
                // timer still pending from "1" later finds an empty buffer and sends nothing.
                if (keyCode == KeyEvent.KEYCODE_ENTER) confirmScan();
                else {
                    char aChar = (char) event.getUnicodeChar();
                    // Other characters are dropped but still restart the timer, keeping the scan
                    // open.
                    if (Character.isDigit(aChar) || Character.isLetter(aChar)) mStringBuffer.append(aChar);
                    //重置最终扫描结果查询定时器
                    resetTimer();
                }
                break;
        }
    }

    /**
     * 重置计时器
     */
    private void resetTimer() {
        // A cancelled Timer cannot schedule again, so a new one is made per key, which also
        // discards the deadline set by the previous key.
        mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                confirmScan();
            }
        }, DELAY_TIME);
    }

    /**
     * 扫描完成，这里进行结果的发送和缓冲区的清空操作
     */
    private synchronized void confirmScan() {
        // With no listener the buffer is left as is and keeps growing; an empty buffer sends
        // nothing.
        if (mStringBuffer.length() > 0 && null != mScanListener) {
            // 获取扫描结果，完成扫描
            final String result = mStringBuffer.toString();
            // 清空扫描缓冲
            mStringBuffer.setLength(0);
            // 切换到主线程发送本次扫描结果
            new Handler(Looper.getMainLooper()).post(() -> mScanListener.onScanResult(result));
        }
    }

    /**
     * 扫描结果回调接口
     */
    public interface ScanListener {
        /**
         * 扫描结果
         *
         * @param scanResult 扫描结果数据
         */
        void onScanResult(String scanResult);
    }
}
