/* Stand-in for the maker's account SDK: its answer to a user info query, error 0 on success. */
package cn.com.broadlink.account.result;

import java.util.List;

public class BLGetUserInfoResult {

    private int error;
    private List<UserInfo> info;

    public boolean succeed() {
        return error == 0;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public List<UserInfo> getInfo() {
        return info;
    }

    public void setInfo(List<UserInfo> info) {
        this.info = info;
    }

    /** A user's public info. */
    public static class UserInfo {

        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
