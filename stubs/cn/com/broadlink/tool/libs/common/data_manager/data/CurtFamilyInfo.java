/* Stand-in for the maker's common tool library (not served): the current family's id, owner and
   address codes. */
package cn.com.broadlink.tool.libs.common.data_manager.data;

public class CurtFamilyInfo {

    private String familyId;
    private String master;
    private String countryCode;
    private String provinceCode;
    private String cityCode;

    public CurtFamilyInfo(String familyId, String master, String countryCode, String provinceCode, String cityCode) {
        this.familyId = familyId;
        this.master = master;
        this.countryCode = countryCode;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
    }

    public String getFamilyId() {
        return familyId;
    }

    /** The user id of the family's admin. */
    public String getMaster() {
        return master;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
