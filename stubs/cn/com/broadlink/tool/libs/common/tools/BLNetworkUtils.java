/* Stand-in for the maker's common tool library (not served): the phone's network, read from
   ConnectivityManager, WifiManager and TelephonyManager. */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

public class BLNetworkUtils {

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiConnect(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnect(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean wifiIs5G(Context context) {
        int frequency = wifi(context).getConnectionInfo().getFrequency();
        return frequency > 4900 && frequency < 5900;
    }

    public static String BSSID(Context context) {
        return wifi(context).getConnectionInfo().getBSSID();
    }

    public static String wifiGateWay(Context context) {
        return Formatter.formatIpAddress(wifi(context).getDhcpInfo().gateway);
    }

    public static String localIp(Context context) {
        return Formatter.formatIpAddress(wifi(context).getConnectionInfo().getIpAddress());
    }

    public static String MobileOperator() {
        return ((TelephonyManager) BLAppUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }
}
