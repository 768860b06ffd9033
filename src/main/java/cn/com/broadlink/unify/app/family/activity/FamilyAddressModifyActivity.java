/*
 * Shows the family passed in the intent and saves edits through the presenter. Name and address
 * are saved on their buttons, and summer time is saved as soon as the box changes. Fields are
 * filled from the family first, then the presenter is attached, then the listeners are set. When
 * the presenter reports success, the same family object is sent back as the result.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import dagger.android.AndroidInjection;

/**
 * Edits the family in extra "INTENT_FAMILY": its name, summer time and address codes.
 */
public class FamilyAddressModifyActivity extends TitleActivity implements IFamilyInfoModifyMvpView {

    public FamilyInfoModifyPresenter mPresenter;

    @BLViewInject(id = R.id.et_name)
    private EditText mEtName;

    @BLViewInject(id = R.id.btn_save_name, textKey = R.string.family_save_name)
    private Button mBtnSaveName;

    @BLViewInject(id = R.id.cb_dst, textKey = R.string.family_dst)
    private CheckBox mCbDst;

    @BLViewInject(id = R.id.et_country)
    private EditText mEtCountry;

    @BLViewInject(id = R.id.et_province)
    private EditText mEtProvince;

    @BLViewInject(id = R.id.et_city)
    private EditText mEtCity;

    @BLViewInject(id = R.id.btn_save_address, textKey = R.string.family_save_address)
    private Button mBtnSaveAddress;

    @BLViewInject(id = R.id.tv_status)
    private TextView mTvStatus;

    private BLFamilyInfo mFamilyInfo;
    private BLProgressDialog mProgressDialog;

    @Override
    public int provideLayout() {
        return R.layout.activity_family_address_modify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate and before any use of mPresenter, which is not
        // built here and would otherwise be null when attachView runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.family_edit_title));
        // The extra is required: a missing family makes the next lines throw, and getExtendInfo
        // must also be non-null for the summer-time box.
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mEtName.setText(mFamilyInfo.getName());
        mCbDst.setChecked(mFamilyInfo.getExtendInfo().isDst());
        mEtCountry.setText(mFamilyInfo.getCountryCode());
        mEtProvince.setText(mFamilyInfo.getProvinceCode());
        mEtCity.setText(mFamilyInfo.getCityCode());
        // Attached before any listener exists, so no click can reach a presenter that has no view
        // to report to.
        mPresenter.attachView(this);
        mBtnSaveName.setOnClickListener(v -> mPresenter.editName(mEtName.getText().toString(), mFamilyInfo));
        // Set after the box was checked from the stored value, so filling the form does not itself
        // send a summer-time edit; each later toggle sends one at once.
        mCbDst.setOnCheckedChangeListener((v, checked) -> mPresenter.editDST(checked, mFamilyInfo));
        // The three codes are read when the button is pressed, so the latest text is sent, even if
        // empty.
        mBtnSaveAddress.setOnClickListener(v -> mPresenter.editAddress(mEtCountry.getText().toString(),
                mEtProvince.getText().toString(), mEtCity.getText().toString(), mFamilyInfo));
    }

    @Override
    public void onDestroy() {
        // Detached before the activity is torn down, so a late result does not reach a destroyed
        // view.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Made on first use and reused, so every edit shows and hides the same dialog.
        if (mProgressDialog == null) {
            mProgressDialog = BLProgressDialog.createDialog(this);
        }
        return mProgressDialog;
    }

    @Override
    public void onModifySuccess() {
        mTvStatus.setText(BLMultiResourceFactory.text(R.string.family_saved));
        // Returns mFamilyInfo, the object each edit call was given, under the same key the
        // activity was opened with; the caller only gets it if at least one edit succeeded.
        setResult(RESULT_OK, new Intent().putExtra("INTENT_FAMILY", mFamilyInfo));
    }
}
