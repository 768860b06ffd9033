/*
 * Reads and parses the bundled English area list synchronously. AppCountryProvider runs load on an
 * IO thread and reports the outcome through OnCountryDataLoadLister.
 */
package cn.com.broadlink.unify.common;

import com.alibaba.fastjson.JSON;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaInfo;

/**
 * Reads the bundled area data.
 */
public class AreaDataLoader {

    public interface OnCountryDataLoadLister {
        void onStartLoadData();

        void onLoadSuccess(AreaDataCacheInfo areaDataCacheInfo);
    }

    /**
     * Blocks on reading and parsing the asset, so it belongs off the main thread; the file is
     * parsed as a top-level JSON array of AreaInfo.
     */
    public static AreaDataCacheInfo load() {
        String json = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "config/i18n/area/area-english.json");
        return new AreaDataCacheInfo(JSON.parseArray(json, AreaInfo.class));
    }
}
