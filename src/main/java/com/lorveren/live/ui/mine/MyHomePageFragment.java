/*
 * Builds one user's profile page. Rows for the live id, fans and follows appear for every user. On
 * the signed-in user's own page, rows for level, real-name status, account, recharge, gifts and
 * settings are added; another user's page shows their signature instead. Every onResume reloads
 * the home-page data through the presenter, plus certification on one's own page, and the results
 * return through showHomePageInfo and showCertification. Home-page follow state goes on to
 * MineFragment as a broadcast. A level-change broadcast for the same user id redraws the level row
 * from the app's stored user info.
 */
package com.lorveren.live.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.UserHomePageInfoResponse;
import com.lorveren.live.constants2.AppSchedulers;
import com.lorveren.live.presenter.UserHomePagePresenter;
import com.lorveren.live.ui.account.MyAccountActivity;
import com.lorveren.live.ui.account.MyGiftActivity;
import com.lorveren.live.ui.account.RechargeActivity;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.view.UserHomePageView;
import com.lorveren.live.widget.PersonalPageItemView;

/**
 * 我的主页
 */

public class MyHomePageFragment extends RxBaseFragment implements View.OnClickListener, UserHomePageView {

    private static final String TAG = MyHomePageFragment.class.getSimpleName();

    /**
     * notifyLevelChanged and onActionReceived must use the same EXTRA_USER_ID key, or no broadcast
     * would ever match a fragment.
     */
    private static final String EXTRA_USER_ID = TAG + ".extra.user.id";
    private static final String EXTRA_USER_SIGN = TAG + ".extra.user.sign";

    private static final String ACTION_MODIFY_USER_LEVEL = TAG + ".action.modify.user.level";
    private static final String EXTRA_USER_LEVEL = TAG + ".extra.user.level";

    private View signatureLayout;
    private TextView signatureView;
    private PersonalPageItemView levelItem;
    private PersonalPageItemView fansItem;
    private PersonalPageItemView followItem;
    private PersonalPageItemView liveIdItem;
    private PersonalPageItemView realNameItem;
    /**
     * Decided once in initViews, and realNameItem is assigned only when it is true.
     */
    private boolean isSelf = false;

    private String signature;
    private String certificationText;
    private String userId;

    @InjectModel
    UserHomePagePresenter mPresenter;

    /**
     * Real-name status code, seeded from the stored user info and replaced by showCertification;
     * by the tap handler, 1 means under review, 2 passed, and 3 or 4 open the certificate check.
     */
    int certification;

