/*
 * Wraps a gateway call's status and data and cannot change once built; IBGService sets status 0
 * for queries and the SDK's code for installs.
 */
package cn.com.broadlink.unify.libs.data_logic.bwp.data;

/**
 * A gateway's answer: its status, 0 on success, and its data.
 */
public class IBaseResult<T> {

    private final int status;
    private final T data;

    public IBaseResult(int status, T data) {
        this.status = status;
        this.data = data;
    }

    public boolean isSuccess() {
        return status == 0;
    }

    public T getData() {
        return data;
    }
}
