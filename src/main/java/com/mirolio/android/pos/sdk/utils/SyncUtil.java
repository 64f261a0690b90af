/*
 * Runs work off the calling thread. execute hands a Callable to a new thread pool and polls it,
 * reporting to a Subscriber. execute2 wraps an HTTP GET through HttpUtil in an RxJava Observable
 * that runs on the io scheduler and emits on the caller's scheduler.
 */
package com.mirolio.android.pos.sdk.utils;

import com.mirolio.android.pos.sdk.domain.Subscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class SyncUtil {


    /**
     * Blocks the caller until the task is done. onSubscribe runs on every polling pass, then
     * onAccept or onError runs, and onComplete runs exactly once after either.
     */
    public static <T> void execute(Subscriber<T> subscriber, Callable<T> callableTask) {
        ExecutorService executor = Executors.newCachedThreadPool();
        FutureTask<T> futureTask = new FutureTask<T>(callableTask);
        executor.execute(futureTask);
        do {
            subscriber.onSubscribe();
            if (futureTask.isDone()) {
                try {
                    // 获取计算结果
                    T result = futureTask.get(100L, TimeUnit.MILLISECONDS);
                    subscriber.onAccept(result);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // Shutting down the pool after its single task lets the pool's thread end.
                    executor.shutdown();
                    subscriber.onComplete();
                }
                break;// 跳出循环
            }
        } while (!futureTask.isDone());
    }

    public static Observable<String> execute2(final Scheduler scheduler) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return HttpUtil.request("http://www.baidu.com", "GET", null);
            }
        }).compose(transThread(scheduler));

    }

    /**
     * Upstream work runs on Schedulers.io(), and results are delivered on the given scheduler.
     */
    private static <T> ObservableTransformer<T, T> transThread(final Scheduler scheduler) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(scheduler);
            }
        };
    }

}
