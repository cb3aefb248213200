package com.evnerex.bean;

/**
 * One picture of a multi-picture picker: path is what is shown (a local file, or a server address
 * when the picture came from the server), url the server address once uploaded, else null.
 */
public class MultiPictureBean {

    private String path;
    /**
     * Null until uploaded. There is no setter, so recording an upload means making a new bean with
     * the two-argument constructor.
     */
    private String url;

    public MultiPictureBean(String path) {
        this.path = path;
    }

    public MultiPictureBean(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
