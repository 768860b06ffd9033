/*
 * Single shared wrapper over the product table, with rows keyed by pid and put under no family,
 * which is why the first argument is null.
 */
package cn.com.broadlink.unify.libs.data_logic.product.cache;

import java.util.List;

import cn.com.broadlink.unify.libs.data_logic.common.DBJsonTable;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

/**
 * The products kept in the app's SQLite database, table "product" (of no one family).
 */
public class ProductDataCacheProvider {

    private static final ProductDataCacheProvider sInstance = new ProductDataCacheProvider();
    private final DBJsonTable<BLProductInfo> mProductTable = new DBJsonTable<>("product", BLProductInfo.class);

    public static ProductDataCacheProvider getInstance() {
        return sInstance;
    }

    /**
     * Writes one row per product, in list order, so a pid that appears twice is put twice under
     * the same key; a null list throws NullPointerException.
     */
    public void saveProducts(List<BLProductInfo> products) {
        for (BLProductInfo product : products) {
            mProductTable.put(null, product.getPid(), product);
        }
    }

    /** The kept product, or null. */
    public BLProductInfo productInfo(String pid) {
        return mProductTable.get(pid);
    }
}
