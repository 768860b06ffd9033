package cn.com.broadlink.unify.app.main.common.data;

/**
 * Posted when a one-key control of several devices has finished.
 */
public class EventOneKeyControl {
}
