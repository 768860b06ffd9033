/* Stand-in for the maker's device SDK (no device here). It keeps the devices the app hands it;
   what only a real device would know (its firmware, online state, status values, its answers to
   probes) is held per device id and set by the host part, and every answer comes from that state. */
package cn.com.broadlink.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

public class BLLet {

    public static final int STATE_LOCAL = 1;
    public static final int STATE_OFFLINE = 3;
    /** The reply status when the device does not answer. */
    public static final int ERR_DEVICE_NO_RESPONSE = -3;

    /** No licence is held here. */
    public static String getLicenseId() {
        return null;
    }

    public static String getSDKVersion() {
        return "stand-in 1.0";
    }

    public static final class Controller {

        private static int sUtcTimeZone;
        private static final Map<String, BLDNADevice> sDevices = new ConcurrentHashMap<>();
        private static final Map<String, String> sFirmware = new ConcurrentHashMap<>();
        private static final Map<String, Map<String, Object>> sStatus = new ConcurrentHashMap<>();
        private static OnProbeListener sProbeListener;

        /** Hears each device that answers the SDK's probe on the local network. */
        public interface OnProbeListener {
            void onProbe(String did);
        }

        public static void setOnProbeListener(OnProbeListener listener) {
            sProbeListener = listener;
        }

        /** Sets the values given, then answers the device's values asked for, if the app handed the device in and it answers. */
        public static BLStdControlResult dnaControl(String did, BLStdControlParam param) {
            // Nothing goes to a device here: the values are merged into the map the host part set
            // and read back from it, whereas the SDK sends the command to the device and returns
            // the device's reply.
            Map<String, Object> status = sStatus.get(did);
            if (!sDevices.containsKey(did) || status == null) {
                return new BLStdControlResult(ERR_DEVICE_NO_RESPONSE, null);
            }
            status.putAll(param.getVals());
            Map<String, Object> data = new HashMap<>(status);
            if (!param.getParams().isEmpty()) {
                data.keySet().retainAll(param.getParams());
            }
            return new BLStdControlResult(0, data);
        }

        /** Host part: the device answered a probe. */
        public static void probe(String did) {
            OnProbeListener listener = sProbeListener;
            if (listener != null) {
                listener.onProbe(did);
            }
        }

        /** Host part: the status values the device reports. */
        public static void setDeviceStatus(String did, Map<String, Object> values) {
            sStatus.put(did, values);
        }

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
            // The version comes from what the host part set, whereas the SDK asks the device for
            // it.
            String version = did == null ? null : sFirmware.get(did);
            return version == null ? new BLFirmwareVersionResult(ERR_DEVICE_NO_RESPONSE, null)
                    : new BLFirmwareVersionResult(0, version);
        }

        /** Local for a device the app handed in, else offline. */
        public static int queryDeviceState(String did) {
            // No device is ever remote here, unlike the SDK, which also reports devices that are
            // reached only through the cloud.
            return sDevices.containsKey(did) ? STATE_LOCAL : STATE_OFFLINE;
        }

        /** Host part: the firmware the device reports. */
        public static void setDeviceFirmware(String did, String version) {
            sFirmware.put(did, version);
        }

        /** Host part: forgets every device. */
        public static void reset() {
            sDevices.clear();
            sFirmware.clear();
            BLGatewayDevice.reset();
            sStatus.clear();
        }
    }
}
