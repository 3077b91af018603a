/*
 * Holds one row of project figures (two long values, two BigDecimal amounts and a nested UserBean)
 * and lets Android pass it between components inside a Parcel. writeToParcel flattens the fields
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two must always change together. ProjectStatisticListBean rebuilds lists of
 * these rows through CREATOR.
 */
package com.dorderia.renovation.pojo.renovation.auxiliary;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.login.UserBean;

import java.math.BigDecimal;

public class ProjectStatistic implements Parcelable {
    private long prevCreateOrderTime;
    private long projectManagerUserId;
    private BigDecimal quantity;
    private UserBean user;
    private BigDecimal refundedNum;

    public ProjectStatistic() {
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them. A Parcel carries no field
     * names, so a swapped or missing read shifts every later value.
     */
    protected ProjectStatistic(Parcel in) {
        prevCreateOrderTime = in.readLong();
        projectManagerUserId = in.readLong();
        // The BigDecimal comes back through Java serialization, and a null written on the other
        // side reads back as null rather than zero.
        quantity = (BigDecimal) in.readSerializable();
        // The UserBean class loader lets readParcelable find the nested object's class by the name
        // stored in the Parcel; a null user round-trips as null.
        user = in.readParcelable(UserBean.class.getClassLoader());
        refundedNum = (BigDecimal) in.readSerializable();
    }

    public static final Creator<ProjectStatistic> CREATOR = new Creator<ProjectStatistic>() {
        @Override
        public ProjectStatistic createFromParcel(Parcel in) {
            return new ProjectStatistic(in);
        }

        @Override
        public ProjectStatistic[] newArray(int size) {
            return new ProjectStatistic[size];
        }
    };

    public long getPrevCreateOrderTime() {
        return prevCreateOrderTime;
    }

    public long getProjectManagerUserId() {
        return projectManagerUserId;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getRefundedNum() {
        return refundedNum;
    }

    public UserBean getUser() {
        return user;
    }

    public void setPrevCreateOrderTime(long prevCreateOrderTime) {
        this.prevCreateOrderTime = prevCreateOrderTime;
    }

    public void setProjectManagerUserId(long projectManagerUserId) {
        this.projectManagerUserId = projectManagerUserId;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setRefundedNum(BigDecimal refundedNum) {
        this.refundedNum = refundedNum;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(prevCreateOrderTime);
        dest.writeLong(projectManagerUserId);
        dest.writeSerializable(quantity);
        dest.writeParcelable(user, flags);
        dest.writeSerializable(refundedNum);
    }
}
