/*
 * Binds a room's device rows. Each item is either a single endpoint or a group of one product's
 * endpoints. Power comes only from the shared EndpointPwrStatusQueryHelper cache at bind time, so
 * rows change only when rebound after a query. Every tap is passed to the listener with a status
 * code; the adapter itself sends nothing to devices.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.dashboard.DashboardProviderPwr;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * A room's devices (in the all-devices list, with a row for each group of one product): the
 * name, the power state, and a power button; the state opens the page, a long press adds a
 * shortcut.
 */
public class HomeDeviceListRcvAdapter extends BLBaseRecyclerAdapter<Object> {

    /**
     * Implemented by the screen that owns the list, which must set it before rows are tapped, or
     * the click handlers throw.
     */
    public interface OnEndpointStatusControlListener {
        /**
         * status is the power to set on every endpoint of the group: 1 when any is not on, else 0.
         */
        void onAllControl(DeviceGroupInfo groupInfo, int status);

        /** status: -1 open the page, 1001 the device is locked, 1002 add a shortcut, else the power wanted. */
        void onControl(BLEndpointInfo endpoint, int status, boolean isSupportCloud);
    }

    public Context mContext;
    public BLEndpointDataManager mEndpointDataManager;
    public boolean mIsAllDeviceList;
    private OnEndpointStatusControlListener mListener;

    public HomeDeviceListRcvAdapter(Context context, List<Object> data, BLEndpointDataManager endpointDataManager, boolean isAllDeviceList) {
        super(data);
        mContext = context;
        mEndpointDataManager = endpointDataManager;
        mIsAllDeviceList = isAllDeviceList;
    }

    public void setOnEndpointStatusControlListener(OnEndpointStatusControlListener listener) {
        mListener = listener;
    }

    @Override
    protected int layoutId(int viewType) {
        return R.layout.item_home_device;
    }

    /**
     * null (never heard) gives an empty label, 1 gives "on", and any other value, e.g. 0, gives
     * "off".
     */
    private static String pwrText(Integer pwr) {
        return pwr == null ? "" : BLMultiResourceFactory.text(pwr == 1 ? R.string.home_device_on : R.string.home_device_off);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        // Items must be DeviceGroupInfo or BLEndpointInfo; anything else fails the cast below.
        Object item = mBeans.get(position);
        TextView name = holder.get(R.id.tv_name);
        TextView state = holder.get(R.id.tv_state);
        Button pwrButton = holder.get(R.id.btn_pwr);
        EndpointPwrStatusQueryHelper status = EndpointPwrStatusQueryHelper.getInstance();
        if (item instanceof DeviceGroupInfo) {
            DeviceGroupInfo group = (DeviceGroupInfo) item;
            boolean anyOff = false;
            // A member counts as off unless its cached power is exactly 1, so an unknown (null)
            // power counts as off too.
            for (String endpointId : group.mEndpointIds) {
                anyOff |= !Integer.valueOf(1).equals(status.pwr(endpointId));
            }
            // Example: powers {1, null} give anyOff true and wanted 1, so all are switched on; {1,
            // 1} gives 0. An empty group gives 0.
            int wanted = anyOff ? 1 : 0;
            BLProductInfo product = ProductDataCacheProvider.getInstance().productInfo(group.mProductId);
            // Falls back to the product id when the product cache has no entry for it.
            name.setText(BLMultiResourceFactory.text(R.string.home_device_group, product == null ? group.mProductId : product.getName(),
                    group.mEndpointIds.size()));
            // Cleared because a recycled row may still show an endpoint's state.
            state.setText("");
            pwrButton.setText(pwrText(wanted));
            pwrButton.setOnClickListener(v -> mListener.onAllControl(group, wanted));
            return;
        }
        BLEndpointInfo endpoint = (BLEndpointInfo) item;
        Integer pwr = status.pwr(endpoint.getEndpointId());
        // Wanted is 0 only when the device is known to be on; off or unknown asks for 1.
        int wanted = pwr != null && pwr == 1 ? 0 : 1;
        name.setText(endpoint.getFriendlyName());
        state.setText(pwrText(pwr));
        state.setOnClickListener(v -> mListener.onControl(endpoint, -1, true));
        pwrButton.setText(pwrText(wanted));
        // Child lock is read at click time, so a locked device sends 1001 instead of a power. The
        // third argument is whether the dashboard supports the product.
        pwrButton.setOnClickListener(v -> mListener.onControl(endpoint,
                status.childLock(endpoint.getEndpointId()) ? 1001 : wanted,
                DashboardProviderPwr.getInstance().supportDashboard(endpoint.getProductId())));
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener(v -> {
            mListener.onControl(endpoint, 1002, true);
            return true;
        });
    }
}
