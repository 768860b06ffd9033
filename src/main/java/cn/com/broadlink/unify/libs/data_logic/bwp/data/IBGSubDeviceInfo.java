/*
 * A sub-device filled by Gson from a gateway's services JSON, so its field names follow the JSON
 * keys; it has getters only.
 */
package cn.com.broadlink.unify.libs.data_logic.bwp.data;

/**
 * A sub-device a gateway's device service reports.
 */
public class IBGSubDeviceInfo {

    private String did;
    private String pid;
    private String name;
    private String mac;

    public String getDid() {
        return did;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
