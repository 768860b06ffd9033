package cn.com.broadlink.unify.app.device.common;

/**
 * Names for endpoints (no member used yet: only the device info modify presenter's factory names it).
 */
public class BLEndpointNameFactory {
}
