/*
 * Uploads form fields and files to a URL as one multipart/form-data POST over HttpURLConnection,
 * meant to run on a worker thread as a Runnable. Results go back through a Handler made in the
 * constructor, so they arrive on that thread's Looper. Message what 0 means success, 1 means a
 * nonzero server "code", 2 means upload progress, and 3 means a local or transport error. The
 * handler passes each message to the ImageCallbackListener, an optional ErrorCodeHandlerInterface
 * and statistics via requestEvent. Configuration uses chained setters, which must all be called
 * before run starts.
 */
package com.raltevio.sdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.raltevio.sdk.network.handler.BeanHandlerInterface;
import com.raltevio.sdk.network.handler.ErrorCodeHandlerInterface;
import com.raltevio.sdk.network.handler.GlobalHandlerInterface;
import com.raltevio.sdk.network.handler.HeaderHandlerInterface;
import com.raltevio.sdk.network.handler.RequestHandlerInterface;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NetworkUtil;
import com.raltevio.sdk.utils.NumberUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 图片上传类，通过Post方式以multipart/form-data上传图片
 */
public class ImageUploader implements Runnable {

    private final static String TAG = "ImageUploader";
    /**
     * Marks every part start and the closing delimiter, and is also declared in the Content-Type
     * header, so all three must use the same value.
     */
    private final static String BOUNDARY = "---------------------------7df2ad12508cc"; //数据分隔线
    private final static String PREFIX = "--";
    private final static String LINEND = "\r\n";
    private final static String CONTENTTYPE = "application/octet-stream";
    private final static String MUTIPART_FORMDATA = "multipart/form-data";// 内容类型
    private final static String CHARSET = "utf-8"; // 设置编码
    private final static String NETWORK_ERROR = "无网络连接";//无网络
    private final static String SERVER_ERROR = "服务器连接失败";//服务器异常
    private final static String IMAGE_ERROR = "图片地址不正确";//图片地址问题

    /**
     * Reported as the statistics code for transport errors, where there is no server code.
     */
    private final static int DEFAULT_CODE = -1;//默认错误码

    /**
     * Used for both the connect timeout and the read timeout.
     */
    private int timeout = NetworkManager.CONNECT_TIMEOUT_IN_MILLI_SEC;//超时，默认60秒
    private Context context;//上下文
    private String urlString;
    private int eventId;//事件id，用于统计分析


    private RequestHandlerInterface requestHandlerInterface;//网络事件统计接口
    private ErrorCodeHandlerInterface errorCodeHandlerInterface;//错误处理接口
    private GlobalHandlerInterface globalHandlerInterface;//全局处理接口
    private HeaderHandlerInterface headerHandlerInterface;//header处理接口
    private ImageCallbackListener listener;//回调接口

    private Map<String, String> params;//请求对应的参数
    private Map<String, String> files;//需要上传图片

    private Class<? extends BeanHandlerInterface> bean; //可以预先传入bean用于解析

    private StaticHandler handler;
    private long requestStartTime;

    public ImageUploader() {
        LogUtil.d(TAG,"ImageUploader");
        // The no-argument Handler constructor binds to the current thread's Looper, so the
        // uploader must be constructed on a thread that has one, such as the main thread.
        handler = new StaticHandler(this);
    }

    /**
     * 事件请求处理
     */
    private static class StaticHandler extends Handler {

        /**
         * Weak, so pending messages do not keep a discarded uploader alive; messages arriving
         * after it is collected are dropped.
         */
        WeakReference<ImageUploader> one;

