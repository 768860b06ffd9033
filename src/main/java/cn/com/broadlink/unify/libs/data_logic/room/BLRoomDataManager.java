/*
 * Thin access to the room table: rooms are read by id, or listed by family id, straight from
 * DBJsonTable.
 */
package cn.com.broadlink.unify.libs.data_logic.room;

import java.util.List;

import cn.com.broadlink.unify.libs.data_logic.common.DBJsonTable;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

/**
 * The family's rooms, kept in the app's database, table "room".
 */
public class BLRoomDataManager {

    /**
     * Public, so callers write rows through DBJsonTable directly.
     */
    public final DBJsonTable<BLRoomInfo> mRoomTable = new DBJsonTable<>("room", BLRoomInfo.class);

    /** The stored room, or null. */
    public BLRoomInfo roomInfo(String roomId) {
        return mRoomTable.get(roomId);
    }

    /** The family's stored rooms, in the cloud's order. */
    public List<BLRoomInfo> roomList(String familyId) {
        return mRoomTable.list(familyId);
    }
}
