/*
 * A process-wide singleton that holds at most one opened message and an unread count. Callers set,
 * read and clear both values without any locking.
 */
package cn.com.broadlink.unify.libs.notification.tools;

import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;

/**
 * The push message the user opened, until the app has handled it, and the current family's
 * unread message count.
 */
public class PushMessagePool {

    private static final PushMessagePool sInstance = new PushMessagePool();
    /**
     * Null when no opened message is waiting; clearOpenMessage returns it to that state, as the
     * test host does at each start.
     */
    private PushMessageInfo mOpenMessageInfo;
    /**
     * Starts at 0 and holds whatever was last set; nothing here counts messages itself.
     */
    private int mUnreadCount;

    public static PushMessagePool getInstance() {
        return sInstance;
    }

    public PushMessageInfo getOpenMessageInfo() {
        return mOpenMessageInfo;
    }

    public void setOpenMessageInfo(PushMessageInfo messageInfo) {
        mOpenMessageInfo = messageInfo;
    }

    public void clearOpenMessage() {
        mOpenMessageInfo = null;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }
}
