/*
 * Shows a screen titled with the register string whose only button, btnLoginSoon, opens
 * LoginActivity; start() launches it with a plain intent. The button field is set by
 * RegisterSuccessActivity_ViewBinding.
 */
package com.lorveren.live.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.ui.base.activity.BaseActivity;

public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.btn_login_soon)
    Button btnLoginSoon;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterSuccessActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    protected void initContentViews(View rootView) {
        setTitle(getResources().getString(R.string.register));
        btnLoginSoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so it stays behind the login screen.
                LoginActivity.start(RegisterSuccessActivity.this);
            }
        });
    }
}
