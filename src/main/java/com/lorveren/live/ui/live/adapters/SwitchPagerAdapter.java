/*
 * Builds one page per LiveInfo. Each page shows the room's cover image, loaded by Glide with a
 * fallback drawable, and a SwitchLoad overlay that shows loading only on the page matching
 * selectedPosition. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged rebuilds
 * all pages, and that is how new infos or a new selected position take effect. Views get string
 * tags made from the position and a suffix.
 */
package com.lorveren.live.ui.live.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorveren.live.R;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.ui.live.components.views.MaskFrameLayout;
import com.lorveren.live.ui.live.components.views.SwitchLoad;

import java.util.ArrayList;
import java.util.List;

public class SwitchPagerAdapter extends PagerAdapter{

	private Context context;
    private int selectedPosition = -1;

	private List<LiveInfo> liveInfos;
	
	public SwitchPagerAdapter(Context ctx){
		context = ctx;
		liveInfos = new ArrayList<LiveInfo>();
	}
	
	/**
	 * Copies into the adapter's own list and does not notify, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setLiveInfos(List<LiveInfo> infos){
		liveInfos.clear();
		liveInfos.addAll(infos);
	}

    public void setSelectedPosition(int position)
    {
        // Only pages built after this call reflect the new position.
        selectedPosition = position;
    }

	public LiveInfo getLiveInfo(int position){
		return liveInfos.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public int getCount() {
		return liveInfos.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View  view = View.inflate(context, R.layout.item_live_switch, null);
		final LiveInfo liveInfo = liveInfos.get(position);
		MaskFrameLayout layout = (MaskFrameLayout) view.findViewById(R.id.content);
		// Position 2 yields the tags "2content", "2load" and "2iv".
		layout.setTag(position + "content");
		ImageView ivLiveSwitch = (ImageView) view.findViewById(R.id.iv_live_switch);
		// Load failures from Glide's setup are printed and leave the page without a cover.
		try
		{
			com.bumptech.glide.Glide.with(context).load(liveInfo.getSurfaceImg()).placeholder(R.drawable.room_change_bg).error(R
					.drawable.room_change_bg).centerCrop().crossFade().into(ivLiveSwitch);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
        SwitchLoad loadView = (SwitchLoad) view.findViewById(R.id.live_switch_room_loading);
        loadView.setTag(position + "load");
        loadView.show();
		ivLiveSwitch.setTag(position + "iv");
        // Only the selected page shows the loading state. The others clear their text.
        if(position == selectedPosition)
            loadView.showLoading();
        else loadView.clearText();
		container.addView(view);
        return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object is its own root view, so identity comparison matches them.
		return arg0 == arg1;
	}

}
