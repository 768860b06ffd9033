/* Stand-in for the maker's common tool library (not served): the signed-in user. */
package cn.com.broadlink.tool.libs.common.data_manager.data;

public class BLUserInfo {

    private String userId;
    private String session;
    private int weatherShow;

    public BLUserInfo(String userId, String session) {
        this.userId = userId;
        this.session = session;
    }

    public String getUserId() {
        return userId;
    }

    public String getSession() {
        return session;
    }

    public int getWeatherShow() {
        return weatherShow;
    }

    public void setWeatherShow(int weatherShow) {
        this.weatherShow = weatherShow;
    }
}
