/*
 * Parses the private-data reply, taking the endpoint from the reply's "endpoint" key.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import com.google.gson.annotations.SerializedName;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * The cloud's reply to stored device private data: the endpoint as the cloud keeps it.
 */
public class ResultAddDevicePrivateData extends BaseResult {

    /**
     * The annotation, not the field name, fixes the JSON key, so the field can be renamed but the
     * key must stay.
     */
    @SerializedName("endpoint")
    private BLEndpointInfo blEndpointInfo;

    public BLEndpointInfo getBlEndpointInfo() {
        return blEndpointInfo;
    }
}
