/*
 * The two kinds of opened push message; PushMessageInfo's payload class depends on which one
 * applies.
 */
package cn.com.broadlink.unify.libs.notification.model.message;

/**
 * What an opened push message asks for: a web page, or adding devices a gateway found.
 */
public enum PushMessageType {
    WEB_URL,
    FASTCON_CONFIG
}
