package com.evnerex.bean;

import static org.junit.Assert.assertEquals;

import com.evnerex.R;
import com.google.gson.Gson;

import org.junit.Test;

/**
 * Server answers as Gson parses them: the getters fall back where content or a field is absent.
 */
public class BeanFallbackTest {

    private static final Gson GSON = new Gson();

    @Test
    public void flatteningGetterTrimsAndFallsBackWithoutContent() {
        String answer = "{\"code\":0,\"msg\":\"\",\"content\":{\"token\":\" t1 \"}}";
        // The getter reads the token out of content and trims the spaces.
        assertEquals("t1", GSON.fromJson(answer, PhoneChangeBean.class).getToken());
        // With no content, the token reads as an empty string, not null.
        assertEquals("", GSON.fromJson("{\"code\":0,\"msg\":\"\"}", PhoneChangeBean.class).getToken());
    }

    @Test
    public void unrecognisedOcrItemReadsAsEmptyWords() {
        String answer = "{\"code\":0,\"content\":{\"姓名\":{\"words\":\"张三\"}}}";
        OcrIdentifyFrontBean.ContentBean content = GSON.fromJson(answer, OcrIdentifyFrontBean.class).getContent();
        assertEquals("张三", content.get姓名().getWords());
        // A field the answer lacks still yields an item whose words are empty.
        assertEquals("", content.get公民身份号码().getWords());
    }

    @Test
    public void messageIconFollowsItsType() {
        String answer = "{\"content\":{\"currentPage\":1,\"dataList\":[{\"msgType\":\"Q\"},{\"msgType\":\"X\"}]}}";
        MessageCenterBean.ContentBean content = GSON.fromJson(answer, MessageCenterBean.class).getContent();
        assertEquals(R.mipmap.icon_msg_wallet, content.getDataList().get(0).getIconFromMsgType());
        // An unrecognised type such as "X" falls back to the generic icon.
        assertEquals(R.mipmap.icon_msg_other, content.getDataList().get(1).getIconFromMsgType());
    }
}
