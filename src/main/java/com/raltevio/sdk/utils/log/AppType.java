/*
 * Pairs a package-name prefix with a database folder path; LogConfigUtil loads both pairs into
 * PATH_MATCH, which getDBPath searches by package prefix.
 */
package com.raltevio.sdk.utils.log;

/**
 * 目前已知的路径适配，以便处理
 *
 */
enum AppType {

    APP_TYPE_LCKC("com.evnerex", "/LCKC/Cache/data"),
    APP_TYPE_LCGC("com.luchang.lcgc", "/LCGC/Cache/data");

    private String packageName;
    private String dbPath;

    AppType(String packageName, String dbPath) {
        this.packageName = packageName;
        this.dbPath = dbPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDbPath() {
        return dbPath;
    }
}
