/*
 * Shows a list of received-gift bills in a two-row grid that runs sideways but cannot be scrolled.
 * newInstance stores the list in the arguments bundle. handleArguments copies it into bills, and
 * initViews gives that same list to a HeaReceGiftAdapter on the bound RecyclerView.
 */
package com.lorveren.live.ui.account.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.ReceGiftBill;
import com.lorveren.live.ui.account.adapter.HeaReceGiftAdapter;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;

import java.util.ArrayList;

public class ReceiveGiftHeaderFrag extends RxBaseFragment {
    private final static String DATAS_KEY = "datas";

    @BindView(R.id.rlv_header_gift)
    RecyclerView rlvHeaderGift;
    /**
     * Created once and afterwards only cleared and refilled, so the adapter built in initViews
     * keeps pointing at the same list.
     */
    private ArrayList<ReceGiftBill> bills = new ArrayList<>();

    private HeaReceGiftAdapter adapter;

    public static ReceiveGiftHeaderFrag newInstance(ArrayList<ReceGiftBill> billArrayList) {

        ReceiveGiftHeaderFrag fragment = new ReceiveGiftHeaderFrag();
        Bundle args = new Bundle();
        // The list travels as a Serializable. If the list is null, null is stored and
        // handleArguments leaves bills empty.
        args.putSerializable(DATAS_KEY,billArrayList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_receive_gift_header;
    }

    @Override
    protected void initViews(View view) {
        // Span count 2 with HORIZONTAL orientation gives two rows that fill from left to right.
        // The manager below refuses horizontal scrolling, so items past the visible width cannot
        // be reached by swiping.
        rlvHeaderGift.setLayoutManager(new NoScrollGridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        adapter = new HeaReceGiftAdapter(getContext(), bills);
        rlvHeaderGift.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleArguments(Bundle bundle) {
        bills.clear();
        // Only an ArrayList value is copied; a missing bundle, a missing key or any other type
        // leaves bills empty. The element type is not checked, hence the unchecked cast.
        if (bundle != null && bundle.getSerializable(DATAS_KEY) != null && bundle.getSerializable(DATAS_KEY) instanceof ArrayList) {
            bills.addAll((ArrayList<ReceGiftBill>) bundle.getSerializable(DATAS_KEY));
        }
    }

    class NoScrollGridLayoutManager extends GridLayoutManager {

        public NoScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean recycleChildrenOnDetach) {
            super(context, spanCount, orientation, recycleChildrenOnDetach);
        }

        @Override
        public boolean canScrollHorizontally() {
            // Returning false blocks every horizontal scroll, which is the only scroll direction
            // of a horizontal grid.
            return false;
        }
    }
}
