/*
 * Write-only holder of one timezone text, with a setter and no getter.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

public class DataTimeZone {

    private String timezone;

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
