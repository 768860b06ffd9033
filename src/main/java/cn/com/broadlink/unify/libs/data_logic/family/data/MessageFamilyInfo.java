package cn.com.broadlink.unify.libs.data_logic.family.data;

/**
 * Posted when the user's families changed.
 */
public class MessageFamilyInfo {
}
