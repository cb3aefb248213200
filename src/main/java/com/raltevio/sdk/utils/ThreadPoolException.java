/*
 * Checked wrapper that carries the RejectedExecutionException raised by ThreadPool.addTask.
 */
package com.raltevio.sdk.utils;

import java.util.concurrent.RejectedExecutionException;

@SuppressWarnings("unused")
public class ThreadPoolException extends Exception {

    private RejectedExecutionException e;

    public ThreadPoolException(RejectedExecutionException e){
        this.e = e;
    }

    @Override
    public String getMessage() {
        String ret = "";

        if (null != this.e){
            ret = this.e.getMessage();
        }

        return ret;
    }
}
