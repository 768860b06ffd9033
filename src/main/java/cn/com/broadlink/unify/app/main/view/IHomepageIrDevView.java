/*
 * View contract with a single callback for changes in infrared device status.
 */
package cn.com.broadlink.unify.app.main.view;

public interface IHomepageIrDevView {

    void onDeviceStatusChanged();
}
