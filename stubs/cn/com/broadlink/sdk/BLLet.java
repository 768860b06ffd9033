/* Stand-in for the maker's device SDK (no device here). It keeps the devices the app hands it;
   what only a real device would know (its firmware, its online state) is held per device id and
   set by the host part, and every answer comes from that state. */
package cn.com.broadlink.sdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;

public class BLLet {

    public static final int STATE_LOCAL = 1;
    public static final int STATE_OFFLINE = 3;
    /** The reply status when the device does not answer. */
    public static final int ERR_DEVICE_NO_RESPONSE = -3;

    public static String getSDKVersion() {
        return "stand-in 1.0";
    }

    public static final class Controller {

        private static int sUtcTimeZone;
        private static final Map<String, BLDNADevice> sDevices = new ConcurrentHashMap<>();
        private static final Map<String, String> sFirmware = new ConcurrentHashMap<>();
        private static final Map<String, Integer> sState = new ConcurrentHashMap<>();

        public static void setUtcTimeZone(int hours) {
            sUtcTimeZone = hours;
        }

        public static int getUtcTimeZone() {
            return sUtcTimeZone;
        }

        public static void addDevice(List<BLDNADevice> devices) {
            for (BLDNADevice device : devices) {
                sDevices.put(device.getDid(), device);
            }
        }

        public static BLDNADevice getDevice(String did) {
            return sDevices.get(did);
        }

        public static BLFirmwareVersionResult queryFirmwareVersion(String did) {
            String version = did == null ? null : sFirmware.get(did);
            return version == null ? new BLFirmwareVersionResult(ERR_DEVICE_NO_RESPONSE, null)
                    : new BLFirmwareVersionResult(0, version);
        }

        /** The state the device reported, else local for a device the app handed in, else offline. */
        public static int queryDeviceState(String did) {
            Integer state = sState.get(did);
            if (state != null) {
                return state;
            }
            return sDevices.containsKey(did) ? STATE_LOCAL : STATE_OFFLINE;
        }

        /** Host part: the firmware the device reports. */
        public static void setDeviceFirmware(String did, String version) {
            sFirmware.put(did, version);
        }

        /** Host part: the online state the device reports. */
        public static void setDeviceState(String did, int state) {
            sState.put(did, state);
        }

        /** Host part: forgets every device. */
        public static void reset() {
            sDevices.clear();
            sFirmware.clear();
            sState.clear();
            BLGatewayDevice.reset();
        }
    }
}
