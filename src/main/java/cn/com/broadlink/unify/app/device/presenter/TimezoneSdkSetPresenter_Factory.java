/*
 * Supplies TimezoneSdkSetPresenter instances through javax.inject; the shared INSTANCE holds no
 * state, and both get() and newTimezoneSdkSetPresenter build a fresh presenter on each call.
 */
package cn.com.broadlink.unify.app.device.presenter;

import javax.inject.Provider;

public final class TimezoneSdkSetPresenter_Factory implements Provider<TimezoneSdkSetPresenter> {
  public static final TimezoneSdkSetPresenter_Factory INSTANCE = new TimezoneSdkSetPresenter_Factory();

  public static TimezoneSdkSetPresenter_Factory create() {
    return INSTANCE;
  }

  public static TimezoneSdkSetPresenter newTimezoneSdkSetPresenter() {
    return new TimezoneSdkSetPresenter();
  }

  @Override
  public TimezoneSdkSetPresenter get() {
    return new TimezoneSdkSetPresenter();
  }
}
