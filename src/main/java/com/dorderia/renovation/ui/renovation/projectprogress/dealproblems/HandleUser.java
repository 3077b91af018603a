/*
 * Holds one handler id as a Parcelable. HandleEditextActivity creates one per selected id and
 * converts the list to JSON for the request.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.os.Parcel;
import android.os.Parcelable;

public class HandleUser implements Parcelable {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.objectId);
    }

    public HandleUser() {
    }

    protected HandleUser(Parcel in) {
        this.objectId = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<HandleUser> CREATOR = new Parcelable.Creator<HandleUser>() {
        @Override
        public HandleUser createFromParcel(Parcel source) {
            return new HandleUser(source);
        }

        @Override
        public HandleUser[] newArray(int size) {
            return new HandleUser[size];
        }
    };
}
