/*
 * Holds the parsed top-level country list; the reference is final, but the list is whatever the
 * caller passed in.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import java.util.List;

/**
 * The loaded area data: the countries with their provinces and cities.
 */
public class AreaDataCacheInfo {

    public final List<AreaInfo> countries;

    public AreaDataCacheInfo(List<AreaInfo> countries) {
        this.countries = countries;
    }
}
