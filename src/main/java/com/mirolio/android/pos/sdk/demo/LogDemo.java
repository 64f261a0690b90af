/*
 * Downloads a file from the server URL, given by a system property or a default, to a file under
 * the SDK root data path. An RxJava Observer prints a message when the subscription starts, when
 * an error occurs and when the download completes. Values emitted through onNext are not used.
 */
package com.mirolio.android.pos.sdk.demo;

import com.mirolio.android.pos.sdk.config.SDKConfig;
import com.mirolio.android.pos.sdk.utils.HttpUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class LogDemo {

    public static void main(String[] args) throws IOException, NoSuchAlgorithmException, KeyManagementException {

        // Nothing downloads until subscribe is called. This observer only reports start, error and
        // completion.
        // -Dpos.demo.server=http://host:port points the demo at another server
        HttpUtil.download(System.getProperty("pos.demo.server", "http://203.0.113.8:5432") + "/pda/apk/download","GET","",new File(SDKConfig.SDK_ROOT_DATA_PAHT+File.separator+"/xxx.apk")).subscribe(new Observer<Integer>() {
            // Called once before any emission, with a Disposable that could cancel the download.
            // Here it is ignored.
            @Override
            public void onSubscribe(Disposable d) {
                System.out.println("准备下载...");
            }

            // Each emitted Integer is discarded, so nothing is printed between start and end.
            @Override
            public void onNext(Integer integer) {
            }

            // Terminal signal: after onError, onComplete is not called. The stack trace is printed
            // before the failure message.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                System.out.println("下载出错");

            }

            // Terminal signal on success. It is not called if onError has already fired.
            @Override
            public void onComplete() {
                System.out.println("下载完成");

            }
        });


    }


}
