/*
 * Gives every RecyclerView item a right offset of space pixels; only outRect.right is set, so
 * other sides keep what RecyclerView passes.
 */
package com.dorderia.renovation.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DesignerItemDecoration extends RecyclerView.ItemDecoration {
	private int space;

	public DesignerItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
							   RecyclerView.State state) {
		outRect.right = space;
	}
}
