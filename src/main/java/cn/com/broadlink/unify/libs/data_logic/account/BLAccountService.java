package cn.com.broadlink.unify.libs.data_logic.account;

/**
 * The cloud's account calls (none used by the device screens yet).
 */
public class BLAccountService {
}
