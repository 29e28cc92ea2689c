/*
 * Startup screen that decides, from how it was launched and which extra the intent carries,
 * whether to finish at once, hand off to a login screen, or run the full startup. The static start
 * helpers each set one boolean extra and clear the task, so onCreate routes to the matching login
 * entry. A normal start reports device info, loads city data, registers push, checks for a patch,
 * and then asks for the startup permissions. Only once those are held does startLocation run
 * location and the splash ad. A denial leads through a settings dialog and onActivityResult back
 * into the same request.
 */
package com.lorveren.live.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.permission.core.AdDialogHandler;
import com.permission.core.OnPermissionDenied;
import com.permission.core.OnPermissionGranted;
import com.permission.core.PermissionHelper;
import com.igexin.sdk.PushManager;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.api.AdService;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.CollectDeviceInfoReq;
import com.lorveren.live.db.CityDataLoader;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.location.LocationHelper;
import com.lorveren.live.location.LocationMode;
import com.lorveren.live.service.QBPushIntentService;
import com.lorveren.live.service.QBPushService;
import com.lorveren.live.tinker.util.TinkerPatchHelper;
import com.lorveren.live.ui.login.LoginActivity;
import com.lorveren.live.utils.AppUtils;
import com.lorveren.live.utils.ClientIdStore;
import com.lorveren.live.utils.CrashReporter;
import com.lorveren.live.utils.DeviceInfo;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.RxHttpHelper;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.widget.dialog.QBaoDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.functions.Action1;

/**
 * 启动类,负责初始化业务类资源
 */
