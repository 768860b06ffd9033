/* Stand-in for the maker's common tool library (not served): a cloud reply carrying data. */
package cn.com.broadlink.tool.libs.common.http.data;

import com.google.gson.Gson;

public class BaseDataResult<T> extends BaseResult {

    private T data;

    public T getData() {
        return data;
    }

    /** The data read as the given type. */
    public <E> E dataInfo(Class<E> clazz) {
        Gson gson = new Gson();
        return data == null ? null : gson.fromJson(gson.toJsonTree(data), clazz);
    }
}
