package cn.com.broadlink.unify.libs.data_logic.device;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;

/**
 * The family's endpoints: the local DB and the cloud's endpoint calls.
 */
public class BLEndpointDataManager {

    public EndpointServiceAPI mEndpointServiceAPI;
    public DBEndpointHelper mEndpointDBHelper = new DBEndpointHelper(AppDBHelper.class);

    public BLEndpointDataManager(EndpointServiceAPI endpointServiceAPI) {
        mEndpointServiceAPI = endpointServiceAPI;
    }
}