    /**
     * Both values go into the argument bundle, which Android keeps across fragment recreation, and
     * handleArguments reads them back.
     */
    public static MyHomePageFragment newInstance(String userId, String signature) {
        MyHomePageFragment fragment = new MyHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        bundle.putString(EXTRA_USER_SIGN, signature);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void handleArguments(Bundle args) {
        userId = args.getString(EXTRA_USER_ID);
        signature = args.getString(EXTRA_USER_SIGN);
    }

    /**
     * Certification is only loaded for one's own page; it is called together with loadHomePage
     * from loadUserInfo.
     */
    private void refreshSelfInfo() {
        if (isSelf) {
            // 如果是自己
            mPresenter.loadCertificationInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_home_page_test;
    }

    @Override
    protected void initViews(View rootView) {
        // Compared against the id in UserPrefs; a null userId makes isSelf false.
        isSelf = UserPrefs.getInstance(getActivity()).getUserId().equals(userId);
        // 用户信息区
        View homePageLayout = rootView.findViewById(R.id.layout_home_page);
        liveIdItem = (PersonalPageItemView) homePageLayout.findViewById(R.id.personal_live_id);
        liveIdItem.hideRightArrow();

        levelItem = (PersonalPageItemView) homePageLayout.findViewById(R.id.personal_live_level);
        levelItem.setVisibility(View.GONE);
        fansItem = (PersonalPageItemView) homePageLayout.findViewById(R.id.personal_live_fans);
        followItem = (PersonalPageItemView) homePageLayout.findViewById(R.id.personal_live_follow_up);
        signatureLayout = homePageLayout.findViewById(R.id.user_signature_layout);
        signatureView = (TextView) signatureLayout.findViewById(R.id.user_signature_info);
        View viewStub = homePageLayout.findViewById(R.id.view_stub);
        // The stub holding the self-only rows is hidden by default and shown again only on one's
        // own page.
        viewStub.setVisibility(View.GONE);
        if (isSelf) {
            levelItem.setVisibility(View.VISIBLE);
            signatureLayout.setVisibility(View.GONE);
            viewStub.setVisibility(View.VISIBLE);

            PersonalPageItemView accountItem = (PersonalPageItemView) viewStub.findViewById(R.id.personal_live_account);
            PersonalPageItemView settingItem = (PersonalPageItemView) viewStub.findViewById(R.id.personal_live_setting);
            PersonalPageItemView amountItem = (PersonalPageItemView) viewStub.findViewById(R.id.personal_live_amount_info);
            PersonalPageItemView giftItem = (PersonalPageItemView) viewStub.findViewById(R.id.personal_live_gift);
            realNameItem = (PersonalPageItemView) viewStub.findViewById(R.id.real_name_authentication);
            realNameItem.setImage(R.drawable.icon_geren_renzheng);
            realNameItem.setText(getResources().getString(R.string.real_name_authentication));
            certification = QBAppLike.getInstance().getUserInfo().certification;
            refreshCertification();
            // throttleFirst drops taps that come within one THROTTLE_UNIT after the first, so a
            // double tap starts only one check.
            RxView.clicks(realNameItem).throttleFirst(1L, AppSchedulers.THROTTLE_UNIT)
                    .subscribe(aVoid -> {
                        ClickEventIds.sendEvent(getActivity(), "I_real_name_authentication_button_click_id");
                        // Trace: 3 or 4 opens the certificate check, 2 warns that it has passed, 1
                        // warns that it is under review, and any other code does nothing.
                        if (certification != 4 && certification != 3) {
                            if (certification == 2) {
                                SnackbarHelper.getInstance().showWarning(getActivity(), "实名认证已通过");
                            } else if (certification == 1) {
                                SnackbarHelper.getInstance().showWarning(getActivity(), "您的资料正在审核中，请耐心等候");
                            }
                        } else {
                            // The host activity must be an RxBaseActivity, or this cast throws
                            // ClassCastException.
                            CheckCertificatePayUtils.getInstance().setActivity((RxBaseActivity) getActivity()).checkCertificate();
                        }
                    });

            accountItem.setImage(R.drawable.icon_geren_zhanghu);
            accountItem.setText("我的账户");
            accountItem.setOnClickListener(this);

            levelItem.setImage(R.drawable.icon_wodezhuye_list_wodedengji);
            levelItem.setText("我的等级");
            // The level count comes from QBAppLike's stored user info, not from the home-page
            // response.
            showLevel();
            levelItem.setOnClickListener(this);

            amountItem.setImage(R.drawable.icon_geren_chongzhi);
            amountItem.setText("充值", "「Q豆」");
            amountItem.setOnClickListener(this);

            giftItem.setImage(R.drawable.icon_geren_liwu);
            giftItem.setText("我的礼物");
            giftItem.setOnClickListener(this);

            settingItem.setImage(R.drawable.icon_geren_shezhi);
            settingItem.setText("设置");
            settingItem.setOnClickListener(this);
        } else {
            signatureLayout.setVisibility(View.VISIBLE);
            signatureView.setText(CommonUtils.getSignatureOrDefault(signature));
        }
        liveIdItem.setImage(R.drawable.icon_geren_id);
        liveIdItem.setText("Q堡直播号", "「点击复制」");
        liveIdItem.setOnClickListener(this);
        // A short tap reaches onClick and a long press reaches this subscription, and both copy
        // the live id.
        RxView.longClicks(liveIdItem).subscribe(aVoid -> {
            copyLiveId();
        });

        fansItem.setImage(R.drawable.icon_geren_fensi);
        fansItem.setText(isSelf ? "我的粉丝" : "TA的粉丝");
        fansItem.setOnClickListener(this);

        followItem.setImage(R.drawable.icon_geren_guanzhu);
        followItem.setText(isSelf ? "我关注的人" : "TA关注的人");
        followItem.setOnClickListener(this);
    }

    /**
     * Every registered receiver gets this broadcast. Only a fragment whose userId matches the
     * extra reacts, as onActionReceived shows.
     */
    public static void notifyLevelChanged(Context context, String userId) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MODIFY_USER_LEVEL);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.sendBroadcast(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.error(TAG, "setUserVisibleHint:" + isVisibleToUser);

        // Only becoming visible sends MineFragment's scroll broadcast, with false and this userId;
        // becoming hidden sends nothing.
        if (isVisibleToUser) {
            MineFragment.sendDisableScrollBroadcast(getActivity(), false, userId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.error(TAG, "onHiddenChanged:" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在此处重新加载用户信息
        LogUtils.error(TAG, "onResume");
        // Runs on every resume, the first included, so counts and status are reloaded after
        // returning from another screen.
        loadUserInfo();
    }

    private void refreshCertification() {
        // e.g. certification 1 shows its audit text in #ffcd0f with the arrow visible; 2 shows
        // #9e97a2 and hides the arrow.
        realNameItem.setText(getResources().getString(R.string.real_name_authentication),
                "「" + CommonUtils.getAuditStatusText(certification) + "」", getCertificationColor(certification));
        if (certification == 2) {
            realNameItem.hideRightArrow();
        } else {
            realNameItem.showRightArrow();
        }
    }

    /**
     * Only codes 1 and 3 get their own colours; 2, 4 and any unknown code all share #9e97a2.
     */
    private int getCertificationColor(int certification) {
        int color;
        switch (certification) {
            case 1:
                color = Color.parseColor("#ffcd0f");
                break;
            case 2:
                color = Color.parseColor("#9e97a2");
                break;
            case 3:
                color = Color.parseColor("#ff5978");
                break;
            case 4:
                color = Color.parseColor("#9e97a2");
                break;
            default:
                color = Color.parseColor("#9e97a2");
                break;
        }
        return color;
    }

    public void loadUserInfo() {
        // Skips the reload while the fragment is not attached, so neither the presenter nor the
        // lifecycle binding is used then.
        if (isAdded()) {
            mPresenter.loadHomePage(userId, bindToLifecycle());
            refreshSelfInfo();
        }
    }

    private void showCounts(UserHomePageInfoResponse info) {
        followItem.setCountView(info.concernNum);
        // The live id row shows the response's userId, and copyLiveId reads this text back.
        liveIdItem.setCountView(info.userId);
        fansItem.setCountView(info.fansNum);
    }

    public void setSignature(String signature) {
        // While the fragment is not added the call is ignored, so the stored signature is not
        // updated either.
        if (isAdded()) {
            this.signature = signature;
            signatureView.setText(CommonUtils.getSignatureOrDefault(signature));
        }
    }

    private void showLevel() {
        levelItem.setCountView(QBAppLike.getInstance().getUserInfo().level);
    }

    @Override
    public void showHomePageInfo(UserHomePageInfoResponse info) {

        // A null response is ignored. Otherwise the counts are shown, and the follow state, shield
        // state and fans count go to MineFragment tagged with this userId.
        if (info != null) {
            showCounts(info);
            MineFragment.sendConcernStatusBroadcast(getActivity(), info.ifConcern, info.ifShield, info.fansNum, userId);
        }
    }

    @Override
    public void showCertification(int certification, String certificationText) {
        // The field is set before refreshCertification, which reads it rather than the parameter.
        this.certification = certification;
        refreshCertification();
        this.certificationText = certificationText;
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.personal_live_id:
                copyLiveId();
                return;
            case R.id.personal_live_level:
                MyLevelActivity.start(getContext());
                return;
            case R.id.personal_live_follow_up:
                ClickEventIds.sendEvent(getActivity(), "I_my_follow_button_click_id");
                MyFollowUpActivity.start(getActivity(), userId);
                return;
            case R.id.personal_live_fans:
                MyFansActivity.start(getActivity(), userId);
                return;
            case R.id.personal_live_account:
                MyAccountActivity.start(getActivity());
                return;
            case R.id.personal_live_amount_info:
                ClickEventIds.sendEvent(getActivity(), "I_top_up_button_click_id");
                RechargeActivity.start(getActivity());
                return;
            case R.id.personal_live_gift:
                MyGiftActivity.start(getActivity());
                return;
            case R.id.personal_live_setting:
                SettingsActivity.start(getActivity());
                return;
        }
    }

    final void copyLiveId() {
        // Copies the live id row's current text, which showCounts sets from the home-page
        // response.
        ClipboardManager clip = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(liveIdItem.getCountViewText());
        SnackbarHelper.getInstance().showSuccess(getActivity(), "复制成功");
    }

    @Override
    public int getReceiverMode() {
        return 1;
    }

    @Override
    public String[] getFilterActions() {
        // Only the level-change action is listened for; onActionReceived filters further by user
        // id.
        return new String[] {
                ACTION_MODIFY_USER_LEVEL
        };
    }

    @Override
    public void onActionReceived(Intent intent) {
        String action = intent.getAction();
        String user = intent.getStringExtra(EXTRA_USER_ID);

        // A broadcast without the user id extra, or for a different user, is dropped before the
        // action is checked.
        if (user == null || !user.equals(userId)) {
            return;
        }

        if (ACTION_MODIFY_USER_LEVEL.equals(action)) {
            showLevel();
        }
    }
}
