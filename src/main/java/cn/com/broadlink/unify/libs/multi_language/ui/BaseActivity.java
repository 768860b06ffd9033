/*
 * Base screen that inflates provideLayout() in onCreate and then fills annotated fields by
 * reflection, so subclasses can use those views in their own onCreate after calling super. A
 * layout id of 0 skips both steps and leaves the fields null. injectViews is static and shared
 * with BaseFragment, which passes its own inflated view as the root.
 */
package cn.com.broadlink.unify.libs.multi_language.ui;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;

import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Base of the screens: shows provideLayout() and binds the @BLViewInject fields.
 */
public abstract class BaseActivity extends FragmentActivity {

    public Application mApplication;
    public SystemBarTintManager mSystemBarTintManager;

    /** Whether the screen's content is laid under a see-through status bar. */
    public static class SystemBarTintManager {
        private final Window mWindow;

        public SystemBarTintManager(Window window) {
            mWindow = window;
        }

        public boolean isStatusBarAvailable() {
            // True when FLAG_TRANSLUCENT_STATUS is set on the window; onCreate never sets that
            // flag itself.
            return (mWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        }
    }

    public int provideLayout() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = getApplication();
        mSystemBarTintManager = new SystemBarTintManager(getWindow());
        // provideLayout is called twice, so an override must return the same id each time.
        if (provideLayout() != 0) {
            setContentView(provideLayout());
            // Views are looked up from the decor view, so ids anywhere in the window match, not
            // only ids in the content.
            injectViews(this, getWindow().getDecorView());
        }
    }

    public Context getContext() {
        return this;
    }

    public void back() {
        finish();
    }

    /** Binds each @BLViewInject field of the target, its superclasses' too, to its view under root. */
    public static void injectViews(Object target, View root) {
        // Walking up to Object means fields declared in base classes are bound too.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BLViewInject inject = field.getAnnotation(BLViewInject.class);
                if (inject == null) {
                    continue;
                }
                // A missing id leaves the field null, and a view that is not a TextView gets no
                // text even when textKey is set.
                View view = root.findViewById(inject.id());
                if (inject.textKey() != 0 && view instanceof TextView) {
                    ((TextView) view).setText(BLMultiResourceFactory.text(inject.textKey()));
                }
                try {
                    field.setAccessible(true);
                    // Throws IllegalArgumentException if the field's type cannot hold the view
                    // that was found.
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
