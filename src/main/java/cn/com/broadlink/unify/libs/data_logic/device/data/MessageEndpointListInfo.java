package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * Posted when the family's endpoints changed.
 */
public class MessageEndpointListInfo {
}
