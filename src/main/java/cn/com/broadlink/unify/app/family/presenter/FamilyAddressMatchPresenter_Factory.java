/*
 * Supplies FamilyAddressMatchPresenter instances through the Provider interface; the presenter
 * takes no dependencies, so one shared factory object serves every caller while each get() call
 * builds a fresh presenter.
 */
package cn.com.broadlink.unify.app.family.presenter;

import javax.inject.Provider;

public final class FamilyAddressMatchPresenter_Factory implements Provider<FamilyAddressMatchPresenter> {
    public static final FamilyAddressMatchPresenter_Factory INSTANCE = new FamilyAddressMatchPresenter_Factory();

    public static FamilyAddressMatchPresenter_Factory create() {
        return INSTANCE;
    }

    public static FamilyAddressMatchPresenter newFamilyAddressMatchPresenter() {
        return new FamilyAddressMatchPresenter();
    }

    public FamilyAddressMatchPresenter get() {
        return new FamilyAddressMatchPresenter();
    }
}
