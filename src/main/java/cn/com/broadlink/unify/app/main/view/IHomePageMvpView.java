/*
 * View contract that the home page presenter drives. It supplies two progress dialogs and a
 * Context. It receives family list and family data load outcomes, family switches, menu tags, and
 * network and accessibility changes. It also receives third-party account bindings and the user's
 * private data as a JSON string.
 */
package cn.com.broadlink.unify.app.main.view;

import android.content.Context;

import java.util.List;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

public interface IHomePageMvpView {

    BLProgressDialog loadFamilyDataProgressDialog();

    BLProgressDialog progressDialog();

    Context getActivity();

    void onFamilyListLoadComplete();

    void onFamilySwitch(BLFamilyInfo familyInfo, boolean isRefresh);

    void onFamilyDataLoadComplete(String familyId, boolean isSuccess);

    void toCreateFamilyActivity();

    void accessibilityPermission(boolean isHave);

    void initMenu(List<String> menus, boolean refreshTab);

    void networkStatusChange(boolean isConnected);

    void bind3rdAccount(List<BLBindInfoResult.BindInfo> bindInfos);

    void updateUserPrivateData(String privateJson);
}
