package com.lorveren.live.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.beans.event.UnReadMsgEvent;
import com.lorveren.live.ui.base.fragment.FragmentSwitcher;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.live.HomeFragment;
import com.lorveren.live.ui.live.LiveLauncher;
import com.lorveren.live.ui.live.download.LivePresentInitTask;
import com.lorveren.live.ui.live.a.ImLoginHelper;
import com.lorveren.live.ui.message.MsgFragment;
import com.lorveren.live.ui.mine.CertificationActivity;
import com.lorveren.live.ui.mine.CertificationPhoneActivity;
import com.lorveren.live.ui.mine.CheckCertificatePayUtils;
import com.lorveren.live.ui.mine.MineFragment;
import com.lorveren.live.ui.rank.RankFragment;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.TopToast;
import com.lorveren.live.utils.UpdateManager;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.view.EmptyView;
import com.lorveren.live.widget.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

/**
 * Home screen with four tabs. Index 0 is home, 1 rank, 2 messages and 3 mine, matching the order
 * the fragments are added in initFragments.
 */
public class MainActivity extends RxBaseActivity
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, EmptyView {
  private static final String TAG = "MainActivity";
  private static final String EXTRA_SHOW_INDEX = "MainActivity.extra.show.index";
  private FragmentSwitcher fragmentSwitcher;
  private RadioButton msgRadio, homeRadio, rankRadio, mineRadio;
  private BadgeView unreadBadge;
  private View msgLayout;
  /**
   * Set from the intent extra, tab taps or check changes, and applied to the buttons and fragments
   * in onResume.
   */
  private int currentIndex = 0;
  public static final int REQUEST_CODE_CAMERA = 0x110;

  /**
   * One lock per view id. A missing entry counts as unlocked.
   */
  Map<Integer, Boolean> clickLocks = new HashMap<>();

  //首页
  HomeFragment homeFragment;
  //排行
  RankFragment rankFragment;
  //聊天列表
  MsgFragment msgFragment;
  //我的
  MineFragment mineFragment;

  /**
   * Builds the intent without starting it. Index values other than 1, 2 or 3 check the home
   * button.
   */
  public static Intent createIntent(Context context, int index) {
    Intent i = new Intent(context, MainActivity.class);
    i.putExtra(EXTRA_SHOW_INDEX, index);
    return i;
  }

  public static void startWithIndex(Context context, int index) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra(EXTRA_SHOW_INDEX, index);
    context.startActivity(intent);
  }

  /**
   * No index extra is added, so the tab falls back to 0 whether the intent reaches handleIntent or
   * onNewIntent.
   */
  public static void startWithClearTop(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  @Override
  public int getTitleBarLayoutId() {
    return -1;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  protected void initContentViews(View contentView) {
    initViews();
    initFragments();
    ImLoginHelper.loginIm(this);
  }

  @Override
  protected void handleIntent(Intent intent) {
    currentIndex = intent.getIntExtra(EXTRA_SHOW_INDEX, 0);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      currentIndex = intent.getIntExtra(EXTRA_SHOW_INDEX, 0);
    }
    // Unchecks every tab so that selectCurrentTab, run from onResume after the new intent, checks
    // the requested one.
    resetRadioButtons();
  }

  private void resetRadioButtons() {
    msgRadio.setChecked(false);
    homeRadio.setChecked(false);
    mineRadio.setChecked(false);
    rankRadio.setChecked(false);
  }

  private void selectCurrentTab() {
    switch (currentIndex) {
      case 1: {
        ((RadioButton) findViewById(R.id.rb_rank)).setChecked(true);
      }
      break;
      case 2: {
        ((RadioButton) findViewById(R.id.rb_msg)).setChecked(true);
      }
      break;
      case 3: {
        ((RadioButton) findViewById(R.id.rb_mine)).setChecked(true);
      }
      break;
      case 0:
      default: {
        ((RadioButton) findViewById(R.id.rb_home)).setChecked(true);
      }
      break;
    }
    // The switcher gets currentIndex as it is, including in the default branch.
    fragmentSwitcher.showFragment(currentIndex);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-applies the tab on every resume, which covers new intents and returns from other screens.
    selectCurrentTab();
    // While the forced flag is set, the update check runs again on each resume.
    if (UpdateManager.isForced) {
      UpdateManager.checkUpdate(this);
    }
  }

  private void initViews() {
    findViewById(R.id.btn_live).setOnClickListener(this);
    msgRadio = (RadioButton) findViewById(R.id.rb_msg);
    homeRadio = (RadioButton) findViewById(R.id.rb_home);
    mineRadio = (RadioButton) findViewById(R.id.rb_mine);
    rankRadio = (RadioButton) findViewById(R.id.rb_rank);
    unreadBadge = (BadgeView) findViewById(R.id.unread_count);
    unreadBadge.setBadgeTextSize(10).setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
    mineRadio.setOnClickListener(this);
    rankRadio.setOnClickListener(this);
    homeRadio.setOnClickListener(this);
    msgRadio.setOnClickListener(this);
    msgLayout = findViewById(R.id.rb_msg_ll);
    // The message button sits inside a wrapping layout. Taps on either id are handled as the
    // message tab in onClick.
    msgLayout.setOnClickListener(this);
  }

  private void initFragments() {
    //个人信息
    mineFragment = MineFragment.newInstance(UserPrefs.getInstance(this).getUserId(), false);
    //首页
    homeFragment = new HomeFragment();
    //排行
    rankFragment = new RankFragment();
    //聊天列表
    msgFragment = new MsgFragment();

    // Insertion order defines the tab indices 0 to 3 and must match the switches in
    // selectCurrentTab, onCheckedChanged and onClick.
    ArrayList<Fragment> fragments = new ArrayList<>();
    fragments.add(homeFragment);
    fragments.add(rankFragment);
    fragments.add(msgFragment);
    fragments.add(mineFragment);

    fragmentSwitcher = new FragmentSwitcher(this, R.id.fl_content, fragments);
    startPresentInit();
  }

  private void startPresentInit() {
    new LivePresentInitTask(this).execute();
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.rb_home: {
        currentIndex = 0;
      }
      break;
      case R.id.rb_rank: {
        currentIndex = 1;
      }
      break;
      case R.id.rb_msg: {
        currentIndex = 2;
      }
      break;
      case R.id.rb_mine: {
        currentIndex = 3;
      }
      break;
    }
    msgRadio.setChecked(false);
    fragmentSwitcher.showFragment(currentIndex);
  }

  @Override
  public void onClick(View v) {
    // Each tab sets its index and checks only its own button. It sends its analytics event only
    // when arriving from another tab, then hands off to debounceClick, which refreshes on a
    // repeated tap.
    switch (v.getId()) {
      case R.id.rb_home:
        currentIndex = 0;
        msgRadio.setChecked(false);
        homeRadio.setChecked(true);
        rankRadio.setChecked(false);
        mineRadio.setChecked(false);
        // The home tab sends no click event, unlike the other tabs.
        debounceClick(v, id -> homeFragment.refreshCurrentTab());
        break;
      case R.id.rb_rank:
        if (currentIndex != 1) {
          ClickEventIds.sendEvent(this, "main_ranking_button_click_id");
        }
        currentIndex = 1;
        msgRadio.setChecked(false);
        homeRadio.setChecked(false);
        rankRadio.setChecked(true);
        mineRadio.setChecked(false);
        debounceClick(v, id -> rankFragment.refreshCurrent());
        break;
      case R.id.rb_msg_ll:
      case R.id.rb_msg:
        if (currentIndex != 2) {
          ClickEventIds.sendEvent(this, "main_message_button_click_id");
        }
        currentIndex = 2;
        msgRadio.setChecked(true);
        homeRadio.setChecked(false);
        rankRadio.setChecked(false);
        mineRadio.setChecked(false);
        debounceClick(v, id -> msgFragment.refresh());
        break;
      case R.id.rb_mine:
        if (currentIndex != 3) {
          ClickEventIds.sendEvent(this, "main_my_button_click_id");
        }
        currentIndex = 3;
        msgRadio.setChecked(false);
        homeRadio.setChecked(false);
        rankRadio.setChecked(false);
        mineRadio.setChecked(true);
        debounceClick(v, id -> mineFragment.refresh());
        break;
      case R.id.btn_live:
        int certificationStatus = QBAppLike.getInstance().getUserInfo().certification;
        // Statuses 3 and 4 go to the certification check and return before the fragment switch, so
        // no stream starts and no event is sent.
        if (certificationStatus == 3 || certificationStatus == 4) {
          CheckCertificatePayUtils.getInstance().setActivity(this).checkCertificate();
          return;
        } else if (requestPermissionsIfNeeded(REQUEST_CODE_CAMERA, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO)) {
          ClickEventIds.sendEvent(this, "main_start_live_button_click_id");
          LiveLauncher.openPushStream(this, null);
        }
        break;
      default:
        break;
    }
    // Reached by every case except the certification return, including btn_live, which re-shows
    // the current tab.
    fragmentSwitcher.showFragment(currentIndex);
  }

  public void debounceClick(View v, Action1<Integer> callback) {
    int id = v.getId();
    if (clickLocks.get(id) == null || !clickLocks.get(id)) {
      //首次点击只加锁, 500毫秒后解锁; 锁定期间再次点击才回调
      clickLocks.put(id, true);
      Observable.just((Object) null).delay(500L, TimeUnit.MILLISECONDS)
          .subscribe(MainPositionCallback.create(this, id));
    } else callback.call(id);
  }

  static void unlockClick(MainActivity activity, int id, Object o) {
    activity.clickLocks.put(id, false);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration lasts from onCreate to onDestroy, so badge updates also arrive while the screen
    // is in the background.
    registerEventBus();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with loginIm in initContentViews. IM logout and clearing the certification helper
    // happen only when this activity is destroyed.
    unregisterEventBus();
    ImLoginHelper.logoutIm();
    CheckCertificatePayUtils.clearInstance();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean preventDefault = true;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back moves the task to the background instead of finishing, so the activity and its IM
      // login stay alive.
      moveTaskToBack(true);
    } else {
      preventDefault = super.onKeyDown(keyCode, event);
    }
    return preventDefault;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(UnReadMsgEvent event) {
    // A count of zero or less hides the badge, but the text below is still set.
    unreadBadge.setVisibility(event.unReadCount > 0 ? View.VISIBLE : View.GONE);
    // For example, 5 shows "5" at size 16x16 with offset 1, and 120 shows "99+" at size 22x16 with
    // offset 4.
    String badgeText = event.unReadCount < 100 ? "" + event.unReadCount : "99+";
    //根据计数长度差异化显示角标
    if (event.unReadCount < 100) {
      unreadBadge.setBadgeSize(16, 16).setBadgeOffset(1);
    } else {
      unreadBadge.setBadgeSize(22, 16).setBadgeOffset(4);
    }
    unreadBadge.setBadgeText(badgeText);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    if (requestCode == REQUEST_CODE_CAMERA) {
      LiveLauncher.openPushStream(this, null);
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // The warning shows only when camera or audio is among the denied permissions.
    if (perms.contains(Manifest.permission.CAMERA) || perms.contains(
        Manifest.permission.RECORD_AUDIO)) {
      SnackbarHelper.getInstance().showWarning(this, "相机或者录音权限没有打开!");
    }
  }

  @Override
  public void onActionReceived(Intent intent) {
    // Results are compared with equals on the constant, so a missing extra falls through to the
    // final error branch.
    if ("action_certification_pay_result".equals(intent.getAction())) {
      String payResult = intent.getStringExtra("extra_pay_result");
      if ("FAIL".equals(payResult)) {
        SnackbarHelper.getInstance().showErrorResDefault(this, R.string.pay_error);
      } else if ("FAIL_CANCEL_NETERROR".equals(payResult)) {
        //取消或网络错误时不提示
      } else if ("SUCCESS".equals(payResult)) {
        TopToast.showSuccess(this, getResources().getString(R.string.pay_success));
        String userMobile = QBAppLike.getInstance().getUserInfo().mobile;
        // After payment, certification goes on with phone binding when no mobile is stored, and
        // otherwise with the stored number.
        if (TextUtils.isEmpty(userMobile)) {
          CertificationPhoneActivity.start(this);
        } else {
          CertificationActivity.start(this, userMobile);
        }
      } else {
        SnackbarHelper.getInstance().showErrorResDefault(this, R.string.pay_error);
      }
    }
  }

  @Override
  public int getReceiverMode() {
    return 1;
  }

  @Override
  public String[] getFilterActions() {
    return new String[] {"action_certification_pay_result",};
  }
}
