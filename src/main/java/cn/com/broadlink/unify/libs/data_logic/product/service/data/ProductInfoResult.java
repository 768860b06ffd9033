/*
 * Detail reply: BaseResult plus one product, which is null when the reply carries none.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

/**
 * The cloud's product details.
 */
public class ProductInfoResult extends BaseResult {

    private BLProductInfo productinfo;

    public BLProductInfo getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(BLProductInfo productinfo) {
        this.productinfo = productinfo;
    }
}
