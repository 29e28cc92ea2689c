/*
 * Fills a grid with gift cells from a list of LivePresent, where an entry with giftId -1 is shown
 * as an inert placeholder. Each real cell shows its icon, title and price, plus a mark: the
 * selected image for the present equal to the selected field, the combo image when ifCombo is 1,
 * or nothing. Tapping a cell toggles the selection and reports the new value, possibly null, to
 * the OnPresentSelectListener. The adapter does not refresh itself, so the marks change only when
 * the caller refreshes the grid.
 */
package com.lorveren.live.ui.live.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.ui.live.download.PresentDisplay;

import java.util.List;

public class PresentGvAdapter extends BaseAdapter {
	
	private Context context;
	private List<LivePresent> presents;
    /**
     * Matched against cells with equals, so selection follows LivePresent.equals rather than
     * identity.
     */
    private LivePresent selected;

    private OnPresentSelectListener selectListener;


    /**
     * Only read during binding, so the mark moves only after the grid rebinds its cells.
     */
    public void setSelected(LivePresent selected) {
        this.selected = selected;
    }

    public PresentGvAdapter(Context context, List<LivePresent> presents) {
		super();
		this.context = context;
		this.presents = presents;
		
	}

	@Override
	public int getCount() {
		return presents.size();
	}

	public LivePresent getPresent(int position){
		return presents.get(position);
	}

	@Override
	public Object getItem(int position){
		return getPresent(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PresentViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.live_item_present, null);
            viewHolder = new PresentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PresentViewHolder) convertView.getTag();
        }
        final LivePresent present = getPresent(position);
		// A giftId of -1 marks an empty placeholder slot: fixed text, price "0" and no mark. Any
		// click listener left from an earlier bind is cleared here.
		if(present.giftId == -1)
		{
            viewHolder.rootView.setOnClickListener(null);
            viewHolder.icon.setImageResource(R.drawable.sendgift_icon_zhanwei);
			viewHolder.titleText.setTextColor(0xFF5F5F5F);
			viewHolder.titleText.setText("敬请期待");
			viewHolder.priceText.setTextColor(0xFF5F5F5F);
			viewHolder.priceText.setText("0");

            viewHolder.seriesIcon.setImageResource(R.color.transparent);
		}
		else
		{
            // Captured at bind time and used by the click handler. Suppose A is bound as selected
            // and B is then tapped without a rebind. Tapping A still clears the selection instead
            // of selecting A.
            final boolean wasSelected;
            PresentDisplay.loadPresentIcon(context,viewHolder.icon,present);
			viewHolder.titleText.setTextColor(0xFFFFFFFF);
			viewHolder.titleText.setText(present.title);
			viewHolder.priceText.setTextColor(0xFFFFFFFF);
			// The price is shown with a fixed unit suffix appended.
			viewHolder.priceText.setText(present.price + "Q豆");

            if(selected != null && present.equals(selected))
                wasSelected = true;
            else wasSelected = false;

            int resId;
            // The selected mark takes precedence over the combo mark.
            if(wasSelected)
                resId = R.drawable.icon_zhibo_liwu_xuanzhong;
            else
            {
                if(present.ifCombo==1)
                    resId = R.drawable.icon_zhibo_liwu_lian;
                else
                    resId = R.color.transparent;
            }

            viewHolder.seriesIcon.setImageResource(resId);

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wasSelected)
                        selected = null;
                    else selected = present;

                    // Receives null when a selected cell is tapped again.
                    if (selectListener != null)
                        selectListener.onPresentSelected(selected);
                }
            });
		}

		return convertView;
	}

    public void setOnPresentSelectListener(OnPresentSelectListener listener)
    {
        selectListener = listener;
    }

    public interface OnPresentSelectListener {
        void onPresentSelected(LivePresent present);
    }

    public static class PresentViewHolder {
        public View rootView;
        public ImageView icon;
        public TextView titleText;
        public TextView priceText;
        public ImageView seriesIcon;

        public PresentViewHolder(View rootView) {
            this.rootView = rootView;
            icon = (ImageView) rootView.findViewById(R.id.iv_present);
            titleText = (TextView) rootView.findViewById(R.id.tv_name);
            priceText = (TextView) rootView.findViewById(R.id.tv_beancount);
            seriesIcon = (ImageView) rootView.findViewById(R.id.iv_series);
        }
    }
}
