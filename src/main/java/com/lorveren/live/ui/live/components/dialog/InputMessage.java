/*
 * Dialog for typing and sending a live chat message, with a toggle that switches between two send
 * modes. Each mode has its own hint and length limit (20 when on, 70 when off), and changing mode
 * clears the text. A message is sent by the send button or a released Enter key and goes to
 * MessageListener with 1 or 0 for the toggle state. The dialog closes itself when the soft
 * keyboard goes away. The listener must be set before show, dismiss or sending, as it is called
 * without a null check.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorveren.live.R;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.DisplayUtils;
import com.lorveren.live.utils.KeyboardUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.widget.MyToggleButton;

public class InputMessage extends Dialog
        implements View.OnClickListener, View.OnKeyListener,
        ViewTreeObserver.OnGlobalLayoutListener, MyToggleButton.OnCheckedChangeListener {
    public interface MessageListener {
        void onMessageSent(int isOn, String message);

        void onVisibilityChanged(boolean isVisible);
    }

    private EditText inputEdit;
    private MyToggleButton toggleButton;
    private MessageListener listener;
    private View sendButton;
    private Context context;
    private int lastKeyboardHeight = 0;

    public InputMessage(Context context) {
        super(context, R.style.live_input_dialog);
        setContentView(R.layout.live_message_input);
        this.context = context;
        toggleButton = (MyToggleButton) findViewById(R.id.my_toggle_button);
        inputEdit = (EditText) findViewById(R.id.message_input);
        sendButton = findViewById(R.id.message_send);
        View content = findViewById(R.id.message_content);
        // Watches layout changes on the content so onGlobalLayout can notice the keyboard closing.
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
        findViewById(R.id.message_root).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.setOnKeyListener(this);
        // RxBinding emits the current text when subscribed, so the send button's enabled state is
        // set right away as well as on every edit.
        RxTextView.textChanges(inputEdit).subscribe(text -> updateSendState());
        toggleButton.setIMChatStyle();
        toggleButton.setOnCheckedChangeListener(this);
        // Applies the starting toggle state's hint and length limit, since the listener only fires
        // on later changes.
        onCheckedChanged(toggleButton.isChecked());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Stretches the dialog window to the full display width.
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_root:
                dismiss();
                break;
            case R.id.message_send:
                sendMessage();
                break;
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        // Measures the keyboard as root height minus visible bottom. Example: root 1920, visible
        // bottom 1100 gives 820; when the bottom returns to 1920 the difference is 0 after a
        // positive value, so the keyboard has closed and the dialog dismisses.
        int heightDifference = screenHeight - r.bottom;
        if (heightDifference <= 0 && lastKeyboardHeight > 0) {
            dismiss();
        }
        lastKeyboardHeight = heightDifference;
    }

    @Override
    public void onCheckedChanged(boolean isOn) {
        inputEdit.setText("");
        inputEdit.setHint(isOn ? "发送弹幕,100Q豆/条" : "想对主播说些什么");
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isOn ? 20 : 70)});
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the key-up of Enter sends, so one press sends once; the key-down and other keys
        // return false and go through to normal handling.
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        sendMessage();
                        handled = true;
                        break;
                }
                break;
        }
        return handled;
    }

    @Override
    public void show() {
        KeyboardUtils.showSoftInput(inputEdit);
        super.show();
        listener.onVisibilityChanged(true);
    }

    @Override
    public void dismiss() {
        KeyboardUtils.hideKeyboard(this);
        super.dismiss();
        listener.onVisibilityChanged(false);
    }

    /**
     * Turning speak-only mode off shows the toggle again but keeps the current hint and limit
     * until the toggle changes.
     */
    public void setSpeakOnlyMode(boolean isSpeakOnly) {
        if (isSpeakOnly) {
            toggleButton.setEnabled(false);
            toggleButton.setVisibility(View.GONE);
            inputEdit.setText("");
            inputEdit.setHint("说点什么吧");
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});
        } else {
            toggleButton.setEnabled(true);
            toggleButton.setVisibility(View.VISIBLE);
        }
        updateSendState();
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    void updateSendState() {
        String message = inputEdit.getText().toString().trim();
        // Enables send only when the trimmed text has characters.
        sendButton.setEnabled(!CommonUtils.isEmpty(message));
    }

    void sendMessage() {
        String message = inputEdit.getText().toString().trim();
        if (message.length() > 0) {
            listener.onMessageSent(toggleButton.isChecked() ? 1 : 0, message);
        } else {
            // The context is cast to Activity here, so the dialog must be built with an Activity.
            SnackbarHelper.getInstance().showWarning(((Activity) context), "输入不能为空!");
        }
        // The text is cleared even when the send was refused for being empty.
        inputEdit.setText("");
        if (!DisplayUtils.shouldKeepInput()) {
            dismiss();
        }
    }

}
