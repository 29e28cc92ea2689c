/*
 * Builds a login form row by inflating login_input_view, adding it as the only child, and reaching
 * that layout's pieces by child index: 0 is the left icon, 2 the EditText, 3 the right-hand
 * TextView and 4 the right-hand ImageView. The three-argument constructor reads the styled
 * attributes once, and applyAttributes pushes them into those children. The public setters and
 * getters then work on the same children for the rest of the view's life. Measuring and layout
 * stretch the inflated layout over this view's whole area.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.AppStyleables;
import com.lorveren.live.R;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.DensityUtils;

public class LoginInputView extends FrameLayout {

    /**
     * String values accepted by setEditTextInputType, from either the inputType attribute or a
     * caller; getTextInputtype reports only the two password values.
     */
    public static final String TYPE_USER_NAME = "userName";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_PWD_VISIBLE = "pwdvisible";
    public static final String TYPE_PWD_INVISIBLE = "pwdinvisible";
    private View layoutView;
    /**
     * The two icon ids and maxLength use -1 as the marker for an attribute that was not given, so
     * applyAttributes leaves those children as the layout defines them.
     */
    private int leftIconResId;
    private int rightIconResId;
    private String hint;
    private int maxLength;
    /**
     * Kept for the dp-to-pixel conversion in onMeasure.
     */
    private Context context;
    private String inputType;

    public LoginInputView(Context context) {
        this(context, null);
    }

    public LoginInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with a null parent and added by hand, so the layout root's own layout params
        // are not applied; onLayout sizes it instead.
        layoutView = View.inflate(context, R.layout.login_input_view, null);
        addView(layoutView);

        // Indices read below: 0 left icon, 1 right icon, 2 input type string, 3 hint, 4 max
        // length.
        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.login_input);
        hint = array.getString(3);
        leftIconResId = array.getResourceId(0, -1);
        rightIconResId = array.getResourceId(1, -1);
        maxLength = array.getInt(4, -1);
        inputType = array.getString(2);
        array.recycle();
        applyAttributes();
    }

    /**
     * Applies only the attributes that were given; a -1 id or length, or an empty hint or input
     * type, leaves that child untouched.
     */
    private void applyAttributes() {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        if (leftIconResId != -1) {
            ImageView leftIcon = (ImageView) viewGroup.getChildAt(0);
            leftIcon.setImageResource(leftIconResId);
        }
        if (rightIconResId != -1) {
            ImageView rightIcon = (ImageView) viewGroup.getChildAt(4);
            rightIcon.setImageResource(rightIconResId);
        }
        if (!CommonUtils.isEmpty(hint)) {
            EditText editText = (EditText) viewGroup.getChildAt(2);
            editText.setHint(hint);
        }

        if (maxLength != -1) {
            EditText editText = (EditText) viewGroup.getChildAt(2);
            // setFilters replaces any filters the layout set on the EditText; for example, a
            // maxLength of 11 caps input at 11 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(filters);
        }
        if (!CommonUtils.isEmpty(inputType)) {
            setEditTextInputType(inputType);
        }
    }

    public TextView getRightTextView() {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        return (TextView) viewGroup.getChildAt(3);
    }

    /**
     * Maps the type string to an Android input class, and userName selects the phone class. An
     * unknown non-empty string changes nothing but still moves the cursor. The visible password
     * type clears the transformation so the characters show, and the hidden one installs the
     * password dot transformation.
     */
    public void setEditTextInputType(String inputType) {
        if (!CommonUtils.isEmpty(inputType)) {
            ViewGroup viewGroup = (ViewGroup) layoutView;
            EditText editText = (EditText) viewGroup.getChildAt(2);
            if (TYPE_USER_NAME.equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (TYPE_NUMBER.equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (TYPE_PWD_VISIBLE.equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                editText.setTransformationMethod(null);
            } else if (TYPE_PWD_INVISIBLE.equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // Puts the cursor after the last character, so switching between visible and hidden
            // password keeps the caret at the end of what was typed.
            Selection.setSelection(editText.getText(), editText.getText().length());
        }
    }

    public void setRightImgVisibility(int visibility) {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        viewGroup.getChildAt(4).setVisibility(visibility);
    }

    public void setEditText(String text) {
        getEditText().setText(text);
    }

    /**
     * Reports visibility by exact comparison with the visible-password flags; every other type,
     * including number or phone, yields TYPE_PWD_INVISIBLE, so after
     * setEditTextInputType(TYPE_NUMBER) this returns "pwdinvisible".
     */
    public String getTextInputtype() {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        EditText editText = (EditText) viewGroup.getChildAt(2);
        if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == editText.getInputType()) {
            return TYPE_PWD_VISIBLE;
        }
        return TYPE_PWD_INVISIBLE;
    }

    public void setRightImgClick(OnClickListener click) {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        ImageView imageView = (ImageView) viewGroup.getChildAt(4);
        imageView.setOnClickListener(click);
    }

    public void setRightImgResId(int resId) {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        ImageView imageView = (ImageView) viewGroup.getChildAt(4);
        imageView.setImageResource(resId);
    }

    public void setRightTextClick(OnClickListener click) {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        TextView rightTextView = (TextView) viewGroup.getChildAt(3);
        rightTextView.setOnClickListener(click);
    }

    public EditText getEditText() {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        return (EditText) viewGroup.getChildAt(2);
    }

    /**
     * Null or empty text clears the label to an empty string.
     */
    public void setRightText(String rightText) {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        if (CommonUtils.isEmpty(rightText)) {
            ((TextView) viewGroup.getChildAt(3)).setText("");
        } else {
            ((TextView) viewGroup.getChildAt(3)).setText(rightText);
        }
    }

    /**
     * The argument goes straight to setTextColor, so it is used as a color value and is not
     * resolved as a resource id.
     */
    public void setRightTextColor(int resId) {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        ((TextView) viewGroup.getChildAt(3)).setTextColor(resId);
    }

    public void setRightTextBgId(int resId) {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        viewGroup.getChildAt(3).setBackgroundResource(resId);
    }

    public ImageView getRightImageView() {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        return (ImageView) viewGroup.getChildAt(4);
    }

    /**
     * Returns the typed text with leading and trailing whitespace removed, so "  abc " yields
     * "abc".
     */
    public String getText() {
        ViewGroup viewGroup = (ViewGroup) layoutView;
        EditText editText = (EditText) viewGroup.getChildAt(2);
        String text = editText.getText().toString().trim();
        return text;
    }

    /**
     * Replaces the size measured by super with values built from the incoming width spec and a 45
     * dp exact height spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(context, 45.0F), MeasureSpec.EXACTLY));
    }

    /**
     * Places the inflated layout at the origin, covering this view's full width and height.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutView.layout(0, 0, getWidth(), getHeight());
    }

}
