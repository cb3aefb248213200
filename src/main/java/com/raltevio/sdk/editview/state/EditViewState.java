package com.raltevio.sdk.editview.state;

/**
 * EditView的状态
 */

public enum EditViewState {
    STATE_CORRECT,//正确
    STATE_ERROR,//错误
    /**
     * CheckStateUtils.checkState treats this like STATE_ERROR and focuses the view.
     */
    STATE_NO_INPUT//无输入
}
