/*
 * Lets the user edit their signature, prefilled from the user info's idiograph. It reuses the
 * nickname layout, makes the field taller and caps input at MAX_LENGTH characters, with a live
 * count of characters left. The title-bar view returns the trimmed text to the caller as
 * EXTRA_SIGNATURE with RESULT_OK. There is no validation or presenter call, so an empty signature
 * is returned as it is.
 */
package com.lorveren.live.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.KeyboardUtils;

public class ChangeSignatureActivity extends RxBaseActivity {

    private static final String TAG = "ChangeSignatureActivity";


    public static final String EXTRA_SIGNATURE = TAG + "extra.signature";

    /**
     * Used both by the input filter and by the remaining-count label, so the two stay in step.
     */
    private static final int MAX_LENGTH = 60;

    @BindView(R.id.nick_name_et) EditText mNickName;
    @BindView(R.id.et_tips) TextView mEtTips;

    @Override
    protected void initContentViews(View contentView) {

        // The filter stops input past 60 characters, so the remaining count shown below never
        // drops under 0.
        mNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // The cast assumes the field's parent in this layout is a LinearLayout; the height is set
        // to the dp_97 dimension.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mNickName.getLayoutParams();
        lp.height = getResources().getDimensionPixelSize(R.dimen.dp_97);
        mNickName.setLayoutParams(lp);

        mNickName.setText(QBAppLike.getInstance().getUserInfo().idiograph);
        mNickName.setSelection(mNickName.getText().length());
        // show how many characters are left
        RxTextView.textChanges(mNickName).subscribe(text -> {
            int length = text.length();
            // MAX_LENGTH minus the current length: 45 characters shows 15.
            mEtTips.setText(getResources().getString(R.string.change_nick_name_tips, MAX_LENGTH - length));
        });
        KeyboardUtils.showSoftInput(mNickName);
    }

    public static void start(Activity context, int requestCode) {

        Intent intent = new Intent(context, ChangeSignatureActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutId() {
        // Same layout as ChangeNickNameActivity, which is why the field and label keep their
        // nickname names.
        return R.layout.activity_change_user_nick_name;
    }


    @Override
    public String getDefaultTitle() {
        return getResources().getString(R.string.change_signatue);
    }

    @Override
    public int getTitleExpandLayoutId() {
        return R.layout.layout_text_view;
    }

    @Override
    public void setTitleExpandView(View titleExpandView) {
        titleExpandView.setOnClickListener(v -> {
            // Trimmed text is returned even if it is empty or unchanged; saving it is left to the
            // caller.
            String signature = mNickName.getText().toString().trim();
            Intent data = new Intent();
            data.putExtra(EXTRA_SIGNATURE, signature);
            setResult(RESULT_OK, data);
            finish();
        });
    }

}
