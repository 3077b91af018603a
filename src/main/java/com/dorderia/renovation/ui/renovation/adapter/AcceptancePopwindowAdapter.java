/*
 * Binds each string of a CommonAdapter to tv_popwindow_text in the layout passed to the
 * constructor, and leaves that text untouched when the string is null.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

public class AcceptancePopwindowAdapter extends CommonAdapter<String> {

    public AcceptancePopwindowAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, String info) {
        if (info != null){
            holder.setText(R.id.tv_popwindow_text,info);
        }
    }
}
