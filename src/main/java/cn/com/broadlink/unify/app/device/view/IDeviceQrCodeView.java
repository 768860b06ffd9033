/*
 * Callbacks for one code refresh: its start, then its result.
 */
package cn.com.broadlink.unify.app.device.view;

/**
 * The device share screen: the QR code's content, null when it could not be made.
 */
public interface IDeviceQrCodeView {

    void onStartRefreshQrCode();

    void createQrCodeSuccess(String qrContent);
}
