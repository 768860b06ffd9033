package cn.com.broadlink.unify.app.main.presenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Groups a family's devices of one product, and finds a group's devices.
 */
public class DeviceGroupHelper {

    private static final DeviceGroupHelper sInstance = new DeviceGroupHelper();

    public static DeviceGroupHelper getInstance() {
        return sInstance;
    }

    /** Each product with two devices or more becomes a group row, placed before its devices. */
    public List<Object> groupList(List<BLEndpointInfo> endpoints) {
        Map<String, List<BLEndpointInfo>> byProduct = new LinkedHashMap<>();
        for (BLEndpointInfo endpoint : endpoints) {
            byProduct.computeIfAbsent(endpoint.getProductId(), pid -> new ArrayList<>()).add(endpoint);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<BLEndpointInfo>> entry : byProduct.entrySet()) {
            if (entry.getValue().size() > 1) {
                List<String> ids = new ArrayList<>();
                for (BLEndpointInfo endpoint : entry.getValue()) {
                    ids.add(endpoint.getEndpointId());
                }
                list.add(new DeviceGroupInfo(entry.getKey(), ids));
            }
            list.addAll(entry.getValue());
        }
        return list;
    }

    public List<BLEndpointInfo> groupDeviceList(List<BLEndpointInfo> endpoints, DeviceGroupInfo groupInfo) {
        List<BLEndpointInfo> list = new ArrayList<>();
        for (BLEndpointInfo endpoint : endpoints) {
            if (groupInfo.mEndpointIds.contains(endpoint.getEndpointId())) {
                list.add(endpoint);
            }
        }
        return list;
    }
}
