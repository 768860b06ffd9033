/*
 * View contract for the home endpoint list: it takes list data and status refreshes, shows a
 * market dialog and supplies a progress dialog.
 */
package cn.com.broadlink.unify.app.main.view;

import java.util.List;

import cn.com.broadlink.uiwidget.BLProgressDialog;

public interface IHomeEndpointListView {

    void onEndpointListSuccess(List<Object> data);

    void notifyEndpointStatusChanged();

    void showMarketDialog();

    BLProgressDialog progressDialog();
}
