/*
 * Switches an infrared device's power. The new power is stored in the current family's table
 * first, and then sent in the background through the IR endpoint that the device names. The table
 * is shared, so the lists read the new state at once.
 */
package cn.com.broadlink.unify.app.main.common;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.common.DBJsonTable;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Switches an infrared device through the IR endpoint that sends its codes, and keeps its state.
 */
public class HomeDeviceControlHelper {

    private static final HomeDeviceControlHelper sInstance = new HomeDeviceControlHelper();
    /** The families' infrared devices. */
    public static final DBJsonTable<IRDeviceInfo> IR_DEVICE_TABLE = new DBJsonTable<>("irdevice", IRDeviceInfo.class);

    public static HomeDeviceControlHelper getInstance() {
        return sInstance;
    }

    public void controlDevicePwr(IRDeviceInfo irDeviceInfo, Integer pwr) {
        // Stored before sending, so the saved state shows the requested power even if the send
        // fails.
        irDeviceInfo.setPwr(pwr);
        // Keyed by the current family and the device id; a second call for the same device
        // replaces the entry.
        IR_DEVICE_TABLE.put(BLFamilyCacheHelper.curtFamilyID(), irDeviceInfo.getDeviceId(), irDeviceInfo);
        Completable.fromAction(() -> {
            // The endpoint is looked up on the io thread, not the caller's.
            BLEndpointInfo endpoint = new DBEndpointHelper(AppDBHelper.class).endpointInfo(irDeviceInfo.getEndpointId());
            BLStdControlParam param = new BLStdControlParam();
            // The key names the device, e.g. device id "abc" gives "ir_abc_pwr".
            param.getVals().put("ir_" + irDeviceInfo.getDeviceId() + "_pwr", pwr);
            BLEndpointSDKHelper.dnaCtrl(endpoint, param);
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, e -> { });
    }
}
