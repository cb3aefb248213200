package com.evnerex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evnerex.utils.DBUtil;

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
        storage.put(" token ", "abc");
        storage.put("token", "def");
        assertEquals("def", storage.get("token"));
        storage.remove("token");
        assertEquals("", storage.get("token"));

        GlobalConfigDAO config = GlobalConfigDAO.getInstance(context);
        config.setGlobalConfig(new JSONObject().put("showProtocol", "N"));
        config.setGlobalConfig(new JSONObject().put("showProtocol", "Y"));
        assertEquals("{\"showProtocol\":\"Y\"}", config.getGlobalConfig().toString());

        SQLiteDatabase db = DBUtil.getInstance(context);
        db.execSQL("INSERT INTO global_config (global_config) VALUES (?)", new Object[]{"{broken".getBytes()});
        assertEquals("{}", config.getGlobalConfig().toString());
        assertFalse(db.inTransaction());
    }
}
