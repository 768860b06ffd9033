package cn.com.broadlink.unify.app.product.view.activity.data;

/**
 * Posted when the running pre-add screen receives a new intent.
 */
public class EventPreAddRefresh {
}
