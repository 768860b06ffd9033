/* Stand-in for the maker's device SDK (no device here): a query of a device's values. */
package cn.com.broadlink.sdk.param.controller;

import java.util.ArrayList;
import java.util.List;

public class BLStdControlParam {

    /** The names of the values asked for; none asks for all. */
    private final List<String> params = new ArrayList<>();

    public List<String> getParams() {
        return params;
    }
}
