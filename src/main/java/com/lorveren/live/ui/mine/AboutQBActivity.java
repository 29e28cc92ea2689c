/*
 * Shows an about screen with three policy links, the current version name and a marker for a newer
 * version. On setup the marker is first set from a version code cached in preferences, and then a
 * silent check goes to the presenter. The presenter's answer comes back through showVersionUpdate,
 * which refreshes the marker. Only for a check the user started does it also show an update dialog
 * or an up-to-date notice. Checks are skipped while UpdateManager reports it is not idle.
 */
package com.lorveren.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.VersionUpdataBean;
import com.lorveren.live.config.ServerConfig;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.presenter.AboutQBPresenter;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.AppUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.UpdateManager;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.view.VersionUpdateView;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.constants2.PreferenceKeys;

public class AboutQBActivity extends RxBaseActivity implements View.OnClickListener, VersionUpdateView{
    @InjectModel
    AboutQBPresenter mPresenter;
    @BindView(R.id.tv_anchor_protocol)
    TextView tvAnchorProtocol;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.tv_live_convention)
    TextView tvLiveConvention;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.ll_check_version)
    LinearLayout llCheckVersion;

    /**
     * Starts the screen from any context with no extras, so the activity needs no input to build
     * itself.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AboutQBActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutqb;
    }

    @Override
    protected void initContentViews(View view) {
        tvAnchorProtocol.setOnClickListener(this);
        tvUserProtocol.setOnClickListener(this);
        tvLiveConvention.setOnClickListener(this);
        setTitle("关于Q堡直播");
        // A stored 0 means no known newest version and hides the marker. Otherwise the marker
        // shows only when the stored code is strictly greater than the installed one: stored 12
        // against installed 11 shows it, while 11 against 11 hides it.
        int version = UserPrefs.getInstance(this).getInt(PreferenceKeys.KEY_NEWEST_VERSION_CODE);
        int appVerCode = AppUtils.getInstance().getVersionCode(this);
        if (version != 0) {
            if (version > appVerCode) {
                tvNewVersion.setVisibility(View.VISIBLE);
            } else {
                tvNewVersion.setVisibility(View.GONE);
            }
        } else {
            tvNewVersion.setVisibility(View.GONE);
        }
        // Keeps only the text before the first "(", so a name like "2.3.1(105)" displays as
        // V2.3.1. A name with no "(" is shown whole.
        String[] versionName = AppUtils.getInstance().getVersionName(this).split("\\(");
        tvCurrentVersion.setText("当前版本：V" + versionName[0]);

        llCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the tapped check shows the loading view and passes showTip true, so its
                // result is reported to the user.
                LoadViewHelper.show();
                checkVersion(true);
            }
        });
        // The automatic check passes false, so it only updates the marker and raises no dialog or
        // notice.
        checkVersion(false);
    }


    /**
     * Asks the presenter only when UpdateManager is idle. When it is not, the loading view is
     * dismissed, and a user-started check also gets a warning that a new version is downloading.
     */
    private void checkVersion(boolean showTip) {
        if(!UpdateManager.isIdle()) {
            LoadViewHelper.dismiss();
            if (showTip) {
                SnackbarHelper.getInstance().showWarning(this, "正在下载新版本");
            }
            return;
        }else {
            mPresenter.checkVersion(bindLifecycle(), showTip);
        }

    }

    @Override
    public void onClick(View v) {
        // Each protocol view opens its page by appending a fixed file name to the wap host. Any
        // other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_anchor_protocol:
                WebActivity.start(this, ServerConfig.getInstance().getWapHost() + "anchor-protocol-live.html");
                break;
            case R.id.tv_user_protocol:
                WebActivity.start(this, ServerConfig.getInstance().getWapHost() + "user-protocol-live.html");
                break;
            case R.id.tv_live_convention:
                WebActivity.start(this, ServerConfig.getInstance().getWapHost() + "live-convention-live.html");
                break;

        }
    }

    @Override
    public void showVersionUpdate(VersionUpdataBean versionUpdate, boolean showTip) {
         if (versionUpdate.versionCode > AppUtils.getInstance().getVersionCode(this)) {
            tvNewVersion.setVisibility(View.VISIBLE);
             if (showTip) {
                 UpdateManager.getInstance().showUpdateDialog(this, versionUpdate);
            }
        } else {
             tvNewVersion.setVisibility(View.GONE);
             if (showTip) {
                 SnackbarHelper.getInstance().showSuccess(this, "当前已是最新版本");
            }
        }
    }
}
