package com.jalvotor.im.message.executive;

import android.os.Parcel;

/**
 * Older name of the executive message base; same fields and parcel layout as NewQXExecutiveMessage.
 */
public class QXExecutiveMessage extends NewQXExecutiveMessage {

    public QXExecutiveMessage() {
    }

    protected QXExecutiveMessage(Parcel in) {
        super(in);
    }
}
