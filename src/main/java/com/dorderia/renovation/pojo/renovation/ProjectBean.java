/*
 * Describes one renovation project: customer and contact details, the address split into quarters,
 * building, unit and room, layout and area, the people assigned with their names and positions,
 * status strings, boolean flags, tags and a nested schedule. As a Parcelable, the Parcel
 * constructor and writeToParcel must visit all forty-three fields in one identical order; a single
 * skipped or swapped entry shifts every later field and corrupts or breaks the read.
 * NodeAcceptanceBean embeds it, so any change to this format also changes what that class writes.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListBean;

import java.math.BigDecimal;
import java.util.List;

public class ProjectBean implements Parcelable {

    /**
     * The int ids default to 0 when unset, and that 0 is written and read back like any other
     * value; no id field here can hold null.
     */
    private int projectId;
    private String customerNumber;
    private String customerName;
    private int customerUserId;
    private int designerUserId;
    private int supervisionUserId;
    private String residentialQuartersName;
    private String building;
    private String unit;
    private String room;
    private String layoutName;
    /**
     * Held as BigDecimal to keep exact decimal digits; it is parcelled with writeSerializable, so
     * it goes through Java serialization rather than a primitive write, and null is allowed.
     */
    private BigDecimal area;
    private String styleName;
    private String contactPhoneNumber;
    private String subLayoutName;
    /**
     * Both entryTime and signingTime are 64-bit values copied with writeLong/readLong; this class
     * does not fix their unit or epoch.
     */
    private long entryTime;
    private String projectName;
    private int projectManagerUserId;
    private long signingTime;
    private String designerDepartmentName;
    private String designerName;
    private String designerPosition;
    private String supervisionDepartmentName;
    private String supervisionPosition;
    private String supervisionName;
    private String projectManagerName;
    /**
     * Tag elements are CompleteProjectTagBean Parcelables read back through that class's CREATOR;
     * a null list survives as null.
     */
    private List<CompleteProjectTagBean> tagList;
    /**
     * Status values are plain strings, including projectStatus and the two change status fields;
     * this class sets no allowed values and passes null through.
     */
    private String projectStatus;
    private int customerServiceDeptartmentManagerUserId;
    private int engineeringManagerUserId;
    /**
     * Nested Parcelable written with writeParcelable; reading it uses PlanListBean's class loader
     * to resolve the class name stored in the parcel.
     */
    private PlanListBean schedule;
    /**
     * The six boolean fields are each stored as one byte, 1 or 0, and read back as true for any
     * nonzero byte; they sit at scattered points in the stream, not as one block.
     */
    private boolean settlementStatus;
    private int selectedProjectManagerUserId;
    private String changeDesignerProjectStatus;
    private String changeProjectManagerProjectStatus;
    /**
     * settlementInfo is text separate from the settlementStatus flag; the two are written at
     * different positions and nothing here keeps them consistent.
     */
    private String settlementInfo;
    private boolean onbuilding;
    private boolean hasSigned;
    private int needToDoUserId;
    private int inputPersonnelId;
    private boolean hasComplaint;
    private boolean archiveStatus;
    private String contractNumber;

    /**
     * Rebuilds a project by reading strings, ints, longs, a serialized BigDecimal, a typed list, a
     * nested Parcelable and flag bytes in the writer's order; for example area is the twelfth
     * value, right after layoutName, so writeSerializable(area) must stay twelfth in
     * writeToParcel.
     */
    protected ProjectBean(Parcel in) {
        projectId = in.readInt();
        customerNumber = in.readString();
        customerName = in.readString();
        customerUserId = in.readInt();
        designerUserId = in.readInt();
        supervisionUserId = in.readInt();
        residentialQuartersName = in.readString();
        building = in.readString();
        unit = in.readString();
        room = in.readString();
        layoutName = in.readString();
        // readSerializable returns an Object, hence the cast; a null written by writeSerializable
        // reads back as null and the cast passes it through.
        area = (BigDecimal) in.readSerializable();
        styleName = in.readString();
        contactPhoneNumber = in.readString();
        subLayoutName = in.readString();
        entryTime = in.readLong();
        projectName = in.readString();
        projectManagerUserId = in.readInt();
        signingTime = in.readLong();
        designerDepartmentName = in.readString();
        designerName = in.readString();
        designerPosition = in.readString();
        supervisionDepartmentName = in.readString();
        supervisionPosition = in.readString();
        supervisionName = in.readString();
        projectManagerName = in.readString();
        // Twenty-seventh value in the stream: everything after it, from projectStatus on, depends
        // on the tag list being read with the same element type it was written with.
        tagList = in.createTypedArrayList(CompleteProjectTagBean.CREATOR);
        projectStatus = in.readString();
        customerServiceDeptartmentManagerUserId = in.readInt();
        engineeringManagerUserId = in.readInt();
        // Reads the class name written by writeParcelable and instantiates it with this loader; a
        // null schedule written on the other side returns null here.
        schedule = in.readParcelable(PlanListBean.class.getClassLoader());
        settlementStatus = in.readByte() != 0;
        selectedProjectManagerUserId = in.readInt();
        changeDesignerProjectStatus = in.readString();
        changeProjectManagerProjectStatus = in.readString();
        settlementInfo = in.readString();
        onbuilding = in.readByte() != 0;
        hasSigned = in.readByte() != 0;
        needToDoUserId = in.readInt();
        inputPersonnelId = in.readInt();
        hasComplaint = in.readByte() != 0;
        archiveStatus = in.readByte() != 0;
        // The last read; it must stay in step with the final write so the stream is consumed
        // exactly.
        contractNumber = in.readString();
    }

    /**
     * Public, static, final and named CREATOR so the Parcelable machinery, including
     * readParcelable in NodeAcceptanceBean, can find it by reflection.
     */
    public static final Creator<ProjectBean> CREATOR = new Creator<ProjectBean>() {
        @Override
        public ProjectBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, the only path here that rebuilds a
            // project from parcel data.
            return new ProjectBean(in);
        }

        @Override
        public ProjectBean[] newArray(int size) {
            // Only allocates an array of the requested size; its elements start as null.
            return new ProjectBean[size];
        }
    };

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public int getDesignerUserId() {
        return designerUserId;
    }

    public void setDesignerUserId(int designerUserId) {
        this.designerUserId = designerUserId;
    }

    public int getSupervisionUserId() {
        return supervisionUserId;
    }

    public void setSupervisionUserId(int supervisionUserId) {
        this.supervisionUserId = supervisionUserId;
    }

    public String getResidentialQuartersName() {
        return residentialQuartersName;
    }

    public void setResidentialQuartersName(String residentialQuartersName) {
        this.residentialQuartersName = residentialQuartersName;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public BigDecimal getArea() {
        return area;
    }

    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getSubLayoutName() {
        return subLayoutName;
    }

    public void setSubLayoutName(String subLayoutName) {
        this.subLayoutName = subLayoutName;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProjectManagerUserId() {
        return projectManagerUserId;
    }

    public void setProjectManagerUserId(int projectManagerUserId) {
        this.projectManagerUserId = projectManagerUserId;
    }

    public long getSigningTime() {
        return signingTime;
    }

    public void setSigningTime(long signingTime) {
        this.signingTime = signingTime;
    }

    public String getDesignerDepartmentName() {
        return designerDepartmentName;
    }

    public void setDesignerDepartmentName(String designerDepartmentName) {
        this.designerDepartmentName = designerDepartmentName;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerPosition() {
        return designerPosition;
    }

    public void setDesignerPosition(String designerPosition) {
        this.designerPosition = designerPosition;
    }

    public String getSupervisionDepartmentName() {
        return supervisionDepartmentName;
    }

    public void setSupervisionDepartmentName(String supervisionDepartmentName) {
        this.supervisionDepartmentName = supervisionDepartmentName;
    }

    public String getSupervisionPosition() {
        return supervisionPosition;
    }

    public void setSupervisionPosition(String supervisionPosition) {
        this.supervisionPosition = supervisionPosition;
    }

    public String getSupervisionName() {
        return supervisionName;
    }

    public void setSupervisionName(String supervisionName) {
        this.supervisionName = supervisionName;
    }

    public String getProjectManagerName() {
        return projectManagerName;
    }

    public void setProjectManagerName(String projectManagerName) {
        this.projectManagerName = projectManagerName;
    }

    /**
     * Returns the stored list reference, not a copy; adding to it changes what writeToParcel
     * writes next.
     */
    public List<CompleteProjectTagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<CompleteProjectTagBean> tagList) {
        this.tagList = tagList;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public int getCustomerServiceDeptartmentManagerUserId() {
        return customerServiceDeptartmentManagerUserId;
    }

    public void setCustomerServiceDeptartmentManagerUserId(int customerServiceDeptartmentManagerUserId) {
        this.customerServiceDeptartmentManagerUserId = customerServiceDeptartmentManagerUserId;
    }

    public int getEngineeringManagerUserId() {
        return engineeringManagerUserId;
    }

    public void setEngineeringManagerUserId(int engineeringManagerUserId) {
        this.engineeringManagerUserId = engineeringManagerUserId;
    }

    /**
     * Returns the nested schedule object itself, so changes made through it show up in this
     * project.
     */
    public PlanListBean getSchedule() {
        return schedule;
    }

    public void setSchedule(PlanListBean schedule) {
        this.schedule = schedule;
    }

    public boolean isSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(boolean settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public int getSelectedProjectManagerUserId() {
        return selectedProjectManagerUserId;
    }

    public void setSelectedProjectManagerUserId(int selectedProjectManagerUserId) {
        this.selectedProjectManagerUserId = selectedProjectManagerUserId;
    }

    public String getChangeDesignerProjectStatus() {
        return changeDesignerProjectStatus;
    }

    public void setChangeDesignerProjectStatus(String changeDesignerProjectStatus) {
        this.changeDesignerProjectStatus = changeDesignerProjectStatus;
    }

    public String getChangeProjectManagerProjectStatus() {
        return changeProjectManagerProjectStatus;
    }

    public void setChangeProjectManagerProjectStatus(String changeProjectManagerProjectStatus) {
        this.changeProjectManagerProjectStatus = changeProjectManagerProjectStatus;
    }

    public String getSettlementInfo() {
        return settlementInfo;
    }

    public void setSettlementInfo(String settlementInfo) {
        this.settlementInfo = settlementInfo;
    }

    public boolean isOnbuilding() {
        return onbuilding;
    }

    public void setOnbuilding(boolean onbuilding) {
        this.onbuilding = onbuilding;
    }

    public boolean isHasSigned() {
        return hasSigned;
    }

    public void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }

    public int getNeedToDoUserId() {
        return needToDoUserId;
    }

    public void setNeedToDoUserId(int needToDoUserId) {
        this.needToDoUserId = needToDoUserId;
    }

    public int getInputPersonnelId() {
        return inputPersonnelId;
    }

    public void setInputPersonnelId(int inputPersonnelId) {
        this.inputPersonnelId = inputPersonnelId;
    }

    public boolean isHasComplaint() {
        return hasComplaint;
    }

    public void setHasComplaint(boolean hasComplaint) {
        this.hasComplaint = hasComplaint;
    }

    public boolean isArchiveStatus() {
        return archiveStatus;
    }

    public void setArchiveStatus(boolean archiveStatus) {
        this.archiveStatus = archiveStatus;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    /**
     * Static accessor returning the same CREATOR instance, for code that prefers a method call to
     * the field.
     */
    public static Creator<ProjectBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Leaves ints and longs at 0, booleans false and all references, including area, tagList and
     * schedule, null.
     */
    public ProjectBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the forty-three fields in the order the Parcel constructor reads them; flags is
     * passed on only to the nested schedule, while the tag list goes through writeTypedList, which
     * calls each tag's writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(projectId);
        dest.writeString(customerNumber);
        dest.writeString(customerName);
        dest.writeInt(customerUserId);
        dest.writeInt(designerUserId);
        dest.writeInt(supervisionUserId);
        dest.writeString(residentialQuartersName);
        dest.writeString(building);
        dest.writeString(unit);
        dest.writeString(room);
        dest.writeString(layoutName);
        // Java serialization of the BigDecimal; this is the only field not written by a primitive,
        // string, list or Parcelable call.
        dest.writeSerializable(area);
        dest.writeString(styleName);
        dest.writeString(contactPhoneNumber);
        dest.writeString(subLayoutName);
        dest.writeLong(entryTime);
        dest.writeString(projectName);
        dest.writeInt(projectManagerUserId);
        dest.writeLong(signingTime);
        dest.writeString(designerDepartmentName);
        dest.writeString(designerName);
        dest.writeString(designerPosition);
        dest.writeString(supervisionDepartmentName);
        dest.writeString(supervisionPosition);
        dest.writeString(supervisionName);
        dest.writeString(projectManagerName);
        dest.writeTypedList(tagList);
        dest.writeString(projectStatus);
        dest.writeInt(customerServiceDeptartmentManagerUserId);
        dest.writeInt(engineeringManagerUserId);
        // writeParcelable records the runtime class name before the schedule's own data; a null
        // schedule is written as a null marker.
        dest.writeParcelable(schedule, flags);
        dest.writeByte((byte) (settlementStatus ? 1 : 0));
        dest.writeInt(selectedProjectManagerUserId);
        dest.writeString(changeDesignerProjectStatus);
        dest.writeString(changeProjectManagerProjectStatus);
        dest.writeString(settlementInfo);
        dest.writeByte((byte) (onbuilding ? 1 : 0));
        dest.writeByte((byte) (hasSigned ? 1 : 0));
        dest.writeInt(needToDoUserId);
        dest.writeInt(inputPersonnelId);
        dest.writeByte((byte) (hasComplaint ? 1 : 0));
        dest.writeByte((byte) (archiveStatus ? 1 : 0));
        // Last value in the stream; a new field is least disruptive when appended after this write
        // and after the matching read at the end of the Parcel constructor.
        dest.writeString(contractNumber);
    }
}
