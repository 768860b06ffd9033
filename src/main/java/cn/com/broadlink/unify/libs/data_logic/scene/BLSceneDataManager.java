/*
 * Exposes its scene table as a public final field; rows are untyped JSON objects read and written
 * through DBJsonTable.
 */
package cn.com.broadlink.unify.libs.data_logic.scene;

import com.alibaba.fastjson.JSONObject;

import cn.com.broadlink.unify.libs.data_logic.common.DBJsonTable;

/**
 * The family's scenes, kept in the app's database, table "scene".
 */
public class BLSceneDataManager {

    public final DBJsonTable<JSONObject> mSceneTable = new DBJsonTable<>("scene", JSONObject.class);
}
