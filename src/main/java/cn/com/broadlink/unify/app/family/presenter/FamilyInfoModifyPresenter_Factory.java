/*
 * Builds FamilyInfoModifyPresenter objects, taking the family data manager and the weather manager
 * from the two stored providers. The static newFamilyInfoModifyPresenter helper skips the
 * providers and takes the instances directly.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

import javax.inject.Provider;

public final class FamilyInfoModifyPresenter_Factory implements Provider<FamilyInfoModifyPresenter> {
    public final Provider<BLFamilyDataManager> familyDataManagerProvider;
    public final Provider<BLWeatherManager> weatherManagerProvider;

    /**
     * Only stores the providers; nothing is resolved until get() runs.
     */
    public FamilyInfoModifyPresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLWeatherManager> weatherManagerProvider) {
        this.familyDataManagerProvider = familyDataManagerProvider;
        this.weatherManagerProvider = weatherManagerProvider;
    }

    public static FamilyInfoModifyPresenter_Factory create(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLWeatherManager> weatherManagerProvider) {
        return new FamilyInfoModifyPresenter_Factory(familyDataManagerProvider, weatherManagerProvider);
    }

    public static FamilyInfoModifyPresenter newFamilyInfoModifyPresenter(BLFamilyDataManager bLFamilyDataManager, BLWeatherManager bLWeatherManager) {
        return new FamilyInfoModifyPresenter(bLFamilyDataManager, bLWeatherManager);
    }

    public FamilyInfoModifyPresenter get() {
        // Returns a new presenter on each call, and each presenter's constructor also creates its
        // own TimezoneSdkSetPresenter.
        return new FamilyInfoModifyPresenter(this.familyDataManagerProvider.get(), this.weatherManagerProvider.get());
    }
}
