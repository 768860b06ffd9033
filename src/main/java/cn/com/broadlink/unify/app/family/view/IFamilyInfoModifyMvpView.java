/*
 * Callbacks the family-edit presenter uses: a dialog to show while saving, a notice that an edit
 * succeeded, and a context.
 */
package cn.com.broadlink.unify.app.family.view;

import android.content.Context;

import cn.com.broadlink.uiwidget.BLProgressDialog;

/**
 * The screen that edits a family.
 */
public interface IFamilyInfoModifyMvpView {

    BLProgressDialog progressDialog();

    void onModifySuccess();

    Context getContext();
}
