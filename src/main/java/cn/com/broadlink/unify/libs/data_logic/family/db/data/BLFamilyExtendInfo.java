/*
 * Carries a family's summer-time flag and weather area codes; it travels inside BLFamilyInfo as
 * Gson JSON, both in the parcel and in the DB row.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db.data;

/**
 * A family's extra settings: summer time and the place its weather is shown for.
 */
public class BLFamilyExtendInfo {

    private boolean dst;
    /**
     * Stays null until setWeather is called, while dst defaults to false.
     */
    private Weather weather;

    public boolean isDst() {
        return dst;
    }

    public void setDst(boolean dst) {
        this.dst = dst;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    /** The area codes the weather is fetched for. */
    public static class Weather {

        private String country;
        private String province;
        private String city;

        public void setCountry(String country) {
            this.country = country;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
