/*
 * Pairs a project with its latest acceptance record and a to-do flag, and parcels all three so
 * they can be passed between Android components.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

public class NodeAcceptanceBean implements Parcelable {

    /**
     * Written with writeParcelable, which stores the concrete class name before the data, so the
     * reader needs a class loader that can find it; here the loader of AcceptInvitationBean is
     * supplied.
     */
    private AcceptInvitationBean lastAcceptance;
    private boolean needTodo;
    private ProjectBean project;


    protected NodeAcceptanceBean(Parcel in) {
        lastAcceptance = in.readParcelable(AcceptInvitationBean.class.getClassLoader());
        // A boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        needTodo = in.readByte() != 0;
        project = in.readParcelable(ProjectBean.class.getClassLoader());
    }

    public static final Creator<NodeAcceptanceBean> CREATOR = new Creator<NodeAcceptanceBean>() {
        @Override
        public NodeAcceptanceBean createFromParcel(Parcel in) {
            return new NodeAcceptanceBean(in);
        }

        @Override
        public NodeAcceptanceBean[] newArray(int size) {
            return new NodeAcceptanceBean[size];
        }
    };

    public NodeAcceptanceBean() {

    }

    public AcceptInvitationBean getLastAcceptance() {
        return lastAcceptance;
    }

    public void setLastAcceptance(AcceptInvitationBean lastAcceptance) {
        this.lastAcceptance = lastAcceptance;
    }

    public boolean isNeedTodo() {
        return needTodo;
    }

    public void setNeedTodo(boolean needTodo) {
        this.needTodo = needTodo;
    }

    public ProjectBean getProject() {
        return project;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(lastAcceptance, flags);
        dest.writeByte((byte) (needTodo ? 1 : 0));
        dest.writeParcelable(project, flags);
    }
}
