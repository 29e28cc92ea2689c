/*
 * Bottom sheet with a report row, a block or unblock row and a cancel row for one user. Each row's
 * click goes to a small listener class in this package, which dismisses the dialog before calling
 * back through MoreDialogListener.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.ui.mine.BaseBottomDialog;

public class MoreDialog extends BaseBottomDialog {

    /**
     * State fixed at construction; it picks the second row's label, and MoreBlockClickListener
     * sends its negation as the requested new state.
     */
    final boolean blocked;

    public MoreDialog(Activity context, boolean blocked) {
        super(context);
        this.blocked = blocked;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mine_more;
    }

    @Override
    public void onContentViewCreated(View contentView) {

        final TextView first = (TextView) contentView.findViewById(R.id.first_line);
        final TextView second = (TextView) contentView.findViewById(R.id.second_line);
        final TextView cancel = (TextView) contentView.findViewById(R.id.six_line);

        first.setOnClickListener(MoreFirstClickListener.create(this));
        // The label follows the current state, so an already blocked user is offered the undo
        // action.
        second.setText(blocked ? "取消拉黑" : "拉黑");
        second.setOnClickListener(MoreBlockClickListener.create(this));
        cancel.setOnClickListener(MoreCloseClickListener.create(this));
    }

    /**
     * Package-private so the row listeners can read it; while null, row clicks only close the
     * dialog.
     */
    MoreDialogListener listener;

    public void setListener(MoreDialogListener listener) {
        this.listener = listener;
    }

    public interface MoreDialogListener {
        public void onReport();

        public void onBlockToggle(boolean blocked);
    }
}
