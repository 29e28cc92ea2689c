package com.lorveren.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.lorveren.live.R;

/**
 * A user's level badge: the band's badge image with the level number on its right part.
 */
public class LevelView extends TextView {

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(9);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding((int) (14 * getResources().getDisplayMetrics().density), 0, 0, 0);
    }

    /** The badge (a nine-patch) of the level's band: up to 30, 31 to 70, 71 to 90, above 90. */
    public static int getLevelBackground(int level) {
        if (level <= 30) {
            return R.drawable.icon_zhibo_dengji_1;
        } else if (level <= 70) {
            return R.drawable.icon_zhibo_dengji_2;
        } else if (level <= 90) {
            return R.drawable.icon_zhibo_dengji_3;
        }
        return R.drawable.icon_zhibo_dengji_4;
    }

    public void setLevel(int level) {
        setBackgroundResource(getLevelBackground(level));
        setText(level > 0 ? String.valueOf(level) : "");
    }
}
