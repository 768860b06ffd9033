/*
 * Binds each infrared device's row from its stored power and type. The state text opens the device
 * page, and the button asks the listener to set the opposite power. Nothing is sent from here: the
 * listener gets the device and the code.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * The family's infrared devices: the name, the power state (which opens the page) and a power button.
 */
public class HomeIRDeviceListRcvAdapter extends BLBaseRecyclerAdapter<IRDeviceInfo> {

    /**
     * Must be set before rows are tapped, or the click handlers throw on a null listener.
     */
    public interface OnEndpointStatusControlListener {
        /** status: -1 open the page, else the power wanted. */
        void onControl(IRDeviceInfo endpoint, Integer status);
    }

    private OnEndpointStatusControlListener mListener;

    public HomeIRDeviceListRcvAdapter(List<IRDeviceInfo> data) {
        super(data);
    }

    public void setOnEndpointStatusControlListener(OnEndpointStatusControlListener listener) {
        mListener = listener;
    }

    @Override
    protected int layoutId(int viewType) {
        return R.layout.item_home_device;
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        IRDeviceInfo device = mBeans.get(position);
        // Type 3 keeps its power inverted (0 is on), as HomepageIrDevFragment sends it.
        boolean on = device.getPwr() == (device.getType() == 3 ? 0 : 1);
        // The opposite of the current state: e.g. type 3 with power 0 counts as on, so wanted is
        // 0.
        int wanted = on ? 0 : 1;
        ((TextView) holder.get(R.id.tv_name)).setText(device.getName());
        TextView state = holder.get(R.id.tv_state);
        state.setText(BLMultiResourceFactory.text(on ? R.string.home_device_on : R.string.home_device_off));
        state.setOnClickListener(v -> mListener.onControl(device, -1));
        Button pwrButton = holder.get(R.id.btn_pwr);
        // The label names the state the press will ask for, not the current one.
        pwrButton.setText(BLMultiResourceFactory.text(wanted == 1 ? R.string.home_device_on : R.string.home_device_off));
        pwrButton.setOnClickListener(v -> mListener.onControl(device, wanted));
    }
}
