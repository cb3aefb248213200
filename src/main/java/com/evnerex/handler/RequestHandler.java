package com.evnerex.handler;

import com.kj.xanalytics.proto.XEventType;
import com.raltevio.sdk.network.RequestEventBean;
import com.raltevio.sdk.network.handler.RequestHandlerInterface;

/**
 * Hands the end of each server call (its event, code, message and duration) to the statistics.
 */
public class RequestHandler implements RequestHandlerInterface {

    private RequestHandler() {
    }

    public static RequestHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd(RequestEventBean eventBean) {
        if (eventBean != null) {
            // forNumber returns null for an id AnalyticsEvent lacks, and that null is passed on.
            StatisticHandler.getInstance().onNetworkEvent(
                    XEventType.AnalyticsEvent.forNumber(eventBean.getEventId()), eventBean);
        }
    }

    private static class SingletonHolder {

        static final RequestHandler INSTANCE = new RequestHandler();
    }
}
