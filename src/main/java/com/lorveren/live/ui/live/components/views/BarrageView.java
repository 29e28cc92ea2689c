/*
 * Barrage item view showing an avatar, a nickname and a message for one BarrageEntity. bindEntity
 * fills the views, stores the entity as the avatar's tag and precomputes a display width from the
 * two texts. Only taps on the avatar are handled: onClick reads the entity back from the tag and
 * passes it to the OnBarrageClickListener.
 */
package com.lorveren.live.ui.live.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorveren.live.R;
import com.lorveren.live.beans.entity.BarrageEntity;
import com.lorveren.live.utils.DisplayUtils;
import com.lorveren.live.utils.glide.CropCircleTransformation;

public class BarrageView extends FrameLayout implements View.OnClickListener{
    private Context context;
    private View rootView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView contentView;

    private OnBarrageClickListener listener;
    /**
     * Width computed in bindEntity, not in a measure pass; it is 0 until the first bind.
     */
    private int contentWidth;

    public BarrageView(Context context) {
        super(context);
        initView(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setBarrageEvent(OnBarrageClickListener onClick) {
        this.listener = onClick;
    }

    /**
     * 绑定数据
     */
    public void bindEntity(BarrageEntity dm) {
        // Requested avatar size in pixels, so the bitmap is decoded at 32dp square rather than at
        // full size.
        int size = DisplayUtils.dpToPx(32);
        try {
            // The avatar is center-cropped, then cut to a circle; the default avatar shows while
            // loading and on failure. Exceptions from building the request are printed and binding
            // continues with the texts.
            Glide.with(context)
                    .load(dm.avatar)
                    .asBitmap()
                    .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                    .placeholder(R.drawable.live_default_avatar)
                    .error(R.drawable.live_default_avatar)
                    .override(size, size)
                    .into(avatarView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        nameView.setText(dm.nickname);
        // The two trailing spaces are part of the displayed text and are included in the measured
        // width below.
        String content = dm.text + "  ";
        contentView.setText(content);
        // The tag is what onClick passes to the listener; a view never bound has a null tag and
        // ignores taps.
        avatarView.setTag(dm);

        float namewidth = nameView.getPaint().measureText(dm.nickname);
        float contentWidth = contentView.getPaint().measureText(content);
        int padding = DisplayUtils.dpToPx(62);
        // Width is the wider of the two text lines plus 62dp for the avatar and spacing. Example:
        // name 100 px, message 250 px, and 62dp at 124 px gives 374.
        this.contentWidth = (int) Math.max(namewidth, contentWidth) + padding;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout directly under the FrameLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.barrage_item, this);
        bindViews(rootView);

    }

    private void bindViews(View rootView) {
         avatarView = (ImageView) rootView
                .findViewById(R.id.barrage_avatar);
         nameView = (TextView) rootView.findViewById(R.id.barrage_name);
         contentView = (TextView) rootView
                .findViewById(R.id.barrage_content);
         avatarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both a listener and a bound entity are required; otherwise the tap is ignored.
        if (listener != null && v.getTag() != null) {
            listener.onBarrageClick((BarrageEntity) v.getTag());
        }

    }

    public int getMeasureWidth() {
        return contentWidth;
    }

    public interface OnBarrageClickListener {
        public void onBarrageClick(BarrageEntity dm);
    }
}
