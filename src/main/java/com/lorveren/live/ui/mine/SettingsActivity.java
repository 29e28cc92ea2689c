/*
 * Settings screen that wires its rows to navigation, sign-out, cache clearing and a no-disturb
 * toggle. Server work goes to the injected SettingPresenter, and results come back through the
 * SwitchView callbacks implemented here. initContentViews sets row labels, shows the current cache
 * size, throttles the sign-out button and seeds the toggle from stored user info. Row clicks reach
 * onClick through the bound click listeners. Sign-out and cache clearing both show the shared
 * LoadViewHelper loader, which showSignedOut or the delayed cache task later dismisses.
 */
package com.lorveren.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.presenter.SettingPresenter;
import com.lorveren.live.constants2.AppSchedulers;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.CacheDirUtils;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.LoginUtils;
import com.lorveren.live.utils.NumberFormatUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.view.SwitchView;
import com.lorveren.live.widget.ArrowTextView;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.widget.MyToggleButton;
import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

import rx.functions.Action1;

public class SettingsActivity extends RxBaseActivity implements SwitchView {
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @InjectModel
    SettingPresenter mPresenter;

    @BindView(R.id.no_disturbing_off)
    MyToggleButton mNoDisturbingOff;
    @BindView(R.id.btn_login_out)
    TextView mBtnLoginOut;
    @BindView(R.id.change_personal_information)
    ArrowTextView mChangeInfo;
    @BindView(R.id.live_push_notification_off)
    ArrowTextView mOffPush;
    @BindView(R.id.about_qblive)
    ArrowTextView mAbout;
    @BindView(R.id.change_password)
    ArrowTextView mChangePassword;
    @BindView(R.id.blacklist)
    ArrowTextView mBlackList;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.ll_clear_cache)
    LinearLayout mLlClearCache;

    /**
     * Tap counter and timestamp of the last accepted tap, shared across calls of the hidden-view
     * listener.
     */
    int clickCount = 0;
    long lastClickTime;

    // Seven quick taps (each within 500 ms) on the hidden view show the build info.
    void setupBackDoor() {
        findViewById(R.id.back_door).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The gap is measured between consecutive taps, not across the series. Taps at 0,
                // 300 and 700 ms all count. A tap 600 ms after the previous one resets the count
                // to 0 and is not counted itself, so the next tap starts a fresh series.
                if (clickCount == 0) lastClickTime = System.currentTimeMillis();
                else {
                    long cur = System.currentTimeMillis();
                    if (cur - lastClickTime > 500) {
                        clickCount = 0;
                        return;
                    }
                    lastClickTime = cur;
                }
                clickCount++;
                // On the seventh accepted tap the counter resets before the dialog is built, so
                // another seven taps are needed to show it again.
                if (clickCount >= 7) {
                    clickCount = 0;
                    // Message of four newline-separated lines holding fixed version name, version
                    // code, build type and build time values.
                    StringBuffer sb = new StringBuffer()
                            .append("V_Name:").append("1.3.2(1)").append("\n")
                            .append("V_Code:").append(103020).append("\n")
                            .append("B_Type:").append("release").append("\n")
                            .append("B_Date:").append("2017-04-27 16:59:45");
                    // Single-button dialog with no listeners, so the button only closes it.
                    QBaoDialog.create(SettingsActivity.this)
                            .setMessage(sb.toString())
                            .setButtons(null, "确定")
                            .setListeners((QBaoDialogListener) null, (QBaoDialogListener) null)
                            .show();
                }
            }
        });
    }
    @Override
    protected void initContentViews(View view) {
        mChangeInfo.setText(R.string.change_personal_info);
        mOffPush.setText(R.string.off_push);
        mAbout.setText(R.string.about_qblive);
        mChangePassword.setText(R.string.change_password);
        mBlackList.setText("黑名单");
        // Megabytes from calculateCacheSize, formatted and suffixed with "M".
        mTvCache.setText(NumberFormatUtils.formatFloat(calculateCacheSize()) + "M");
        // throttleFirst lets only the first tap in each one-unit window through, so rapid taps
        // start one sign-out. The loader shown here is dismissed in showSignedOut.
        com.jakewharton.rxbinding.view.RxView.clicks(mBtnLoginOut)
                .throttleFirst(1L, AppSchedulers.THROTTLE_UNIT)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void ignored) {
                        LoadViewHelper.show();
                        mPresenter.signOut();
                    }
                });
        // setChecked runs before the listener is attached, so seeding the stored value never sends
        // an update to the presenter.
        boolean noDisturb = QBAppLike.getInstance().getUserInfo().noDisturb;
        mNoDisturbingOff.setChecked(noDisturb);
        mNoDisturbingOff.setOnCheckedChangeListener(new MyToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // Every user toggle logs a click event, then asks the presenter to save the new
                // state.
                ClickEventIds.sendEvent(SettingsActivity.this, "I_message_no_disturbing_button_click_id");
                mPresenter.updateNoDisturb(checked);
            }
        });
        setupBackDoor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public String getDefaultTitle() {
        return getResources().getString(R.string.setting);
    }

    @OnClick({R.id.change_personal_information, R.id.live_push_notification_off, R.id.about_qblive,
            R.id.change_password, R.id.blacklist, R.id.ll_clear_cache})
    public void onClick(View v) {
        // Only the six ids listed in @OnClick are routed here; any other id falls through the
        // switch doing nothing.
        switch (v.getId()) {
            case R.id.change_personal_information:
                ClickEventIds.sendEvent(this, "I_edit_information_button_click_id");
                ChangeUserInfoActivity.launch(this);
                break;
            case R.id.live_push_notification_off:
                LivePushOffActivity.start(this);
                break;
            case R.id.about_qblive:
                AboutQBActivity.start(this);
                break;
            case R.id.ll_clear_cache:
                // The app cache directory, Glide memory cache and Glide disk cache are cleared in
                // that order while the loader is showing.
                LoadViewHelper.show();
                CacheDirUtils.clearAppCache(QBAppLike.getInstance().getApplication());
                ImageLoader.clearMemory(this);
                CacheDirUtils.clearGlideDiskCache(this);
                // After one second the loader is dismissed, a success message is shown and the
                // size label is recalculated from disk.
                mLlClearCache.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadViewHelper.dismiss();
                        SnackbarHelper.getInstance().showActivityMessage(SettingsActivity.this, "清除成功");
                        mTvCache.setText(NumberFormatUtils.formatFloat(calculateCacheSize())
                                + "M");
                    }
                }, 1000);
                break;
            case R.id.change_password:
                // Opening the password screen happens in openChangePassword, not here. This call
                // only starts loading the bound phone.
                mPresenter.loadBindPhone();
                break;
            case R.id.blacklist:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
        }
    }

    // Cache size in megabytes; 0 when it cannot be read.
    private float calculateCacheSize() {
        long totalSize = 0;
        try {
            // The sum covers the app cache folder plus the image loader's disk cache, both in
            // bytes. If either call throws, the assignment never happens and totalSize stays 0.
            totalSize = CacheDirUtils.getFolderSize(CacheDirUtils.cacheDir) + ImageLoader.getDiskCacheSize(this);
        } catch (Exception e) {
        }
        // Bytes to megabytes as a float, so 5,242,880 bytes become 5.0.
        return totalSize / (1024 * 1024f);
    }

    @Override
    public void showSignedOut() {
        // Closes the loader shown by the sign-out button before handing off to LoginUtils.
        LoadViewHelper.dismiss();
        LoginUtils.startForLogoutIfLoggedIn(this);
    }

    @Override
    public void saveNoDisturb(boolean settings) {
        // Persists the toggle under the "no_disturb" key in UserPrefs.
        UserPrefs.getInstance(this).putBoolean("no_disturb", settings);
    }

    @Override
    public void openChangePassword(String msg) {
        // Opens ChangePasswordActivity with the given message.
        ChangePasswordActivity.start(this, msg);
    }
}
