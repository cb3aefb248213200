/*
 * Stand-in for the status-bar helper's measuring tool (com.githang.statusbar), which Maven
 * Central does not serve: the height of the status bar, as the system's own status_bar_height
 * dimension gives it (24dp when the system has none).
 */
package com.githang.statusbar;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarTools {

    private StatusBarTools() {
    }

    /**
     * @return the status bar's height in pixels
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id != 0) {
            int height = res.getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return Math.round(24 * res.getDisplayMetrics().density);
    }
}
