/*
 * Carries one flat data record for a project tag and lets Android pass it between components as a
 * Parcelable. The record holds repeated groups of name, position, department name and usually an
 * int user id, plus ids, a reason, a count and a version. There is no nesting: every value is a
 * String or an int written straight into the Parcel. writeToParcel fixes an interleaved order that
 * does not follow the field declarations, and the Parcel constructor, reached through CREATOR,
 * reads in exactly that order. The accessors only store and return values without checks.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package com.dorderia.renovation.pojo.renovation
 */

public class CompleteProjectDataBean implements Parcelable {

    /**
     * The unprefixed name, position and department strings form one group; the prefixed groups
     * below repeat the same trio for other people.
     */
    private String name;
    private String position;
    private String departmentName;
    /**
     * Every int field reads 0 when never set, and 0 survives a parcel round trip unchanged. An id
     * of 0 therefore cannot be told apart from an id that was never filled in.
     */
    private int complaintId;
    private int userId;
    private String customerServiceCommissionerName;
    private String customerServiceCommissionerPosition;
    private String customerServiceCommissionerDepartmentName;
    private int customerServiceCommissionerUserId;
    private String supervisionName;
    private String supervisionPosition;
    private String supervisionDepartmentName;
    private int supervisionUserId;
    private String designerName;
    private String designerPosition;
    private String designerDepartmentName;
    private int designerUserId;
    private String distributionName;
    private String distributionPosition;
    private String distributionDepartmentName;
    private int distributionUserId;
    private String engineeringManagerName;
    private String engineeringManagerPosition;
    private String engineeringManagerDepartmentName;
    private int engineeringManagerUserId;
    private String projectManagerName;
    private String projectManagerPosition;
    private String projectManagerDepartmentName;
    private int projectManagerUserId;
    /**
     * A plain int stored and parcelled like the ids; nothing in this class compares or increments
     * it.
     */
    private int projectManagerVersion;
    private String managerName;
    private String managerPosition;
    private String managerDepartmentName;
    private int managerUserId;
    /**
     * Kept as a String, not an int like the other ids, so it is parcelled with
     * writeString/readString and may be null.
     */
    private String designSchemeId;
    private String reason;
    private int num;
    /**
     * The "to" group has name, position and department but no matching user id field.
     */
    private String toName;
    private String toPosition;
    private String toDepartmentName;
    /**
     * A String id like designSchemeId; null survives a parcel round trip as null.
     */
    private String webLogId;

    /**
     * Leaves ints at 0 and strings at null until setters fill them.
     */
    public CompleteProjectDataBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes, not in declaration order. Each read must use
     * the same type as its matching write; one mismatched call misaligns every value after it.
     */
    protected CompleteProjectDataBean(Parcel in) {
        // The first value in the stream is departmentName even though name is declared first.
        departmentName = in.readString();
        name = in.readString();
        position = in.readString();
        complaintId = in.readInt();
        userId = in.readInt();
        // The distribution group is read as name, user id, position, department. Its int sits
        // between two strings, so it must stay readInt at this exact position.
        distributionName = in.readString();
        distributionUserId = in.readInt();
        distributionPosition = in.readString();
        distributionDepartmentName = in.readString();
        // Position 10 in the stream is the customer service commissioner's user id. The
        // commissioner's name comes two reads later, after supervisionName.
        customerServiceCommissionerUserId = in.readInt();
        supervisionName = in.readString();
        customerServiceCommissionerName = in.readString();
        supervisionPosition = in.readString();
        supervisionUserId = in.readInt();
        // The commissioner's department is read here, but the commissioner's position comes only
        // after supervisionDepartmentName further down.
        customerServiceCommissionerDepartmentName = in.readString();
        engineeringManagerName = in.readString();
        engineeringManagerPosition = in.readString();
        engineeringManagerUserId = in.readInt();
        // supervisionDepartmentName is separated from the rest of its group by the engineering
        // manager's name, position and id.
        supervisionDepartmentName = in.readString();
        customerServiceCommissionerPosition = in.readString();
        engineeringManagerDepartmentName = in.readString();
        // The designer group is read in reverse of its declaration order: department, position,
        // name, then user id.
        designerDepartmentName = in.readString();
        designerPosition = in.readString();
        designerName = in.readString();
        designerUserId = in.readInt();
        // reason sits between the designer and manager groups in the stream.
        reason = in.readString();
        // The manager group is read as position, user id, department, name.
        managerPosition = in.readString();
        managerUserId = in.readInt();
        managerDepartmentName = in.readString();
        managerName = in.readString();
        // num is read as an int between the manager and project manager groups.
        num = in.readInt();
        projectManagerName = in.readString();
        projectManagerPosition = in.readString();
        projectManagerUserId = in.readInt();
        projectManagerDepartmentName = in.readString();
        // webLogId is read inside the project manager group, before projectManagerVersion.
        webLogId = in.readString();
        projectManagerVersion = in.readInt();
        designSchemeId = in.readString();
        // The "to" group is read as position, name, department, which is not its declaration
        // order.
        toPosition = in.readString();
        toName = in.readString();
        toDepartmentName = in.readString();

    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are written, none of them file descriptors.
        return 0;
    }

