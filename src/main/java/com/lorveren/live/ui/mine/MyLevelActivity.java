/*
 * Shows the signed-in user's level page. Setup fills the avatar and nickname from the app-wide
 * user info, builds a fixed four-column grid of ways to earn experience, and asks the presenter
 * for level data. The presenter answers through showMyLevel, which hides the loading view and
 * fills the level badge, remaining experience, progress bar and colour tier. The grid content
 * comes only from the two local arrays and never from the server.
 */
package com.lorveren.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.MyLevelBean;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.presenter.MyLevelPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.view.MyLevelView;
import com.lorveren.live.widget.LevelView;
import com.lorveren.live.widget.LoadViewHelper;

public class MyLevelActivity extends RxBaseActivity implements MyLevelView {
    @BindView(R.id.user_image_view)
    ImageView userImageView;
    @BindView(R.id.user_level)
    LevelView userLevel;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.pb_experience)
    ProgressBar pbExperience;
    @BindView(R.id.rcl_way)
    RecyclerView rclWay;
    @BindView(R.id.tv_current_experience)
    TextView tvCurrentExperience;
    @BindView(R.id.tv_all_experience)
    TextView tvAllExperience;

    @InjectModel
    MyLevelPresenter mPresenter;

    private UserInfo userInfo;
    /**
     * levelIcons and levelNames are parallel by index. The adapter takes its item count from
     * levelIcons.length, so levelNames needs at least as many entries or binding a row throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] levelIcons = {
            R.drawable.icon_wodedengji_jingyanzhi_songli,
            R.drawable.icon_wodedengji_jingyanzhi_fenxiang,
            R.drawable.icon_wodedengji_jingyanzhi_kanbo,
            R.drawable.icon_wodedengji_jingyanzhi_shouli,
            R.drawable.icon_wodedengji_jingyanzhi_kaibo,
            R.drawable.icon_wodedengji_jingyanzhi_danmo,
            R.drawable.icon_wodedengji_jingyanzhi_guanzhu,
            R.drawable.icon_wodedengji_jingyanzhi_dianzan
    };
    private String[] levelNames = {"送礼", "分享", "看播", "收礼", "开播", "弹幕", "关注", "点赞"};

    public static void start(Context context) {
        Intent starter = new Intent(context, MyLevelActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    protected void initContentViews(View parentView) {
        super.initContentViews(parentView);
        setTitleText(getResources().getString(R.string.my_level));
        // Four columns with eight items gives two full rows.
        rclWay.setLayoutManager(new GridLayoutManager(this, 4));
        WayAdapter adapter = new WayAdapter();
        rclWay.setAdapter(adapter);
        // The stored user info can be null, so the avatar falls back to an empty URL and
        // getDisplayName receives null.
        userInfo = QBAppLike.getInstance().getUserInfo();
        ImageLoader.loadAvatar(userImageView, userInfo == null ? "" : userInfo.avatar);
        tvNickName.setText(CommonUtils.getDisplayName(userInfo));
        // The request comes last so every view the callback writes to is already bound and
        // configured.
        requestMyLevel();
    }

    private void requestMyLevel() {
        // This loading view is dismissed only in showMyLevel.
        LoadViewHelper.showView(true);
        mPresenter.loadLevel(bindLifecycle());
    }

    @Override
    public void showMyLevel(MyLevelBean level) {
        // Dismiss runs before the null check, so a null result still hides the loading view and
        // leaves the fields as the layout set them.
        LoadViewHelper.dismiss();
        if (level != null) {
            userLevel.setLevel(level.level);
            applyLevelStyle(level.level);
            // Shows the experience still needed, for example exp 30 and upexp 100 give "70".
            // Appending "" turns the int into text instead of calling the resource-id overload of
            // setText.
            tvExperience.setText(level.upexp - level.exp + "");
            // An upexp of 0 would divide by zero, so it counts as a full bar. For example 30/100
            // gives 0.3, which becomes 30. The cast truncates, so 1/3 gives 33.
            float progress = level.upexp == 0 ? 1f : (level.exp * 1f) / level.upexp;
            pbExperience.setProgress((int) (progress * 100));
            tvCurrentExperience.setText(level.exp + "");
            tvAllExperience.setText("/" + level.upexp);
        }
    }

    /**
     * Colour tiers are: up to 30, 31–70, 71–90, and above 90. Zero and negative levels fall into
     * the first tier. Each branch sets the same two text colours and the progress drawable, so a
     * new tier must change all three.
     */
    public void applyLevelStyle(int level) {
        if (level <= 30) {
            tvExperience.setTextColor(getResources().getColor(R.color.color_fc5656));
            tvCurrentExperience.setTextColor(getResources().getColor(R.color.color_fc5656));
            pbExperience.setProgressDrawable(getResources().getDrawable(R.drawable.my_level_seekbar_style1));
        } else if (level <= 70) {
            tvExperience.setTextColor(getResources().getColor(R.color.color_17bb62));
            tvCurrentExperience.setTextColor(getResources().getColor(R.color.color_17bb62));
            pbExperience.setProgressDrawable(getResources().getDrawable(R.drawable.my_level_seekbar_style2));
        } else if (level <= 90) {
            tvExperience.setTextColor(getResources().getColor(R.color.color_2cb6ff));
            tvCurrentExperience.setTextColor(getResources().getColor(R.color.color_2cb6ff));
            pbExperience.setProgressDrawable(getResources().getDrawable(R.drawable.my_level_seekbar_style3));
        } else {
            tvExperience.setTextColor(getResources().getColor(R.color.color_fda003));
            tvCurrentExperience.setTextColor(getResources().getColor(R.color.color_fda003));
            pbExperience.setProgressDrawable(getResources().getDrawable(R.drawable.my_level_seekbar_style4));
        }
    }

    /**
     * 等级途径adapter
     */
    class WayAdapter extends RecyclerView.Adapter {
        /**
         * viewType is ignored because the grid has a single row type.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public WayViewHolder inflateHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root drops the layout params of the item layout's root, and
            // the grid's layout manager supplies default ones.
            return new WayViewHolder(View.inflate(MyLevelActivity.this, R.layout.item_my_level, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because inflateHolder is the only place holders are created.
            bindWayViewHolder((WayViewHolder) holder, position);
        }

        public void bindWayViewHolder(WayViewHolder holder, int position) {
            // position indexes both arrays, which keeps label and icon in step.
            holder.tvIconname.setText(levelNames[position]);
            holder.ivLevelicon.setImageResource(levelIcons[position]);
        }

        @Override
        public int getItemCount() {
            // Eight rows, one per entry in levelIcons.
            return levelIcons.length;
        }

        class WayViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_levelicon)
            ImageView ivLevelicon;
            @BindView(R.id.tv_iconname)
            TextView tvIconname;

            public WayViewHolder(View itemView) {
                super(itemView);
                // Binding in the constructor fills ivLevelicon and tvIconname before
                // onBindViewHolder first writes to them.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
