/*
 * Connects the cloud endpoint API with the local endpoint table. Adds go to the cloud first and
 * are mirrored locally only after success, while the cache lookups read the DB filtered by the
 * current family from BLFamilyCacheHelper. The caller supplies the API; the DB helper is built on
 * AppDBHelper and opened lazily.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultAddEndpoint;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;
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
        // The family id is read when the call is made, not when the reply arrives, so a family
        // switch in between still files the endpoints under the family they were sent for.
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        return mEndpointServiceAPI.addEndpointList(familyId, endpointInfoList).doOnNext(result -> {
            if (result.isSuccess()) {
                for (BLEndpointInfo endpointInfo : endpointInfoList) {
                    // The caller's BLEndpointInfo objects are changed in place: each one's family
                    // id is set before it is written.
                    endpointInfo.setFamilyId(familyId);
                    mEndpointDBHelper.updateEndpointInfo(endpointInfo);
                }
            }
        });
    }

    /** The current family's stored endpoints of the product, in a list the caller may change. */
    public List<BLEndpointInfo> endpointCacheListForPid(String pid) {
        List<BLEndpointInfo> list = new ArrayList<>();
        // Without a current family the DB helper returns an empty list, so this method returns an
        // empty list too.
        for (BLEndpointInfo endpointInfo : mEndpointDBHelper.endpointList(BLFamilyCacheHelper.curtFamilyID())) {
            // pid must not be null; endpoints without a product id never match.
            if (pid.equals(endpointInfo.getProductId())) {
                list.add(endpointInfo);
            }
        }
        return list;
    }

    /** The current family's stored endpoints. */
    public List<BLEndpointInfo> endpointCacheList() {
        // Returns the DB helper's list, which is a new list on each call.
        return mEndpointDBHelper.endpointList(BLFamilyCacheHelper.curtFamilyID());
    }

    public void deleteDBEndpoint(String endpointId) {
        mEndpointDBHelper.deleteEndpoint(endpointId);
    }

    public BLEndpointInfo endpointInfo(String endpointId) {
        return mEndpointDBHelper.endpointInfo(endpointId);
    }

    /** The stored sub-devices of the gateway. */
    public List<BLEndpointInfo> endpointListForGeteway(String gatewayId) {
        return mEndpointDBHelper.endpointListForGateway(gatewayId);
    }

    public Observable<BaseDataResult<DataGetQrCode>> getQrCode(List<ParamGetQrCode> endpoints) {
        return mEndpointServiceAPI.getQrCode(endpoints);
    }
}
