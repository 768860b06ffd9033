/*
 * Groups cloud account error codes. accountOrSessionError is true only for SESSION_INVALID: -1012
 * gives true and 0 gives false.
 */
package cn.com.broadlink.unify.libs.error_code;

/**
 * The account errors of the cloud.
 */
public class ErrorCodeAccount {

    /** The sign-in session is no longer valid. */
    public static final int SESSION_INVALID = -1012;

    public static boolean accountOrSessionError(int errorCode) {
        return errorCode == SESSION_INVALID;
    }
}
