/*
 * Stores each family as Gson JSON keyed by its id, opening the database lazily through AppDBHelper
 * on first use. Writes replace rows whole, and reads parse each row's JSON back into a
 * BLFamilyInfo.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * Keeps the user's families in the app's SQLite database, one row each, in table "family".
 */
public class DBFamilyHelper {

    private AppDBHelper mDbHelper;

    private SQLiteDatabase db() {
        if (mDbHelper == null) {
            mDbHelper = new AppDBHelper(BLAppUtils.getApp());
        }
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Runs on every access, so a fresh database has the table before the first read or write.
        db.execSQL("CREATE TABLE IF NOT EXISTS family (familyId TEXT PRIMARY KEY, json TEXT)");
        return db;
    }

    public void createOrUpdateFamily(BLFamilyInfo familyInfo) {
        ContentValues values = new ContentValues();
        values.put("familyId", familyInfo.getFamilyId());
        values.put("json", new Gson().toJson(familyInfo));
        // CONFLICT_REPLACE acts on the primary key: saving family f1 twice leaves one row holding
        // the latest JSON.
        db().insertWithOnConflict("family", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public BLFamilyInfo getFamily(String familyId) {
        List<BLFamilyInfo> list = query("familyId = ?", familyId);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<BLFamilyInfo> getFamilyList() {
        return query(null);
    }

    private List<BLFamilyInfo> query(String selection, String... args) {
        List<BLFamilyInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even if parsing throws; a null selection returns
        // every row, in no set order.
        try (Cursor cursor = db().query("family", new String[]{"json"}, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(new Gson().fromJson(cursor.getString(0), BLFamilyInfo.class));
            }
        }
        return list;
    }
}
