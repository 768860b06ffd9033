/* Stand-in for the maker's common tool library (not served): the cloud's reply, status 0 on success. */
package cn.com.broadlink.tool.libs.common.http.data;

public class BaseResult {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return status == 0;
    }
}
