package cn.com.broadlink.unify.libs.data_logic.ifttt;

/**
 * The family's IFTTT rules (nothing read yet: only the device presenters' factories name it).
 */
public class BLIFTTTManager {
}
