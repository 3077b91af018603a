/*
 * Callback that receives a list of group messages to send.
 */
package com.dorderia.renovation.ui.message;

import com.jalvotor.im.message.group.QXGroupMessage;

import java.util.ArrayList;

public interface SendDataListener {
    void onSend(ArrayList<QXGroupMessage> messages);
}
