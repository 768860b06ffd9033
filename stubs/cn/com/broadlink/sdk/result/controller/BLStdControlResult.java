/* Stand-in for the maker's device SDK (no device here): a device's reply to a control, status 0 on success. */
package cn.com.broadlink.sdk.result.controller;

import java.util.Map;

public class BLStdControlResult {

    private final int status;
    private final Map<String, Object> data;

    public BLStdControlResult(int status, Map<String, Object> data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public boolean succeed() {
        return status == 0;
    }
}
