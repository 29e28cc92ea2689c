/*
 * A DialogFragment that shows a user's profile card in a live room, read from the arguments
 * "user_info", "room_id", "silence_auth" and "host_id". It first binds the user info it was given
 * with refresh set to true, which keeps the follow, blacklist and silence actions hidden. It then
 * fetches fresh info through getRoomAvatar and rebinds with refresh false, which reveals them.
 * Button taps go to a UserActionListener. The caller reports outcomes back through
 * onConcernChanged, onBlacklistChanged and onForbidden, which edit the local userInfo and rebind
 * it. onStart sizes the window to the full display and moves the close button for the current
 * orientation.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.ClickThrottle;
import com.lorveren.live.utils.DisplayUtils;
import com.lorveren.live.utils.TopToast;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.widget.LevelView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDashboard extends DialogFragment implements View.OnClickListener {

    private ImageView avatarView, genderView;
    private TextView nameView, identityView, descriptionView;
    private TextView followsView, fansView;
    private TextView accusationButton, blacklistButton, silenceButton;
    private View divider1, divider2;
    private TextView personalButton, followedButton;
    private LevelView levelView;
    private View middleLayout, contentLayout;
    private View dashboardContainer;
    private View actionsLayout;
    private View closedButton;

    private LiveUserInfo userInfo;
    private UserActionListener actionListener;

    @Override
    public void onStart() {
        super.onStart();

        // Window sizing needs both a dialog and an attached activity; without them the method
        // leaves everything as is.
        if (getDialog() == null)
            return;

        if (getActivity() == null)
            return;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog window takes the full display size, so the layout decides where the card
        // sits.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) middleLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closedButton.getLayoutParams();

        // The casts depend on the parent types in the layout: middleLayout sits in a LinearLayout
        // and closedButton in a RelativeLayout.
        if (params != null && layoutParams != null) {
            if (DisplayUtils.isPortrait()) {
                params.topMargin = DisplayUtils.dpToPx(30);
                params.bottomMargin = DisplayUtils.dpToPx(20);

                // Portrait centres the close button below the card with a 20dp gap. addRule with 0
                // clears a rule, so rules left from the other orientation do not linger across
                // onStart calls.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
                layoutParams.topMargin = DisplayUtils.dpToPx(20);
            } else {
                params.topMargin = DisplayUtils.dpToPx(10);
                params.bottomMargin = DisplayUtils.dpToPx(10);

                // Landscape moves the close button to the parent's right edge, clearing the
                // centring, the below rule and its top margin.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.BELOW, 0);
                layoutParams.topMargin = 0;
            }

            // Re-runs layout so the changed params take effect.
            dashboardContainer.requestLayout();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must come before the dialog's content is set, which is why it runs at the
        // top here; the transparent background leaves only the card visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View view = inflater.inflate(R.layout.live_user_dashboard, container);

        avatarView = (ImageView) view.findViewById(R.id.user_avatar);
        genderView = (ImageView) view.findViewById(R.id.user_gender);
        nameView = (TextView) view.findViewById(R.id.user_name);
        levelView = (LevelView) view.findViewById(R.id.user_level);
        identityView = (TextView) view.findViewById(R.id.user_identity);
        descriptionView = (TextView) view.findViewById(R.id.user_description);
        followsView = (TextView) view.findViewById(R.id.user_follows);
        fansView = (TextView) view.findViewById(R.id.user_fans);

        dashboardContainer = view.findViewById(R.id.dashboard_container);
        middleLayout = view.findViewById(R.id.middle_layout);
        contentLayout = view.findViewById(R.id.user_content);
        actionsLayout = view.findViewById(R.id.user_actions);
        accusationButton = (TextView) view.findViewById(R.id.user_accusation);
        divider1 = view.findViewById(R.id.v_divider1);
        silenceButton = (TextView) view.findViewById(R.id.user_silence);
        divider2 = view.findViewById(R.id.v_divider2);
        blacklistButton = (TextView) view.findViewById(R.id.user_blacklist);

        personalButton = (TextView) view.findViewById(R.id.user_personal);
        closedButton = view.findViewById(R.id.user_closed);
        followedButton = (TextView) view.findViewById(R.id.user_followed);

        silenceButton.setOnClickListener(this);
        accusationButton.setOnClickListener(this);
        blacklistButton.setOnClickListener(this);
        followedButton.setOnClickListener(this);
        personalButton.setOnClickListener(this);
        closedButton.setOnClickListener(this);

        // The user info passed in is shown at once with refresh set to true; actions that depend
        // on server state stay hidden until loadUserInfo rebinds.
        userInfo = (LiveUserInfo) getArguments().getSerializable("user_info");
        bindUser(true);

        loadUserInfo(getArguments().getString("room_id"));

        return view;
    }

    /**
     * refresh true hides the follow, blacklist and silence actions; the report button depends only
     * on whether the user is the viewer.
     */
    void bindUser(boolean refresh) {
        ImageLoader.loadAvatar(avatarView, userInfo.headImg);

        nameView.setText(userInfo.nickName);
        identityView.setText("用户ID:" + userInfo.userId);

        descriptionView.setText(userInfo.sigNature);

        followsView.setText(String.valueOf(userInfo.concernNum));
        fansView.setText(String.valueOf(userInfo.fansNum));

        if (userInfo.level < 0) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
            levelView.setLevel(userInfo.level);
        }

        // userInfo.userId must be non-null, since equals is called on it.
        String selfId = QBAppLike.getInstance().getUserInfo().hyipUserId;
        boolean isSelf = userInfo.userId.equals(selfId);

        accusationButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);

        boolean ifSilenceAuth = getArguments().getBoolean("silence_auth");
        // Silence is offered only when the silence_auth argument is set, for someone other than
        // the viewer, and after a refresh-false bind; once ifForbid is set, the button is
        // disabled.
        if (ifSilenceAuth && !isSelf && !refresh) {
            silenceButton.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);

            silenceButton.setText(userInfo.ifForbid ? "已禁言" : "禁言");
            if (userInfo.ifForbid) {
                // 已禁言状态无法重复操作
                silenceButton.setEnabled(false);
            }
        } else {
            silenceButton.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }

        // Follow is also hidden when the user is already followed.
        followedButton.setVisibility((refresh || isSelf || userInfo.ifConcern) ? View.GONE : View.VISIBLE);
        personalButton.setText(isSelf ? "进入我的主页" : "进入TA的主页");

        if (refresh || isSelf) {
            blacklistButton.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else {
            blacklistButton.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);

            blacklistButton.setText(userInfo.ifShield ? "取消拉黑" : "拉黑");
        }

        // Only sex values 0 and 1 set an icon; other values leave the image unchanged.
        if (userInfo.sex == 0) {
            genderView.setImageResource(R.drawable.icon_home_xingbie_nan);
        } else if (userInfo.sex == 1) {
            genderView.setImageResource(R.drawable.icon_home_xingbie);
        }

        final String hostId = getArguments().getString("host_id");
        // When the viewer is the host, the profile button is hidden; host_id must be present in
        // the arguments.
        if (hostId.equals(selfId)) {
            personalButton.setVisibility(View.GONE);
        }

        // The action row is hidden when all three actions are hidden; for example, viewing one's
        // own card hides report, blacklist and silence, so the row disappears.
        if (accusationButton.getVisibility() == View.GONE &&
                blacklistButton.getVisibility() == View.GONE &&
                silenceButton.getVisibility() == View.GONE) {
            actionsLayout.setVisibility(View.GONE);
        } else {
            actionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重新加载用户信息
     */
    void loadUserInfo(String roomId) {
        LiveRoomApi api = ServiceFactory.createService(getContext(), LiveRoomApi.class);
        // Only a body with responseCode 1000 and non-null data replaces userInfo; any other
        // response is silently ignored.
        api.getRoomAvatar(userInfo.userId, roomId).enqueue(new Callback<HttpResult<LiveUserInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<LiveUserInfo>> call,
                                   Response<HttpResult<LiveUserInfo>> response) {
                if (response.body() == null || response.body().responseCode != 1000)
                    return;

                LiveUserInfo abc = response.body().data;
                if (abc == null)
                    return;

                // Replaces the whole object, then rebinds with refresh false so the actions
                // appear.
                UserDashboard.this.userInfo = abc;
                bindUser(false);
            }

            @Override
            public void onFailure(Call<HttpResult<LiveUserInfo>> call, Throwable t) {
                // A failure shows a toast only while the fragment is attached to an activity.
                if (getActivity() != null) {
                    TopToast.showError(getActivity(), "" + t.getMessage());
                }
            }
        });
    }

    /**
     * 举报
     */
    void showAccusation() {
        // The report dialog is only opened while attached to an activity.
        if (getActivity() != null)
            new ReportDialog(getActivity(), userInfo.userId).show();
    }

    public void setActionListener(UserActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void onConcernChanged(boolean ifConcern) {
        // The argument is the previous follow state, so it is flipped: passing false sets
        // ifConcern true and adds one fan. A decrement only happens while fansNum is at least 1,
        // so it never goes negative.
        userInfo.ifConcern = !ifConcern;

        if (userInfo.ifConcern) {
            // 关注状态
            userInfo.fansNum++;
        } else if (userInfo.fansNum >= 1) {
            // 取消关注, 粉丝数大于零
            userInfo.fansNum--;
        }

        bindUser(false);
    }

    public void onBlacklistChanged(boolean ifShield) {
        // Blacklisting a followed user also clears the follow and takes one off the fan count.
        if (ifShield && userInfo.ifConcern) {
            // 拉黑状态置回未关注
            userInfo.ifConcern = false;
            userInfo.fansNum--;
        }

        userInfo.ifShield = ifShield;

        bindUser(false);
    }

    public void onForbidden() {
        // Marks the user as silenced; the rebind shows the silence button disabled.
        userInfo.ifForbid = true;

        bindUser(false);
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks are dropped; actionListener must be set before any forwarding case runs.
        if (ClickThrottle.isRepeatedClick())
            return;

        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.user_personal:
                ClickEventIds.sendEvent(getContext(), "live_in_delivery_info_button_click_id");
                actionListener.openUserProfile(userInfo.userId);
                dismiss();
                break;
            case R.id.user_followed:
                ClickEventIds.sendEvent(getContext(), "live_in_account_picture_button_click_id");
                // Passes the current follow state; the result comes back through onConcernChanged.
                actionListener.onFollowClick(userInfo.userId, userInfo.nickName, userInfo.ifConcern, userInfo.level);
                break;
            case R.id.user_accusation:
                showAccusation();
                break;
            case R.id.user_blacklist:
                // Requests the opposite of the current blacklist state.
                actionListener.onBlacklistRequest(userInfo.userId, !userInfo.ifShield);
                break;
            case R.id.user_silence:
                // A user already silenced is not reported again.
                if (!userInfo.ifForbid)
                    actionListener.onSilenceRequest(userInfo.userId, userInfo.nickName, userInfo.level);
                break;
            case R.id.user_closed:
                dismiss();
                break;
        }
    }

    public interface UserActionListener {

        /**
         * 弹出用户信息对话框
         */
        void openUserProfile(String userId);

        /**
         * 关注用户回调
         */
        void onFollowClick(String userId, String nickName, boolean ifConcern, int levels);

        /**
         * 拉黑用户
         */
        void onBlacklistRequest(String userId, boolean ifShield);

        /**
         * 禁言用户
         */
        void onSilenceRequest(String userId, String nickName, int levels);
    }
}
