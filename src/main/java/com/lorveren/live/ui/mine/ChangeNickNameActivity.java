/*
 * Lets the user edit their nickname, prefilled from the app-wide user info, with a live count of
 * how many of 15 characters remain. The title-bar view acts as the save button: a name that is
 * empty after trimming shows an error, an unchanged name just closes the screen, and any other
 * name goes to the presenter. When the presenter reports success through showNickNameSaved, the
 * trimmed name goes back to the caller under EXTRA_NICK_NAME with RESULT_OK. The screen is opened
 * with startActivityForResult, so the caller receives that result in onActivityResult.
 */
package com.lorveren.live.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.presenter.ModifyUserNickNamePresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.KeyboardUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.ProgressOnlyView;

public class ChangeNickNameActivity extends RxBaseActivity implements ProgressOnlyView {

    private static final String TAG = ChangeNickNameActivity.class.getSimpleName();

    /**
     * Key under which showNickNameSaved puts the new name in the result Intent; callers read it
     * back with this same constant.
     */
    public static final String EXTRA_NICK_NAME = TAG + "extra.nick.name";

    @BindView(R.id.nick_name_et) EditText mNickName;
    @BindView(R.id.et_tips) TextView mEtTips;
    @InjectModel
    ModifyUserNickNamePresenter mPresenter;

    /**
     * Uses startActivityForResult so that requestCode comes back to the calling Activity along
     * with the RESULT_OK data from showNickNameSaved.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, ChangeNickNameActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_nick_name;
    }

    @Override
    protected void initContentViews(View contentView) {
        mNickName.setGravity(Gravity.CENTER_VERTICAL);
        mNickName.setText(QBAppLike.getInstance().getUserInfo().nickName);
        mNickName.setMaxLines(1);
        mNickName.setSingleLine(true);
        mNickName.setSelection(mNickName.getText().length());
        // show how many of the 15 characters are left
        RxTextView.textChanges(mNickName).subscribe(text -> {
            int length = text.length();
            // Remaining count is 15 minus the current length, so 10 typed characters show 5; no
            // length filter is set on this field, so more than 15 characters gives a negative
            // count.
            mEtTips.setText(getResources().getString(R.string.change_nick_name_tips, 15 - length));
        });
        KeyboardUtils.showSoftInput(mNickName);
    }

    @Override
    public String getDefaultTitle() {
        return getResources().getString(R.string.change_nick_name);
    }

    @Override
    public int getTitleExpandLayoutId() {
        return R.layout.layout_text_view;
    }

    @Override
    public void setTitleExpandView(View titleExpandView) {
        // The title-bar view inflated from getTitleExpandLayoutId acts as the submit button.
        titleExpandView.setOnClickListener(v -> {
            String nickName = mNickName.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                SnackbarHelper.getInstance().showActivityMessage(this, "昵称不允许为空");
            } else if (nickName.equals(QBAppLike.getInstance().getUserInfo().nickName)) {
                // unchanged, nothing to submit
                finish();
            } else {
                // Nothing is returned here; the result is sent only when the presenter calls back
                // showNickNameSaved.
                mPresenter.modifyNickName(nickName);
            }
        });
    }

    @Override
    public void showNickNameSaved() {
        // Reads the name from the field again rather than from the submitted value, so an edit
        // made while the request was pending would be the one returned.
        String nickname = mNickName.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra(EXTRA_NICK_NAME, nickname);
        setResult(RESULT_OK, data);
        finish();
    }
}
