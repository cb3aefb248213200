/*
 * Fans out message updates to registered MsgUpdate listeners through a Handler, so delivery
 * happens on the looper of the thread that called init. init must run before updateAll, which
 * posts the detail as a Message. The handler then walks the listener list as it is at delivery
 * time, not at posting time.
 */
package com.evnerex.msg;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * MyMsgMediator 向消息中心插入一个MsgUpdate,
 * 如果这个MsgUpdate 想要更新UI，可以在 updateMsg(MsgDetail msgDetail) 方法中更新；
 * 如果这个MsgUpdate 想要结束更新UI，可以在自己的 onDestory 中 调用 removeMsgMediator
 */

public class MyMsgMediator {
    private static final String TAG = "MyMsgMediator";

    private static MyMsgMediator myMsgMediator;

    /**
     * Static, so registrations are not tied to any one use of the instance; listeners stay until
     * removed.
     */
    private static List<MsgUpdate> mMsgUpdateList = new ArrayList<>();

    private Handler mHandler;

    private MyMsgMediator() {
    }

    public static MyMsgMediator getInstance() {
        if (myMsgMediator == null) {
            synchronized (TAG) {
                if (myMsgMediator == null) {
                    myMsgMediator = new MyMsgMediator();
                }
            }
        }
        return myMsgMediator;
    }

    public void init() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    MsgDetail msgDetail = (MsgDetail) msg.obj;
                    if (msgDetail != null) {
                        for (MsgUpdate msgUpdate : mMsgUpdateList) {
                            msgUpdate.updateMsg(msgDetail);
                        }
                    }
                }

            }
        };
    }

    public void createMsgMediator(MsgUpdate msgUpdate) {
        if (msgUpdate != null && !mMsgUpdateList.contains(msgUpdate)) {
            mMsgUpdateList.add(msgUpdate);
        }
    }

    public void removeMsgMediator(MsgUpdate msgUpdate) {
        // Returns early only for a null listener; removing one that is not registered leaves the
        // list unchanged.
        if (!(msgUpdate != null || mMsgUpdateList.contains(msgUpdate))) {
            return;
        }
        mMsgUpdateList.remove(msgUpdate);
    }

    public void updateAll(MsgDetail msgDetail) {
        // there is no any listeners
        if (mMsgUpdateList == null || mMsgUpdateList.size() == 0) {
            // With no listeners the detail is discarded rather than posted, so listeners
            // registered later never receive it.
            return;
        }

        Message msg = Message.obtain();
        msg.obj = msgDetail;
        mHandler.sendMessage(msg);
    }
}
