/*
 * Immutable holder for one device found by fast configuration: the family, the gateway's did and a
 * nested ClientInfo with the found device's own did and pid. The constructors set every field
 * once, and the getters only read them.
 */
package cn.com.broadlink.unify.libs.notification.model.message;

/**
 * A device a family's gateway found by fast configuration.
 */
public class PushFastconDeviceInfo {

    private final String familyID;
    private final String masterDid;
    private final ClientInfo clientInfo;

    /**
     * Identity of the found device itself, kept apart from the gateway's did in masterDid.
     */
    public static class ClientInfo {
        private final String did;
        private final String pid;

        public ClientInfo(String did, String pid) {
            this.did = did;
            this.pid = pid;
        }

        public String getDid() {
            return did;
        }

        public String getPid() {
            return pid;
        }
    }

    public PushFastconDeviceInfo(String familyID, String masterDid, ClientInfo clientInfo) {
        this.familyID = familyID;
        this.masterDid = masterDid;
        this.clientInfo = clientInfo;
    }

    public String getFamilyID() {
        return familyID;
    }

    /** The gateway that found it. */
    public String getMasterDid() {
        return masterDid;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }
}
