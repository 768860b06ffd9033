package cn.com.broadlink.unify.libs.data_logic.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

/**
 * The family's rooms, kept in the app's SQLite database, one row each, in table "room".
 */
public class BLRoomDataManager {

    /** The stored room, or null. */
    public BLRoomInfo roomInfo(String roomId) {
        SQLiteDatabase db = new AppDBHelper(BLAppUtils.getApp()).getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS room (roomid TEXT PRIMARY KEY, familyid TEXT, json TEXT)");
        try (Cursor cursor = db.query("room", new String[]{"json"}, "roomid = ?", new String[]{roomId}, null, null, null)) {
            return cursor.moveToNext() ? new Gson().fromJson(cursor.getString(0), BLRoomInfo.class) : null;
        }
    }
}
