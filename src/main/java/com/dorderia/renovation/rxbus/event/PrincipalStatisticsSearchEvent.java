/*
 * Search criteria, namely user id, name and department id, that can be posted as an event and also
 * passed through a Parcel; each field may be null.
 */
package com.dorderia.renovation.rxbus.event;

import android.os.Parcel;
import android.os.Parcelable;

public class PrincipalStatisticsSearchEvent implements Parcelable {
    private Long userId;
    private String name;
    private Long departmentId;

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<PrincipalStatisticsSearchEvent> CREATOR = new Creator<PrincipalStatisticsSearchEvent>() {
        @Override
        public PrincipalStatisticsSearchEvent createFromParcel(Parcel in) {
            return new PrincipalStatisticsSearchEvent(in);
        }

        @Override
        public PrincipalStatisticsSearchEvent[] newArray(int size) {
            return new PrincipalStatisticsSearchEvent[size];
        }
    };

    public Long getDepartmentId() {
        return departmentId;
    }

    public String getName() {
        return name;
    }

    public Long getUserId() {
        return userId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public PrincipalStatisticsSearchEvent() {
    }


    public PrincipalStatisticsSearchEvent(Long userId, String name, Long departmentId) {
        this.userId = userId;
        this.name = name;
        this.departmentId = departmentId;
    }

    /**
     * Fields are read in the order writeToParcel writes them (user id, name, department id);
     * changing one order without the other mixes up the values.
     */
    protected PrincipalStatisticsSearchEvent(Parcel in) {
        userId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        departmentId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue writes a type tag before each Long, so a null id comes back as null rather than
     * 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeString(name);
        dest.writeValue(departmentId);
    }
}
