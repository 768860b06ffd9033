/*
 * Immutable pair of a method code and its hint. It is Serializable so it can travel inside
 * AddDeviceProductInfo's parcelled list.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import java.io.Serializable;

/**
 * One way to configure a product (0 BLE, 1/6 AP, 2 smart config, 3/4 sub-device) with its own hint.
 */
public class AddDeviceConfigInfo implements Serializable {

    private final int configmethodname;
    private final String specialdesc;

    public AddDeviceConfigInfo(int configmethodname, String specialdesc) {
        this.configmethodname = configmethodname;
        this.specialdesc = specialdesc;
    }

    /**
     * This is the code that ConfigMethodSwitcher.getFirstMethod returns for the first entry.
     */
    public int getConfigmethodname() {
        return configmethodname;
    }

    public String getSpecialdesc() {
        return specialdesc;
    }
}
