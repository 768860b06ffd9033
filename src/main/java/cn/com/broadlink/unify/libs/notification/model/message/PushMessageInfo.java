/*
 * Carries one opened push message. The payload is typed Object, so a reader chooses the cast from
 * msgType; only showDialog can change after construction.
 */
package cn.com.broadlink.unify.libs.notification.model.message;

/**
 * A push message the user opened: its type, its text and what it carries (a url for WEB_URL, a
 * PushFastconDeviceInfo for FASTCON_CONFIG).
 */
public class PushMessageInfo {

    private final PushMessageType msgType;
    /**
     * Untyped payload whose class follows msgType, so check msgType before casting.
     */
    private final Object msgInfo;
    private final String msg;
    /**
     * Not final, unlike the other fields, so a handler can turn the dialog off after the message
     * is built.
     */
    private boolean showDialog;

    public PushMessageInfo(PushMessageType msgType, Object msgInfo, String msg, boolean showDialog) {
        this.msgType = msgType;
        this.msgInfo = msgInfo;
        this.msg = msg;
        this.showDialog = showDialog;
    }

    public PushMessageType getMsgType() {
        return msgType;
    }

    public Object getMsgInfo() {
        return msgInfo;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
