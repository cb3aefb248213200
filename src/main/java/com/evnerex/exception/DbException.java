package com.evnerex.exception;

/**
 * 数据库操作失败。code 1: nothing to save (null data); code 2: the insert failed.
 */
public class DbException extends Exception {

    private static final long serialVersionUID = 1L;

    public DbException(int code) {
        // The code lives only in the message, for example "db error, code=2", and no getter
        // returns it.
        super("db error, code=" + code);
    }
}
