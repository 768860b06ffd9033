/*
 * Home screen that hosts its tab pages as fragments in one container, swapping them by string tag
 * and hiding rather than removing them so each tab keeps its state. Two injected presenters are
 * attached in onCreate and detached in onDestroy, and they answer through the view callbacks here:
 * family list and data loaded, family switched, menu config, private data and push unread counts.
 * The activity passes those results on to the homepage fragment, the bottom menu view or EventBus.
 * A family switch resets per-family caches, refreshes the homepage, broadcasts weather and scene
 * reload events and schedules a debounced refresh of unread messages and new-article markers.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNavStatusBarUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.device.score.AlertAppProductScore;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyEmptyHintActivity;
import cn.com.broadlink.unify.app.life.fragment.LifeFragment;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageCategoryListFragment;
import cn.com.broadlink.unify.app.main.common.AppExitHelper;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.data.EventNetworkStatus;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.main.fragment.MeFragment;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.ILifeNewArticleReminder;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.app.main.view.HomeMenuView;
import cn.com.broadlink.unify.app.main.view.IDeviceProbeView;
import cn.com.broadlink.unify.app.main.view.IHomePageMvpView;
import cn.com.broadlink.unify.app.main.view.IPushMsgMvpView;
import cn.com.broadlink.unify.app.main.view.OneKeyControlFloatViewFactory;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.app.tvguide.fragment.TvProgramFragment;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.pay.PayVoiceBroadcastServicer;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.data.MessageFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.operation.BLAppOperationManager;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.ProductScore;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.ProductSupportScore;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.ui.widget.BLOneKeyControlGuideView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under this path, so other modules can open the home screen by route
 * string instead of by class.
 */
@Route(path = "/common/home")
/**
 * 通用首页
 */
public class HomepageActivity extends BaseActivity implements IHomePageMvpView, IDeviceProbeView, IPushMsgMvpView , ILifeNewArticleReminder.OnILifeNewPublishArticlesListener{

    /**
     * Tab fragments stay null until their tab is first shown or they are recovered by tag after
     * recreation; switchFragment reassigns each one from the FragmentManager whenever its tab is
     * selected.
     */
    public HomepageFragment mHomepageFragment;
    public MeFragment mMeFragment;
    public SceneListFragment mSceneListFragment;
    public LifeFragment mLifeFragment;
    public TvProgramFragment mTvGuideParentFragment;
    public LinkageCategoryListFragment mLinkageListFragment;
    @BLViewInject(id = R.id.ll_menu)
    public HomeMenuView mLLMenu;
    @BLViewInject(id = R.id.iv_home_bg)
    public ImageView mIVHomeBg;

    @BLViewInject(id = R.id.fl_content)
    public FrameLayout mFLConent;

    /**
     * The visible tab, hidden on the next switch and sent activity results; it is null until the
     * first successful switchFragment call.
     */
    public BaseFragment mCurFragment;
    /**
     * Tag of the visible tab; switchFragment returns at once when asked for this same tag, so
     * repeated requests for the current tab do nothing.
     */
    public String mCurTag;

    @Inject
    public HomePagePresenter mHomePagePresenter;
    @Inject
    public PushMsgPresenter  mPushMsgPresenter;
    /**
     * Created lazily by showFloatOneKeyGuideView and reused afterwards; hasGuidView reads it.
     */
    public BLOneKeyControlGuideView mGuideView;
    @BLViewInject(id = R.id.homepage_content)
    public RelativeLayout mHomepageContent;
    public boolean mIsFamilySwitch = false;
    public BLEndpointDataManager mEndpointDataManager;

