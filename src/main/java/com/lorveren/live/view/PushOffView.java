/*
 * Push-off settings callbacks: the full PushOffData, one PushOffBean with its index, a load error,
 * and all shielded or unshielded.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.PushOffData;

public interface PushOffView extends BaseView {

    void showPushOffData(PushOffData pushOffData);

    void showPushOff(PushOffData.PushOffBean pushOffData, int index);

    void showLoadError();

    void showAllShielded();

    void showAllUnshielded();
}
