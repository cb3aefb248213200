/*
 * Queues tasks and hands them one at a time to a listener on the Android main thread. A background
 * thread started in the constructor waits on the queue's monitor, and the queue list doubles as
 * the lock shared by addTask, notifyDataChanged and the worker. The worker starts in the waiting
 * state and returns to it after each handed-off task, so a caller must call setWaiting(false) once
 * for each task it is ready to take.
 */
package com.raltevio.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

/**
 * 异步任务处理工具
 *
 */
public class AsyncTaskUtil<T> {

    private static final String TAG = "AsyncTaskUtil";

    private final List<T> taskQueue = new LinkedList<>();
    private WorkThread workThread;
    private TaskCallbackListener<T> callbackListener;

    /**
     * Constructor
     */
    public AsyncTaskUtil() {
        LogUtil.d(TAG, "AsyncTaskUtil");
        workThread = new WorkThread();
        workThread.start();
    }

    /**
     * 添加异步任务
     *
     * @param task
     */
    public void addTask(T task) {
        synchronized (taskQueue) {
            taskQueue.add(task);
            taskQueue.notifyAll();
        }
    }

    /**
     * 停止或启动
     *
     * @param running 停止或启动
     */
    public void setRunning(boolean running) {
        // Only stores the flag; a worker blocked in wait sees the new value only after addTask or
        // notifyDataChanged wakes it.
        if (workThread != null) {
            workThread.setRunning(running);
        }
    }

    /**
     * 设置是否等待
     *
     * @param waiting 是否等待
     */
    public void setWaiting(boolean waiting) {
        if (workThread != null) {
            workThread.setWaiting(waiting);
        }
        // Wakes the worker so a cleared waiting flag takes effect for tasks already queued.
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        synchronized (taskQueue) {
            taskQueue.notifyAll();
        }
    }

    public void setCallbackListener(TaskCallbackListener<T> callbackListener) {
        this.callbackListener = callbackListener;
    }

    private class WorkThread extends Thread {
        private boolean isRunning = true;
        private boolean isWaiting = true;
        /**
         * Bound to the main looper, so onNewTask runs on the UI thread whichever thread created
         * this object.
         */
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (callbackListener != null) {
                            callbackListener.onNewTask((T) msg.obj);
                        }
                        break;
                }
            }
        };

        @Override
        public void run() {
            while (isRunning) {
                synchronized (taskQueue) {
                    // Sleeps until running is cleared, or until the queue has a task and waiting
                    // is off; an interrupt is logged and the loop simply waits again.
                    while (isRunning && (taskQueue.isEmpty() || isWaiting)) {
                        try {
                            taskQueue.wait();
                        } catch (InterruptedException e) {
                            LogUtil.e(TAG, "run: e=" + e.getMessage());
                        }
                    }
                    if (!taskQueue.isEmpty() && callbackListener != null) {
                        // Re-arming the wait before removing the task limits dispatch to one task
                        // per setWaiting(false) call.
                        isWaiting = true;
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = taskQueue.remove(0);
                        handler.sendMessage(message);
                    }
                }
            }
        }

        void setRunning(boolean running) {
            this.isRunning = running;
        }

        void setWaiting(boolean waiting) {
            this.isWaiting = waiting;
        }
    }

    public interface TaskCallbackListener<T> {
        void onNewTask(T task);
    }

}
