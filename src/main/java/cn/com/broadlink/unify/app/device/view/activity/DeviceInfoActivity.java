/*
 * Fills the device info screen from the endpoint in "INTENT_DEVICE". Three presenter loads report
 * back through the IDeviceInfoMvpView callbacks, while the gateway and room are looked up directly
 * in onCreate. Each callback writes only its own line, so their arrival order does not matter.
 */
package cn.com.broadlink.unify.app.device.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceInfoMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import dagger.android.AndroidInjection;

import static cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory.text;

/**
 * The device's firmware and IR versions, its server, and for a sub-device its gateway and room.
 */
public class DeviceInfoActivity extends TitleActivity implements IDeviceInfoMvpView {

    public DeviceInfoPresenter mPresenter;

    @BLViewInject(id = R.id.tv_info_firmware)
    private TextView mTvFirmware;
    @BLViewInject(id = R.id.tv_info_ir)
    private TextView mTvIr;
    @BLViewInject(id = R.id.tv_info_service)
    private TextView mTvService;
    @BLViewInject(id = R.id.tv_info_gateway)
    private TextView mTvGateway;
    @BLViewInject(id = R.id.tv_info_room)
    private TextView mTvRoom;

    @Override
    public int provideLayout() {
        return R.layout.activity_device_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills mPresenter from App's map, which hands it the shared endpoint and room managers.
        // It must precede attachView.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setTitle(text(R.string.device_info_title));
        setBackBlackVisible();
        BLEndpointInfo endpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mPresenter.attachView(this);
        // Each load answers through its own callback below: firmware, IR versions and service
        // address.
        mPresenter.loadFwVersion(endpointInfo);
        mPresenter.loadDeviceIRVersion(endpointInfo);
        mPresenter.deviceDeviceServices(this, endpointInfo);
        // Only a non-empty gateway id is looked up. A null or "" id means no gateway, and the
        // gateway and room lines keep their layout text.
        BLEndpointInfo gateway = TextUtils.isEmpty(endpointInfo.getGatewayId()) ? null
                : mPresenter.getGateWayEndpointInfo(endpointInfo.getGatewayId());
        if (gateway != null) {
            mTvGateway.setText(text(R.string.device_info_gateway, gateway.getFriendlyName()));
            // The room comes from the gateway's room id, not from the sub-device's own.
            BLRoomInfo room = mPresenter.getGateWayRoomInfo(gateway.getRoomId());
            if (room != null) {
                mTvRoom.setText(text(R.string.device_info_room, room.getName()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void loadFwVersionResult(BLFirmwareVersionResult result) {
        // On failure the same slot shows the firmware failure text instead of a version.
        mTvFirmware.setText(text(R.string.device_info_firmware, result.succeed() ? result.getVersion()
                : text(R.string.common_network_diagnosis_get_firmware_failed)));
    }

    @Override
    public void deviceIRVersionInfo(String irVersion, String matchTreeVersion) {
        mTvIr.setText(text(R.string.device_info_ir, irVersion, matchTreeVersion));
    }

    @Override
    public void deviceServiceIp(String serviceIp, String serviceName) {
        // A null address shows the no-service text. Otherwise the address and name fill the
        // template.
        mTvService.setText(serviceIp == null ? text(R.string.device_info_no_service)
                : text(R.string.device_info_service, serviceIp, serviceName));
    }
}
