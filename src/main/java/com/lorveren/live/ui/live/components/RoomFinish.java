/*
 * Renders the screen shown when a live or replay has ended: the host's avatar, gender, name, level
 * and follow state, plus up to four recommended users. setUserInfo stores the RoomUser and
 * bindUserInfo copies it into the views. setRecommendUsers fills recommendUsers and loads an image
 * into the ImageView at the same index. Click handlers read those same indexes to open a profile
 * through the delegate. showFinishMessage picks the message text and toggles the whole component,
 * and clearUserInfo blanks the visible fields before reuse.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorveren.live.R;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.ui.live.room.RoomUser;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.ClickThrottle;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.widget.LevelView;

import java.util.ArrayList;
import java.util.List;

public class RoomFinish extends Component {

    @BindView(R.id.user_avatar)
    ImageView mUserImage;
    @BindView(R.id.user_gender)
    ImageView mUserGender;
    @BindView(R.id.recommend_user_1)
    ImageView mUserRecommend1;
    @BindView(R.id.recommend_user_2)
    ImageView mUserRecommend2;
    @BindView(R.id.recommend_user_3)
    ImageView mUserRecommend3;
    @BindView(R.id.recommend_user_4)
    ImageView mUserRecommend4;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_followed)
    TextView mUserFollowed;
    @BindView(R.id.finish_message)
    TextView mFinishMessage;
    @BindView(R.id.user_level)
    LevelView mUserLevel;
    /**
     * Set by setUserInfo; onUserAvatar checks it for null, while onUserFollowed and setFollowed
     * read it directly and so need it set first.
     */
    private RoomUser userInfo;
    private List<RecUser> recommendUsers;
    /**
     * Position i here pairs with recommendUsers position i, which is how a tap on recommend_user_N
     * finds its user.
     */
    private List<ImageView> recommendViews;

    public RoomFinish(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return R.layout.live_room_finish;
    }

    @Override
    void onInit(Context context) {


        recommendUsers = new ArrayList<>();

        // The add order fixes the index mapping used by setRecommendUsers and the four onRecommend
        // handlers: view 1 is index 0 through view 4 at index 3.
        recommendViews = new ArrayList<>();
        recommendViews.add(mUserRecommend1);
        recommendViews.add(mUserRecommend2);
        recommendViews.add(mUserRecommend3);
        recommendViews.add(mUserRecommend4);
    }


    @OnClick(R.id.room_back)
    public void onRoomFinish() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.onCloseClick(true);
        }
    }

    @OnClick(R.id.user_avatar)
    public void onUserAvatar() {
        if (!ClickThrottle.isRepeatedClick() && userInfo != null) {
            delegate.openUserProfile(userInfo.userId);
        }
    }

    @OnClick(R.id.recommend_user_1)
    public void onRecommend1() {
        // The size check keeps a tap on an empty slot from indexing past the list; e.g. with two
        // recommendations, onRecommend3 needs size > 2 and does nothing.
        if (!ClickThrottle.isRepeatedClick() && recommendUsers.size() > 0) {
            RecUser usr = recommendUsers.get(0);
            if (usr != null) {
                delegate.openUserProfile(String.valueOf(usr.userId));
                ClickEventIds.sendEvent(getContext(), "live_finish_recommend_button_click_id");
            }
        }
    }

    @OnClick(R.id.recommend_user_2)
    public void onRecommend2() {
        if (!ClickThrottle.isRepeatedClick() && recommendUsers.size() > 1) {
            RecUser usr = recommendUsers.get(1);
            if (usr != null) {
                delegate.openUserProfile(String.valueOf(usr.userId));
                ClickEventIds.sendEvent(getContext(), "live_finish_recommend_button_click_id");
            }
        }
    }

    @OnClick(R.id.recommend_user_3)
    public void onRecommend3() {
        if (!ClickThrottle.isRepeatedClick() && recommendUsers.size() > 2) {
            RecUser usr = recommendUsers.get(2);
            if (usr != null) {
                delegate.openUserProfile(String.valueOf(usr.userId));
                ClickEventIds.sendEvent(getContext(), "live_finish_recommend_button_click_id");
            }
        }
    }

    @OnClick(R.id.recommend_user_4)
    public void onRecommend4() {
        if (!ClickThrottle.isRepeatedClick() && recommendUsers.size() > 3) {
            RecUser usr = recommendUsers.get(3);
            if (usr != null) {
                delegate.openUserProfile(String.valueOf(usr.userId));
                ClickEventIds.sendEvent(getContext(), "live_finish_recommend_button_click_id");
            }
        }
    }

    @OnClick(R.id.user_followed)
    public void onUserFollowed() {
        ClickEventIds.sendEvent(getContext(), "live_finish_follow_button_click_id");
        delegate.onFollowClick(userInfo.userId, userInfo.nickName, userInfo.isFollowed, 0);
    }

    void bindUserInfo() {
        try {
            // An exception while loading the avatar is printed and swallowed, so the remaining
            // fields are still bound.
            ImageLoader.loadAvatar(mUserImage, userInfo.avatarUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only gender values 0 and 1 set an icon; any other value leaves whatever image the gender
        // view already had.
        if (userInfo.gender == 0) {
            mUserGender.setImageResource(R.drawable.icon_home_xingbie_nan);
        } else if (userInfo.gender == 1) {
            mUserGender.setImageResource(R.drawable.icon_home_xingbie);
        }

        mUserName.setText(userInfo.nickName);
        // A negative level hides the level view; zero and above show it with that level.
        if (userInfo.level < 0)
            mUserLevel.setVisibility(GONE);
        else {
            mUserLevel.setVisibility(VISIBLE);
            mUserLevel.setLevel(userInfo.level);
        }

        // The follow button is disabled once followed, so onUserFollowed can only fire while the
        // user is not followed.
        mUserFollowed.setText(userInfo.isFollowed ? "已关注" : "加关注");
        mUserFollowed.setEnabled(!userInfo.isFollowed);
    }

    public void setUserInfo(RoomUser usr) {
        userInfo = usr;

        bindUserInfo();
    }

    public void setRecommendUsers(List<RecUser> users) {
        if (recommendUsers == null) {
            recommendUsers = new ArrayList<>(4);
        }
        recommendUsers.clear();

        // With max 3 the loop takes indexes 0 to 3: for six users, indexes 0–3 are added and
        // loaded and the loop breaks at i = 4; for two users, only slots 1 and 2 are filled.
        int size = users.size();
        int max = 3;

        // at most four recommended users are shown
        for (int i = 0; i < size; i++) {
            if (i > max)
                break;

            RecUser usr = users.get(i);
            ImageView img = recommendViews.get(i);
            recommendUsers.add(usr);
            // Each image is loaded with a 2dp corner radius converted to pixels for this context.
            ImageLoader.loadRoundImage(img, usr.headImg, DensityUtils.dp2px(context, 2f));
        }
    }

    public void setFollowed(boolean bln) {
        // Stores the negation of the argument before rebinding, so the follow text and enabled
        // state follow that stored value.
        userInfo.isFollowed = !bln;

        bindUserInfo();
    }

    public void showFinishMessage(boolean show, boolean notExist) {
        // notExist selects the missing-replay message over the ended-live message; show controls
        // the visibility of the whole component, not just the text.
        String msg = notExist ? "该回放视频不存在~" : "直播已结束";
        mFinishMessage.setText(msg);
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Resets only the views; userInfo and recommendUsers keep their values until they are set
     * again.
     */
    public void clearUserInfo() {
        mUserImage.setImageResource(R.drawable.live_default_avatar);
        mUserName.setText("");
        mUserGender.setImageDrawable(null);

        for (ImageView img : recommendViews) {
            img.setTag(null);
            img.setImageDrawable(null);
        }
    }
}
