/*
 * Walks the area tree one level per code, country, then province, then city, and stops at the
 * first code that no entry at its level has.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaInfo;

/**
 * Lookups in the area data.
 */
public class AreaDataTools {

    /** The country, province and city of the codes, as far down as they are found. */
    public static List<AreaInfo> findContryInfoByCode(AreaDataCacheInfo data, String countryCode, String provinceCode, String cityCode) {
        List<AreaInfo> found = new ArrayList<>();
        List<AreaInfo> level = data.countries;
        for (String code : new String[]{countryCode, provinceCode, cityCode}) {
            AreaInfo match = null;
            // A linear search that stops at the first match; a null children list ends the walk.
            for (int i = 0; level != null && i < level.size() && match == null; i++) {
                match = level.get(i).code.equals(code) ? level.get(i) : null;
            }
            if (match == null) {
                break;
            }
            found.add(match);
            level = match.children;
        }
        // For example, a known country with an unknown province returns just the country, a list
        // of size 1, and an unknown country returns an empty list.
        return found;
    }
}
