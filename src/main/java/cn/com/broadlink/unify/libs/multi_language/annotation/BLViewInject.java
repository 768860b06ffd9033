/*
 * Kept at runtime because BaseActivity.injectViews reads it by reflection; a textKey of 0 leaves
 * the view's text unchanged.
 */
package cn.com.broadlink.unify.libs.multi_language.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a screen's field to the view with the id, and gives a text view the string of textKey.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BLViewInject {

    int id();

    int textKey() default 0;
}
