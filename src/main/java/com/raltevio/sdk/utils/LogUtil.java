/*
 * Routes log messages through two independent gates. LOG_LEVEL, which is WARN until setLogLevel is
 * called, decides whether a message is added to RuntimeLogCatchHandler. mDebug, which is off by
 * default, decides whether the message is also printed through android.util.Log. The single-letter
 * methods take an explicit tag, while the word-named ones build a tag from the calling class,
 * method and line and skip both outputs when the level is filtered out. Levels compare by
 * Android's Log constants, where VERBOSE is lowest and ERROR highest.
 */
package com.raltevio.sdk.utils;

import android.util.Log;

import com.raltevio.sdk.utils.log.RuntimeLogCatchHandler;

/**
 * 调试工具
 *
 */
public class LogUtil {

    public static void setDebug(boolean debug) {
        mDebug = debug;
    }

    private static boolean mDebug = false;
    private static final int EXCEPTION_STACK_INDEX = 2;

    private static int LOG_LEVEL = Log.WARN;

    public static int v(String tag, String msg) {
        if (LOG_LEVEL <= Log.VERBOSE) {
            collectLog(Level.V, tag, msg);
        }
        // Returns the byte count from android.util.Log when debug is on, else 0. Printing here
        // ignores LOG_LEVEL, so in debug mode d and v still reach Logcat even when they are not
        // collected.
        return mDebug ? android.util.Log.v(tag, StringUtil.safeString(msg)) : 0;
    }

    public static int e(String tag, String msg) {
        if (LOG_LEVEL <= Log.ERROR) {
            collectLog(Level.E, tag, msg);
        }
        return mDebug ? android.util.Log.e(tag, StringUtil.safeString(msg)) : 0;
    }

    public static int i(String tag, String msg) {
        if (LOG_LEVEL <= Log.INFO) {
            collectLog(Level.I, tag, msg);
        }
        return mDebug ? android.util.Log.i(tag, StringUtil.safeString(msg)) : 0;
    }

    public static int w(String tag, String msg) {
        if (LOG_LEVEL <= Log.WARN) {
            collectLog(Level.W, tag, msg);
        }
        return mDebug ? android.util.Log.w(tag, StringUtil.safeString(msg)) : 0;
    }

    public static int d(String tag, String msg) {
        if (LOG_LEVEL <= Log.DEBUG) {
            collectLog(Level.D, tag, msg);
        }
        return mDebug ? android.util.Log.d(tag, StringUtil.safeString(msg)) : 0;
    }

    private static void collectLog(Level level, String tag, String msg) {
        RuntimeLogCatchHandler.getInstance().addLog(level, StringUtil.safeString(tag) + ": " + StringUtil.safeString(msg));
    }

    private static class LogException extends Exception {

        private static final long serialVersionUID = 1L;

    }

    public static void verbose(String msg) {
        if (Log.VERBOSE >= LOG_LEVEL) {
            v(getTag(), StringUtil.safeString(msg));
        }
    }

    public static void debug(String msg) {
        if (Log.DEBUG >= LOG_LEVEL) {
            d(getTag(), StringUtil.safeString(msg));
        }
    }

    public static void info(String msg) {
        if (Log.INFO >= LOG_LEVEL) {
            i(getTag(), StringUtil.safeString(msg));
        }
    }

    public static void warn(String msg) {
        if (Log.WARN >= LOG_LEVEL) {
            w(getTag(), StringUtil.safeString(msg));
        }
    }

    public static void error(String msg) {
        if (Log.ERROR >= LOG_LEVEL) {
            e(getTag(), StringUtil.safeString(msg));
        }
    }

    private static String getTag() throws StackOverflowError {
        String tag = "";
        // Index 2 skips getTag and the public wrapper, so the frame read is the wrapper's caller;
        // calling getTag from any other depth would name the wrong frame.
        StackTraceElement ste = new LogException().getStackTrace()[EXCEPTION_STACK_INDEX];
        String className = ste.getClassName();
        int index = className.lastIndexOf(".");
        if (index > 0) {
            className = className.substring(index + 1);
        }
        tag = className + "_" + ste.getMethodName() + "_" + ste.getLineNumber();
        return tag;
    }

    public static void setLogLevel(String level) {
        // Starts from ERROR, so a null, empty or unrecognised level leaves only errors collected,
        // and only errors logged by the word-named methods.
        LOG_LEVEL = Log.ERROR;
        if (!StringUtil.emptyString(level)) {
            switch (level) {
                case "V":
                    LOG_LEVEL = Log.VERBOSE;
                    break;
                case "D":
                    LOG_LEVEL = Log.DEBUG;
                    break;
                case "I":
                    LOG_LEVEL = Log.INFO;
                    break;
                case "W":
                    LOG_LEVEL = Log.WARN;
                    break;
                case "E":
                    LOG_LEVEL = Log.ERROR;
                    break;
            }
        }
    }

    public enum Level {
        V("V"),
        E("E"),
        I("I"),
        W("W"),
        D("D");

        private String value;

        Level(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

}
