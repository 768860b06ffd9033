/*
 * Holds the share code from getQrCode's reply, read from the reply's "qrcode" key.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

/**
 * The code the cloud made for sharing devices.
 */
public class DataGetQrCode {

    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
