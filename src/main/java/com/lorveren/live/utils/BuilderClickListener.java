/*
 * Click listener that dismisses an AlertDialogUtils.Builder and then calls the builder's
 * confirmListener if one is set; instances are obtained through create.
 */
package com.lorveren.live.utils;

import android.view.View;

final class BuilderClickListener implements View.OnClickListener {

	private final AlertDialogUtils.Builder builder;

	public static View.OnClickListener create(AlertDialogUtils.Builder builder2) {
		return new BuilderClickListener(builder2);
	}

	private BuilderClickListener(AlertDialogUtils.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.dismiss(); if (builder.confirmListener != null) builder.confirmListener.onClick();
	}
}
