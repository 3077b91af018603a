package com.jalvotor.im.message.executive;

import android.os.Parcelable;

/**
 * Adds no fields or behaviour to the parent class.
 */
public class ExecutiveApproveMessage extends QXExecutiveMessage implements Parcelable{

}
