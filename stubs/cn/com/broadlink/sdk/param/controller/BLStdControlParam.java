/* Stand-in for the maker's device SDK (no device here): a query or a change of a device's values. */
package cn.com.broadlink.sdk.param.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BLStdControlParam {

    /** The names of the values asked for; none asks for all. */
    private final List<String> params = new ArrayList<>();

    /** The values to set, by name; none sets nothing. */
    private final Map<String, Object> vals = new HashMap<>();

    public List<String> getParams() {
        return params;
    }

    public Map<String, Object> getVals() {
        return vals;
    }
}
