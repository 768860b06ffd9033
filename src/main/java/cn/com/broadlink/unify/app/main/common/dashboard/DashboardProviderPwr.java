package cn.com.broadlink.unify.app.main.common.dashboard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

/**
 * Tells the products whose profile has a power switch ("pwr").
 */
public class DashboardProviderPwr {

    private static final DashboardProviderPwr sInstance = new DashboardProviderPwr();

    public static DashboardProviderPwr getInstance() {
        return sInstance;
    }

    public boolean supportDashboard(String productId) {
        BLProductInfo product = ProductDataCacheProvider.getInstance().productInfo(productId);
        if (product == null || product.getProfile() == null) {
            return false;
        }
        JSONArray params = JSON.parseObject(product.getProfile()).getJSONArray("params");
        return params != null && params.contains("pwr");
    }
}
