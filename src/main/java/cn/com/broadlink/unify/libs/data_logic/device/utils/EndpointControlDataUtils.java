/*
 * Makes a fresh status-query control param and looks values up in a control answer's data map.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import java.util.Map;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;

/**
 * Builds device controls and reads the values in their answers.
 */
public class EndpointControlDataUtils {

    /** A query of all the device's status values. */
    public static BLStdControlParam queryDeviceStatus() {
        return new BLStdControlParam();
    }

    /** The value under the key, or null when the answer has none. */
    public static Object checkOutItfValue(Map<String, Object> data, String key) {
        // A key mapped to null and a missing key both give null, so the two can't be told apart.
        return data == null ? null : data.get(key);
    }
}
