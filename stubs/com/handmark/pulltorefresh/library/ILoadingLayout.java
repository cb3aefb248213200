/*
 * Stand-in for the pull-to-refresh library's label interface (com.handmark.pulltorefresh.library),
 * which Maven Central does not serve: the icon and the three texts that a pull-to-refresh
 * header or footer shows while pulled, ready to release, and refreshing.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    /**
     * @param drawable the icon beside the text, or null for none
     */
    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
