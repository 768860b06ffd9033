package cn.com.broadlink.unify.app.main.common.data;

import java.util.List;

/**
 * A row of the all-devices list grouping devices of one product.
 */
public class DeviceGroupInfo {

    public final String mProductId;
    public final List<String> mEndpointIds;

    public DeviceGroupInfo(String productId, List<String> endpointIds) {
        mProductId = productId;
        mEndpointIds = endpointIds;
    }
}
