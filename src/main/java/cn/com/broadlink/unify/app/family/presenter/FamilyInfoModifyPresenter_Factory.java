package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

import h.a.a;

/**
 * Resolves both providers on every get(). Each call yields a new presenter with its own
 * TimezoneSdkSetPresenter.
 */
public final class FamilyInfoModifyPresenter_Factory implements a {
    public final a<BLFamilyDataManager> familyDataManagerProvider;
    public final a<BLWeatherManager> weatherManagerProvider;

    public FamilyInfoModifyPresenter_Factory(a<BLFamilyDataManager> familyDataManagerProvider, a<BLWeatherManager> weatherManagerProvider) {
        this.familyDataManagerProvider = familyDataManagerProvider;
        this.weatherManagerProvider = weatherManagerProvider;
    }

    public static FamilyInfoModifyPresenter_Factory create(a<BLFamilyDataManager> familyDataManagerProvider, a<BLWeatherManager> weatherManagerProvider) {
        return new FamilyInfoModifyPresenter_Factory(familyDataManagerProvider, weatherManagerProvider);
    }

    /**
     * For callers that already hold the managers. Takes the same arguments in the same order as
     * get() passes them.
     */
    public static FamilyInfoModifyPresenter newFamilyInfoModifyPresenter(BLFamilyDataManager bLFamilyDataManager, BLWeatherManager bLWeatherManager) {
        return new FamilyInfoModifyPresenter(bLFamilyDataManager, bLWeatherManager);
    }

    public FamilyInfoModifyPresenter get() {
        return new FamilyInfoModifyPresenter(this.familyDataManagerProvider.get(), this.weatherManagerProvider.get());
    }
}
