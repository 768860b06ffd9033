/*
 * Checks that getFamilyTimezone answers from the bundled data and caches a hit under a key made by
 * joining country, province and city with dashes. It also checks that a cached entry wins over the
 * data, and that a miss is neither returned nor cached.
 */
package cn.com.broadlink.unify.app.device.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimezoneCityCacheTest {

    @Test
    public void looksUpCitiesInTheBundledDataAndCachesHits() {
        TimezoneCityCache cache = TimezoneCityCache.getInstance();
        assertEquals("America/New_York", cache.getFamilyTimezone("US", "US-NY", "US-NY-NYC"));
        assertEquals("Asia/Urumqi", cache.getFamilyTimezone("CN", "CN-XJ", "CN-XJ-UR"));

        // a cached entry answers before the asset is read
        cache.mCacheTimezoneMap.put("GB-GB-ENG-GB-ENG-LON", "Europe/Dublin");
        assertEquals("Europe/Dublin", cache.getFamilyTimezone("GB", "GB-ENG", "GB-ENG-LON"));
        assertEquals("America/New_York", cache.mCacheTimezoneMap.get("US-US-NY-US-NY-NYC"));

        assertNull(cache.getFamilyTimezone("US", "US-NY", "US-NY-XXX"));
        assertFalse(cache.mCacheTimezoneMap.containsKey("US-US-NY-US-NY-XXX"));
    }
}
