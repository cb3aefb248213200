package com.evnerex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evnerex.bean.PhotoBean;
import com.evnerex.bean.SourceOfGoodsBean1;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalEntitiesTest {

    @Test
    public void successAnswerBecomesItsSingleObjectBean() throws Exception {
        GlobalEntities entities = new GlobalEntities();
        // The class argument picks which bean the answer fills and which getter returns it.
        entities.setBean(new JSONObject("{\"code\":0,\"msg\":\"\",\"content\":{\"pages\":3,"
                + "\"timestamp\":1500000000,\"dataList\":[{\"sourceGoodsId\":7,\"cargoName\":\"钢材\"}]}}"),
                SourceOfGoodsBean1.class, null);
        SourceOfGoodsBean1.ContentBean content = entities.getSourceOfGoodsBean1().getContent();
        assertEquals(3, content.getPages());
        // The timestamp is read as a long.
        assertEquals(1500000000L, content.getTimestamp());
        assertEquals(7L, content.getDataList().get(0).getSourceGoodsId());
        assertEquals("钢材", content.getDataList().get(0).getCargoName());
    }

    @Test
    public void successAnswerBecomesItsListBeanAndABadOneKeepsIt() throws Exception {
        GlobalEntities entities = new GlobalEntities();
        entities.setBean(new JSONObject("{\"code\":0,\"msg\":\"\",\"content\":["
                + "{\"bigImgRtnPath\":\"/b.jpg\",\"smallImgRtnPath\":\"/s.jpg\"}]}"), PhotoBean.class, null);
        PhotoBean photoBean = entities.getPhotoBean();
        assertEquals("/b.jpg", photoBean.getContent().get(0).getBigImgRtnPath());
        assertEquals("/s.jpg", photoBean.getContent().get(0).getSmallImgRtnPath());

        // Here content is an object where PhotoBean has a list, and msg is missing. The bean from
        // the earlier answer stays, as the very same instance.
        entities.setBean(new JSONObject("{\"code\":0,\"content\":{\"bigImgRtnPath\":\"/x.jpg\"}}"), PhotoBean.class, null);
        assertSame(photoBean, entities.getPhotoBean());
    }
}
