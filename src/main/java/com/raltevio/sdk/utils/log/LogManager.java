package com.raltevio.sdk.utils.log;

/**
 * 日志获取入口：持有运行时日志与闪退日志的Logger
 */
class LogManager {

    private static class SingletonHolder {
        static final LogManager INSTANCE = new LogManager();
    }

    private LogManager() {
    }

    /**
     * The holder class loads on the first call, so the instance is created once and lazily,
     * without locking.
     */
    static LogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    RuntimeLogger getRuntimeLogger() {
        return RuntimeLogger.getInstance();
    }

    CrashLogger getCrashLogger() {
        return CrashLogger.getInstance();
    }

    /**
     * 日志ZIP文件的获取结果
     */
    interface LogFileCallbackListener {
        /**
         * @param path ZIP文件路径
         */
        void onSuccess(String path);

        /**
         * Called instead of onSuccess when no ZIP path can be given.
         */
        void onFailure(String message);
    }
}
