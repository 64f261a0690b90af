/*
 * Initialises SDKConfig, then downloads a file from the server URL to a file under the SDK root
 * data path. It prints a message at subscription start, on error and on completion, and ignores
 * emitted values. testLog writes one message at each SLF4J level from trace to error. Which of
 * these appear depends on the logging configuration. main does not call testLog.
 */
package com.mirolio.android.pos.sdk.demo;

import com.mirolio.android.pos.sdk.config.SDKConfig;
import com.mirolio.android.pos.sdk.utils.HttpUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogbackDemo {
    public static void main(String[] args) throws SQLException, IOException, ClassNotFoundException {

        // SDKConfig is initialised with a null first argument and the root data path before the
        // download is started.
        SDKConfig.init(null,SDKConfig.SDK_ROOT_DATA_PAHT);

        // Subscribing starts the download. Emitted values are ignored, and only start, error and
        // completion are printed.
        // -Dpos.demo.server=http://host:port points the demo at another server
        HttpUtil.download(System.getProperty("pos.demo.server", "http://203.0.113.8:5432") + "/pda/apk/download","GET","",new File(SDKConfig.SDK_ROOT_DATA_PAHT+File.separator+"/xxx.apk")).subscribe(new Observer<Integer>() {
            // Runs once when the subscription starts; the Disposable is not kept, so the download
            // cannot be cancelled from here.
            @Override
            public void onSubscribe(Disposable d) {
                System.out.println("准备下载...");
            }

            // Emitted Integer values are dropped.
            @Override
            public void onNext(Integer integer) {
            }

            // Terminal failure signal: it prints the stack trace, then the error message, and
            // onComplete does not follow.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                System.out.println("下载出错");

            }

            // Terminal success signal. It is not called after onError.
            @Override
            public void onComplete() {
                System.out.println("下载完成");

            }
        });

    }

    public static void testLog (){
        // The logger is named after LogDemo, not LogbackDemo, so the level configured for that
        // name decides which of the five lines below are written.
        Logger logger = LoggerFactory.getLogger(LogDemo.class);
        logger.trace("======trace");
        logger.debug("======debug");
        logger.info("======info");
        logger.warn("======warn");
        logger.error("======error");
    }
}
