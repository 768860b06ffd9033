/*
 * Immutable room record of an id and a name, both fixed by the constructor and either possibly
 * null.
 */
package cn.com.broadlink.unify.libs.data_logic.room.db.data;

/**
 * A room of a family.
 */
public class BLRoomInfo {

    private String roomid;
    private String name;

    public BLRoomInfo(String roomid, String name) {
        this.roomid = roomid;
        this.name = name;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getName() {
        return name;
    }
}
