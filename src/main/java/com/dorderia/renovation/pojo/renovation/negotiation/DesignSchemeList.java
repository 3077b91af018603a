/*
 * Links a design scheme id to a designer's user id and a project id, and passes the three ints
 * through a Parcel. writeToParcel writes them as designSchemeId, designerUserId and projectId, and
 * the Parcel constructor, reached through CREATOR, reads them in the same order.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

public class DesignSchemeList implements Parcelable{

    private int designSchemeId;
    private int designerUserId;
    private int projectId;

    /**
     * All three fields are ints, so reordering them on one side would raise no error and would
     * silently swap ids.
     */
    protected DesignSchemeList(Parcel in) {
        designSchemeId = in.readInt();
        designerUserId = in.readInt();
        projectId = in.readInt();
    }

    public static final Creator<DesignSchemeList> CREATOR = new Creator<DesignSchemeList>() {
        @Override
        public DesignSchemeList createFromParcel(Parcel in) {
            return new DesignSchemeList(in);
        }

        @Override
        public DesignSchemeList[] newArray(int size) {
            return new DesignSchemeList[size];
        }
    };

    public int getDesignSchemeId() {
        return designSchemeId;
    }

    public void setDesignSchemeId(int designSchemeId) {
        this.designSchemeId = designSchemeId;
    }

    public int getDesignerUserId() {
        return designerUserId;
    }

    public void setDesignerUserId(int designerUserId) {
        this.designerUserId = designerUserId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public DesignSchemeList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(designSchemeId);
        dest.writeInt(designerUserId);
        dest.writeInt(projectId);
    }
}
