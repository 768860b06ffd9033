/*
 * Shows a share code for the device in "INTENT_DEVICE". Each refresh asks the presenter, which
 * reports the start and the result through the two IDeviceQrCodeView callbacks.
 */
package cn.com.broadlink.unify.app.device.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceQrSharePresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceQrCodeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import dagger.android.AndroidInjection;

import static cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory.text;

/**
 * Shares the device, and a gateway's sub-devices with it, through a code the cloud makes.
 */
public class DeviceQrShareActivity extends TitleActivity implements IDeviceQrCodeView {

    public DeviceQrSharePresenter mPresenter;

    @BLViewInject(id = R.id.tv_share_code)
    private TextView mTvCode;
    @BLViewInject(id = R.id.btn_share_refresh, textKey = R.string.device_share_refresh)
    private Button mBtnRefresh;

    @Override
    public int provideLayout() {
        return R.layout.activity_device_qr_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setTitle(text(R.string.device_share_title));
        setBackBlackVisible();
        BLEndpointInfo endpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mPresenter.attachView(this);
        // The endpoint id is read from the intent's endpoint on every click.
        mBtnRefresh.setOnClickListener(v -> mPresenter.refreshQrCode(endpointInfo.getEndpointId()));
        // Runs the first refresh at once, through the same listener the button uses.
        mBtnRefresh.performClick();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onStartRefreshQrCode() {
        mTvCode.setText(text(R.string.device_share_creating));
    }

    @Override
    public void createQrCodeSuccess(String qrContent) {
        // Null means the code could not be made, so the failure text shows instead.
        mTvCode.setText(qrContent != null ? qrContent : text(R.string.device_share_failed));
    }
}
