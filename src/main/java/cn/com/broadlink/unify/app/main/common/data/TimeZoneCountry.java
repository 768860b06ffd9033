package cn.com.broadlink.unify.app.main.common.data;

import java.util.List;

/**
 * A country of the bundled city timezone data.
 */
public class TimeZoneCountry {
    public String code;
    public List<TimeZoneProvince> children;
}
