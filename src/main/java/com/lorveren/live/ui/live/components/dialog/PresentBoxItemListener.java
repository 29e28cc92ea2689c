/*
 * Forwards a present chosen in PresentGvAdapter's grid to PresentBox.selectPresent, so the adapter
 * only deals with its OnPresentSelectListener interface.
 */
package com.lorveren.live.ui.live.components.dialog;

import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.ui.live.adapters.PresentGvAdapter;

final class PresentBoxItemListener implements PresentGvAdapter.OnPresentSelectListener {
  private final PresentBox box;

  private PresentBoxItemListener(PresentBox box) {
    this.box = box;
  }

  public static PresentGvAdapter.OnPresentSelectListener create(PresentBox box) {
    return new PresentBoxItemListener(box);
  }

  @Override public void onPresentSelected(LivePresent item) {
    box.selectPresent(item);
  }
}
