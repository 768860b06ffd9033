/*
 * Shows five install steps for a gateway device service, each line a step label filled into a
 * waiting, done or failed template. App's injector builds the presenter from the launch intent.
 * The presenter runs the steps on start and reports each one through a completion callback. A
 * failed step reveals the retry button, which calls start again, and resetView returns every line
 * to waiting.
 */
package cn.com.broadlink.unify.app.device_ibg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_ibg.presenter.InstallDeviceStepPresenter;
import cn.com.broadlink.unify.app.device_ibg.view.IInstallDeviceStepView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.bwp.data.IBGDeviceServiceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import dagger.android.AndroidInjection;

/**
 * Installs a device service on a gateway and shows each step; the extras are those
 * InstallDeviceStepPresenter reads.
 */
public class InstallDeviceStepActivity extends TitleActivity implements IInstallDeviceStepView {

    /**
     * Built by App's injector from this activity's intent.
     */
    public InstallDeviceStepPresenter mPresenter;

    @BLViewInject(id = R.id.tv_link_cloud)
    private TextView mTvLinkCloud;

    @BLViewInject(id = R.id.tv_install_server)
    private TextView mTvInstallServer;

    @BLViewInject(id = R.id.tv_install_gateway)
    private TextView mTvInstallGateway;

    @BLViewInject(id = R.id.tv_search_sub_device)
    private TextView mTvSearchSubDevice;

    @BLViewInject(id = R.id.tv_add_device)
    private TextView mTvAddDevice;

    @BLViewInject(id = R.id.btn_retry, textKey = R.string.ibg_retry)
    private Button mBtnRetry;

    @Override
    public int provideLayout() {
        return R.layout.activity_install_device_step;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        // The title comes from the presenter's device info, read before the view is attached.
        setTitle(mPresenter.getIBGDeviceInfo().getFriendlyName());
        mPresenter.attachView(this);
        // Retry reruns the whole sequence through start, the same call as the first run.
        mBtnRetry.setOnClickListener(v -> mPresenter.start());
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * state is a template id filled with the step's label. E.g. show(mTvLinkCloud,
     * R.string.ibg_step_link_cloud, R.string.ibg_step_failed) shows the failed link-cloud text and
     * reveals retry. Only resetView hides retry again.
     */
    private void show(TextView view, int step, int state) {
        view.setText(BLMultiResourceFactory.text(state, BLMultiResourceFactory.text(step)));
        if (state == R.string.ibg_step_failed) {
            mBtnRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the boolean to the done or failed template.
     */
    private void show(TextView view, int step, boolean success) {
        show(view, step, success ? R.string.ibg_step_done : R.string.ibg_step_failed);
    }

    @Override
    public void resetView() {
        mBtnRetry.setVisibility(View.GONE);
        show(mTvLinkCloud, R.string.ibg_step_link_cloud, R.string.ibg_step_waiting);
        show(mTvInstallServer, R.string.ibg_step_install_server, R.string.ibg_step_waiting);
        show(mTvInstallGateway, R.string.ibg_step_install_gateway, R.string.ibg_step_waiting);
        show(mTvSearchSubDevice, R.string.ibg_step_search_sub_device, R.string.ibg_step_waiting);
        show(mTvAddDevice, R.string.ibg_step_add_device, R.string.ibg_step_waiting);
    }

    @Override
    public void onLinkCloudCompleted(boolean success) {
        show(mTvLinkCloud, R.string.ibg_step_link_cloud, success);
    }

    @Override
    public void onInstallServerCompleted(boolean success, String ip) {
        show(mTvInstallServer, R.string.ibg_step_install_server, success);
    }

    @Override
    public void onInstallGatewayCompleted(boolean success) {
        show(mTvInstallGateway, R.string.ibg_step_install_gateway, success);
    }

    @Override
    public void onSearchSubDeviceCompleted(boolean success, IBGDeviceServiceInfo info) {
        show(mTvSearchSubDevice, R.string.ibg_step_search_sub_device, success);
    }

    @Override
    public void onAddDeviceCompleted(boolean success, IBGDeviceServiceInfo info) {
        show(mTvAddDevice, R.string.ibg_step_add_device, success);
    }
}
