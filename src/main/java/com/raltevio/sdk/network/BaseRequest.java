package com.raltevio.sdk.network;

import android.content.Context;

import com.raltevio.sdk.network.handler.BeanHandlerInterface;
import com.raltevio.sdk.network.handler.CookieHandlerInterface;
import com.raltevio.sdk.network.handler.DialogHandlerInterface;
import com.raltevio.sdk.network.handler.ErrorCodeHandlerInterface;
import com.raltevio.sdk.network.handler.GlobalHandlerInterface;
import com.raltevio.sdk.network.handler.HeaderHandlerInterface;
import com.raltevio.sdk.network.handler.RequestHandlerInterface;

import java.util.Map;

/**
 * 网络请求基类接口，此处只定义方法
 */
public interface BaseRequest {

    /**
     * 设置请求地址
     * @param url
     * @return
     */
    BaseRequest setUrl(String url);

    /**
     * 设置请求参数
     * @param params
     * @return
     */
    BaseRequest setParams(Map<String, String> params);

    /**
     * 设置发起弹框的Context
     * @param context
     * @return
     */
    BaseRequest setContext(Context context);

    /**
     * 设置post或get
     * @param method （Request.Method.GET）、（Request.Method.POST）
     * @return
     */
    BaseRequest setMethod(int method);

    /**
     * 设置最大重试次数
     * @param maxRetryNum
     * @return
     */
    BaseRequest setMaxRetryNum(int maxRetryNum);

    /**
     * 设置超时时间毫秒
     * @param timeout
     * @return
     */
    BaseRequest setTimeoutInMilliSeconds(int timeout);

    /**
     * 设置响应以bean方式解析
     * @param bean
     * @return
     */
    BaseRequest setBean(Class<? extends BeanHandlerInterface> bean);

    /**
     * 设置网络请求需要处理cookie的接口
     * @param cookieHandlerInterface
     * @return
     */
    BaseRequest setCookieHandlerInterface(CookieHandlerInterface cookieHandlerInterface);

    /**
     * 设置网络请求需要处理header的接口
     * @param headerHandlerInterface
     * @return
     */
    BaseRequest setHeaderHandlerInterface(HeaderHandlerInterface headerHandlerInterface);

    /**
     * 设置网络请求需要处理统计的接口
     * @param requestHandlerInterface
     * @return
     */
    BaseRequest setRequestHandlerInterface(RequestHandlerInterface requestHandlerInterface);

    /**
     * 设置接口对应的请求事件的id，方便统计分析
     * @param eventId
     * @return
     */
    BaseRequest setEventId(int eventId);

    /**
     * 网络请求response回调监听
     * @param listener
     * @return
     */
    BaseRequest setRequestListener(RequestCallbackListener listener);

    /**
     * 网络请求对话框处理接口，设置后对话框样式可跟项目整体风格统一
     * @param dialogHandlerInterface
     * @return
     */
    BaseRequest setDialogHandlerInterface(DialogHandlerInterface dialogHandlerInterface);

    /**
     * 设置网络请求全局处理接口，可监听Bean方式接收数据成功
     * @param globalHandlerInterface
     * @return
     */
    BaseRequest setGlobalHandlerInterface(GlobalHandlerInterface globalHandlerInterface);

    /**
     * 设置错误码处理接口，可监听错误码
     * @param errorCodeHandlerInterface
     * @return
     */
    BaseRequest setErrorCodeHandlerInterface(ErrorCodeHandlerInterface errorCodeHandlerInterface);

    /**
     * 设置对象用于回传数据，适合用于在网络请求线程下需要回传的数据
     * @param requestParam
     * @return
     */
    BaseRequest setRequestParam(RequestParam requestParam);

    /**
     * 请求是否要进行加密处理
     * @param isEncrypt
     * @return
     */
    BaseRequest isEncrypt(boolean isEncrypt);

    /**
     * 设置是否显示弹框
     * @param isShowDialog
     * @return
     */
    BaseRequest setShowDialog(boolean isShowDialog);

    /**
     * 设置弹框是否可以取消
     * @param canceledOnTouchOutside
     * @return
     */
    BaseRequest setDialogCancelable(boolean canceledOnTouchOutside);

    /**
     * 设置请求失败后是否回调监听成功
     * @param isCallBack
     * @return
     */
    BaseRequest setCallBackForFailure(boolean isCallBack);

    /**
     * 启动发起请求
     * @return
     */
    Object request();

    /**
     * 用于回传数据，适合用于在网络请求线程下需要回传的数据
     */
    class RequestParam {
        /**
         * Holds a single value of any type. It stays null until setResponseData is called, and
         * each call replaces the previous value.
         */
        private Object responseData;

        /**
         * The return type is Object, so the reader must cast to whatever type the writer stored. A
         * wrong cast throws ClassCastException here at the read, not at the write.
         */
        public Object getResponseData() {
            return responseData;
        }

        /**
         * The field is neither volatile nor locked. When the network thread writes it, the reader
         * must get the value through a hand-off that orders memory, such as a Handler message or a
         * thread join. Passing null clears the stored value.
         */
        public void setResponseData(Object responseData) {
            this.responseData = responseData;
        }
    }
}
