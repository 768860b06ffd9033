/*
 * Body of getFirmWareUpgradeInfo; the public fields are sent under their own names.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

/**
 * A firmware query: the product, the device's version and the family's country.
 */
public class ParamGetFirmware {

    public String pid;
    public String version;
    public String country;
}
