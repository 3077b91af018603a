package com.jalvotor.im.message.executive;

import android.os.Parcelable;

/**
 * Adds no fields or behaviour to the parent class.
 */
public class NewExecutiveApproveMessage extends NewQXExecutiveMessage implements Parcelable{

}
