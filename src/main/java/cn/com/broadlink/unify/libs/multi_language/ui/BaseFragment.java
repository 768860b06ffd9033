/*
 * Base fragment whose onCreateView inflates provideLayout() unattached and binds annotated fields
 * against that view through BaseActivity.injectViews. With a layout id of 0 it returns null, so
 * the fragment has no view.
 */
package cn.com.broadlink.unify.libs.multi_language.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments: shows provideLayout() and binds the @BLViewInject fields.
 */
public abstract class BaseFragment extends Fragment {

    public int provideLayout() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (provideLayout() == 0) {
            return null;
        }
        // Passing false keeps the container from adding the view; the fragment manager attaches it
        // later.
        View view = inflater.inflate(provideLayout(), container, false);
        BaseActivity.injectViews(this, view);
        return view;
    }
}
