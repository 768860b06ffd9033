/*
 * Keeps BLEndpointInfo objects as Gson JSON in the endpoint table. endpointId, familyId and
 * gatewayId are copied into columns, so rows can be filtered without parsing the JSON. The caller
 * gives the database helper class, which is instantiated reflectively on first use with the
 * application context; each access also creates the table if it is missing.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Keeps endpoints in the app's SQLite database, one row each, in table "endpoint".
 */
public class DBEndpointHelper {

    private final Class<?> mDbHelperClass;
    private SQLiteOpenHelper mDbHelper;

    public DBEndpointHelper(Class<?> dbHelperClass) {
        mDbHelperClass = dbHelperClass;
    }

    private SQLiteDatabase db() {
        if (mDbHelper == null) {
            try {
                // The class must be a SQLiteOpenHelper with a public constructor taking one
                // Context. Otherwise the first database access throws an IllegalStateException
                // wrapping the reflection error, or a ClassCastException.
                mDbHelper = (SQLiteOpenHelper) mDbHelperClass.getConstructor(Context.class).newInstance(BLAppUtils.getApp());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS endpoint (endpointId TEXT PRIMARY KEY, familyId TEXT, gatewayId TEXT, json TEXT)");
        return db;
    }

    /** Stores the endpoint, replacing the row it had. */
    public void updateEndpointInfo(BLEndpointInfo endpointInfo) {
        ContentValues values = new ContentValues();
        // The id columns are copied from the object, so they match its JSON. For endpoints without
        // a gateway, gatewayId is stored as an empty string because the getter maps null to empty.
        values.put("endpointId", endpointInfo.getEndpointId());
        values.put("familyId", endpointInfo.getFamilyId());
        values.put("gatewayId", endpointInfo.getGatewayId());
        values.put("json", new Gson().toJson(endpointInfo));
        db().insertWithOnConflict("endpoint", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteEndpoint(String endpointId) {
        db().delete("endpoint", "endpointId = ?", new String[]{endpointId});
    }

    public BLEndpointInfo endpointInfo(String endpointId) {
        List<BLEndpointInfo> list = query("endpointId = ?", endpointId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The family's endpoints; none without a family. */
    public List<BLEndpointInfo> endpointList(String familyId) {
        // A null family id returns a new, empty list without running a query.
        return familyId == null ? new ArrayList<>() : query("familyId = ?", familyId);
    }

    public List<BLEndpointInfo> endpointListForGateway(String gatewayId) {
        return query("gatewayId = ?", gatewayId);
    }

    private List<BLEndpointInfo> query(String selection, String... args) {
        List<BLEndpointInfo> list = new ArrayList<>();
        // No order is given, so rows come back in whatever order SQLite returns them.
        try (Cursor cursor = db().query("endpoint", new String[]{"json"}, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(new Gson().fromJson(cursor.getString(0), BLEndpointInfo.class));
            }
        }
        return list;
    }
}