        StaticHandler(ImageUploader one) {
            this.one = new WeakReference<>(one);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ImageUploader one = this.one.get();
            if (one != null) {

                // Without a listener no message is handled at all, including the statistics calls.
                if (one.listener != null) {

                    switch (msg.what) {
                        case 0:
                            one.listener.onSuccess();

                            one.requestEvent(0, null);

                            break;

                        case 1:
                            // The code handler runs before the listener, and only for codes in its
                            // declared set; a null set notifies nothing.
                            if (one.errorCodeHandlerInterface != null) {
                                Set<Integer> codes = one.errorCodeHandlerInterface.getCodes();

                                if (codes != null && codes.contains(msg.arg1)) {
                                    one.errorCodeHandlerInterface.onCode(msg.arg1);
                                }
                            }

                            one.listener.onFailure(msg.arg1, (String) msg.obj);

                            one.requestEvent(msg.arg1, (String) msg.obj);

                            break;

                        case 3:
                            one.listener.onNetworkError((String) msg.obj);

                            one.requestEvent(DEFAULT_CODE, (String) msg.obj);

                            break;

                        // Progress messages do not produce a statistics event.
                        case 2:
                            one.listener.onProgress(msg.arg1, msg.arg2);
                            break;
                    }
                }
            }
        }
    }


