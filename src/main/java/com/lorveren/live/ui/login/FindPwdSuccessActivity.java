/*
 * Shows the confirmation screen after a password reset, whose one button opens the login screen.
 */
package com.lorveren.live.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.ui.base.activity.BaseActivity;

/**
 * Class Desction:  找回密码成功后 显示界面
 **/

public class FindPwdSuccessActivity extends BaseActivity {

    @BindView(R.id.btn_login_soon)
    Button btnLoginSoon;


    @Override
    protected int getLayoutId(){
        return R.layout.activity_findpwd_success;
    }

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FindPwdSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initContentViews(View view) {
        setTitle(getResources().getString(R.string.forget_password));
        // LoginActivity.start adds no intent flags, so this screen and the reset screen stay on
        // the back stack.
        btnLoginSoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.start(FindPwdSuccessActivity.this);

            }
        });
    }
}
