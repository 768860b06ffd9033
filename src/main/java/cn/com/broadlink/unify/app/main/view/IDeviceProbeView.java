/*
 * View contract for device probing whose one member supplies a Context.
 */
package cn.com.broadlink.unify.app.main.view;

import android.content.Context;

public interface IDeviceProbeView {

    Context getContext();
}
