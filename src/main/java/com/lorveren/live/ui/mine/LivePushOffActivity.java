/*
 * Manages live-start push notifications: a header toggle mutes or unmutes every followed user, and
 * each row has its own toggle. A paged list of followed users comes from PushOffPresenter, with
 * page 0 loaded by pull-to-refresh and later pages by load-more. The presenter reports back
 * through the PushOffView callbacks, and these update the header switch, the rows and the loading,
 * empty or error views. pageIndex is the shared cursor: reset sets it to 0, and each non-empty
 * page moves it forward.
 */
package com.lorveren.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.PushOffData;
import com.lorveren.live.presenter.PushOffPresenter;
import com.lorveren.live.ui.base.adapter.BaseRecyclerAdapter;
import com.lorveren.live.ui.base.adapter.RecyclerHolder;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.PushOffView;
import com.lorveren.live.widget.LevelView;
import com.lorveren.live.widget.MyToggleButton;
import com.lorveren.live.widget.PtrRecyclerView;
import com.lorveren.live.widget.UserPortraitView;

public class LivePushOffActivity extends RxBaseActivity implements PushOffView {

    public static void start(Context context) {
        Intent intent = new Intent(context, LivePushOffActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.ptr_recycler_view)
    PtrRecyclerView mPtrRecyclerView;
    private MyToggleButton disturbToggle;


    @InjectModel
    PushOffPresenter mPresenter;
    /**
     * The next page to request, starting at 0 and advanced only after a page with rows arrives.
     */
    private int pageIndex;
    private PushOffAdapter adapter;

    /**
     * Moving back to page 0 makes the next result clear the list before adding rows.
     */
    final void reset() {
        pageIndex = 0;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_push_off;
    }

    @Override
    protected void initContentViews(View rootView) {
        setTitleText(getResources().getString(R.string.off_push));

        // Pull-to-refresh always starts over from page 0 instead of fetching the next page.
        mPtrRecyclerView.setOnRefreshListener(this::reset);

        //添加头部视图
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_push_off_head, null);
        LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_66));
        headView.setLayoutParams(headLp);
        mPtrRecyclerView.addHeaderView(headView);

        //开关
        disturbToggle = (MyToggleButton) headView.findViewById(R.id.no_disturbing_off);
        // Every user change sends the click event before asking the presenter to shield or
        // unshield all users.
        disturbToggle.setOnCheckedChangeListener(isChecked -> {
            ClickEventIds.sendEvent(this, "I_switch_button_click_id");
            if (isChecked) {
                mPresenter.shieldAll();
            } else {
                mPresenter.cancelShieldAll();
            }
        });

        //recyclerView
        mPtrRecyclerView.setOnLoadMoreListener(this::loadData);
        // The adapter is attached to the inner refresh view so its rows scroll beneath the header
        // added above.
        adapter = new PushOffAdapter(mPtrRecyclerView.getRefreshView());
        mPtrRecyclerView.setAdapter(adapter);

        mPtrRecyclerView.showLoadingView();
        //加载数据
        mPtrRecyclerView.autoRefresh();

    }

    /**
     * Requests whatever page pageIndex holds; load-more calls it directly, so it continues from
     * the last page received.
     */
    final void loadData() {
        mPresenter.loadShieldList(pageIndex);
    }

    @Override
    public void showPushOffData(PushOffData data) {
        // Both indicators end whichever request finished, refresh or load-more.
        mPtrRecyclerView.refreshComplete();
        mPtrRecyclerView.loadMoreComplete();
        mPtrRecyclerView.showContentView();
        /*区分是第几页，如果是第一页，则要刷新数据*/
        if (pageIndex == 0) {
            // Clearing here, once the new first page has arrived, keeps the old rows visible until
            // then.
            adapter.clear();
        }
        if (data != null) {
            // type 1 turns the header switch on; any other value turns it off.
            disturbToggle.setChecked(data.type == 1);
            /*设置数据*/
            if (ListUtils.isEmpty(data.shieldConcernDtos)) {
                // An empty page ends paging. The warning appears only if rows are already listed;
                // an empty first page leads to the empty view instead.
                mPtrRecyclerView.setCanLoadMore(false);
                if (adapter.getItemCount() > 0) {
                    SnackbarHelper.getInstance().showWarningResDefault(this, R.string.has_no_more);
                }
            } else {
                mPtrRecyclerView.setCanLoadMore(true);
                // Example: after pages 0 and 1 return rows, pageIndex is 2, so the next load-more
                // asks for page 2.
                pageIndex++;
                adapter.addAll(data.shieldConcernDtos);
            }
            // A null result skips this block, so the list keeps its current view state.
            if (adapter.getItemCount() > 0) {
                mPtrRecyclerView.showContentView();
            } else {
                mPtrRecyclerView.showEmptyView();
            }
        }
    }

    /**
     * Ends both refresh and load-more indicators. The error view is shown only while the list is
     * empty.
     */
    @Override
    public void showLoadError() {
        mPtrRecyclerView.refreshComplete();
        mPtrRecyclerView.loadMoreComplete();
        if (adapter.getItemCount() <= 0) {
            mPtrRecyclerView.showErrorView();
        }
    }

    @Override
    public void showPushOff(PushOffData.PushOffBean item, int type) {
        // Only the header switch follows type; item is not used here.
        disturbToggle.setChecked(type == 1);
    }

    /**
     * After shieldAll: marks every row with shield type 0 (push off).
     */
    @Override
    public void showAllShielded() {
        adapter.setShieldType(0);
    }

    /**
     * After cancelShieldAll: marks every row with shield type 1 (push on).
     */
    @Override
    public void showAllUnshielded() {
        adapter.setShieldType(1);
    }

    class PushOffAdapter extends BaseRecyclerAdapter<PushOffData.PushOffBean> {
        public PushOffAdapter(RecyclerView recyclerView) {
            super(recyclerView, null, R.layout.layout_push_off_item);
        }

        @Override
        public void convert(RecyclerHolder holder, PushOffData.PushOffBean item, int position, boolean isScrolling) {
            //设置数据
            UserPortraitView portraitView = (UserPortraitView) holder.getView(R.id.user_portrait_view);
            portraitView.setImageView(item.headImg);
            portraitView.setGender(item.sex);

            LevelView levelView = (LevelView) holder.getView(R.id.user_level);
            levelView.setLevel(item.level);
            holder.setText(R.id.nick_name, item.nickName);

            /*设置开关状态*/
            MyToggleButton toggle = (MyToggleButton) holder.getView(R.id.no_disturbing_off);
            // Rows are recycled. If setChecked notifies listeners, the old listener, bound to
            // another item, would call shieldUser while the row is only being refreshed. So it
            // is removed first and attached again for this item.
            toggle.setOnCheckedChangeListener(null);
            // shieldType 1 shows the switch on. setShieldType uses 0 for push off and 1 for push
            // on.
            toggle.setChecked(item.shieldType == 1);
            toggle.setOnCheckedChangeListener(isChecked -> mPresenter.shieldUser(item));
        }

        /*设置开关状态*/
        public void setShieldType(int type) {
            // Every item in the list gets the same type, matching the all-users action the
            // presenter just finished.
            for (PushOffData.PushOffBean item : dataList) {
                item.shieldType = type;
            }
            // The outer adapter field refers to this same adapter, so every bound row is rebound
            // and its toggle shows the new type.
            LivePushOffActivity.this.adapter.notifyItemRangeChanged(0, dataList.size());
        }

    }

}
