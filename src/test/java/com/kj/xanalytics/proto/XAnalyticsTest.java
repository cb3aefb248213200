package com.kj.xanalytics.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.protobuf.ExtensionRegistryLite;
import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.kj.xnode.proto.XMessage;
import com.kj.xnode.proto.XType.XProperty;
import com.kj.xnode.proto.XType.XValue;

import org.junit.Test;

public class XAnalyticsTest {

    @Test
    public void uploadMessageRoundTripsThroughBytes() throws Exception {
        // Built as StatisticManager.onCustomEvent and StatisticUploadHandler build it.
        XEventData.CustomData custom = XEventData.CustomData.newBuilder()
                .addProperties(XProperty.newBuilder().setKey("city").setValue(XValue.newBuilder()
                        .setType(XValue.Type.TYPE_STRING).setStringValue("Wuhan").build()).build())
                .build();
        // The event data is kept as the bytes of an extension message carrying customData.
        byte[] stored = XAnalytics.XEvent.XEventDataExtension.newBuilder()
                .setExtension(XEventData.customData, custom).build().toByteArray();
        XAnalytics.XEvent.Builder event = XAnalytics.XEvent.newBuilder()
                .setEventType(AnalyticsEvent.EID_CLK_CAR_GRAB_VALUE)
                .setData(XAnalytics.XEvent.XEventDataExtension.parseFrom(stored))
                .setTimestamp(1234);
        XAnalytics.XSession.Builder session = XAnalytics.XSession.newBuilder()
                .setUsername("driver").setUuid("uuid-1").addEventList(event);
        XMessage.Message message = XMessage.Message.newBuilder()
                .setContent(XMessage.Message.MessageContent.newBuilder()
                        .setExtension(XAnalytics.eventContent, XAnalytics.XEventMessageContent
                                .newBuilder().addSessionList(session).build())
                        .build())
                .build();

        // The upload is read with eventContent known; the event data stays the stored bytes.
        ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
        // This registry knows eventContent but not customData, so the event data inside is still
        // carried as bytes.
        XAnalytics.registerAllExtensions(registry);
        XMessage.Message parsed = XMessage.Message.parseFrom(message.toByteArray(), registry);
        // Equal because both sides hold the same unparsed event bytes.
        assertEquals(message, parsed);
        XAnalytics.XEvent parsedEvent = parsed.getContent().getExtension(XAnalytics.eventContent)
                .getSessionList(0).getEventList(0);
        assertEquals(1234, parsedEvent.getTimestamp());
        // Only with XEventData registered do the stored bytes give back customData.
        XEventData.registerAllExtensions(registry);
        assertEquals(custom, XAnalytics.XEvent.XEventDataExtension.parseFrom(
                parsedEvent.getData().toByteArray(), registry).getExtension(XEventData.customData));
    }

    @Test
    public void eventNumbersMapToTheirConstants() {
        assertSame(AnalyticsEvent.EID_PAGE_CAR_LOADING, AnalyticsEvent.forNumber(33619969));
        assertSame(AnalyticsEvent.EID_PAGE_CAR_LOADING, AnalyticsEvent.valueOf(33619969));
        assertEquals(33619969, AnalyticsEvent.EID_PAGE_CAR_LOADING.getNumber());
        // A number with no constant gives null from both lookups, and so does 0.
        assertNull(AnalyticsEvent.forNumber(50397288));
        assertNull(AnalyticsEvent.valueOf(50397288));
        assertNull(AnalyticsEvent.forNumber(0));
        assertNull(AnalyticsEvent.valueOf(0));
        // Fails if two constants share a number, since the map returns only one of them.
        for (AnalyticsEvent e : AnalyticsEvent.values()) {
            assertSame(e, AnalyticsEvent.internalGetValueMap().findValueByNumber(e.getNumber()));
        }
    }
}
