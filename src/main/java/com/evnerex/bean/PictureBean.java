package com.evnerex.bean;

/**
 * One picture of the home page's banner: the image, its text, and in type the page it opens.
 */
public class PictureBean {

    private String imgPath;
    private String imgTxt;
    /**
     * Despite its name, type holds the page the picture opens.
     */
    private String type;

    public String getImgPath() {
        // These getters return the raw field, so each gives null when the field is unset.
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgTxt() {
        return imgTxt;
    }

    public void setImgTxt(String imgTxt) {
        this.imgTxt = imgTxt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
