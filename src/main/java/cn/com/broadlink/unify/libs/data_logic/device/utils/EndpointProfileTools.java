/*
 * Turns profile text into a fastjson object.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads a product's device profile.
 */
public class EndpointProfileTools {

    /** The profile JSON as an object, or null when there is none. */
    public static JSONObject parsePileToObject(String profile) {
        // Null or empty text gives null; text that isn't a JSON object makes fastjson throw.
        return TextUtils.isEmpty(profile) ? null : JSON.parseObject(profile);
    }
}
