/*
 * Holds app-wide feature switches as mutable static fields that other code reads and may reassign
 * at runtime. The switches are all on by default, and a fallback country code sits beside them.
 * Grouped switches live in small holder classes for features, account screens and settings.
 */
package cn.com.broadlink.unify.common;

/**
 * The app's feature settings.
 */
public class AppFunctionConfigs {

    /** Devices take the family's summer time into their clock. */
    public static boolean summerTime = true;

    /** Families show the weather of their city. */
    public static boolean weather = true;

    /** The country whose products a family without an address gets. */
    public static String defaultCountryCode = "US";

    /** The life articles tab. */
    public static Feature smartLife = new Feature(true);

    /** Push notifications. */
    public static Feature push = new Feature(true);

    public static AccountConfig account = new AccountConfig();

    /**
     * These fields are public and not final, so a whole group can be swapped as well as a single
     * switch flipped.
     */
    public static SettingConfig setting = new SettingConfig();

    /**
     * A single on/off switch; mEnable is public, so it can be flipped without a setter.
     */
    public static class Feature {
        public boolean mEnable;

        public Feature(boolean enable) {
            mEnable = enable;
        }

        public boolean isEnable() {
            return mEnable;
        }
    }

    public static class AccountConfig {
        /** The account screens that offer third-party accounts. */
        public boolean mNewUeVersion = true;

        public boolean isNewUeVersion() {
            return mNewUeVersion;
        }
    }

    public static class SettingConfig {
        /** A room's device list offers all on / all off. */
        public boolean mRoomControlCenter = true;

        public boolean isRoomControlCenter() {
            return mRoomControlCenter;
        }
    }
}
