/*
 * One entry of getQrCode's "endpoints" list, filled only through its setters; the field names are
 * the JSON keys, and gatewayId stays null unless set.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

/**
 * A device to share: the endpoint and, for a sub-device, its gateway.
 */
public class ParamGetQrCode {

    private String endpointId;
    private String gatewayId;

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }
}
