/*
 * Fetches all of one family's data in a single request, rewrites the local tables with it and
 * tells the screens. dowanLoadFamilyData runs the request on an IO thread; on a successful result,
 * save replaces the family's rows table by table, while a failed result leaves the DB untouched.
 * Back on the main thread, endpoint and scene list events are posted and the listener gets the
 * result, whether it succeeded or not. A thrown error instead gives the listener null and posts no
 * events. The four public managers are the tables save writes to, alongside the static infrared
 * device table.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.app.main.common.HomeDeviceControlHelper;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.FamilyService;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyAllInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads a family's rooms, endpoints, scenes, IFTTT rules and infrared devices into the local
 * DB, and hands the endpoints to the device SDK.
 */
public class AFamilyDataLoadHelper {

    /**
     * Called on the main thread with the family ID and the raw result, so implementations check
     * isSuccess themselves; null means the request threw.
     */
    public interface OnFamilyDataLoadListener {
        void onResult(String familyId, BaseResult result);
    }

    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager mRoomDataManager;
    public BLSceneDataManager mSceneDataManager;
    public BLIFTTTManager mIFTTTManager;

    public AFamilyDataLoadHelper(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager,
                                 BLSceneDataManager sceneDataManager, BLIFTTTManager iftttManager) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
        mSceneDataManager = sceneDataManager;
        mIFTTTManager = iftttManager;
    }

    /** The listener hears null when the download failed. */
    public void dowanLoadFamilyData(BLFamilyInfo familyInfo, boolean isRefresh, OnFamilyDataLoadListener listener) {
        // Read once so the save and both callbacks use the same ID.
        String familyId = familyInfo.getFamilyId();
        // The request body is a one-entry map naming the family.
        FamilyService.Creater.newService(false).familyAllData(Collections.singletonMap("familyId", familyId))
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> {
                    // Saving sits in doOnNext before observeOn, so the DB writes run on the IO
                    // thread and finish before the events below are posted on the main thread.
                    if (result.isSuccess()) {
                        save(familyId, result.getData());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Posted even when the result was not a success, so screens reload from the
                    // DB, which then still holds the earlier data.
                    EventBus.getDefault().post(new MessageEndpointListInfo());
                    EventBus.getDefault().post(new MessageSceneListInfo(null, -1));
                    listener.onResult(familyId, result);
                }, e -> listener.onResult(familyId, null));
    }

    /**
     * Rooms, scenes, IFTTT rules and infrared devices are handed to replaceFamily as whole maps.
     * Endpoints are handled differently: every endpoint stored for the family is deleted, then
     * each downloaded one is written. Each map is a LinkedHashMap keyed by ID, which keeps the
     * server's order. A later record with a repeated ID overwrites the earlier one in place: two
     * rooms with ID r1 leave the second room's data at the first one's position.
     */
    private void save(String familyId, DataFamilyAllInfo data) {
        Map<String, BLRoomInfo> rooms = new LinkedHashMap<>();
        for (BLRoomInfo room : data.roomList) {
            rooms.put(room.getRoomid(), room);
        }
        mRoomDataManager.mRoomTable.replaceFamily(familyId, rooms);
        // Clearing the family's stored endpoints first means one the server no longer lists does
        // not stay in the DB.
        for (BLEndpointInfo stored : mEndpointDataManager.mEndpointDBHelper.endpointList(familyId)) {
            mEndpointDataManager.deleteDBEndpoint(stored.getEndpointId());
        }
        for (BLEndpointInfo endpoint : data.endpointList) {
            mEndpointDataManager.mEndpointDBHelper.updateEndpointInfo(endpoint);
        }
        // The SDK receives the downloaded list itself, after the DB writes, not what is read back
        // from the DB.
        BLEndpointSDKHelper.addDevToNetWorkInit(data.endpointList);
        // Scenes and IFTTT rules stay as raw JSON objects, keyed by their sceneId and iftttId
        // fields.
        mSceneDataManager.mSceneTable.replaceFamily(familyId, byId(data.sceneList, "sceneId"));
        mIFTTTManager.mIftttTable.replaceFamily(familyId, byId(data.iftttList, "iftttId"));
        Map<String, IRDeviceInfo> irDevices = new LinkedHashMap<>();
        for (IRDeviceInfo device : data.irDeviceList) {
            irDevices.put(device.getDeviceId(), device);
        }
        HomeDeviceControlHelper.IR_DEVICE_TABLE.replaceFamily(familyId, irDevices);
    }

    /**
     * A record without idKey gets null from getString and so a null key. Several such records
     * collapse to the last one, since the map holds one entry per key.
     */
    private static Map<String, JSONObject> byId(Iterable<JSONObject> records, String idKey) {
        Map<String, JSONObject> map = new LinkedHashMap<>();
        for (JSONObject record : records) {
            map.put(record.getString(idKey), record);
        }
        return map;
    }
}
