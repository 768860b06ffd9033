package cn.com.broadlink.unify.app.main.common.data;

/**
 * A city of the bundled city timezone data, with its IANA zone id.
 */
public class TimeZoneCity {
    public String code;
    public String timezone;
}
