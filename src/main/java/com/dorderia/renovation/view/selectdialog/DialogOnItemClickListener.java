/*
 * Callback that reports which dialog button was clicked and at what position.
 */
package com.dorderia.renovation.view.selectdialog;

import android.widget.Button;

public interface DialogOnItemClickListener {
    void onItemClick(Button button, int position);
}
