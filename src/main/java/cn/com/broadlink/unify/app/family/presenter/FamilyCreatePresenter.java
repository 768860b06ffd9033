/*
 * Holds the family data manager and the weather manager, both handed in by its factory. Shown code
 * does nothing else with them.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

/**
 * Presenter for creating a family; so far only built by its factory.
 */
public class FamilyCreatePresenter {

    public BLFamilyDataManager mFamilyDataManager;
    public BLWeatherManager mWeatherManager;

    /**
     * Both managers are kept as passed; nothing here checks them for null.
     */
    public FamilyCreatePresenter(BLFamilyDataManager familyDataManager, BLWeatherManager weatherManager) {
        mFamilyDataManager = familyDataManager;
        mWeatherManager = weatherManager;
    }
}
