/*
 * Carries one acceptance invitation for a project: the phase, status, remark and times, the
 * invited users, and the log of acceptance steps. It also holds the creating user and two
 * button-visibility flags. It is Parcelable, and it nests AcceptanceUserBean, AcceptanceDetailBean
 * and UserBean objects, which are parcelled through their own CREATOR or Parcelable code.
 * writeToParcel and the Parcel constructor walk all thirteen fields in one fixed order that
 * differs from the declaration order. Keeping the two in step is what makes a round trip work.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.login.UserBean;

import java.util.List;

public class AcceptInvitationBean implements Parcelable {

    private int  	acceptanceId;
    private List<AcceptanceDetailBean> acceptanceLogList;
    private int  	acceptancePhaseId;
    private String  	acceptancePhaseName;
    private String  	acceptanceRemark;
    /** 验收状态 */
    private String  	acceptanceStatus;
    private long  	acceptanceTime;
    private List<AcceptanceUserBean> acceptanceUserList;
    private long  	createTime;
    private int  	projectId;

    /**
     * The user who created the invitation, written as a nested Parcelable.
     */
    private UserBean createAcceptanceUser;
    /**
     * Two separate visibility flags, each set from outside and carried through the parcel as one
     * byte.
     */
    private boolean showAcceptButton;
    private boolean showAcceptanceButton;

    /**
     * Empty constructor for code that fills the fields through setters.
     */
    public AcceptInvitationBean() {

    }

    protected AcceptInvitationBean(Parcel in) {
        acceptanceId = in.readInt();
        acceptancePhaseId = in.readInt();
        acceptancePhaseName = in.readString();
        acceptanceRemark = in.readString();
        acceptanceStatus = in.readString();
        acceptanceTime = in.readLong();
        // The user list is read before the log list, matching the write order even though the log
        // list is declared first. Changing the order on one side alone would feed one list's bytes
        // to the other list's CREATOR.
        acceptanceUserList = in.createTypedArrayList(AcceptanceUserBean.CREATOR);
        acceptanceLogList = in.createTypedArrayList(AcceptanceDetailBean.CREATOR);
        createTime = in.readLong();
        projectId = in.readInt();
        // UserBean's class loader is passed so the Parcel can load the nested class when
        // rebuilding it.
        createAcceptanceUser = in.readParcelable(UserBean.class.getClassLoader());
        // Booleans come back from bytes: any nonzero byte reads as true, and writeToParcel only
        // writes 1 or 0.
        showAcceptButton = in.readByte() != 0;
        showAcceptanceButton = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(acceptanceId);
        dest.writeInt(acceptancePhaseId);
        dest.writeString(acceptancePhaseName);
        dest.writeString(acceptanceRemark);
        dest.writeString(acceptanceStatus);
        dest.writeLong(acceptanceTime);
        // writeTypedList records a null list as missing, so a null list reads back as null rather
        // than as an empty list.
        dest.writeTypedList(acceptanceUserList);
        dest.writeTypedList(acceptanceLogList);
        dest.writeLong(createTime);
        dest.writeInt(projectId);
        // flags are passed on so the nested user is written under the same write context.
        dest.writeParcelable(createAcceptanceUser, flags);
        dest.writeByte((byte) (showAcceptButton ? 1 : 0));
        dest.writeByte((byte) (showAcceptanceButton ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the bean from a Parcel.
     */
    public static final Creator<AcceptInvitationBean> CREATOR = new Creator<AcceptInvitationBean>() {
        @Override
        public AcceptInvitationBean createFromParcel(Parcel in) {
            return new AcceptInvitationBean(in);
        }

        @Override
        public AcceptInvitationBean[] newArray(int size) {
            return new AcceptInvitationBean[size];
        }
    };

    public int getAcceptanceId() {
        return acceptanceId;
    }

    public List<AcceptanceDetailBean> getAcceptanceLogList() {
        return acceptanceLogList;
    }

    public int getAcceptancePhaseId() {
        return acceptancePhaseId;
    }

    public String getAcceptancePhaseName() {
        return acceptancePhaseName;
    }

    public String getAcceptanceRemark() {
        return acceptanceRemark;
    }

    public String getAcceptanceStatus() {
        return acceptanceStatus;
    }

    public long getAcceptanceTime() {
        return acceptanceTime;
    }

    public List<AcceptanceUserBean> getAcceptanceUserList() {
        return acceptanceUserList;
    }

    public UserBean getCreateAcceptanceUser() {
        return createAcceptanceUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getProjectId() {
        return projectId;
    }

    public boolean isShowAcceptButton() {
        return showAcceptButton;
    }

    public boolean isShowAcceptanceButton() {
        return showAcceptanceButton;
    }

    public void setAcceptanceId(int acceptanceId) {
        this.acceptanceId = acceptanceId;
    }

    public void setAcceptanceLogList(List<AcceptanceDetailBean> acceptanceLogList) {
        this.acceptanceLogList = acceptanceLogList;
    }

    public void setAcceptancePhaseId(int acceptancePhaseId) {
        this.acceptancePhaseId = acceptancePhaseId;
    }

    public void setAcceptancePhaseName(String acceptancePhaseName) {
        this.acceptancePhaseName = acceptancePhaseName;
    }

    public void setAcceptanceRemark(String acceptanceRemark) {
        this.acceptanceRemark = acceptanceRemark;
    }

    public void setAcceptanceStatus(String acceptanceStatus) {
        this.acceptanceStatus = acceptanceStatus;
    }

    public void setAcceptanceTime(long acceptanceTime) {
        this.acceptanceTime = acceptanceTime;
    }

    public void setAcceptanceUserList(List<AcceptanceUserBean> acceptanceUserList) {
        this.acceptanceUserList = acceptanceUserList;
    }

    public void setCreateAcceptanceUser(UserBean createAcceptanceUser) {
        this.createAcceptanceUser = createAcceptanceUser;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setShowAcceptButton(boolean showAcceptButton) {
        this.showAcceptButton = showAcceptButton;
    }

    public void setShowAcceptanceButton(boolean showAcceptanceButton) {
        this.showAcceptanceButton = showAcceptanceButton;
    }
}