    @Override
    public int provideLayout() {
        return R.layout.activity_homepage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the @Inject presenters are set before any code
        // below or in the base class can use them.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        //记录APP当前的待机分组
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int bucket = getContext().getSystemService(UsageStatsManager.class).getAppStandbyBucket();
            int restrictedBucket = UsageStatsManager.STANDBY_BUCKET_RESTRICTED;
            BLLogUtils.e("强制分区存储校验："+"bucket ->"+bucket+", register = "+(restrictedBucket == bucket));
        }
        mHomePagePresenter.attachView(this);
        mPushMsgPresenter.attachView(this);

        // After recreation the FragmentManager already holds the old tab fragments, all attached.
        // Hiding them first keeps several tabs from overlapping until switchFragment shows one.
        // mCurTag is null again, so the first switch is not skipped.
        recoverActivity(savedInstanceState);
        initView();
        EventBus.getDefault().register(this);
        // INTENT_ID is the family to load; getStringExtra yields null when the extra is absent,
        // and that null goes to the presenter unchanged.
        mHomePagePresenter.initFamilyData(getIntent().getStringExtra("INTENT_ID"));
        mHomePagePresenter.initAppAccessibilityPermission(this);
        mHomePagePresenter.initNetworkBroadcasReceiver(this);
        dealPushUrl();
        // TextUtils.isEmpty covers both a missing and an empty extra, so only a real tag selects a
        // tab here; it runs after initView so it acts on an initialised menu.
        String intentTag = getIntent().getStringExtra("INTENT_TAG");
        if (!TextUtils.isEmpty(intentTag)) {
            switchFragment(intentTag);
        }
        mHomePagePresenter.query3rdAccountBoundInfo();
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String familyId = intent.getStringExtra("INTENT_ID");
        String moduleTag = intent.getStringExtra("INTENT_TAG");
        boolean shareDevPage = intent.getBooleanExtra("SHARE_DEVICE_PAGE", false);
        switchFragment("TAB_HOMEPAGE");
        mHomePagePresenter.initFamilyData(familyId);
        dealPushUrl();
        if(shareDevPage){
            mHomepageFragment.toShareDevPage();
        }
        if (!TextUtils.isEmpty(moduleTag)) {
            switchFragment(moduleTag);
        }
    }
    private void dealPushUrl(){
        mHomePagePresenter.dealPushMessage();
    }

    /**
     * Re-binds the tab fields to the fragments restored under the same tags switchFragment adds
     * them with, and hides them all in one transaction; with no saved state nothing happens.
     */
    private void recoverActivity(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            mHomepageFragment = (HomepageFragment) fragmentManager.findFragmentByTag("TAB_HOMEPAGE");
            mSceneListFragment = (SceneListFragment) fragmentManager.findFragmentByTag("TAB_SCENE");
            mLinkageListFragment = (LinkageCategoryListFragment) fragmentManager.findFragmentByTag("TAB_LINKAGE");
            mMeFragment = (MeFragment) fragmentManager.findFragmentByTag("TAB_ME");
            mLifeFragment = (LifeFragment) fragmentManager.findFragmentByTag("TAB_LIFE");
            mTvGuideParentFragment= (TvProgramFragment) fragmentManager.findFragmentByTag("TAB_TV_GUIDE");
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (mHomepageFragment != null) {
                ft.hide(mHomepageFragment);
            }
            if (mSceneListFragment != null) {
                ft.hide(mSceneListFragment);
            }
            if (mLinkageListFragment != null) {
                ft.hide(mLinkageListFragment);
            }
            if (mMeFragment != null) {
                ft.hide(mMeFragment);
            }
            if (mLifeFragment != null) {
                ft.hide(mLifeFragment);
            }
            if(mTvGuideParentFragment!=null){
                ft.hide(mTvGuideParentFragment);
            }
            ft.commit();
        }
    }

    @Override
    public void onDestroy() {
        // Reverses onCreate: presenters are detached, the pending delayed refresh is cancelled so
        // it cannot run against a destroyed activity, and the EventBus registration is removed.
        super.onDestroy();
        mHomePagePresenter.detachView();
        mPushMsgPresenter.detachView();
        mHandler.removeCallbacks(mNewContentRunnable);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted MessageFamilyInfo makes the presenter fall back to the last family; the event's
     * contents are not read.
     */
    @Subscribe
    public void onEvent(MessageFamilyInfo messageFamilyInfo) {
        mHomePagePresenter.switchLastFamily();
    }

    @Override
    public void onFamilyListLoadComplete() {
        mHomepageFragment.refreshFamilyView();
    }

    @Override
    public void onFamilySwitch(BLFamilyInfo familyInfo, boolean isRefresh) {
        mIsFamilySwitch = true;
        BLFamilySwitchHelper.switchFamilyID(familyInfo);
        BLAppOperationManager.getInstance().clearOperation();//清除缓存的活动信息
        BLAppOperationManager.getInstance().queryOperationInfo(familyInfo.getCountryCode());

        mHomepageFragment.queryFamilyDataRefreshView(isRefresh,true,true);

        // Subscribers reload weather and the scene list for the now-current family.
        EventBus.getDefault().post(new MessageWeatherInfo());
        EventBus.getDefault().post(new MessageSceneListInfo(null, -1));

        WeatherCacheHelper.getInstance().updateWeatherInfo(familyInfo);
        // Debounce: any pending refresh is dropped before a new one is queued for 500 ms.
        // Switching to family A and then to B 200 ms later gives a single run near 700 ms, and
        // because the runnable reads the family id when it runs, that run uses B.
        mHandler.removeCallbacks(mNewContentRunnable);
        mHandler.postDelayed(mNewContentRunnable,500);

        // The preference defaults to true, so the location prompt appears on every switch until
        // the user taps either dialog button, both of which store false.
        if (BLPreferencesUtils.getBoolean(this, "show_modify_family_location", true)) {
            showTip(familyInfo);
        }
    }
    public Handler mHandler=new Handler();
    /**
     * Reads the current family id at run time rather than capturing it. The article query runs
     * only when the smart-life feature is enabled and passes this activity as the
     * OnILifeNewPublishArticlesListener.
     */
    public Runnable mNewContentRunnable=new Runnable() {
        @Override
        public void run() {
            //获取Push消息的接口
            mPushMsgPresenter.refreshFamilyPushMsgUnreadCount(BLFamilyCacheHelper.curtFamilyID());
            if(AppFunctionConfigs.smartLife.isEnable()){
                ILifeNewArticleReminder.getInstance().queryArticleIntroduceList(HomepageActivity.this);
            }
        }
    };
    @Override
    public void onBackPressed() {
        // Back is handed entirely to AppExitHelper; super is not called, so the default finish on
        // back does not happen.
        AppExitHelper.exit();
    }

    /**
     * Either button stops the prompt for good. Set now opens the address editor only for a family
     * admin; for anyone else it just closes the dialog.
     */
    private void showTip(final BLFamilyInfo familyInfo) {
        BLAlertDialog.Builder(this)
            .setMessage(R.string.common_change_location_tip)
            .setCacelButton(getResources().getString(R.string.common_not_set_now), new BLAlertDialog.OnBLDialogBtnListener() {
                @Override
                public void onClick(Button button) {
                    BLPreferencesUtils.putBoolean(HomepageActivity.this, "show_modify_family_location", false);
                }
            }).setConfimButton(R.string.common_set_now, new BLAlertDialog.OnBLDialogBtnListener() {
                @Override
                public void onClick(Button button) {
                    BLPreferencesUtils.putBoolean(HomepageActivity.this, "show_modify_family_location", false);
                    if (BLUserPermissions.isFamilyAdmin(familyInfo)) {
                        Intent intent = new Intent();
                        intent.putExtra("INTENT_FAMILY", familyInfo);
                        intent.setClass(HomepageActivity.this, FamilyAddressModifyActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
    }


    @Override
    public void initMenu(List<String> configMenu,boolean refreshTab){
        mLLMenu.refreshItemView(configMenu);
       if(refreshTab){
           switchFragment("TAB_HOMEPAGE");
       }
    }

    public void initView() {
        // When the tinted status bar is available, the tab container is pushed down by the status
        // bar height. fitsSystemWindows is turned off so the system does not add a second inset.
        if (mSystemBarTintManager.isStatusBarAvailable()){
            mFLConent.setPadding(0,BLSettings.STATUS_HEIGHT,0,0);
        }
        mHomepageContent.setFitsSystemWindows(false);
        mHomePagePresenter.initMenu(true);
        mLLMenu.setOnMenuItemClickListener(new HomeMenuView.OnMenuItemClickListener() {
            @Override
            public void onClick(String tag) {
                switchFragment(tag);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        mHomePagePresenter.unregisterNetworkReceiver(this);
        EndpointPwrStatusQueryHelper.getInstance().unregisterAllEndpointListener();
        BLEndpointOnlineStatusHelper.getInstance().unregisterDevStatusListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHomePagePresenter.registerNetworkReceiver(this);
        mHomePagePresenter.queryUserPrivateData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10024 with RESULT_OK shows the product score dialog built from the
        // returned extras. Every other result goes to the visible tab and is dropped when no tab
        // is current yet.
        if(resultCode == Activity.RESULT_OK && requestCode == 10024){
            ProductSupportScore productSupportScore = data.getParcelableExtra("INTENT_SUPPORT_PRODUCT");
            ProductScore productScore = data.getParcelableExtra("INTENT_HISTORY_SCORE");
            AlertAppProductScore.getInstance().show(this, productSupportScore, productScore);
        }else {
            if (mCurFragment != null) {
                mCurFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void networkStatusChange(boolean isConnected) {
        EventBus.getDefault().post(new EventNetworkStatus(isConnected));
    }

    public void setSystemStatusBarColor(int color){
        BLNavStatusBarUtils.setStatusBarIntColor(HomepageActivity.this,color);
    }

    public void setPageDrawable(int drawable){
        Object tag = mIVHomeBg.getTag();
        // The ImageView tag caches the last drawable id, so a repeat call with the same id skips
        // reloading. For example, setPageDrawable(X) twice loads X once, and the first call always
        // loads because the tag starts null.
        if (tag == null || drawable != (int) tag){
            mIVHomeBg.setTag(drawable);
            mIVHomeBg.setImageDrawable(getResources().getDrawable(drawable));
        }
    }



    public BaseFragment getCurrentFragment(){
        return mCurFragment;
    }


    public boolean hasGuidView(){
        // True only when the guide view has been created and is currently showing.
        return mGuideView != null && mGuideView.isShow();
    }

    @Override
    public void accessibilityPermission(boolean isHave) {
        // With the accessibility permission, the pay voice broadcast service starts. Without it, a
        // dialog offers to open the settings, and cancel simply closes it.
        if(isHave){
            PayVoiceBroadcastServicer.getInstance().init(this);
        }else {
            BLAlertDialog.Builder(HomepageActivity.this).setTitle(BLMultiResourceFactory.text(R.string.common_open_barrier_free_service)).setMessage(BLMultiResourceFactory.text(R.string.common_open_barrier_free_service_tips_content)).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel)).setConfimButton(BLMultiResourceFactory.text(R.string.common_device_property_permission_go_set), new BLAlertDialog.OnBLDialogBtnListener() {
                @Override
                public void onClick(Button button) {
                    PayVoiceBroadcastServicer.getInstance().toSetAccessibilityPermission(HomepageActivity.this);
                }
            }).show();
        }
    }

    @Override
    public void bind3rdAccount(List<BLBindInfoResult.BindInfo> bindInfos) {
        // Opens the third-party account binding screen.
        Intent intent = new Intent(HomepageActivity.this, BindThirdAccountActivity.class);
        startActivity(intent);
    }

    @Override
    public void onFamilyDataLoadComplete(String familyId, boolean isSuccess) {
       // Stale results are dropped: when the presenter has a current family whose id differs, for
       // example when data for A finishes after the user moved to B, nothing happens. With no
       // current family the result is accepted.
       if( mHomePagePresenter.crtFamilyInfo() !=null){
           if(!familyId.equals(mHomePagePresenter.crtFamilyInfo().getFamilyId())){
               return;
           }
       }

        mHomepageFragment.onFamilyDataLoadComplete(familyId,isSuccess);
        // Pending push messages are executed only after a successful load, so they act on loaded
        // family data.
        if (isSuccess){
            mHomePagePresenter.executePushMessage();
        }
    }

    @Override
    public BLProgressDialog loadFamilyDataProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_downloading));
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(HomepageActivity.this);
    }

    @Override
    public Context getActivity() {
        return HomepageActivity.this;
    }

    @Override
    public Context getContext() {
        return HomepageActivity.this;
    }

    /**
     * Each tab branch looks its fragment up by tag instead of trusting the field, so after
     * recreation the restored instance is reused rather than duplicated. A newly created fragment
     * is only added, which shows it by default; an existing one is shown explicitly. These tags
     * must match recoverActivity and the menu view's tags.
     */
    public void switchFragment(String tag) {
        if (tag.equals(mCurTag)) {
            return;
        }
        BaseFragment tempFragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (tag.equals("TAB_HOMEPAGE")) {
            tempFragment = (HomepageFragment) fragmentManager.findFragmentByTag("TAB_HOMEPAGE");
            mHomepageFragment=(HomepageFragment) tempFragment;
            if (tempFragment == null) {
                mHomepageFragment = new HomepageFragment();
               ft.add(R.id.fl_content, mHomepageFragment, "TAB_HOMEPAGE");
            }
        } else if (tag.equals("TAB_SCENE")) {
            tempFragment =(BaseFragment)fragmentManager.findFragmentByTag("TAB_SCENE");
            mSceneListFragment=(SceneListFragment)tempFragment;
            if (tempFragment == null) {
                mSceneListFragment = new SceneListFragment();
              ft.add(R.id.fl_content, mSceneListFragment, "TAB_SCENE");
            }
        }else if(tag.equals("TAB_LINKAGE")){
            tempFragment =(BaseFragment)fragmentManager.findFragmentByTag("TAB_LINKAGE");
            mLinkageListFragment=(LinkageCategoryListFragment)tempFragment;
            if (tempFragment == null) {
                mLinkageListFragment = new LinkageCategoryListFragment();
                ft.add(R.id.fl_content, mLinkageListFragment, "TAB_LINKAGE");
            }
        }
        else if (tag.equals("TAB_ME")) {
            tempFragment = (MeFragment) fragmentManager.findFragmentByTag("TAB_ME");
            mMeFragment=(MeFragment)tempFragment;
            if (tempFragment == null) {
                mMeFragment = new MeFragment();
               ft.add(R.id.fl_content, mMeFragment, "TAB_ME");
            }
        } else if (tag.equals("TAB_LIFE")) {
            tempFragment = (LifeFragment) fragmentManager.findFragmentByTag("TAB_LIFE");
            mLifeFragment=(LifeFragment)tempFragment;
            if (tempFragment == null) {
                mLifeFragment = new LifeFragment();
                ft.add(R.id.fl_content, mLifeFragment, "TAB_LIFE");
            }
        }
        else if(tag.equals("TAB_TV_GUIDE")){
            tempFragment = (TvProgramFragment) fragmentManager.findFragmentByTag("TAB_TV_GUIDE");
            mTvGuideParentFragment =(TvProgramFragment) tempFragment;
            if(mTvGuideParentFragment ==null){
                mTvGuideParentFragment =new TvProgramFragment();
                ft.add(R.id.fl_content, mTvGuideParentFragment, "TAB_TV_GUIDE");
            }
        }
        // The previous tab is hidden in the same transaction that shows the new one, so the switch
        // happens in a single commit.
        if (mCurFragment != null) {
            ft.hide(mCurFragment);
        }
        if (tempFragment != null) {
            ft.show(tempFragment);
        }
        ft.commit();

        // The fields now hold either the found or the newly created instance, so mCurFragment is
        // taken from them.
        if (tag.equals("TAB_HOMEPAGE")) {
            mCurFragment = mHomepageFragment;
        }else if(tag.equals("TAB_SCENE")){
            mCurFragment = mSceneListFragment;
        }else if(tag.equals("TAB_LINKAGE")){
            mCurFragment= mLinkageListFragment;
        }
        else if(tag.equals(("TAB_ME"))){
            mCurFragment = mMeFragment;
        }else if(tag.equals("TAB_LIFE")){
            mCurFragment = mLifeFragment;
        }else if(tag.equals("TAB_TV_GUIDE")){
            mCurFragment = mTvGuideParentFragment;
        }
        mCurTag = tag;
        // Keeps the menu highlight on the same tab as the content.
        mLLMenu.switchMenu(tag);
    }

    @Override
    public void toCreateFamilyActivity() {
        // Sends the user to the empty-family hint screen, then calls back().
        startActivity(new Intent(mApplication, FamilyEmptyHintActivity.class));
        back();
    }

    @Override
    public void updateUserPrivateData(String privateJsonStr) {
        // An empty or null string leaves the cache alone. Otherwise, when the weather feature is
        // on, the flag becomes 1 or 0 and is compared with the cached value. For example, cached 0
        // and "weather": true gives 1, so a reload event is posted and 1 is stored. A parse
        // failure or missing key ends in the catch, leaving the cache unchanged.
        if (TextUtils.isEmpty(privateJsonStr)) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(privateJsonStr);
            if(AppFunctionConfigs.weather){
                boolean weatherShow = jsonObject.getBoolean("weather");
                int weatherShowInt = weatherShow ? 1 : 0;
                if (weatherShowInt != BLAccountCacheHelper.userInfo().getWeatherShow()) {
                    EventBus.getDefault().post(new MessageWeatherInfo());
                }
                BLAccountCacheHelper.userInfo().setWeatherShow(weatherShowInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void refreshNotificationUnreadView(boolean isHasUnread) {
        BLLogUtils.i("setNotificationUnreadView");
        mLLMenu.showTrackPoint("TAB_ME", isHasUnread);
        if(mMeFragment!=null){
            mMeFragment.refreshNotificationUnreadView();
        }
    }

    @Override
    public void onGet(String countryCode, boolean isShow) {
        BLFamilyInfo familyInfo= HomeFamilyDataModel.getInstance().getFamilyInfo();
        if(familyInfo == null) return;
        if(countryCode.equals(familyInfo.getCountryCode())){
            mLLMenu.showTrackPoint("TAB_LIFE",isShow);
        }
    }



    /**
     * Builds a floating control view over the home content. When the user picks rooms, their list
     * and the given pwr value are passed to the presenter's devicePwrAllControl.
     */
    public void showFloatControlView(final View view, final int pwr, List<BLRoomInfo> roomList) {
        new OneKeyControlFloatViewFactory().create(this)
                .add(mHomepageContent)
                .listener(roomInfoList -> mHomePagePresenter.devicePwrAllControl(pwr,roomInfoList))
                .show(view,roomList);
    }

    /**
     * The guide view is reused across calls. It anchors to the homepage fragment's scene layout,
     * so that fragment and its view must exist before this is called.
     */
    public void showFloatOneKeyGuideView() {
        if(mGuideView==null){
            mGuideView=new BLOneKeyControlGuideView(this);
        }
        mGuideView.showGuideView(this,mHomepageContent,mHomepageFragment.getMySceneLayout());
    }
}
