package cn.com.broadlink.unify.libs.data_logic.family;

/**
 * The user's families (none of its calls used by the device screens yet).
 */
public class BLFamilyDataManager {
}