    @Override
    public void run() {

        // The start time is taken before the network check so every reported duration covers the
        // whole run; the availability check is skipped when no Context was set.
        LogUtil.d(TAG,"run: url=" + urlString);
        //请求开始时间，用于耗时统计
        requestStartTime = System.currentTimeMillis();

        //先判断是否联网
        if(context != null && !NetworkUtil.isNetworkAvailable(context)) {
            //通知用户无网络
            handErrorMessage(NETWORK_ERROR);
        } else {
            //标准Http
            HttpURLConnection conn = null;
            BufferedReader br = null;

            try {

                // A malformed URL throws here and is reported through the catch as the common
                // network message.
                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                //传递数据流，那么一定要进行设置
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                //连接超时时间
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                //设置请求格式
                conn.setRequestMethod("POST");
                // Charset and connection are set before the custom headers, so the handler can
                // replace them; Content-Type is set after, so the multipart value always wins.
                conn.setRequestProperty("Charset", CHARSET);

                //一些基本设置
                conn.setRequestProperty("connection", "Keep-Alive");
                //设置header
                setHeaders(conn);

                //传递的是文件
                conn.setRequestProperty("Content-Type", MUTIPART_FORMDATA + ";" + "boundary=" + BOUNDARY);
                //DataOutputStream流，利用此去写来传递信息
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                //拿到上传的key-value的字符串
                if (params != null && !params.isEmpty()) {
                    // All text fields are written before any file part.
                    String textEntity = GetParamsFormData();
                    LogUtil.d(TAG,"run: params=" + params);
                    dos.write(textEntity.getBytes());

                }
                //拿到上传的文件，key为表单名，文件路径为value
                if (files != null && files.size() > 0) {

                    // Each key is the form field name and each value a local path, which is also
                    // written as the filename in the part header.
                    Set<String> fileSet = files.keySet();

                    for (String key : fileSet) {
                        StringBuffer fileEntity = new StringBuffer("");

                        LogUtil.d(TAG,"run: key="+key);
                        fileEntity.append(PREFIX).append(BOUNDARY).append(LINEND)
                                .append("Content-Disposition: form-data; " + "name=\"").append(key).append("\"; filename=\"").append(files.get(key)).append("\"").append(LINEND)
                                .append("Content-Type:").append(CONTENTTYPE).append(";charset=utf-8").append(LINEND)
                                .append(LINEND);

                        // A path that is missing, a directory or zero bytes long posts IMAGE_ERROR
                        // and ends the upload without sending the request.
                        File file = new File(files.get(key));
                        //检测文件是否有效
                        if (!(file.exists() && file.isFile() && file.length() != 0)) {
                            handErrorMessage(IMAGE_ERROR);
                            return;
                        } else {
                            LogUtil.i(TAG,"run: file=" + file.getAbsolutePath());

                            // Progress example: a 10,000-byte file read in 4 KB chunks posts
                            // progress 4096, 8192 and then 10000, each with arg2 set to 10000.
                            long fileLength = file.length();
                            String formatFileLength = NumberUtil.formatFileSize(fileLength);
                            LogUtil.i(TAG,"run: fileSize=" + formatFileLength);
                            dos.write(fileEntity.toString().getBytes());

                            //input流读取本地文件的数据，通过dos把数据写入Url的流中
                            FileInputStream is = new FileInputStream(file);
                            byte[] buffer2 = new byte[1024 * 4];
                            int len = 0;

                            long begin = System.currentTimeMillis();
                            long curLen = 0;

                            while ((len = is.read(buffer2)) != -1) {
                                dos.write(buffer2, 0, len);
                                curLen += len;
                                handler.sendMessage(handler.obtainMessage(2, (int) curLen, (int) fileLength));
                            }
                            long end = System.currentTimeMillis();
                            long interval = end - begin;
                            LogUtil.i(TAG,"run: interval(ms)=" + interval);
                            // Guards the division when the copy finishes within the same
                            // millisecond; for example, 2,000,000 bytes in 500 ms logs 4,000,000
                            // bytes per second before formatting.
                            if(interval > 0){
                                long fileRate = curLen * 1000 / interval;
                                String formatFileRate = NumberUtil.formatFileSize(fileRate);
                                LogUtil.i(TAG,"run: rate=" + formatFileRate + "/s");
                            }

                            // The CRLF after the file bytes ends the part, so the next delimiter
                            // starts on its own line.
                            dos.write(LINEND.getBytes());
                            is.close();
                        }
                    }
                }

                //结束
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
                // The closing delimiter is the boundary with "--" on both sides; it is written
                // even when there are no params or files.
                dos.write(end_data);
                dos.flush();
                dos.close();
                //接收响应
                Message message = Message.obtain();
                int res = conn.getResponseCode();
                if (res == 200) {
                    //成功
                    br = new BufferedReader(new InputStreamReader(conn.getInputStream(), CHARSET));
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    LogUtil.i(TAG,"success:" + sb.toString());

                    //回传错误码
                    JSONObject jsonObj = new JSONObject(sb.toString());

                    // A body that is not JSON, or has no "code", throws JSONException, which the
                    // catch reports as the common network message.
                    int errorCode = jsonObj.getInt("code");

                    if(errorCode == 0){

                        /**
                         * 需先交给全局处理接口处理bean，再发送成功
                         */
                        if(globalHandlerInterface != null && bean != null){
                            // Runs on the upload thread, before message 0 is queued, so bean
                            // parsing has finished when onSuccess runs.
                            globalHandlerInterface.setBean(jsonObj,bean,params);
                        }

                        handler.sendEmptyMessage(0);
                    }else {

                        // A missing "msg" also throws and is reported as a what 3 error instead of
                        // a what 1 failure.
                        String errorMsg = jsonObj.getString("msg");

                        message.obj = errorMsg;
                        message.what = 1;

                        message.arg1 = errorCode;

                        handler.sendMessage(message);
                    }

                } else {
                    //失败
                    br = new BufferedReader(new InputStreamReader(conn.getErrorStream(), CHARSET));
                    // The error body is only logged; the caller gets the fixed SERVER_ERROR text.
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    LogUtil.i(TAG,"failure:" + sb.toString());

                    //通知用户服务器连接失败
                    handErrorMessage(SERVER_ERROR);
                }
            } catch (Throwable e) {
                LogUtil.e(TAG,"run: e=" + e.getMessage());

                // Every Throwable in the upload path, including IO, JSON and runtime errors, ends
                // here as one what 3 message.
                handErrorMessage(getMessage(e));
            }  finally {

                // Also runs after the early return for an invalid file, because that return is
                // inside the try.
                try {

                    if(br != null){
                        br.close();
                    }

                    if(conn != null){
                        conn.disconnect();
                    }

                }catch (Throwable e){
                    LogUtil.e(TAG,"run finally: e=" + e.getMessage());
                }
            }
        }

    }

    /**
     * 可以请求实现自己的header
     * @param conn
     */
    private void setHeaders(HttpURLConnection conn) {
        // Null keys are skipped; each value is passed to setRequestProperty as it is.
        if(headerHandlerInterface != null){
            if(conn != null) {

                Map<String, String> headers = headerHandlerInterface.getHeaders();

                if(headers != null && headers.size() > 0) {

                    Set<String> keySet = headers.keySet();

                    for (String key : keySet){
                        if(key != null) {
                            conn.setRequestProperty(key, headers.get(key));
                        }
                    }
                }
            }
        }
    }


