package cn.com.broadlink.unify.app.family.presenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

@RunWith(RobolectricTestRunner.class)
public class FamilyPresenterFactoriesTest {

    @Test
    public void eachFactoryBuildsItsPresenterFromItsProviders() {
        BLFamilyDataManager family = new BLFamilyDataManager();
        BLWeatherManager weather = new BLWeatherManager();
        BLAccountService account = new BLAccountService();
        FamilyInfoModifyPresenter modify = FamilyInfoModifyPresenter_Factory.create(() -> family, () -> weather).get();
        assertSame(family, modify.mBLFamilyDataManager);
        assertSame(weather, modify.mWeatherManager);
        FamilyJoinInfoPresenter join = FamilyJoinInfoPresenter_Factory.create(() -> account, () -> family).get();
        assertSame(account, join.mAccountService);
        assertSame(family, join.mFamilyDataManager);
        FamilyCreatePresenter create = FamilyCreatePresenter_Factory.create(() -> family, () -> weather).get();
        assertSame(family, create.mFamilyDataManager);
        assertSame(weather, create.mWeatherManager);
        assertNotNull(FamilyAddressMatchPresenter_Factory.create().get());
    }
}
