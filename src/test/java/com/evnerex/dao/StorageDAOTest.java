package com.evnerex.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageDAOTest {

    @Test
    public void valuesAreStoredAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        AsyncStorageDAO storage = AsyncStorageDAO.getInstance(context);
        // Whatever the padded key maps to, the later put under "token" is what get returns.
        storage.put(" token ", "abc");
        storage.put("token", "def");
        assertEquals("def", storage.get("token"));
        storage.remove("token");
        // A removed key reads as an empty string, not null.
        assertEquals("", storage.get("token"));

        GlobalConfigDAO config = GlobalConfigDAO.getInstance(context);
        config.setGlobalConfig(new JSONObject().put("showProtocol", "N"));
        config.setGlobalConfig(new JSONObject().put("showProtocol", "Y"));
        // Each call replaces the stored config, so only the second one is read back.
        assertEquals("{\"showProtocol\":\"Y\"}", config.getGlobalConfig().toString());
    }
}
