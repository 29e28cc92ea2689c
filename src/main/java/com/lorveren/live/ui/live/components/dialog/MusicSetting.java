/*
 * Dialog for live audio mixing: two seek bars set background music and microphone volume, and four
 * check boxes pick at most one sound effect. Volume changes go to MusicListener as fractions from
 * 0 to 1, and effect choices as index 1 to 4, or 0 for none. The reset button restores the default
 * volumes, which notifies the listener through the seek bar callbacks.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lorveren.live.R;

public class MusicSetting extends Dialog
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {

    /**
     * Seek bar resolution: progress 0 to 1000 gives volume steps of 0.001; example: progress 500
     * reports 0.5.
     */
    private final static int MAX_PROGRESS = 1000;
    public static final float VOLUME_LOW = 0.5f;
    public static final float VOLUME_HIGH = 0.7f;

    public interface MusicListener {
        void onBgmVolumeChanged(float volume);

        void onMicVolumeChanged(float volume);

        void onEffectSelected(int id);
    }

    private SeekBar bgmSeekBar;
    private SeekBar micSeekBar;
    private CheckBox checkBox1, checkBox2, checkBox3, checkBox4;
    private LinearLayout checkBoxContainer;
    //0:no effect
    private int selectedIndex;
    private MusicListener listener;

    public MusicSetting(Context context) {
        super(context, R.style.live_present_dialog);
        setContentView(R.layout.live_music_setting);
        initViews();
    }

    private void initViews() {
        checkBoxContainer = (LinearLayout) findViewById(R.id.ll_cbs);
        checkBox1 = (CheckBox) findViewById(R.id.cb_1);
        checkBox2 = (CheckBox) findViewById(R.id.cb_2);
        checkBox3 = (CheckBox) findViewById(R.id.cb_3);
        checkBox4 = (CheckBox) findViewById(R.id.cb_4);
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        findViewById(R.id.view).setOnClickListener(this);
        findViewById(R.id.iv_reset).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        bgmSeekBar = (SeekBar) findViewById(R.id.sb_bgm);
        micSeekBar = (SeekBar) findViewById(R.id.sb_mic);
        bgmSeekBar.setMax(MAX_PROGRESS);
        micSeekBar.setMax(MAX_PROGRESS);
        // Runs before the change listeners are attached, so the starting defaults are not sent to
        // the listener.
        resetProgress();
        bgmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float v = progress * 1.0f / seekBar.getMax();
                if (listener != null) {
                    listener.onBgmVolumeChanged(v);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        micSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float v = progress * 1.0f / seekBar.getMax();
                if (listener != null) {
                    listener.onMicVolumeChanged(v);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        setCanceledOnTouchOutside(true);
    }

    private void resetProgress() {
        // Defaults are 500 for music and 700 for microphone; when the reset button calls this
        // later, the listeners fire only for a bar whose progress actually changes.
        bgmSeekBar.setProgress((int) (VOLUME_LOW * MAX_PROGRESS));
        micSeekBar.setProgress((int) (VOLUME_HIGH * MAX_PROGRESS));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.view:
                dismiss();
                break;
            case R.id.iv_reset:
                resetProgress();
                break;
        }
    }

    public void setListener(MusicListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking any box reports no effect.
        if (!isChecked) {
            selectedIndex = 0;
            if (listener != null) {
                listener.onEffectSelected(selectedIndex);
            }
        } else {
            int index = 0;
            // An id outside the four boxes leaves index at 0.
            switch (buttonView.getId()) {
                case R.id.cb_1:
                    index = 1;
                    break;
                case R.id.cb_2:
                    index = 2;
                    break;
                case R.id.cb_3:
                    index = 3;
                    break;
                case R.id.cb_4:
                    index = 4;
                    break;
            }
            // uncheck the previously selected effect so only one stays checked
            if (index != selectedIndex && selectedIndex > 0) {
                // Relies on check box n being child n - 1 of the container. Unchecking it runs
                // this method again with isChecked false, so the listener first gets 0 and then
                // the new index; example: switching from box 1 to box 3 reports 0 and then 3.
                CheckBox old = (CheckBox) checkBoxContainer.getChildAt(selectedIndex - 1);
                old.setChecked(false);
            }
            selectedIndex = index;
            if (listener != null) {
                listener.onEffectSelected(selectedIndex);
            }
        }
    }
}
