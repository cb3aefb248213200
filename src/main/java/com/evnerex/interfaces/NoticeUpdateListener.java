/*
 * Callback for showing a given notice entry or hiding the notice.
 */
package com.evnerex.interfaces;

import com.evnerex.bean.NoticeBean;

public interface NoticeUpdateListener {
    void showNotice(NoticeBean.NoticeInfo noticeInfo);
    void hideNotice();
}
