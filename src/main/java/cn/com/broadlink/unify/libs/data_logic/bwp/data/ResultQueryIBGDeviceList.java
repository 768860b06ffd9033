/*
 * The top of the gateway services JSON that IBGService.queryDeviceList parses with Gson; the field
 * name matches the JSON key.
 */
package cn.com.broadlink.unify.libs.data_logic.bwp.data;

import java.util.List;

/**
 * The device services a gateway reports.
 */
public class ResultQueryIBGDeviceList {

    private List<IBGDeviceServiceInfo> subservice_entities;

    public List<IBGDeviceServiceInfo> getSubservice_entities() {
        return subservice_entities;
    }
}
