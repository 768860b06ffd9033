package cn.com.broadlink.unify.common;

/**
 * The app's feature settings.
 */
public class AppFunctionConfigs {

    /** Devices take the family's summer time into their clock. */
    public static boolean summerTime = true;

    /** Families show the weather of their city. */
    public static boolean weather = true;
}
