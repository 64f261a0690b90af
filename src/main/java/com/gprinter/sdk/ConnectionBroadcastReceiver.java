/*
 * Routes printer connection broadcasts to three abstract handlers: a subclass registered for the
 * connected, disconnected and connect-failed actions gets one call per matching intent, with the
 * receiving context passed on unchanged.
 */
package com.gprinter.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者模板
 */
public abstract class ConnectionBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are matched by exact string; any other action reaches no handler and the
        // broadcast is ignored.
        switch (intent.getAction()) {
            case Gprinter.BROADCAST_ACTION_PRINTER_CONNECTED://连接成功
                onPrinterConnected(context);
                break;
            case Gprinter.BROADCAST_ACTION_PRINTER_DISCONNNECT://断开连接
                onPrinterDisconnect(context);
                break;
            case Gprinter.BROADCAST_ACTION_PRINTER_CONNECT_FAIL://连接失败
                onPrinterConnectFail(context);
                break;

        }
    }

    /**
     * 连接成功
     *
     * @param context
     */
    public abstract void onPrinterConnected(Context context);

    /**
     * 连接失败
     *
     * @param context
     */
    public abstract void onPrinterConnectFail(Context context);

    /**
     * 连接断开
     *
     * @param context
     */
    public abstract void onPrinterDisconnect(Context context);
}