    /**
     * 拼接普通表单参数
     * @return
     */
    private String GetParamsFormData() {

        // Each field becomes a delimiter line, a Content-Disposition line, a blank line and the
        // value plus CRLF; a null value is written as the text "null" through string
        // concatenation.
        StringBuffer sb = new StringBuffer();

        Set<String> keySet = params.keySet();

        for (String key : keySet) {

            StringBuffer entity = new StringBuffer();

            entity.append(PREFIX).append(BOUNDARY).append(LINEND)
                    .append("Content-Disposition: form-data; name=" + "\"" + key + "\"" + LINEND)
                    .append(LINEND)
                    .append(params.get(key) + LINEND);

            sb.append(entity.toString());
        }

        LogUtil.d(TAG,"GetParamsFormData: buffer.toString()="+sb.toString());
        return sb.toString();
    }

    /**
     * 通知网络错误
     * @param msg
     */
    private void handErrorMessage(String msg) {
        // One message type covers no network, a bad file, a non-200 status and exceptions; the
        // statistics code for all of them is DEFAULT_CODE.
        if (handler != null) {
            LogUtil.e(TAG,"handErrorMessage: msg=" + msg);
            Message p = Message.obtain();
            p.obj = msg;
            p.what = 3;
            handler.sendMessage(p);
        }
    }


    /**
     * 根据异常类型获取提示信息
     *
     * @param error
     * @return
     */
    private String getMessage(Throwable error) {

        String TIMEOUT_ERROR = "连接超时，请重试";//连接超时
        String COMMON_ERROR = "网络异常,请稍后再试";//网络异常

        // An unknown host is shown as a server failure, and anything that is not a socket timeout
        // or an unknown host gets the common text.
        if (error instanceof SocketTimeoutException) {//超时
            return TIMEOUT_ERROR;
        } else if (error instanceof UnknownHostException) {
            return SERVER_ERROR;
        } else {
            return COMMON_ERROR;
        }
    }


    /**
     * 请求事件统计
     */
    private void requestEvent(int code, String msg) {
        if (requestHandlerInterface != null) {
            RequestEventBean requestEventBean = new RequestEventBean();
            // The duration in milliseconds runs from the start of run to handling on the handler
            // thread, so it includes the time the message waited in the queue.
            int duration = (int) (System.currentTimeMillis() - requestStartTime);
            requestEventBean.setDuration(duration);
            requestEventBean.setEventId(eventId);
            requestEventBean.setCode(code);
            requestEventBean.setMessage(msg);
            requestHandlerInterface.onRequestEnd(requestEventBean);
        }
    }

    public ImageUploader setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Leaving this null skips the network availability check in run.
     */
    public ImageUploader setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImageUploader setUrlString(String urlString) {
        this.urlString = urlString;
        return this;
    }

    public ImageUploader setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public ImageUploader setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * The map goes from form field name to local file path; an empty or null map sends only the
     * params and the closing delimiter.
     */
    public ImageUploader setFiles(Map<String, String> files) {
        this.files = files;
        return this;
    }

    public ImageUploader setBean(Class<? extends BeanHandlerInterface> bean) {
        this.bean = bean;
        return this;
    }

    public ImageUploader setHeaderHandlerInterface(HeaderHandlerInterface headerHandlerInterface) {
        this.headerHandlerInterface = headerHandlerInterface;
        return this;
    }

    public ImageUploader setGlobalHandlerInterface(GlobalHandlerInterface globalHandlerInterface) {
        this.globalHandlerInterface = globalHandlerInterface;
        return this;
    }

    public ImageUploader setImageCallbackListener(ImageCallbackListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageUploader setErrorCodeHandlerInterface(ErrorCodeHandlerInterface errorCodeHandlerInterface) {
        this.errorCodeHandlerInterface = errorCodeHandlerInterface;
        return this;
    }

    public ImageUploader setRequestHandlerInterface(RequestHandlerInterface requestHandlerInterface) {
        this.requestHandlerInterface = requestHandlerInterface;
        return this;
    }
}
