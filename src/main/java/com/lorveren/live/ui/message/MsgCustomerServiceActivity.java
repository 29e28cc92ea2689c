/*
 * Shows a customer-service screen whose question and answer pairs are built in memory rather than
 * fetched. getLayoutId names the screen layout. initContentViews sets the title, gives the list a
 * vertical layout with dividers, attaches an adapter and adds six entries. For each row, the inner
 * adapter's convert puts the entry's question and answer into the row's two text views.
 */
package com.lorveren.live.ui.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.CustomerServiceMsgInfo;
import com.lorveren.live.ui.base.adapter.BaseRecyclerAdapter;
import com.lorveren.live.ui.base.adapter.MyItemDecoration;
import com.lorveren.live.ui.base.adapter.RecyclerHolder;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心
 */
public class MsgCustomerServiceActivity extends RxBaseActivity {
    @BindView(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;

    /**
     * Builds an explicit intent for this activity and starts it from the given context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MsgCustomerServiceActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_customer_service;
    }

    @Override
    protected void initContentViews(View contentView) {
        setTitleText(getResources().getString(R.string.customer_service));
        // Without a layout manager the RecyclerView lays out no rows, so this must be set before
        // data arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new MyItemDecoration(this, LinearLayout.VERTICAL));

        // The adapter takes the list view, a null second argument and the per-row layout, and
        // passes all three to BaseRecyclerAdapter.
        CustomerServiceAdapter adapter = new CustomerServiceAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        // The entries are built in a fixed order. The fourth has a longer multi-line answer; the
        // \n breaks only show as line breaks if the row's text view allows several lines.
        List<CustomerServiceMsgInfo> mDatas = new ArrayList<>();
        mDatas.add(createMsg("question", "answer"));
        mDatas.add(createMsg("question", "answer"));
        mDatas.add(createMsg("question", "answer"));
        mDatas.add(createMsg("question", "Android 脚本打包命令：\n1.打测试单渠道非混淆包：gradle clean assembleDebug  -Penv=环境（test/prod/dev） -Pv_name=版本号（1.0.0 /1.0.0.0） -Pbuild_num=编译号码（1）" +
                "\n1.打测试单渠道混淆包：gradle clean assembleRelease  -Penv=环境（test/prod/dev） -Pv_name=版本号（1.0.0 /1.0.0.0） -Pbuild_num=编译号码（1）"));
        mDatas.add(createMsg("question", "answer"));
        mDatas.add(createMsg("question", "answer"));
        // All six entries are appended in one addAll call, after the adapter has been attached to
        // the list.
        adapter.addAll(mDatas);

    }

    /**
     * Fills the two public fields of a fresh info object. No null checks are made, so null text
     * passes straight through to the row.
     */
    private CustomerServiceMsgInfo createMsg(String question, String answer) {
        CustomerServiceMsgInfo msgInfo = new CustomerServiceMsgInfo();
        msgInfo.answer = answer;
        msgInfo.question = question;
        return msgInfo;
    }


    /**
     * As a non-static inner class, each adapter instance holds a reference to the enclosing
     * activity.
     */
    class CustomerServiceAdapter extends BaseRecyclerAdapter<CustomerServiceMsgInfo> {

        public CustomerServiceAdapter(RecyclerView recyclerView) {
            super(recyclerView, null, R.layout.layout_msg_customer_service);
        }

        @Override
        public void convert(RecyclerHolder holder, CustomerServiceMsgInfo dataInfo, int position, boolean isScrolling) {
            holder.setText(R.id.msg_question, dataInfo.question)
                    .setText(R.id.msg_answer, dataInfo.answer);

        }
    }

}
