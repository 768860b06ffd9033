/*
 * Keeps, in one shared instance, the user id, session, language and host that init was last given,
 * so any caller can read them from the public fields.
 */
package cn.com.broadlink.unify.libs.notification.impl;

/**
 * Keeps this phone's push registration: the signed-in user, the language and the cloud host.
 */
public class PushManager {

    /**
     * Created when the class loads, so getInstance never returns null and every caller sees the
     * same fields.
     */
    private static final PushManager sInstance = new PushManager();
    public String mUserId;
    public String mSession;
    public String mLanguage;
    public String mHost;

    public static PushManager getInstance() {
        return sInstance;
    }

    /**
     * Each call overwrites all four kept fields; before the first call they are null.
     */
    public void init(String userId, String session, String licenseId, String language, String host, String system, String appId) {
        mUserId = userId;
        mSession = session;
        mLanguage = language;
        mHost = host;
    }
}
