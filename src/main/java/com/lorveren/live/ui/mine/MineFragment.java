/*
 * Shows a user's profile page: avatar with a blurred backdrop, nickname, signature, level, fan
 * count, follow and more buttons, the top three fans, and a two-tab pager. Arguments give the user
 * id, and initViews compares it with the logged-in id to choose between the own-page and
 * other-user layouts. Data comes back through the UserProfileView callbacks once mPresenter
 * finishes loading, following or blocking. Broadcasts carrying the same user id can patch parts of
 * the page without a full reload. Follow and block results are posted as FansEvent so other
 * screens can update.
 */
package com.lorveren.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.RankUser;
import com.lorveren.live.beans.event.FansEvent;
import com.lorveren.live.beans.response.UserHomePageInfoResponse;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.constants2.AppSchedulers;
import com.lorveren.live.imageblur.ImageBlur;
import com.lorveren.live.presenter.UserInfoPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.ui.live.components.dialog.MoreDialog;
import com.lorveren.live.ui.live.components.dialog.ReportDialog;
import com.lorveren.live.utils.BitmapUtils;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.EventBusHelper;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.view.UserProfileView;
import com.lorveren.live.widget.CommonTabPageIndicator;
import com.lorveren.live.widget.LevelView;
import com.lorveren.live.widget.MyScrollingViewBehavior;
import com.lorveren.live.widget.UserPortraitView;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends RxBaseFragment implements UserProfileView {

    private static final String TAG = "MineFragment";

    /**
     * Every action and extra name is prefixed with TAG, so the sending helpers and
     * onActionReceived must use these same constants to match.
     */
    private static final String EXTRA_USER_ID = TAG + "extra.user.id";

    private static final String EXTRA_SHOW_BACK_BTN = TAG + "extra.show.backBtn";

    private static final String ACTION_MODIFY_CONCERN_STATUS = TAG + ".action.modify.concern.status";

    private static final String ACTION_DISABLE_SCROLL = TAG + ".action.disableScrool";

    private static final String EXTRA_USER_CONCERN_STATUS = TAG + ".extra.user.concern.status";

    private static final String EXTRA_USER_SHIELD_STATUS = TAG + ".extra.user.shield.status";

    private static final String EXTRA_USER_CONCERN_COUNT = TAG + ".extra.user.concern.count";

    private static final String EXTRA_USER_AVATAR = TAG + ".extra.user.avatar";

    private static final String EXTRA_LIST_RANK_USERS = TAG + ".extra.list.rank.users";

    private static final String EXTRA_DISABLE_SCROLL = TAG + ".extra.disableScrool";

    private static final String ACTION_MODIFY_USER_INFO = TAG + ".action.modify.userInfo";

    private static final String ACTION_MODIFY_USER_FANS = TAG + ".action.modify.user.fans";

    private static final String ACTION_MODIFY_USER_AVATAR = TAG + ".action.modify.user.avatar";

    @BindView(R.id.indicator)
    CommonTabPageIndicator mIndicator;

    @BindView(R.id.back_btn)
    TextView mBackBtn;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.blur_image_view)
    ImageView mBlurImageView;

    @BindView(R.id.user_portrait_view)
    UserPortraitView mUserPortraitView;

    @BindView(R.id.nick_name)
    TextView mNickName;

    @BindView(R.id.personal_signature)
    TextView mPersonalSignature;

    @BindView(R.id.fans_count_view)
    TextView mFansCountView;

    @BindView(R.id.iv_more)
    ImageView mMore;

    @BindView(R.id.btn_follow)
    TextView mFollow;

    @BindView(R.id.fans_1)
    ImageView mFans1;

    @BindView(R.id.fans_2)
    ImageView mFans2;

    @BindView(R.id.fans_3)
    ImageView mFans3;

    @BindView(R.id.more_fans_view)
    ImageView mMoreFansView;

    @BindView(R.id.user_level)
    LevelView mUserLevelView;

    @BindView(R.id.fans_contribution_list)
    View mFansContributionView;

    @BindView(R.id.behavior_layout)
    View mBehaviorView;

    /**
     * Filled in by the InjectModel mechanism before the view callbacks run; every load, follow and
     * block request goes through it.
     */
    @InjectModel
    UserInfoPresenter mPresenter;

    private String[] titles;
    private MyLiveFragment liveFragment;
    private MyHomePageFragment homePageFragment;
    /**
     * Guards the page-change listener so the initial page set in setupViewPager is not reported as
     * a user tap.
     */
    private boolean pageSelectedOnce;
    private boolean showBackBtn;
    /**
     * Pixel sizes read once in initViews; toCircle, the Glide size override and centerCrop all
     * rely on them, so they must be set before any avatar loads.
     */
    private int portraitBorderWidth;
    private int avatarSize;

    CoordinatorLayout coordinatorLayout;
    String userId;
    /**
     * Follow state from the latest home-page response, broadcast or follow result; the follow
     * button passes it to concernUser as the current state.
     */
    boolean concerned;
    /**
     * Block state shown by MoreDialog; it is updated by the home-page response, concern broadcasts
     * and showBlackResult.
     */
    private boolean shielded;
    MyScrollingViewBehavior scrollingBehavior;
    private UserInfo userInfo;
    /**
     * True when the shown user id equals the logged-in user's id; set in initViews and read by
     * almost every other method.
     */
    boolean isSelf;

    /**
     * Factory that stores the user id and back-button flag in the arguments bundle, which
     * handleArguments reads back into fields.
     */
    public static MineFragment newInstance(String userId, boolean showBackBtn) {
        MineFragment instance = new MineFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, userId);
        args.putBoolean(EXTRA_SHOW_BACK_BTN, showBackBtn);
        instance.setArguments(args);
        return instance;
    }

    /**
     * For the own page it re-binds the cached profile without a request; for any other user it
     * asks the presenter, whose result arrives in showUserInfo.
     */
    private void loadUserInfo() {
        if (isSelf) {
            bindUserInfo(userInfo);
        } else {
            mPresenter.loadUserInfo(userId, bindLifecycle());
        }
    }

    @Override
    protected void handleArguments(Bundle args) {
        userId = args.getString(EXTRA_USER_ID);
        showBackBtn = args.getBoolean(EXTRA_SHOW_BACK_BTN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine;
    }

    @Override
    protected void initViews(View rootView) {
        // The scrolling behavior is read from mBehaviorView's layout params; if the layout sets
        // none it stays null and scroll disabling and release refresh are skipped.
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator_layout);
        scrollingBehavior = (MyScrollingViewBehavior) ((CoordinatorLayout.LayoutParams) mBehaviorView.getLayoutParams()).getBehavior();
        if (scrollingBehavior != null) {
            scrollingBehavior.setReleaseListener(this::refreshAll);
        }

        // throttleFirst lets through only the first click in each interval, here and on the other
        // buttons, so quick double taps do not open screens or send requests twice.
        RxView.clicks(mFansContributionView).throttleFirst(1L, AppSchedulers.THROTTLE_UNIT)
                .subscribe(v -> FansContributionActivity.start(getActivity(), userId, false));
        // isSelf must be known before the branch below and before setupViewPager, which chooses
        // tab titles and the starting tab from it.
        isSelf = UserPrefs.getInstance(getActivity()).getUserId().equals(userId);
        mBackBtn.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);
        portraitBorderWidth = getResources().getDimensionPixelSize(R.dimen.dp_1_5);
        avatarSize = getResources().getDimensionPixelSize(R.dimen.dp_80);
        // A circular default portrait and a default background are shown at once, so the header is
        // filled even if the avatar URL is empty or fails.
        Bitmap defaultPortrait = BitmapFactory.decodeResource(getResources(), R.drawable.pic_default_corner);
        defaultPortrait = BitmapUtils.toCircle(defaultPortrait, portraitBorderWidth);
        mUserPortraitView.setImageView(defaultPortrait);
        mBlurImageView.setImageResource(R.drawable.pic_geren_morenbeijing);
        if (isSelf) {
            // The own profile comes from the cached app-wide user info, and is assigned before
            // setupViewPager so the home-page tab is created with its signature.
            userInfo = QBAppLike.getInstance().getUserInfo();
            titles = getResources().getStringArray(R.array.home_my_titles);
            mMore.setVisibility(View.GONE);
            mFollow.setVisibility(View.GONE);
            bindUserInfo(userInfo);
        } else {
            mMore.setVisibility(View.VISIBLE);
            mFollow.setVisibility(View.VISIBLE);
            titles = getResources().getStringArray(R.array.home_ta_titles);
        }
        setupViewPager();
        mUserPortraitView.setOnClickListener(view -> {
            // Only the owner of the page may edit the profile
            if (isSelf) {
                ClickEventIds.sendEvent(getActivity(), "I_head_portrait_edit_information_button_click_id");
                ChangeUserInfoActivity.launch(getActivity());
            }
        });
        RxView.clicks(mBackBtn).throttleFirst(1L, AppSchedulers.THROTTLE_UNIT).subscribe(v -> getActivity().finish());
        RxView.clicks(mMore).throttleFirst(1L, AppSchedulers.THROTTLE_UNIT).subscribe(v -> showMoreMenu());
        RxView.clicks(mFollow).throttleFirst(1L, AppSchedulers.THROTTLE_UNIT).subscribe(v -> {
            ClickEventIds.sendEvent(getActivity(), "person_home_page_follow_button_click_id");
            // The request result is delivered to showFollowState.
            mPresenter.concernUser(concerned, userId);
        });
        loadFansRank();
    }

    /**
     * Shows a dialog seeded with the current block state; report opens a report dialog for this
     * user, and the block toggle sends the new state to the presenter, answered through
     * showBlackResult.
     */
    final void showMoreMenu() {
        MoreDialog md = new MoreDialog(getActivity(), shielded);
        md.setListener(new MoreDialog.MoreDialogListener() {
            @Override
            public void onReport() {
                new ReportDialog(getActivity(), userId).show();
            }

            @Override
            public void onBlockToggle(boolean pullBlack) {
                mPresenter.blackUser(userId, pullBlack);
            }
        });
        md.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is reloaded on every resume, so changes made while the fragment was paused
        // appear on return.
        mPresenter.loadUserInfo(userId, bindLifecycle());
    }

    /**
     * Reloads user info and the fan ranking, and reloads each child tab only when its view is
     * active, so a tab that was never shown is not touched.
     */
    final void refreshAll() {
        mPresenter.loadUserInfo(userId, bindLifecycle());
        loadFansRank();
        if (liveFragment != null && liveFragment.isViewActive()) {
            liveFragment.reloadFirstPage();
        }

        if (homePageFragment != null && homePageFragment.isViewActive()) {
            homePageFragment.loadUserInfo();
        }
    }

    /**
     * An empty or null URL does nothing, so the current portrait stays. Glide decodes a bitmap at
     * avatarSize by avatarSize and, without animation, hands it to applyAvatarBitmap.
     */
    private void loadAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getActivity()).load(url).asBitmap().dontAnimate().override(avatarSize,
                    avatarSize).placeholder(R.drawable.pic_default_corner).error(R.drawable.pic_default_corner).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap,
                                            GlideAnimation<? super Bitmap> glideAnimation) {
                    applyAvatarBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Null info is ignored. The signature goes to the home-page tab only for other users; for the
     * own page that tab received it when it was created.
     */
    private void bindUserInfo(UserInfo mine) {
        if (mine != null) {
            if (homePageFragment != null && !isSelf) {
                homePageFragment.setSignature(mine.idiograph);
            }
            loadAvatar(mine.avatar);
            mNickName.setText(CommonUtils.getDisplayName(mine));
            mPersonalSignature.setText(CommonUtils.getSignatureOrDefault(mine.idiograph));
            mUserPortraitView.setGenderForMinePage(mine.sex);
            mUserLevelView.setLevel(mine.level);
        }
    }

    /**
     * The circular portrait is made from the full bitmap first; only after that is the bitmap
     * replaced by a square crop blurred with radius 10 for the background.
     */
    private void applyAvatarBitmap(Bitmap bitmap) {
        Bitmap portrait = BitmapUtils.toCircle(bitmap, portraitBorderWidth);
        mUserPortraitView.setImageView(portrait);
        bitmap = BitmapUtils.centerCrop(bitmap, avatarSize, avatarSize);
        bitmap = ImageBlur.applyBlur(bitmap, 10.0F);
        mBlurImageView.setImageBitmap(bitmap);
    }

    private void loadFansRank() {
        mPresenter.loadLiveRank(userId);
    }

    /**
     * Tab 0 is the live list and tab 1 the home page; titles must hold one entry for each, in that
     * order.
     */
    private void setupViewPager() {
        liveFragment = MyLiveFragment.newInstance(userId);
        homePageFragment = MyHomePageFragment.newInstance(userId, userInfo != null ? userInfo.idiograph : "");
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(liveFragment);
        fragments.add(homePageFragment);
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments,
                titles);
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The first selection comes from setting the initial page, not from the user
                if (!pageSelectedOnce) {
                    pageSelectedOnce = true;
                } else {
                    if (position == 0) {
                        ClickEventIds.sendEvent(getActivity(), "person_ta_live_button_click_id");
                    } else {
                        ClickEventIds.sendEvent(getActivity(), "person_personal_information_button_click_id");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The own page opens on the home-page tab (index 1), any other user on the live tab (index
        // 0).
        if (isSelf) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
        // Set again after setCurrentItem in case no selection callback fired, so every later page
        // change counts as a user action.
        pageSelectedOnce = true;
    }

    @Override
    public void showUserInfo(UserInfo info) {
        bindUserInfo(info);
    }

    @Override
    public void showUserHomePage(UserHomePageInfoResponse result) {
        // A null result leaves the page unchanged; otherwise the follow and block flags are stored
        // for both cases, but the follow button is restyled only for other users, whose button is
        // visible.
        if (result != null) {
            this.concerned = result.ifConcern;
            this.shielded = result.ifShield;
            if (!isSelf) {
                updateFollowButton(result.ifConcern);
            }
            mFansCountView.setText(getResources().getString(R.string.fans_count,
                    CommonUtils.formatCount(result.fansNum)));
        }
    }

    /**
     * Followed shows the followed label with a transparent background and grey text; not followed
     * shows the follow label with a filled background and white text.
     */
    private void updateFollowButton(boolean concerned) {
        mFollow.setText(concerned ? getResources().getString(R.string.has_follow_up)
                : getResources().getString(R.string.follow_up));
        mFollow.setBackgroundResource(concerned ? R.drawable.shape_color_transparent_radius_14
                : R.drawable.shape_color_fe6778_radius_22dp);
        mFollow.setTextColor(concerned ? ContextCompat.getColor(getActivity(), R.color.color_938c97) : Color.WHITE);
    }

    @Override
    public void showFollowState(boolean concerned) {
        this.concerned = concerned;
        updateFollowButton(concerned);
        // After the follow request succeeds, local state and the button are updated, a message
        // chosen by the new state is shown, and a FansEvent carrying this page's user id is
        // posted.
        SnackbarHelper.getInstance().showSuccess(getActivity(), concerned ? "关注成功" : "取消关注成功");
        FansEvent event = new FansEvent();
        event.isConcern = concerned;
        event.userId = userId;
        EventBusHelper.postEvent(event);
    }

    @Override
    public void showRankUsers(ArrayList<RankUser> users) {
        showTopFans(users);
    }

    /**
     * Fills up to three fan slots from the list head and skips null entries; an empty or null
     * list, or slots with no entry, keep the images already shown.
     */
    private void showTopFans(ArrayList<RankUser> users) {
        if (!ListUtils.isEmpty(users)) {
            if (users.get(0) != null) {
                ImageLoader.loadImage(mFans1, users.get(0).getHeadImg());
            }
            if (users.size() > 1 && users.get(1) != null) {
                ImageLoader.loadImage(mFans2, users.get(1).getHeadImg());
            }
            if (users.size() > 2 && users.get(2) != null) {
                ImageLoader.loadImage(mFans3, users.get(2).getHeadImg());
            }
        }
    }

    /**
     * Every broadcast below carries EXTRA_USER_ID, because onActionReceived drops intents whose
     * id is missing or differs from this page's user.
     */
    public static void sendConcernStatusBroadcast(Context context, boolean concerned, boolean shielded, int concernCount, String userId) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MODIFY_CONCERN_STATUS);
        intent.putExtra(EXTRA_USER_CONCERN_STATUS, concerned);
        intent.putExtra(EXTRA_USER_SHIELD_STATUS, shielded);
        intent.putExtra(EXTRA_USER_CONCERN_COUNT, concernCount);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.sendBroadcast(intent);
    }

    public static void sendUserInfoBroadcast(Context context, String userId) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MODIFY_USER_INFO);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.sendBroadcast(intent);
    }

    public static void sendDisableScrollBroadcast(Context context, boolean disableScroll, String userId) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(ACTION_DISABLE_SCROLL);
            intent.putExtra(EXTRA_DISABLE_SCROLL, disableScroll);
            intent.putExtra(EXTRA_USER_ID, userId);
            context.sendBroadcast(intent);
        }
    }

    public static void sendFansBroadcast(Context context, ArrayList<RankUser> users, String userId) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MODIFY_USER_FANS);
        intent.putParcelableArrayListExtra(EXTRA_LIST_RANK_USERS, users);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.sendBroadcast(intent);
    }

    public static void sendAvatarBroadcast(Context context, String url, String userId) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MODIFY_USER_AVATAR);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_AVATAR, url);
        context.sendBroadcast(intent);
    }

    /**
     * On tab 1 scrolling is never disabled, whatever was requested; with no behavior the call does
     * nothing.
     */
    private void setBehaviorScrollDisabled(boolean disabled) {
        if (scrollingBehavior != null) {
            if (mViewPager.getCurrentItem() == 1) {
                disabled = false;
            }
            scrollingBehavior.disableScroll(disabled);
        }
    }

    @Override
    public int getReceiverMode() {
        return 1;
    }

    @Override
    public String[] getFilterActions() {
        return new String[]{ACTION_MODIFY_USER_INFO, ACTION_MODIFY_CONCERN_STATUS, ACTION_MODIFY_USER_FANS,
                ACTION_DISABLE_SCROLL, ACTION_MODIFY_USER_AVATAR};
    }

    @Override
    public void onActionReceived(Intent intent) {
        String action = intent.getAction();
        String userId = intent.getStringExtra(EXTRA_USER_ID);
        // The local userId shadows the field; a missing id or one for another user drops the
        // intent before any action is checked.
        if (userId == null || !userId.equals(this.userId)) {
            return;
        }
        if (ACTION_MODIFY_CONCERN_STATUS.equals(action)) {
            // For the own page only the fan count is updated; concern and block flags apply only
            // to other users.
            if (!isSelf) {
                concerned = intent.getBooleanExtra(EXTRA_USER_CONCERN_STATUS, false);
                shielded = intent.getBooleanExtra(EXTRA_USER_SHIELD_STATUS, false);
                updateFollowButton(concerned);
            }
            // The label and the formatted count become one string, and the label's length is
            // passed to setTwoColorText as the split point between the two colors.
            String concernCount = "粉丝   "
                    + CommonUtils.formatCount(intent.getIntExtra(EXTRA_USER_CONCERN_COUNT, 0));
            int color1 = ContextCompat.getColor(getActivity(), R.color.color_4c4552);
            int color2 = ContextCompat.getColor(getActivity(), R.color.color_fe6778);
            DensityUtils.setTwoColorText(mFansCountView, concernCount, "粉丝".length(), color1, color2);
        } else if (ACTION_MODIFY_USER_INFO.equals(action)) {
            // Reloads from the server, so the presenter must handle this id even when it is the
            // logged-in user's.
            mPresenter.loadUserInfo(userId, bindLifecycle());
        } else if (ACTION_MODIFY_USER_FANS.equals(action)) {
            showTopFans(intent.getParcelableArrayListExtra(EXTRA_LIST_RANK_USERS));
        } else if (ACTION_DISABLE_SCROLL.equals(action)) {
            setBehaviorScrollDisabled(intent.getBooleanExtra(EXTRA_DISABLE_SCROLL, false));
        } else if (ACTION_MODIFY_USER_AVATAR.equals(action)) {
            String url = intent.getStringExtra(EXTRA_USER_AVATAR);
            if (!TextUtils.isEmpty(url)) {
                loadAvatar(url);
            }
        }

    }

    /**
     * Public entry for parent screens; runs the same full reload as a scrolling-behavior release.
     */
    public void refresh() {
        refreshAll();
    }

    @Override
    public void showBlackResult(String userId, boolean pullBlack) {
        // Blocking also clears the follow state, restyles the button and posts a FansEvent with
        // isConcern false; unblocking restores nothing and only shows a message.
        shielded = pullBlack;
        if (pullBlack) {
            SnackbarHelper.getInstance().showSuccess(getActivity(), "拉黑成功");
            concerned = false;
            updateFollowButton(false);
            FansEvent event = new FansEvent();
            event.isConcern = false;
            event.userId = this.userId;
            EventBusHelper.postEvent(event);
        } else {
            SnackbarHelper.getInstance().showSuccess(getActivity(), "取消拉黑成功");
        }
    }
}
