/*
 * Binds the four views of ChangePasswordFragment by id and routes clicks on the acquire and next
 * views to its onClick. It keeps those two views so unbind can remove their listeners.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class ChangePasswordFragment_ViewBinding<T extends ChangePasswordFragment> implements Unbinder {

  protected T target;

  private View acquireCodeView;

  private View nextStepView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // This view is both a bound field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.acquire_verification_code, "field 'mAcquireVerificationCode' and method 'onClick'");
    target.mAcquireVerificationCode = Utils.castView(view, R.id.acquire_verification_code, "field 'mAcquireVerificationCode'", TextView.class);
    acquireCodeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_tips_mobile, "field 'mMobileTips'", TextView.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'onClick'");
    target.mNextStep = Utils.castView(view, R.id.next_step, "field 'mNextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAcquireVerificationCode = null;
    target.mMobileTips = null;
    target.mVerificationCode = null;
    target.mNextStep = null;

    // Removing the listeners drops their references to the fragment, which the click callbacks
    // hold through target.
    acquireCodeView.setOnClickListener(null);
    acquireCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
