/*
 * Plain holder whose public lists are filled straight from the reply. Any list the reply omits
 * stays null, so readers must check before iterating.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

/**
 * The data of the cloud's reply with a family's rooms, endpoints, scenes, IFTTT rules and
 * infrared devices.
 */
public class DataFamilyAllInfo {

    public List<BLRoomInfo> roomList;
    public List<BLEndpointInfo> endpointList;
    /**
     * Scenes and rules stay untyped JSON objects, unlike rooms, endpoints and IR devices.
     */
    public List<JSONObject> sceneList;
    public List<JSONObject> iftttList;
    public List<IRDeviceInfo> irDeviceList;
}
