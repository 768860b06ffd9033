/*
 * Fills the three @Inject fields of HomepageDevFragment from Dagger providers. The constructor, or
 * the static create factory, stores one Provider for each field. injectMembers calls get() on each
 * provider in turn: list presenter, endpoint data manager, then timezone presenter. It passes each
 * value to a static inject method that only assigns the matching public field.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import cn.com.broadlink.unify.app.device.presenter.TimezoneSdkSetPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomepageDevFragment_MembersInjector implements MembersInjector<HomepageDevFragment> {
  public final Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider;

  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final Provider<TimezoneSdkSetPresenter> mTimezoneSdkSetPresenterProvider;

  public HomepageDevFragment_MembersInjector(
      Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<TimezoneSdkSetPresenter> mTimezoneSdkSetPresenterProvider) {
    this.mHomeEndpointListEditPresenterProvider = mHomeEndpointListEditPresenterProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mTimezoneSdkSetPresenterProvider = mTimezoneSdkSetPresenterProvider;
  }

  public static MembersInjector<HomepageDevFragment> create(
      Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<TimezoneSdkSetPresenter> mTimezoneSdkSetPresenterProvider) {
    return new HomepageDevFragment_MembersInjector(mHomeEndpointListEditPresenterProvider, mBLEndpointDataManagerProvider, mTimezoneSdkSetPresenterProvider);
  }

  @Override
  public void injectMembers(HomepageDevFragment instance) {
    // get() is called on every injection, so the provider's binding scope decides whether
    // fragments share one instance or each get a new one.
    injectMHomeEndpointListEditPresenter(instance, mHomeEndpointListEditPresenterProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMTimezoneSdkSetPresenter(instance, mTimezoneSdkSetPresenterProvider.get());
  }

  /**
   * These static setters take an object that already exists and write it directly to the
   * fragment's public field, with no null check.
   */
  public static void injectMHomeEndpointListEditPresenter(HomepageDevFragment instance,
      HomeEndpointListPresenter mHomeEndpointListEditPresenter) {
    instance.mHomeEndpointListEditPresenter = mHomeEndpointListEditPresenter;
  }

  public static void injectMBLEndpointDataManager(HomepageDevFragment instance,
      BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMTimezoneSdkSetPresenter(HomepageDevFragment instance,
      TimezoneSdkSetPresenter mTimezoneSdkSetPresenter) {
    instance.mTimezoneSdkSetPresenter = mTimezoneSdkSetPresenter;
  }
}
