/*
 * Builds FamilyJoinInfoPresenter objects from an account service provider and a family data
 * manager provider. The providers are stored by create() or the constructor and resolved only
 * inside get(); newFamilyJoinInfoPresenter accepts instances that are already resolved.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class FamilyJoinInfoPresenter_Factory implements Provider<FamilyJoinInfoPresenter> {
    public final Provider<BLAccountService> serviceProvider;
    public final Provider<BLFamilyDataManager> familyDataManagerProvider;

    public FamilyJoinInfoPresenter_Factory(Provider<BLAccountService> serviceProvider, Provider<BLFamilyDataManager> familyDataManagerProvider) {
        this.serviceProvider = serviceProvider;
        this.familyDataManagerProvider = familyDataManagerProvider;
    }

    public static FamilyJoinInfoPresenter_Factory create(Provider<BLAccountService> serviceProvider, Provider<BLFamilyDataManager> familyDataManagerProvider) {
        return new FamilyJoinInfoPresenter_Factory(serviceProvider, familyDataManagerProvider);
    }

    public static FamilyJoinInfoPresenter newFamilyJoinInfoPresenter(BLAccountService bLAccountService, BLFamilyDataManager bLFamilyDataManager) {
        return new FamilyJoinInfoPresenter(bLAccountService, bLFamilyDataManager);
    }

    public FamilyJoinInfoPresenter get() {
        // The account service comes first, matching the presenter constructor, and both providers
        // are queried again on each call.
        return new FamilyJoinInfoPresenter(this.serviceProvider.get(), this.familyDataManagerProvider.get());
    }
}
