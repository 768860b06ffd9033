/*
 * Exposes its rule table as a public final field, so callers use DBJsonTable directly to read and
 * write rows as raw JSON objects.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt;

import com.alibaba.fastjson.JSONObject;

import cn.com.broadlink.unify.libs.data_logic.common.DBJsonTable;

/**
 * The family's IFTTT rules, kept in the app's database, table "ifttt".
 */
public class BLIFTTTManager {

    public final DBJsonTable<JSONObject> mIftttTable = new DBJsonTable<>("ifttt", JSONObject.class);
}
