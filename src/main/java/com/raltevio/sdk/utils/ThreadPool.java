/*
 * Runs Runnable tasks in the background on one process-wide ThreadPoolExecutor, reached through
 * getInstance and created by the holder class on first access. addTask hands tasks to the executor
 * and turns a rejection into the checked ThreadPoolException. destroy shuts the executor down, and
 * because the executor is never rebuilt, every addTask call after that is rejected.
 */
package com.raltevio.sdk.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @describe 基于可供线程池，用于异步执行耗时操作
 *           使用单例创建对象，注意使用完毕必须调用destroy方法销毁
 *
 */
@SuppressWarnings("unused")
public final class ThreadPool {

    private static final String TAG = "ThreadPool";

    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 20;
    private static final int THREAD_ALIVE_TIME_SEC = 60;

    private ThreadPoolExecutor threadPoolExecutor;

    /**
     * The deque is unbounded, so once 5 core threads are busy new tasks wait in the queue.
     * ThreadPoolExecutor adds threads beyond the core count only when the queue refuses a task.
     */
    private final BlockingQueue<Runnable> deque = new LinkedBlockingDeque<Runnable>();

    private ThreadPool() {
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, THREAD_ALIVE_TIME_SEC, TimeUnit.SECONDS, deque);
        threadPoolExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.AbortPolicy());
    }

    private static class SingletonHolder {
        static final ThreadPool INSTANCE = new ThreadPool();
    }

    public static ThreadPool getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A null task is ignored without error. Rejection, such as after destroy, surfaces as
     * ThreadPoolException.
     */
    public void addTask(Runnable task) throws ThreadPoolException {
        try {
            if (null != threadPoolExecutor && null != task) {
                threadPoolExecutor.execute(task);
            }
        } catch (RejectedExecutionException e) {
            throw new ThreadPoolException(e);
        }
    }

    public void destroy() {
        if (null != threadPoolExecutor) {
            threadPoolExecutor.shutdown();
        }
    }
}
