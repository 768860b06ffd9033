package cn.com.broadlink.unify.app.main.common.data;

/**
 * Posted when the phone's network comes or goes.
 */
public class EventNetworkStatus {

    public final boolean mIsConnected;

    public EventNetworkStatus(boolean isConnected) {
        mIsConnected = isConnected;
    }
}
