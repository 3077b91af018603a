/*
 * Describes one person linked to a problem record and carries it across Android Parcels. The
 * record holds ids for the entry, problem, its source, object and user, plus a type string, a
 * name, an avatar and a source flag. writeToParcel and the Parcel constructor share one field
 * order, which differs from declaration order because userId comes before the flag. Because
 * hashCode is keyed on userId alone, hash-based collections of these beans collapse entries for
 * the same non-zero user into one.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class InvolvingPeopleBean implements Parcelable {
    /**
     * involvingPeopleId : 2
     * involvingType : Worker
     * name :
     * objectId : 0
     * problemId : 17
     * problemSourceId : 0
     * source : true
     * userId : 50
     */

    private int involvingPeopleId;
    private String involvingType;
    private String name;
    private int objectId;
    private int problemId;
    private int problemSourceId;
    private boolean isSource;
    private int userId;
    private String avatar;

    public InvolvingPeopleBean() {
    }

    /**
     * Reads the nine fields in writeToParcel's order: five ints and three strings interleaved
     * exactly as written, with userId before the source byte and avatar last. A String written as
     * null reads back as null.
     */
    protected InvolvingPeopleBean(Parcel in) {
        involvingPeopleId = in.readInt();
        involvingType = in.readString();
        name = in.readString();
        objectId = in.readInt();
        problemId = in.readInt();
        problemSourceId = in.readInt();
        userId = in.readInt();
        isSource = in.readByte() != 0;
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(involvingPeopleId);
        dest.writeString(involvingType);
        dest.writeString(name);
        dest.writeInt(objectId);
        dest.writeInt(problemId);
        dest.writeInt(problemSourceId);
        dest.writeInt(userId);
        // The boolean travels as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isSource ? 1 : 0));
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this public static field by name to rebuild single beans and typed lists of
     * them from a Parcel.
     */
    public static final Creator<InvolvingPeopleBean> CREATOR = new Creator<InvolvingPeopleBean>() {
        @Override
        public InvolvingPeopleBean createFromParcel(Parcel in) {
            return new InvolvingPeopleBean(in);
        }

        @Override
        public InvolvingPeopleBean[] newArray(int size) {
            return new InvolvingPeopleBean[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public int getInvolvingPeopleId() {
        return involvingPeopleId;
    }

    public String getInvolvingType() {
        return involvingType;
    }

    public String getName() {
        return name;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getProblemId() {
        return problemId;
    }

    public int getProblemSourceId() {
        return problemSourceId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isSource() {
        return isSource;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInvolvingPeopleId(int involvingPeopleId) {
        this.involvingPeopleId = involvingPeopleId;
    }

    public void setInvolvingType(String involvingType) {
        this.involvingType = involvingType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setProblemId(int problemId) {
        this.problemId = problemId;
    }

    public void setProblemSourceId(int problemSourceId) {
        this.problemSourceId = problemSourceId;
    }

    public void setSource(boolean source) {
        isSource = source;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Two beans are equal only when both have the same non-zero userId. Every other field is
     * ignored. A bean with userId 0 is equal only to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof InvolvingPeopleBean) {
            return userId != 0 && userId == ((InvolvingPeopleBean) obj).getUserId();
        }
        return false;
    }

    /**
     * Returning userId keeps hashCode consistent with equals: beans equal through a shared userId
     * such as 50 both hash to 50. Beans with userId 0 all hash to 0 yet stay distinct under
     * equals, so a HashSet keeps each one of them.
     */
    @Override
    public int hashCode() {
        return userId;
    }
}
