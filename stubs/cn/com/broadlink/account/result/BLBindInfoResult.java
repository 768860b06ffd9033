/* Stand-in for the maker's account SDK: the third-party accounts bound to the user, error 0 on success. */
package cn.com.broadlink.account.result;

import java.util.List;

public class BLBindInfoResult {

    private int error;
    private List<BindInfo> bindInfos;

    public static class BindInfo {
        /** The third party, e.g. "google". */
        public String type;
    }

    public boolean succeed() {
        return error == 0;
    }

    public void setError(int error) {
        this.error = error;
    }

    public List<BindInfo> getBindInfos() {
        return bindInfos;
    }

    public void setBindInfos(List<BindInfo> bindInfos) {
        this.bindInfos = bindInfos;
    }
}
