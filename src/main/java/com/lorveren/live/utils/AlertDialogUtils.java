/*
 * Builds a styled two-button alert dialog from a shared layout through a chained Builder. The
 * Builder inflates the dialog as soon as it is constructed, so each setter edits live views
 * directly and the order of setters only matters where two of them share a view. The message text
 * and a custom content view share one slot: whichever of setMessage or setCustomView runs last
 * decides which one is visible. Both buttons first dismiss the dialog and then run the listener
 * stored for them, and show() displays the result.
 */
package com.lorveren.live.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorveren.live.R;

public class AlertDialogUtils {

    /**
     * Takes no arguments; it runs only after the dialog has already been dismissed by the button
     * tap.
     */
    public interface OnDialogClickListener {
        void onClick();
    }

    // 对外提供方法
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private RelativeLayout contentContainer;
        private TextView titleView, messageView, positiveView, negativeView;
        private Context context;
        private Dialog dialog;
        /**
         * Both listeners are read when a button is clicked, not when the click handlers are
         * installed, so setting or replacing them after show() still takes effect.
         */
        OnDialogClickListener confirmListener, cancelListener;

        /**
         * createDialog also fills the view fields, so it must finish here before any setter runs;
         * a setter called on a Builder whose views were never inflated would have nothing to act
         * on.
         */
        public Builder(Context context) {
            this.context = context;
            release();
            dialog = createDialog(context);
        }

        /**
         * 显示dialog
         */
        public void show() {
            // The isShowing checks make repeated show() or dismiss() calls harmless no-ops.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        /**
         * 隐藏dialog
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        private void release() {
            dismiss();
            dialog = null;
        }

        /**
         * 内容view
         *
         * @param view
         * @return
         */
        public Builder setCustomView(View view) {
            // Hides the message and shows the container. Each call appends another child rather
            // than replacing the previous one.
            messageView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.addView(view);
            return this;
        }

        /**
         * 设置提示文本
         *
         * @param resId 字符串的id
         * @return
         */
        public Builder setMessage(@StringRes int resId) {
            // Reverses the visibility choice of setCustomView, so a later setMessage hides any
            // custom view added earlier.
            messageView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            messageView.setText(resId);
            return this;
        }

        public Builder setTitle(String title) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            return this;
        }

        /**
         * 设置提示文本
         *
         * @param msg 字符串
         * @return
         */
        public Builder setMessage(String msg) {
            messageView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            messageView.setText(msg);
            return this;
        }

        /**
         * 设置说明文本的对齐方式
         *
         * @param messageGravity
         * @return
         */
        public Builder setMessageGravity(int messageGravity) {
            // Takes android.view.Gravity constants, for example Gravity.CENTER or Gravity.START.
            messageView.setGravity(messageGravity);
            return this;
        }

        /**
         * 设置文本尺寸
         *
         * @param unit size 单位与尺寸
         * @return
         */
        public Builder setMessageTextSize(int unit, float size) {
            // The unit is a TypedValue.COMPLEX_UNIT_* value; (COMPLEX_UNIT_SP, 14f) gives 14sp
            // text.
            messageView.setTextSize(unit, size);
            return this;
        }

        /**
         * 设置说明文本的颜色
         *
         * @param textColorId
         * @return
         */
        public Builder setMessageTextColor(int textColorId) {
            // The value goes straight to TextView.setTextColor(int), which treats it as a packed
            // ARGB color, not as a resource id.
            messageView.setTextColor(textColorId);
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param resId 字符串的id
         * @return
         */
        public Builder setPositiveText(@StringRes int resId) {
            // A button becomes visible only through one of its setText calls; the color setters
            // alone do not show it.
            positiveView.setVisibility(View.VISIBLE);
            positiveView.setText(resId);
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param resId 字符串的id
         * @return
         */
        public Builder setNegativeText(@StringRes int resId) {
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setText(resId);
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param text 文本
         * @return
         */

        public Builder setPositiveText(String text) {
            positiveView.setVisibility(View.VISIBLE);
            positiveView.setText(text);
            return this;
        }

        /**
         * 设置确定按钮文本颜色
         *
         * @param color
         * @return
         */
        public Builder setPositiveTextColor(@ColorInt int color) {
            positiveView.setTextColor(color);
            return this;
        }

        /**
         * 设置取消按钮的文本颜色
         *
         * @param color
         * @return
         */
        public Builder setNegativeTextColor(@ColorInt int color) {
            negativeView.setTextColor(color);
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param text 文本
         * @return
         */
        public Builder setNegativeText(String text) {
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setText(text);
            return this;
        }

        /**
         * 设置确定按钮回调
         *
         * @param listener
         * @return
         */
        public Builder setOnConfirmListener(OnDialogClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        /**
         * 设置取消按钮回调
         *
         * @param listener
         * @return
         */
        public Builder setOnCancelListener(OnDialogClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * 设置触摸dialog外围是否关闭
         *
         * @param flag
         */
        public Builder setCanceledOnTouchOutside(boolean flag) {
            // The null checks only matter after release() has cleared the dialog; in normal use
            // the constructor has already created it.
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(flag);
            }
            return this;
        }

        /**
         * 设置dialog是否可以取消
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return this;
        }

        /**
         * 创建对话框
         *
         * @param context
         * @return
         */
        private Dialog createDialog(Context context) {
            // Besides building the Dialog, this assigns every view field of the Builder as a side
            // effect.
            Dialog dialog = new Dialog(context, R.style.live_common_dialog);
            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog_common, null);
            dialog.setContentView(rootView);
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
            messageView = (TextView) rootView.findViewById(R.id.tv_content);
            positiveView = (TextView) rootView.findViewById(R.id.tv_ok);
            negativeView = (TextView) rootView.findViewById(R.id.tv_cancel);
            contentContainer = (RelativeLayout) rootView.findViewById(R.id.rl_content_view);
            // The lambdas call dismiss(), which reads the dialog field at click time, so they work
            // even though that field is assigned only after this method returns. Dismissing before
            // the callback lets a listener open another dialog without it sitting under this one.
            negativeView.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
            });
            positiveView.setOnClickListener(v -> {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
            });
            return dialog;
        }

    }
}
