package cn.com.broadlink.unify.app.main.common.data;

import java.util.List;

/**
 * A province of the bundled city timezone data.
 */
public class TimeZoneProvince {
    public String code;
    public List<TimeZoneCity> subchildren;
}
