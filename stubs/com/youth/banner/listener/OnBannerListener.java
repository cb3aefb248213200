/*
 * Stand-in for the banner library's click listener (com.youth.banner.listener), which Maven
 * Central does not serve: told which page of a Banner was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * @param position the tapped page, an index into the list given to Banner.setImages
     */
    void OnBannerClick(int position);
}
