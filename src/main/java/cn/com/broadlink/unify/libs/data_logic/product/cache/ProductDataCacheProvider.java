package cn.com.broadlink.unify.libs.data_logic.product.cache;

import android.content.ContentValues;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

/**
 * The products kept in the app's SQLite database, table "product".
 */
public class ProductDataCacheProvider {

    private static final ProductDataCacheProvider sInstance = new ProductDataCacheProvider();

    public static ProductDataCacheProvider getInstance() {
        return sInstance;
    }

    public void saveProducts(List<BLProductInfo> products) {
        try (AppDBHelper helper = new AppDBHelper(BLAppUtils.getApp())) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS product (pid TEXT PRIMARY KEY, json TEXT)");
            for (BLProductInfo product : products) {
                ContentValues values = new ContentValues();
                values.put("pid", product.getPid());
                values.put("json", new Gson().toJson(product));
                db.insertWithOnConflict("product", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    /** The kept product, or null. */
    public BLProductInfo productInfo(String pid) {
        try (AppDBHelper helper = new AppDBHelper(BLAppUtils.getApp())) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS product (pid TEXT PRIMARY KEY, json TEXT)");
            try (Cursor cursor = db.query("product", new String[]{"json"}, "pid = ?", new String[]{pid}, null, null, null)) {
                return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), BLProductInfo.class) : null;
            }
        }
    }
}
