package com.evnerex.h5.bean;

/**
 * The manifest of an unpacked H5 package: the package's version.
 */
public class VersionConfigBean {

    /**
     * Kept as text; no format is checked here.
     */
    private String version;

    /**
     * null when the manifest names no version.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
