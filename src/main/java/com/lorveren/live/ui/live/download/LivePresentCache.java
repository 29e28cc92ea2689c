/*
 * Holds one static, process-wide list of LivePresent objects; setPresents swaps in the caller's
 * list reference and getPresents hands it back directly.
 */
package com.lorveren.live.ui.live.download;

import com.lorveren.live.beans.response.LivePresent;

import java.util.ArrayList;
import java.util.List;

public class LivePresentCache {

  private static List<LivePresent> presents = new ArrayList<>();

  public static List<LivePresent> getPresents() {
    return presents;
  }

  public static void setPresents(List<LivePresent> presents) {
    LivePresentCache.presents = presents;
  }
}
