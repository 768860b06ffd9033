package cn.com.broadlink.unify.libs.data_logic.device;

import java.util.List;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultAddEndpoint;
import io.reactivex.Observable;

/**
 * The family's endpoints: the local DB and the cloud's endpoint calls.
 */
public class BLEndpointDataManager {

    public EndpointServiceAPI mEndpointServiceAPI;
    public DBEndpointHelper mEndpointDBHelper = new DBEndpointHelper(AppDBHelper.class);

    public BLEndpointDataManager(EndpointServiceAPI endpointServiceAPI) {
        mEndpointServiceAPI = endpointServiceAPI;
    }

    /** Adds the endpoints to the current family in the cloud; once added, also to the local DB. */
    public Observable<ResultAddEndpoint> addEndpointList(List<BLEndpointInfo> endpointInfoList) {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        return mEndpointServiceAPI.addEndpointList(familyId, endpointInfoList).doOnNext(result -> {
            if (result.isSuccess()) {
                for (BLEndpointInfo endpointInfo : endpointInfoList) {
                    endpointInfo.setFamilyId(familyId);
                    mEndpointDBHelper.updateEndpointInfo(endpointInfo);
                }
            }
        });
    }
}
