package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import h.a.a;

/**
 * Each get() pulls the account service and family manager from the providers and builds a new
 * presenter. Nothing is cached.
 */
public final class FamilyJoinInfoPresenter_Factory implements a {
    public final a<BLAccountService> serviceProvider;
    public final a<BLFamilyDataManager> familyDataManagerProvider;

    public FamilyJoinInfoPresenter_Factory(a<BLAccountService> serviceProvider, a<BLFamilyDataManager> familyDataManagerProvider) {
        this.serviceProvider = serviceProvider;
        this.familyDataManagerProvider = familyDataManagerProvider;
    }

    public static FamilyJoinInfoPresenter_Factory create(a<BLAccountService> serviceProvider, a<BLFamilyDataManager> familyDataManagerProvider) {
        return new FamilyJoinInfoPresenter_Factory(serviceProvider, familyDataManagerProvider);
    }

    /**
     * For callers that already hold both dependencies, bypassing the providers.
     */
    public static FamilyJoinInfoPresenter newFamilyJoinInfoPresenter(BLAccountService bLAccountService, BLFamilyDataManager bLFamilyDataManager) {
        return new FamilyJoinInfoPresenter(bLAccountService, bLFamilyDataManager);
    }

    public FamilyJoinInfoPresenter get() {
        return new FamilyJoinInfoPresenter(this.serviceProvider.get(), this.familyDataManagerProvider.get());
    }
}