public class WelcomeActivity extends AppCompatActivity
    implements ActivityCompat.OnRequestPermissionsResultCallback {
  /**
   * These are boolean extra keys read in onCreate. When more than one is true, the first match
   * there wins, in the order logout, offline, timeout, password change.
   */
  public static final String EXTRA_REBOOT = "ACTION_Reboot";
  public static final String EXTRA_LOGOUT = "ACTION_Logout";
  public static final String EXTRA_OFFLINE = "ACTION_Offline";
  private static final String EXTRA_TIMEOUT = "ACTION_timeout";
  private static final String EXTRA_CHANGE_PASSWORD = "ACTION_change_password";
  public ImageView loadingImage;
  //倒计时文字
  public TextView countdownText;
  /**
   * 256 tags the runtime permission request whose outcome reaches the annotated handlers. 768 tags
   * the trip to the settings screen, so that onActivityResult can ask again.
   */
  private static final int REQUEST_CODE_PERMISSIONS = 256;
  private static final int REQUEST_CODE_PERMISSIONS_RETRY = 768;
  /**
   * These are requested together, and startup moves on to location only when every one of them is
   * held.
   */
  public static String[] PERMISSIONS = {
      Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.READ_PHONE_STATE
  };

  /**
   * Each helper starts this activity in a new, cleared task, so no older screen stays beneath the
   * login page it routes to.
   */
  public static void startForLogout(Context context) {
    Intent intent = new Intent(context, WelcomeActivity.class);
    intent.putExtra(EXTRA_LOGOUT, true);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  public static void startForOffline(Context context) {
    Intent intent = new Intent(context, WelcomeActivity.class);
    intent.putExtra(EXTRA_OFFLINE, true);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  /**
   * EXTRA_REBOOT is not checked in onCreate, so this start clears the task and then runs the full
   * startup path, as a cold launch would.
   */
  public static void startForReboot(Context context) {
    Intent intent = new Intent(context, WelcomeActivity.class);
    intent.putExtra(EXTRA_REBOOT, true);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  public static void startForTimeout(Context context) {
    Intent intent = new Intent(context, WelcomeActivity.class);
    intent.putExtra(EXTRA_TIMEOUT, true);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  public static void startForLogoutAgain(Context context) {
    Intent intent = new Intent(context, WelcomeActivity.class);
    intent.putExtra(EXTRA_LOGOUT, true);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  public static void startForPasswordChange(Context context) {
    Intent intent = new Intent(context, WelcomeActivity.class);
    intent.putExtra(EXTRA_CHANGE_PASSWORD, true);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A launcher start that lands on top of an existing task, rather than as its root, just
    // finishes, leaving that task's current screen in front instead of starting over.
    if (!isTaskRoot()
        && getIntent() != null
        && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
        && getIntent().getAction() != null
        && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
      finish();
    } else if (getIntent() != null && "lorveren".equals("" + getIntent().getScheme())
        && QBAppLike.getInstance().applicationBootFlag) {
      // Reached when the launch used the lorveren scheme and the boot flag is already set.
      // Prefixing "" turns a null scheme into a non-matching string instead of throwing. Instead
      // of a second startup, a BringToFront broadcast is sent and this instance finishes.
      Log.i("DDD", "scheme start and already running");
      Intent intent = new Intent();
      intent.setAction("com.lorveren.live.action.BringToFront");
      sendBroadcast(intent);
      finish();
    } else {
      // Every start that gets past the two early exits initialises crash reporting and sets the
      // boot flag, which the scheme check above reads on later launches.
      CrashReporter.initFabric(getApplicationContext());
      QBAppLike.getInstance().applicationBootFlag = true;
      // Each of these branches opens a login variant and finishes without showing the welcome
      // layout. Timeout and password change share startWithReason and differ only in which of its
      // two flags is true.
      if (getIntent().getBooleanExtra(EXTRA_LOGOUT, false)) {
        LoginActivity.startClearTop(this);
        finish();
      } else if (getIntent().getBooleanExtra(EXTRA_OFFLINE, false)) {
        LoginActivity.startForceQuit(this);
        finish();
      } else if (getIntent().getBooleanExtra(EXTRA_TIMEOUT, false)) {
        LoginActivity.startWithReason(this, true, false);
        finish();
      } else if (getIntent().getBooleanExtra(
          EXTRA_CHANGE_PASSWORD, false)) {
        LoginActivity.startWithReason(this, false, true);
        finish();
      } else {
        setContentView(R.layout.activity_welcome);
        loadingImage = (ImageView) findViewById(R.id.loading_img);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        collectDeviceInfo();
        // Runs loadCityData and then registerPush. The patch check that follows passes the current
        // version code together with the value stored under "patch_current_version" plus that
        // code, so each app version keeps its own stored patch version.
        initServices();
        //每次启动都检查一次补丁
        TinkerPatchHelper.checkPatch(WelcomeActivity.this,
            AppUtils.getInstance().getVersionCode(WelcomeActivity.this),
            UserPrefs.getInstance(WelcomeActivity.this)
                .getString("patch_current_version" + AppUtils.getInstance().getVersionCode(WelcomeActivity.this)));

        // Permissions come last; location and the splash ad run only from here or from the grant
        // callback.
        requestStartupPermissions(PERMISSIONS);
      }
    }
  }

  /**
   * Fills a device report from DeviceInfo and AppUtils and sends it through AdService. Both
   * subscriber actions only log, so the outcome does not change what startup does next.
   */
  private void collectDeviceInfo() {
    CollectDeviceInfoReq collectDeviceInfoReq = new CollectDeviceInfoReq();
    collectDeviceInfoReq.deviceWidth =
        DeviceInfo.getInstance().getScreenWidth(this);
    collectDeviceInfoReq.deviceHeight =
        DeviceInfo.getInstance().getScreenHeight(this);
    collectDeviceInfoReq.appVersion =
        DeviceInfo.getInstance().getVersionName(this);
    collectDeviceInfoReq.appVersionVal =
        AppUtils.getInstance().getVersionCode(this);
    collectDeviceInfoReq.deviceId = DeviceInfo.getInstance().getUuid(this);
    collectDeviceInfoReq.deviceMac =
        DeviceInfo.getInstance().getMacAddress(this);
    collectDeviceInfoReq.deviceModel = DeviceInfo.getInstance().getBuildInfo();
    collectDeviceInfoReq.deviceType = 1;
    collectDeviceInfoReq.deviceVersion =
        DeviceInfo.getInstance().getSdkVersion();
    collectDeviceInfoReq.market =
        DeviceInfo.getInstance().getMarketChannel(this);
    AdService adService =
        ServiceFactory.createService(this, AdService.class);
    RxHttpHelper.getInstance()
        .applyBaseResult(adService.addDevice(collectDeviceInfoReq))
        .subscribe(new Action1<BaseHttpResult>() {
          @Override
          public void call(BaseHttpResult adResult) {
            LogUtils.debug("collectDeviceInfo", "collectDeviceInfo success");
          }
        },
        new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            LogUtils.debug("collectDeviceInfo", "collectDeviceInfo error");
          }
        });
  }

  /**
   * If every permission is already held, this goes straight to startLocation. Otherwise it asks
   * through PermissionHelper under REQUEST_CODE_PERMISSIONS, and the answer arrives via
   * onRequestPermissionsResult at permissionGranted or permissionDenied.
   */
  private void requestStartupPermissions(
      String... perms) {
    if (PermissionHelper.hasPermissions(this, perms)) {
      startLocation();
    } else {
      PermissionHelper.with(this)
          .requestCode(REQUEST_CODE_PERMISSIONS)
          .permissions(perms)
          .request();
    }
  }

  /**
   * Starts a single-shot location request, then the splash ad controller, which is given this
   * activity; this is reached only after the permissions are held.
   */
  private void startLocation() {
    LocationHelper.getInstance().startLocation(LocationMode.Once);
    new SplashAdController(this).start();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the settings return code is handled: coming back from settings re-runs the full
    // permission check, which either proceeds or asks again.
    switch (requestCode) {
      case REQUEST_CODE_PERMISSIONS_RETRY:
        requestStartupPermissions(PERMISSIONS);
        break;
    }
  }

  void initServices() {
    loadCityData();
    registerPush();
  }

  /**
   * Initialises push with the application context and its intent service, then reads the push
   * client id. The id is bound to the stored user id only when that user id is non-empty, so a
   * logged-out start binds nothing.
   */
  void registerPush() {
    PushManager.getInstance().initialize(this.getApplicationContext(), QBPushService.class);
    PushManager.getInstance().registerPushIntentService(this.getApplicationContext(),
        QBPushIntentService.class);
    final String clientId = PushManager.getInstance().getClientid(this);
    String userId = UserPrefs.getInstance(this).getUserId();
    if (!TextUtils.isEmpty(userId)) {
      ClientIdStore.getInstance(this).bindClientId(userId, clientId);
    }
  }

  private void loadCityData() {
    // Try-with-resources closes the stream. An IOException is only printed, so startup continues
    // even if the city asset cannot be read.
    try (InputStream is = getAssets().open("citys.json")) {
      CityDataLoader.getInstance().loadCityData(is);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // An empty permissions array, which the platform reports for an interrupted request, is
    // dropped. Otherwise PermissionHelper dispatches to the method annotated with the matching
    // request code.
    if (permissions.length == 0) {
      return;
    }
    PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @OnPermissionGranted(REQUEST_CODE_PERMISSIONS) private void permissionGranted(List<String> perms) {
    startLocation();
  }

  /**
   * When a permission is permanently denied, this shows a non-cancelable dialog. Its first button
   * cancels the settings handler and finishes; its second opens settings, and the return from
   * settings arrives as REQUEST_CODE_PERMISSIONS_RETRY. Any other denial finishes the activity at
   * once.
   */
  @OnPermissionDenied(REQUEST_CODE_PERMISSIONS) private void permissionDenied(List<String> perms) {
    if (PermissionHelper.hasAlwaysDeniedPermission(this, perms)) {
      final AdDialogHandler handler =
          PermissionHelper.createSettingHandler(this, REQUEST_CODE_PERMISSIONS_RETRY);
      QBaoDialog.create(this).setCancelable(false, false)
          .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败,请您到设置页面手动授权,否则功能无法正常使用!")
          .setButtons("取消", "去设置")
          .setListeners(dialog -> {
            handler.cancel();
            finish();
          }, dialog -> handler.openSettings())
          .show();
    } else {
      finish();
    }
  }
}
