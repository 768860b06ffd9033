/*
 * Builds FamilyCreatePresenter objects from a family data manager and a weather manager, each
 * taken from its own Provider. create() only wraps the two providers, get() resolves them each
 * time it runs, and the static newFamilyCreatePresenter helper takes ready-made instances and
 * skips the providers.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

import javax.inject.Provider;

public final class FamilyCreatePresenter_Factory implements Provider<FamilyCreatePresenter> {
    public final Provider<BLFamilyDataManager> familyDataManagerProvider;
    public final Provider<BLWeatherManager> weatherManagerProvider;

    public FamilyCreatePresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLWeatherManager> weatherManagerProvider) {
        this.familyDataManagerProvider = familyDataManagerProvider;
        this.weatherManagerProvider = weatherManagerProvider;
    }

    public static FamilyCreatePresenter_Factory create(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLWeatherManager> weatherManagerProvider) {
        return new FamilyCreatePresenter_Factory(familyDataManagerProvider, weatherManagerProvider);
    }

    public static FamilyCreatePresenter newFamilyCreatePresenter(BLFamilyDataManager bLFamilyDataManager, BLWeatherManager bLWeatherManager) {
        return new FamilyCreatePresenter(bLFamilyDataManager, bLWeatherManager);
    }

    /**
     * Both providers are asked again on each call, so whether presenters share one manager depends
     * on how those providers are scoped.
     */
    public FamilyCreatePresenter get() {
        return new FamilyCreatePresenter(this.familyDataManagerProvider.get(), this.weatherManagerProvider.get());
    }
}
