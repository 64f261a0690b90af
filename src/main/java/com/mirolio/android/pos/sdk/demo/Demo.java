/*
 * Bounds an HTTP GET by time in two ways. requestWithTimeout runs the request as a FutureTask on a
 * one-thread executor and arms a Timer to cancel it after 500 ms. It then polls the task until it
 * is cancelled or done, and stops both the timer and the executor. queryWithTimeout instead blocks
 * on FutureTask.get with a 2 s limit around listQuery, cancels the task on any failure and keeps a
 * fallback list. Only requestWithTimeout is reached from main.
 */
package com.mirolio.android.pos.sdk.demo;

import com.mirolio.android.pos.sdk.utils.HttpUtil;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class Demo {


    public static void main(String[] args) throws ExecutionException, InterruptedException, IOException, NoSuchAlgorithmException, KeyManagementException, TimeoutException {
        requestWithTimeout();
    }


    /**
     * The calling thread polls in a loop and returns only after the task has ended or been
     * cancelled. Exceptions from the request are caught and printed, not rethrown.
     */
    private static  void requestWithTimeout () throws ExecutionException, InterruptedException, TimeoutException {
        // A single worker thread runs the request off the calling thread. It is a non-daemon
        // thread, so shutdown is needed before the JVM can exit.
        ExecutorService  service = Executors.newSingleThreadScheduledExecutor();

        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                // -Dpos.demo.server=http://host:port points the demo at another server
                return HttpUtil.request(System.getProperty("pos.demo.server", "http://192.168.1.15:8020") + "/demo/test", "GET", null);
            }
        };
        // Wrapping the Callable in a FutureTask gives one handle that both the timer and the
        // polling loop can cancel or query.
        FutureTask<String> futureTask = new FutureTask<>(callable);
        service.execute(futureTask);

        //限制请求时间
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // cancel(true) interrupts the worker if the request is still running. If the task
                // has already finished, this returns false and isCancelled stays false.
                futureTask.cancel(true);
                System.out.println(Thread.currentThread().getName() + "执行取消任务");
            }
        };


        Timer timer = new Timer();
        // Fires once after 500 ms on the Timer's own thread. For example, a 800 ms request is
        // cancelled at 500 ms, while a 200 ms request completes and the timer is cancelled before
        // it fires.
        timer.schedule(timerTask,500);

        // A cancelled FutureTask also reports isDone, so the cancelled check must come first.
        // Otherwise a timeout would go through the done branch.
        do {
            // 任务被取消,取消定时器并关闭线程池
            if (futureTask.isCancelled()) {
                System.out.println(Thread.currentThread().getName() + "任务被取消");
                // Stopping the Timer ends its non-daemon thread, which would otherwise keep the
                // JVM alive.
                timer.cancel();
                service.shutdown();
                break;
            }
            // 任务执行完成,取消定时器并关闭线程池
            if (futureTask.isDone()) {
                try {
                    // The task is already done, so this returns at once with the body. It throws
                    // ExecutionException if the request threw, so the 100 ms limit is never
                    // reached.
                    futureTask.get(100,TimeUnit.MILLISECONDS);
                    System.out.println(Thread.currentThread().getName() + "任务执行完成");
                } catch (Exception e) {
                    System.out.println(Thread.currentThread().getName() + "任务执行异常");
                }finally {
                    // Runs on both success and failure, so the timer and the executor are always
                    // stopped before leaving the loop.
                    timer.cancel();
                    service.shutdown();
                }
                break;
            }
        } while (true);
        System.out.println(Thread.currentThread().getName() + "主线程执行完毕...");

    }

    /**
     * Sleeps 2200 ms, longer than the 2 s wait in queryWithTimeout, so that wait times out.
     */
    public static  List<String> listQuery () throws Exception{
        System.out.println("进入耗时线程了1...");
        Thread.sleep(2200);
        System.out.println("进入耗时线程了2...");
        List<String> strings = new ArrayList<>(); ;
        strings.add("不超时");
        return strings;
    }

    /**
     * The result starts as a one-element fallback list and is replaced only if the task returns
     * within 2 s. With listQuery sleeping 2200 ms, the get times out and the fallback is printed.
     */
    public static  void queryWithTimeout (){
        List<String> strings = new ArrayList<>(); ;
        strings.add("超时");

        // One core thread, one maximum thread and an unbounded queue, so submitted tasks run one
        // at a time in submission order.
        ExecutorService executorService = new ThreadPoolExecutor(1,1,0, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<>());

        FutureTask<List<String>> task = new FutureTask<>(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return listQuery();
            }
        });

        executorService.execute(task);
        try {
            // Blocks for up to 2 seconds. A TimeoutException, an ExecutionException from listQuery
            // or an interrupt all reach the catch below.
            strings = task.get(2,TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            // Interrupts the worker, so listQuery's sleep throws InterruptedException and its
            // second print never runs.
            task.cancel(true);
        }finally {
            // Lets the pool thread exit once it is idle. shutdown does not wait for a running task
            // to finish.
            executorService.shutdown();
        }

        System.out.println(strings);
    }
}
