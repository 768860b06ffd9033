/*
 * Stores records of one Gson-serializable type as JSON text in a table of the app database, keyed
 * by id, with an optional family id column. Every operation opens the database through a new
 * AppDBHelper and creates the table if it is missing, so no setup call is needed. Reads come back
 * in rowid order.
 */
package cn.com.broadlink.unify.libs.data_logic.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * A table of the app's database keeping one type's records as JSON by id, each of its family (if any).
 */
public class DBJsonTable<T> {

    private final String mTable;
    private final Class<T> mType;

    public DBJsonTable(String table, Class<T> type) {
        mTable = table;
        mType = type;
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = new AppDBHelper(BLAppUtils.getApp()).getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + mTable + " (id TEXT PRIMARY KEY, familyid TEXT, json TEXT)");
        return db;
    }

    /** Replaces the family's records with these, by id, in their order. */
    public void replaceFamily(String familyId, Map<String, T> records) {
        // Deleting first drops the family's ids that the new map lacks. The puts then insert in
        // the map's iteration order, which sets the rowid order that list returns.
        db().delete(mTable, "familyid = ?", new String[]{familyId});
        for (Map.Entry<String, T> record : records.entrySet()) {
            put(familyId, record.getKey(), record.getValue());
        }
    }

    /** Stores the record, replacing the one it had. */
    public void put(String familyId, String id, T record) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("familyid", familyId);
        values.put("json", new Gson().toJson(record));
        // CONFLICT_REPLACE deletes the old row and inserts a new one, so a replaced record gets a
        // new rowid and moves to the end of list's order.
        db().insertWithOnConflict(mTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<T> list(String familyId) {
        return query("familyid = ?", familyId);
    }

    public T get(String id) {
        List<T> list = query("id = ?", id);
        // The id is the primary key, so at most one row matches; null means there is no record.
        return list.isEmpty() ? null : list.get(0);
    }

    private List<T> query(String selection, String arg) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db().query(mTable, new String[]{"json"}, selection, new String[]{arg}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(new Gson().fromJson(cursor.getString(0), mType));
            }
        }
        return list;
    }
}
