/*
 * Runs the presenter's three-step network check for the device passed as "INTENT_DEVICE" each time
 * the start button is tapped. The presenter reports each step through the IDeviceDiagnosisView
 * callbacks. Each report rewrites that step's line and refreshes the log from getLogcat.
 */
package cn.com.broadlink.unify.app.device.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceDiagnosisPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceDiagnosisView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import dagger.android.AndroidInjection;

import static cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory.text;

/**
 * Diagnoses the device's network in three steps and shows each outcome and the log.
 */
public class DeviceDiagnosisActivity extends TitleActivity implements IDeviceDiagnosisView {

    /**
     * Filled by App's injector during AndroidInjection.inject, and null before that.
     */
    public DeviceDiagnosisPresenter mPresenter;

    @BLViewInject(id = R.id.btn_diagnosis_start, textKey = R.string.device_diagnosis_start)
    private Button mBtnStart;
    @BLViewInject(id = R.id.tv_step1)
    private TextView mTvStep1;
    @BLViewInject(id = R.id.tv_step2)
    private TextView mTvStep2;
    @BLViewInject(id = R.id.tv_step3)
    private TextView mTvStep3;
    @BLViewInject(id = R.id.tv_log)
    private TextView mTvLog;

    @Override
    public int provideLayout() {
        return R.layout.activity_device_diagnosis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills mPresenter through App's map. It must come before mPresenter.attachView below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setTitle(text(R.string.device_diagnosis_title));
        setBackBlackVisible();
        BLEndpointInfo endpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mPresenter.attachView(this);
        // Clears all three lines before each run, so a rerun does not show the previous run's
        // outcome while the new one is pending.
        mBtnStart.setOnClickListener(v -> {
            mTvStep1.setText("");
            mTvStep2.setText("");
            mTvStep3.setText("");
            mPresenter.checkWiFiConnectStatus(endpointInfo);
        });
    }

    @Override
    protected void onDestroy() {
        // Both presenter calls run before super.onDestroy, with onViewRecycle first and detachView
        // second.
        mPresenter.onViewRecycle();
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Fills the ok or failed template with the step's label, then copies the current log. E.g.
     * step(mTvStep2, R.string.device_diagnosis_step2, false) shows the failed text naming step 2.
     */
    private void step(TextView view, int step, boolean ok) {
        view.setText(text(ok ? R.string.device_step_ok : R.string.device_step_failed, text(step)));
        mTvLog.setText(mPresenter.getLogcat());
    }

    @Override
    public void onStep1Success() {
        step(mTvStep1, R.string.device_diagnosis_step1, true);
    }

    @Override
    public void onStep1Failed() {
        step(mTvStep1, R.string.device_diagnosis_step1, false);
    }

    @Override
    public void onStep2Success() {
        step(mTvStep2, R.string.device_diagnosis_step2, true);
    }

    @Override
    public void onStep2Failed() {
        step(mTvStep2, R.string.device_diagnosis_step2, false);
    }

    @Override
    public void onStep3Success() {
        step(mTvStep3, R.string.device_diagnosis_step3, true);
    }

    @Override
    public void onStep3Failed(int code) {
        // Step 3's failure uses its own template so the code appears too. It still refreshes the
        // log, as step does.
        mTvStep3.setText(text(R.string.device_step_failed_code, text(R.string.device_diagnosis_step3), code));
        mTvLog.setText(mPresenter.getLogcat());
    }
}
