/*
 * Loads and shows an invitation's inviter and family, then joins the family on request. onCreate
 * starts two independent loads, the inviter's nickname and the family's data. Family data then
 * triggers the address lookup and enables the join button. A successful join saves the family
 * locally, reports RESULT_OK and closes. An invalid login session also closes the page.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyJoinInfoPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyJoinInfoMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import dagger.android.AndroidInjection;

/**
 * Shows the family of a scanned invitation and joins it. Extras: "INTENT_QR" the family QR code,
 * "INTENT_ID" the family id, "INTENT_USER_ID" the inviter's user id.
 */
public class FamilyJoinInfoActivity extends TitleActivity implements IFamilyJoinInfoMvpView {

    public FamilyJoinInfoPresenter mPresenter;

    @BLViewInject(id = R.id.tv_inviter)
    private TextView mTvInviter;

    @BLViewInject(id = R.id.tv_family_name)
    private TextView mTvFamilyName;

    @BLViewInject(id = R.id.tv_address)
    private TextView mTvAddress;

    @BLViewInject(id = R.id.btn_join, textKey = R.string.family_join)
    private Button mBtnJoin;

    private BLFamilyInfo mFamilyInfo;
    private BLProgressDialog mProgressDialog;

    @Override
    public int provideLayout() {
        return R.layout.activity_family_join_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mPresenter must be injected before super.onCreate and before attachView below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.family_join_title));
        mPresenter.attachView(this);
        // Stays disabled until onDownFamilyDataSuccess sets mFamilyInfo, because joinFamilySuccess
        // reads that field and would fail on null.
        mBtnJoin.setEnabled(false);
        // The QR code is read from the intent at click time and is the only thing the join sends.
        mBtnJoin.setOnClickListener(v -> mPresenter.joinFamily(getIntent().getStringExtra("INTENT_QR")));
        // The two loads run independently, so the inviter and the family name may appear in either
        // order.
        mPresenter.loadUserDetailInfo(getIntent().getStringExtra("INTENT_USER_ID"));
        mPresenter.loadFamiyDetailInfo(getIntent().getStringExtra("INTENT_ID"));
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo) {
        mTvInviter.setText(BLMultiResourceFactory.text(R.string.family_join_inviter, userInfo.getNickname()));
    }

    @Override
    public void loginSessionInval() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.family_session_invalid));
        finish();
    }

    @Override
    public void onCountryFindSuccess(List<AreaInfo> address) {
        // Joins the known area names in order, e.g. country, province and city give "A / B / C";
        // an empty list shows empty text.
        List<String> names = new ArrayList<>();
        for (AreaInfo area : address) {
            names.add(area.name);
        }
        mTvAddress.setText(String.join(" / ", names));
    }

    @Override
    public void onDownFamilyDataSuccess(BLFamilyInfo familyInfo) {
        mFamilyInfo = familyInfo;
        mTvFamilyName.setText(familyInfo.getName());
        mBtnJoin.setEnabled(true);
        // The address lookup is chained after the family arrives, because it needs the family's
        // data.
        mPresenter.queryFamilyAddress(familyInfo);
    }

    @Override
    public BLProgressDialog progressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = BLProgressDialog.createDialog(this);
        }
        return mProgressDialog;
    }

    @Override
    public void joinFamilySuccess() {
        // Saved locally before the result is returned, so the caller sees the joined family when
        // it reads its data.
        mPresenter.saveFamilyInfoToDB(mFamilyInfo);
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.family_joined, mFamilyInfo.getName()));
        setResult(RESULT_OK);
        finish();
    }
}
