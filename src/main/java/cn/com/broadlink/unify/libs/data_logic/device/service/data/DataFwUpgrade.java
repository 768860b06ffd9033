/*
 * Holds a firmware reply's version list, parsed into data; getData is null when the reply has
 * none, which isCloudMaxNewFwVersion accepts and answers with null.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.List;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;

/**
 * The cloud's reply to a firmware query: the product's firmware versions.
 */
public class DataFwUpgrade extends BaseResult {

    private List<BLFwVersionInfo> data;

    public List<BLFwVersionInfo> getData() {
        return data;
    }
}
