/*
 * View contract told whether unread push notifications remain.
 */
package cn.com.broadlink.unify.app.main.view;

public interface IPushMsgMvpView {

    void refreshNotificationUnreadView(boolean isHasUnread);
}
