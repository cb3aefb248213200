package com.evnerex.h5;

import com.evnerex.h5.util.UtilsLibrary;

/**
 * Addresses of the loan H5 pages, which SplashActivity unzips into UtilsLibrary.WWW_PATH.
 */
public class LoanH5Util {

    private static final LoanH5Util INSTANCE = new LoanH5Util();

    private LoanH5Util() {
    }

    public static LoanH5Util getInstance() {
        return INSTANCE;
    }

    /**
     * The file address of a page path such as "/views/driverLoanRecords.html".
     */
    public String getFullUrl(String path) {
        return "file://" + UtilsLibrary.WWW_PATH + (path.startsWith("/") ? path : "/" + path);
    }
}
