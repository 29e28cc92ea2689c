/*
 * Dialog that collects a mobile number and passes it to MobileCallback when OK is pressed. Cancel
 * closes it; blank input keeps it open with nothing reported.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorveren.live.R;
import com.lorveren.live.utils.ClickThrottle;

public class LiveParadeCheckMobileDialog extends Dialog implements View.OnClickListener {

    public interface MobileCallback {
        void onSubmit(String mobile);
    }

    private MobileCallback listener;
    private EditText mobileInput;

    public LiveParadeCheckMobileDialog(Context context) {
        super(context, R.style.live_common_dialog);
        setContentView(R.layout.dialog_parade_check_mobile);
        mobileInput = (EditText) findViewById(R.id.et_mobile);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickThrottle reports as repeats are dropped, so a quick double tap cannot
        // submit twice.
        if (ClickThrottle.isRepeatedClick()) return;
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    /**
     * Dismisses before calling back, so the callback sees the dialog already closed; a missing
     * listener simply drops the number.
     */
    private void submit() {
        String text = mobileInput.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            dismiss();
            if (listener != null) {
                listener.onSubmit(text);
            }
        }
    }

    public void setListener(MobileCallback listener) {
        this.listener = listener;
    }

}
