/*
 * Callbacks the family-join presenter drives: inviter info, family data and its address as they
 * load, a progress dialog, a notice that the join worked, and a signal that the login session is
 * no longer valid.
 */
package cn.com.broadlink.unify.app.family.view;

import java.util.List;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * The screen that shows a family the user is invited to and joins it.
 */
public interface IFamilyJoinInfoMvpView {

    void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo);

    /**
     * The view is expected to leave the page, as FamilyJoinInfoActivity does.
     */
    void loginSessionInval();

    /** The family's country, province and city, as far as they are known. */
    void onCountryFindSuccess(List<AreaInfo> address);

    void onDownFamilyDataSuccess(BLFamilyInfo familyInfo);

    BLProgressDialog progressDialog();

    void joinFamilySuccess();
}