    /**
     * The getters return fields unchanged: null for strings never set or parcelled as null, 0 for
     * ints never set.
     */
    public int getComplaintId() {
        return complaintId;
    }

    public String getCustomerServiceCommissionerDepartmentName() {
        return customerServiceCommissionerDepartmentName;
    }

    public String getCustomerServiceCommissionerName() {
        return customerServiceCommissionerName;
    }

    public String getCustomerServiceCommissionerPosition() {
        return customerServiceCommissionerPosition;
    }

    public int getCustomerServiceCommissionerUserId() {
        return customerServiceCommissionerUserId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDesignSchemeId() {
        return designSchemeId;
    }

    public String getDesignerDepartmentName() {
        return designerDepartmentName;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getDesignerPosition() {
        return designerPosition;
    }

    public int getDesignerUserId() {
        return designerUserId;
    }

    public String getDistributionDepartmentName() {
        return distributionDepartmentName;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public String getDistributionPosition() {
        return distributionPosition;
    }

    public int getDistributionUserId() {
        return distributionUserId;
    }

    public String getEngineeringManagerDepartmentName() {
        return engineeringManagerDepartmentName;
    }

    public String getEngineeringManagerName() {
        return engineeringManagerName;
    }

    public String getEngineeringManagerPosition() {
        return engineeringManagerPosition;
    }

    public int getEngineeringManagerUserId() {
        return engineeringManagerUserId;
    }

    public String getManagerDepartmentName() {
        return managerDepartmentName;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getManagerPosition() {
        return managerPosition;
    }

    public int getManagerUserId() {
        return managerUserId;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPosition() {
        return position;
    }

    public String getProjectManagerDepartmentName() {
        return projectManagerDepartmentName;
    }

    public String getProjectManagerName() {
        return projectManagerName;
    }

    public String getProjectManagerPosition() {
        return projectManagerPosition;
    }

    public int getProjectManagerUserId() {
        return projectManagerUserId;
    }

    public int getProjectManagerVersion() {
        return projectManagerVersion;
    }

    public String getReason() {
        return reason;
    }

    public String getSupervisionDepartmentName() {
        return supervisionDepartmentName;
    }

    public String getSupervisionName() {
        return supervisionName;
    }

    public String getSupervisionPosition() {
        return supervisionPosition;
    }

    public int getSupervisionUserId() {
        return supervisionUserId;
    }

    public String getToDepartmentName() {
        return toDepartmentName;
    }

    public String getToName() {
        return toName;
    }

    public String getToPosition() {
        return toPosition;
    }

    public int getUserId() {
        return userId;
    }

    public String getWebLogId() {
        return webLogId;
    }

    /**
     * The setters assign without validation, so null or negative values are stored as given and
     * later parcelled as is.
     */
    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public void setCustomerServiceCommissionerDepartmentName(String customerServiceCommissionerDepartmentName) {
        this.customerServiceCommissionerDepartmentName = customerServiceCommissionerDepartmentName;
    }

    public void setCustomerServiceCommissionerName(String customerServiceCommissionerName) {
        this.customerServiceCommissionerName = customerServiceCommissionerName;
    }

    public void setCustomerServiceCommissionerPosition(String customerServiceCommissionerPosition) {
        this.customerServiceCommissionerPosition = customerServiceCommissionerPosition;
    }

    public void setCustomerServiceCommissionerUserId(int customerServiceCommissionerUserId) {
        this.customerServiceCommissionerUserId = customerServiceCommissionerUserId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDesignSchemeId(String designSchemeId) {
        this.designSchemeId = designSchemeId;
    }

    public void setDesignerDepartmentName(String designerDepartmentName) {
        this.designerDepartmentName = designerDepartmentName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public void setDesignerPosition(String designerPosition) {
        this.designerPosition = designerPosition;
    }

    public void setDesignerUserId(int designerUserId) {
        this.designerUserId = designerUserId;
    }

    public void setDistributionDepartmentName(String distributionDepartmentName) {
        this.distributionDepartmentName = distributionDepartmentName;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public void setDistributionPosition(String distributionPosition) {
        this.distributionPosition = distributionPosition;
    }

    public void setDistributionUserId(int distributionUserId) {
        this.distributionUserId = distributionUserId;
    }

    public void setEngineeringManagerDepartmentName(String engineeringManagerDepartmentName) {
        this.engineeringManagerDepartmentName = engineeringManagerDepartmentName;
    }

    public void setEngineeringManagerName(String engineeringManagerName) {
        this.engineeringManagerName = engineeringManagerName;
    }

    public void setEngineeringManagerPosition(String engineeringManagerPosition) {
        this.engineeringManagerPosition = engineeringManagerPosition;
    }

    public void setEngineeringManagerUserId(int engineeringManagerUserId) {
        this.engineeringManagerUserId = engineeringManagerUserId;
    }

    public void setManagerDepartmentName(String managerDepartmentName) {
        this.managerDepartmentName = managerDepartmentName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setManagerPosition(String managerPosition) {
        this.managerPosition = managerPosition;
    }

    public void setManagerUserId(int managerUserId) {
        this.managerUserId = managerUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProjectManagerDepartmentName(String projectManagerDepartmentName) {
        this.projectManagerDepartmentName = projectManagerDepartmentName;
    }

    public void setProjectManagerName(String projectManagerName) {
        this.projectManagerName = projectManagerName;
    }

    public void setProjectManagerPosition(String projectManagerPosition) {
        this.projectManagerPosition = projectManagerPosition;
    }

    public void setProjectManagerUserId(int projectManagerUserId) {
        this.projectManagerUserId = projectManagerUserId;
    }

    /**
     * Plain assignment with no comparison against the current value, so a lower version can
     * replace a higher one.
     */
    public void setProjectManagerVersion(int projectManagerVersion) {
        this.projectManagerVersion = projectManagerVersion;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSupervisionDepartmentName(String supervisionDepartmentName) {
        this.supervisionDepartmentName = supervisionDepartmentName;
    }

    public void setSupervisionName(String supervisionName) {
        this.supervisionName = supervisionName;
    }

    public void setSupervisionPosition(String supervisionPosition) {
        this.supervisionPosition = supervisionPosition;
    }

    public void setSupervisionUserId(int supervisionUserId) {
        this.supervisionUserId = supervisionUserId;
    }

    public void setToDepartmentName(String toDepartmentName) {
        this.toDepartmentName = toDepartmentName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToPosition(String toPosition) {
        this.toPosition = toPosition;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWebLogId(String webLogId) {
        this.webLogId = webLogId;
    }

    /**
     * The order here defines the parcel layout. Any change, even swapping two strings, must be
     * repeated in the Parcel constructor or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.departmentName);
        dest.writeString(this.name);
        dest.writeString(this.position);
        // complaintId and userId are the fourth and fifth values; both are ints and are read back
        // with readInt in the same spots.
        dest.writeInt(this.complaintId);
        dest.writeInt(this.userId);
        dest.writeString(this.distributionName);
        dest.writeInt(this.distributionUserId);
        dest.writeString(this.distributionPosition);
        dest.writeString(this.distributionDepartmentName);
        // The commissioner's user id is written before any of the commissioner's strings,
        // interleaved with supervision values, to match the constructor.
        dest.writeInt(this.customerServiceCommissionerUserId);
        dest.writeString(this.supervisionName);
        dest.writeString(this.customerServiceCommissionerName);
        dest.writeString(this.supervisionPosition);
        dest.writeInt(this.supervisionUserId);
        dest.writeString(this.customerServiceCommissionerDepartmentName);
        dest.writeString(this.engineeringManagerName);
        dest.writeString(this.engineeringManagerPosition);
        dest.writeInt(this.engineeringManagerUserId);
        dest.writeString(this.supervisionDepartmentName);
        dest.writeString(this.customerServiceCommissionerPosition);
        dest.writeString(this.engineeringManagerDepartmentName);
        dest.writeString(this.designerDepartmentName);
        dest.writeString(this.designerPosition);
        dest.writeString(this.designerName);
        dest.writeInt(this.designerUserId);
        // reason is written after designerUserId and before managerPosition, the same slot the
        // constructor reads it from.
        dest.writeString(this.reason);
        dest.writeString(this.managerPosition);
        dest.writeInt(this.managerUserId);
        dest.writeString(this.managerDepartmentName);
        dest.writeString(this.managerName);
        dest.writeInt(this.num);
        dest.writeString(this.projectManagerName);
        dest.writeString(this.projectManagerPosition);
        dest.writeInt(this.projectManagerUserId);
        dest.writeString(this.projectManagerDepartmentName);
        // webLogId is written between projectManagerDepartmentName and projectManagerVersion,
        // matching its read position.
        dest.writeString(this.webLogId);
        dest.writeInt(this.projectManagerVersion);
        dest.writeString(this.designSchemeId);
        // The last three writes are the "to" group, ending the stream with toDepartmentName.
        dest.writeString(this.toPosition);
        dest.writeString(this.toName);
        dest.writeString(this.toDepartmentName);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling the type.
     */
    public static final Creator<CompleteProjectDataBean> CREATOR = new Creator<CompleteProjectDataBean>() {
        @Override
        public CompleteProjectDataBean createFromParcel(Parcel source) {
            return new CompleteProjectDataBean(source);
        }

        @Override
        public CompleteProjectDataBean[] newArray(int size) {
            // Returns an array of the given size with all entries null, which Parcel fills when
            // reading typed arrays.
            return new CompleteProjectDataBean[size];
        }
    };
}
