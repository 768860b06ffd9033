/*
 * Shows a device's H5 page in a WebView. The presenter picks the page from the endpoint, the
 * optional "INTENT_PARAM" and the "INTENT_ACTION" number. It calls back loadH5 with the URL,
 * navBar with title changes, or downLoadUIResFailed when the UI resources could not be fetched. A
 * state label covers loading and failure, and the WebView client hides it when a page finishes.
 * The firmware button asks the presenter for a check and is visible only on the control page.
 */
package cn.com.broadlink.unify.app.device.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.device.view.IDeviceH5MvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import dagger.android.AndroidInjection;

import static cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory.text;

/**
 * The device's H5 page (control page, or the param/IFTTT page by "INTENT_ACTION" with
 * "INTENT_PARAM"), with a firmware check on the control page.
 */
public class DeviceH5Activity extends TitleActivity implements IDeviceH5MvpView {

    public DeviceH5Presenter mPresenter;
    /**
     * Resolved once in onCreate, then reused by the firmware button and by loadH5.
     */
    private BLEndpointInfo mEndpointInfo;

    @BLViewInject(id = R.id.btn_check_firmware, textKey = R.string.device_h5_check_firmware)
    private Button mBtnCheckFirmware;
    @BLViewInject(id = R.id.tv_firmware)
    private TextView mTvFirmware;
    @BLViewInject(id = R.id.tv_h5_state)
    private TextView mTvState;
    @BLViewInject(id = R.id.web_device)
    private WebView mWebView;

    @Override
    public int provideLayout() {
        return R.layout.activity_device_h5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        if (mEndpointInfo == null) { // a home screen shortcut names the endpoint by id
            // Falls back to the local endpoint table, looked up by the id string in
            // "INTENT_ENDPOINT_ID".
            mEndpointInfo = new DBEndpointHelper(AppDBHelper.class).endpointInfo(getIntent().getStringExtra("INTENT_ENDPOINT_ID"));
        }
        setTitle(mEndpointInfo.getFriendlyName());
        setBackBlackVisible();
        // Lets the page run its scripts and lets the WebView open file URLs.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mTvState.setVisibility(View.GONE);
            }
        });
        // Attached before loadDevicePage, so the callbacks that call triggers reach this screen.
        mPresenter.attachView(this);
        mBtnCheckFirmware.setOnClickListener(v -> mPresenter.checkFirmwareVersion(mEndpointInfo));
        // Without extras, the param is null and the action is 0.
        mPresenter.loadDevicePage(mEndpointInfo, getIntent().getStringExtra("INTENT_PARAM"), getIntent().getIntExtra("INTENT_ACTION", 0));
        // Asked only after loadDevicePage has been given the action.
        mBtnCheckFirmware.setVisibility(mPresenter.isDeviceControlPage() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onCheckFwVersionResult(boolean noNewVersion, BLFirmwareVersionResult current, BLFwVersionInfo newVersion) {
        // With no new version, the text names only the current version. Otherwise it names the new
        // version first and the current one second.
        mTvFirmware.setText(noNewVersion ? text(R.string.device_firmware_latest, current.getVersion())
                : text(R.string.device_firmware_new, newVersion.getVersion(), current.getVersion()));
    }

    @Override
    public void navBar(NativeTitleInfo titleInfo) {
        setTitle(titleInfo.getTitle());
    }

    @Override
    public void loadH5(String url) {
        mTvState.setText(text(R.string.device_h5_loading));
        // The loading label shows only when the presenter monitors this endpoint's load.
        // onPageFinished hides it again.
        mTvState.setVisibility(mPresenter.monitorH5Loading(mEndpointInfo) ? View.VISIBLE : View.GONE);
        mWebView.loadUrl(url);
    }

    @Override
    public BLProgressDialog downLoadResProgressDialog() {
        // Builds a new dialog on each call.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void downLoadUIResFailed() {
        // Reuses the state label, made visible even if a page load had hidden it.
        mTvState.setText(text(R.string.device_ui_download_failed));
        mTvState.setVisibility(View.VISIBLE);
    }
}
