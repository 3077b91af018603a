/*
 * Callback interface that passes a clicked item, typed as Object, to a listener.
 */
package com.dorderia.renovation.ui.renovation.adapter;

public interface ItemClickListener {
    void onClickListener(Object o);
}
