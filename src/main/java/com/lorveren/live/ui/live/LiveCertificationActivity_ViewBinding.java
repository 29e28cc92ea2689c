/*
 * Connects LiveCertificationActivity's annotated fields and click handlers to the views of its
 * layout, and undoes that in unbind. The constructor looks up each required view in source and
 * assigns the five text fields and three image views. It then attaches debouncing listeners that
 * call chooseCardFront, chooseCardReverse, chooseHoldCard and commit. The clicked views are kept
 * in the view2131755223-style fields so that unbind can remove their listeners.
 */
package com.lorveren.live.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class LiveCertificationActivity_ViewBinding<T extends LiveCertificationActivity> implements Unbinder {
  protected T target;

  private View view2131755223;

  private View view2131755224;

  private View view2131755168;

  private View view2131755169;

  @UiThread
  public LiveCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_bank_num = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'et_bank_num'", EditText.class);
    target.et_id_code = Utils.findRequiredViewAsType(source, R.id.et_id_code, "field 'et_id_code'", EditText.class);
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_card_front, "field 'iv_card_front' and method 'chooseCardFront'");
    target.iv_card_front = Utils.castView(view, R.id.iv_card_front, "field 'iv_card_front'", ImageView.class);
    view2131755223 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCardFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_reverse, "field 'iv_card_reverse' and method 'chooseCardReverse'");
    target.iv_card_reverse = Utils.castView(view, R.id.iv_card_reverse, "field 'iv_card_reverse'", ImageView.class);
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCardReverse();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hold_card, "field 'iv_hold_card' and method 'chooseHoldCard'");
    target.iv_hold_card = Utils.castView(view, R.id.iv_hold_card, "field 'iv_hold_card'", ImageView.class);
    view2131755168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHoldCard();
      }
    });
    // The commit button has no field on the activity, so only its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view2131755169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.et_phone = null;
    target.et_bank_num = null;
    target.et_id_code = null;
    target.et_mail = null;
    target.iv_card_front = null;
    target.iv_card_reverse = null;
    target.iv_hold_card = null;

    view2131755223.setOnClickListener(null);
    view2131755223 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755168.setOnClickListener(null);
    view2131755168 = null;
    view2131755169.setOnClickListener(null);
    view2131755169 = null;

    this.target = null;
  }
}
