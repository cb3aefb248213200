package com.evnerex.exception;

/**
 * A database write that failed; the code tells why (GlobalConfigDAO: 1 no data, 2 insert failed).
 */
public class DbException extends Exception {

    public DbException(int code) {
        super("database error " + code);
    }
}
