/*
 * Holds one project's record as plain fields: region and address parts, customer details, staff
 * ids and names, status flags, costs, and lists of schemes, tags, attachments and avatar users.
 * The fields are filled either through setters or from an Android Parcel. Most getters return the
 * field as stored, but several swap in a fallback such as "" or a fixed placeholder when the field
 * is null or empty. regionText joins the three region names into one line. writeToParcel and the
 * Parcel constructor move each field in the same fixed sequence, so the two must change together,
 * and CREATOR is the entry Android uses to rebuild an instance or an array from a Parcel.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Mutable and unsynchronised: every field has a public setter, so one instance handed to several
 * components is shared state. A copy rebuilt from a Parcel is a snapshot and does not see setter
 * calls made on the original afterwards.
 */
public class ProjectDetailsBean implements Parcelable {

    /**
     * May be null when never set. getArea hides that by returning zero, but writeToParcel
     * serialises the raw field, so a null area stays null after a parcel round trip.
     */
    private BigDecimal area;
    private String areaName;
    private String areaRegionId;
    private String areaRegionName;
    private String building;
    private String cityRegionId;
    private String cityRegionName;
    /**
     * Boolean fields such as this one default to false when never set. Each one travels through a
     * Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean closed;

    /**
     * Ids held as int default to 0 when unset, so an unset id cannot be told apart from a real id
     * of 0. Ids held as String, such as the region ids, default to null instead.
     */
    private int companyId;
    private String contactPhoneNumber;
    private String customerName;
    private String customerNumber;
    private String customerSource;
    private String designManagerName;
    private int designManagerUserId;
    private String designProgress;
    /**
     * List fields, this one included, start as null and stay null unless a setter or the Parcel
     * constructor fills them. Their getters hand back the stored list itself rather than a copy.
     */
    private List<DesignSchemeList> designSchemeList;
    private String designerName;
    private int designerUserId;
    private String detailedAddress;
    private int distributionDesignerUserId;
    private String distributionRegion;
    /**
     * Timestamps such as this one are plain longs that hold 0 when unset. This class does no
     * conversion or formatting on them.
     */
    private long entryTime;
    private int inputPersonnelDepartmentId;
    private String inputPersonnelDepartmentName;
    private int inputPersonnelId;
    private String inputPersonnelName;
    private String inputPersonnelPosition;
    private String layoutId;
    private String layoutName;
    private int marketingDepartmentId;
    private int marketingDepartmentManagerId;
    private String marketingDepartmentManagerName;
    private String marketingDepartmentName;
    private int needToDoUserId;
    private int nowDesignSchemeId;
    private boolean onbuilding;
    private String projectHash;
    private int projectId;
    private String projectStatus;
    private String provinceRegionId;
    private String provinceRegionName;
    private String regionalVicePresidentName;
    private int regionalVicePresidentUserId;
    private String residentialQuartersName;
    private String residentialQuartersId;
    private String room;
    private boolean settlementStatus;
    private String subLayoutId;
    private String subLayoutName;
    private List<TagList> tagList;
    /**
     * The only single nested Parcelable field. It is written with writeParcelable, which records
     * its class name along with its contents, and it is read back using that class's loader.
     */
    private ProjectProgressListBean tagObject;
    private String unit;
    private String customerStatus;
    private boolean whetherToPayTheDeposit;
    private boolean flyDeal;
    private boolean hasAcceptanceTag;
    private boolean hasApplyChangeDesigner;
    private boolean hasApplyChangeProjectManager;
    private boolean hasConstructionScheduleTag;
    private boolean hasDesignSchemeTag;
    private boolean hasScheduleTag;
    private boolean hasSelectingDesignerTag;
    private boolean hasSigned;
    private boolean hasApplyFlyDeal;

    private String inputRemark;

    /**
     * Deposit and design fee are BigDecimal like area, but their getters have no fallback and
     * return null when unset.
     */
    private BigDecimal deposit;
    private BigDecimal designFee;
    /**
     * The cost and amount fields from here on are kept as String. This class neither parses nor
     * sums them, so any arithmetic on them is left to the caller.
     */
    private String managementCost;
    private String taxesCost;
    private String detailCost;
    private String firstCost;
    private String interimCost;
    private String finalphaseCost;
    private String signingAmount;
    private String engineeringDirectCost;
    /**
     * Boxed Integer, so an absent style stays null rather than collapsing to 0. It is parcelled
     * with writeValue and readValue, which keep that null.
     */
    private Integer styleId;
    private String styleName;
    private String changeDesignerProjectStatus;
    private List<SiteDetailImgBean> attachmentList;
    private String updateLogs;
    private String customerDemand;
    private String projectName;
    private int projectManagerUserId;
    private String customerServiceDeptartmentManagerUserId;
    private String customerServiceDeptartmentManagerName;
    private String customerServiceCommissionerUserId;
    private String customerServiceCommissionerName;
    private String projectManagerName;
    private String engineeringManagerName;
    private String engineeringManagerUserId;
    private String supervisionName;
    private String supervisionUserId;
    private String contractNumber;
    private List<DesignerBean> showAvatarUsers;
    private boolean vip;
    private String vipReason;
    private String  ageRange;
    private String  birthMonth;
    private String  birthDay;
    private String professionId;
    private String professionName;
    private String assistDesignerNameList;
    private String salesmanUserId;
    private String salesmanName;
    private String assistSignManagerName;
    private String assistSignManagerUserId;
    private String squadLeaderName;
    private String squadLeaderId;
    private String otherCost;
    private String remoteConstructionCost;
    private String costRemark;
    private int customerUserId;
    private String totalCost;
    private String receivedCost;
    private long planSettlementTime;
    private long settlementTime;
    private String signContractName;
    private String contractRemark;
    private int projectManagerVersion;
    private long signingTime;
    private int nowDistributionDesignerUserId;

    /**
     * Leaves every reference field null and every primitive at zero or false. Callers fill it
     * through setters, and the getters that have fallbacks cover the nulls they guard.
     */
    public ProjectDetailsBean() {
    }

    /**
     * Reads the Parcel in exactly the sequence writeToParcel wrote it, and each read consumes the
     * next bytes. Inserting, removing or reordering a field on only one side shifts every later
     * field, which gives wrong values or a failed read.
     */
    protected ProjectDetailsBean(Parcel in) {
        // readSerializable returns null when null was written, so a missing area stays null here.
        // Only the getter turns it into zero.
        area = (BigDecimal) in.readSerializable();
        areaName = in.readString();
        areaRegionId = in.readString();
        areaRegionName = in.readString();
        building = in.readString();
        cityRegionId = in.readString();
        cityRegionName = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 that writeToParcel writes.
        closed = in.readByte() != 0;
        companyId = in.readInt();
        contactPhoneNumber = in.readString();
        customerName = in.readString();
        customerNumber = in.readString();
        customerSource = in.readString();
        designManagerName = in.readString();
        designManagerUserId = in.readInt();
        designProgress = in.readString();
        // createTypedArrayList pairs with writeTypedList. A list written as null comes back as
        // null; otherwise a new ArrayList is built element by element through the element type's
        // CREATOR.
        designSchemeList = in.createTypedArrayList(DesignSchemeList.CREATOR);
        designerName = in.readString();
        designerUserId = in.readInt();
        detailedAddress = in.readString();
        distributionDesignerUserId = in.readInt();
        distributionRegion = in.readString();
        entryTime = in.readLong();
        inputPersonnelDepartmentId = in.readInt();
        inputPersonnelDepartmentName = in.readString();
        inputPersonnelId = in.readInt();
        inputPersonnelName = in.readString();
        inputPersonnelPosition = in.readString();
        layoutId = in.readString();
        layoutName = in.readString();
        marketingDepartmentId = in.readInt();
        marketingDepartmentManagerId = in.readInt();
        marketingDepartmentManagerName = in.readString();
        marketingDepartmentName = in.readString();
        needToDoUserId = in.readInt();
        nowDesignSchemeId = in.readInt();
        onbuilding = in.readByte() != 0;
        projectHash = in.readString();
        // projectId is read with readInt between two readString calls. Replacing it with a String
        // read, or the matching writeInt with a String write, would misread every field after it.
        projectId = in.readInt();
        projectStatus = in.readString();
        provinceRegionId = in.readString();
        provinceRegionName = in.readString();
        regionalVicePresidentName = in.readString();
        regionalVicePresidentUserId = in.readInt();
        residentialQuartersName = in.readString();
        residentialQuartersId = in.readString();
        room = in.readString();
        settlementStatus = in.readByte() != 0;
        subLayoutId = in.readString();
        subLayoutName = in.readString();
        tagList = in.createTypedArrayList(TagList.CREATOR);
        // Uses ProjectProgressListBean's class loader so the class name stored in the Parcel can
        // be resolved. An object written as null reads back as null.
        tagObject = in.readParcelable(ProjectProgressListBean.class.getClassLoader());
        unit = in.readString();
        customerStatus = in.readString();
        // Eleven flag bytes follow in a row, starting here. Because each is just a byte, swapping
        // two of them on one side would not fail; it would silently exchange their values.
        whetherToPayTheDeposit = in.readByte() != 0;
        flyDeal = in.readByte() != 0;
        hasAcceptanceTag = in.readByte() != 0;
        hasApplyChangeDesigner = in.readByte() != 0;
        hasApplyChangeProjectManager = in.readByte() != 0;
        hasConstructionScheduleTag = in.readByte() != 0;
        hasDesignSchemeTag = in.readByte() != 0;
        hasScheduleTag = in.readByte() != 0;
        hasSelectingDesignerTag = in.readByte() != 0;
        hasSigned = in.readByte() != 0;
        hasApplyFlyDeal = in.readByte() != 0;
        inputRemark = in.readString();
        // Two serialised BigDecimal values in a row, matching the two writeSerializable calls that
        // follow inputRemark.
        deposit = (BigDecimal) in.readSerializable();
        designFee = (BigDecimal) in.readSerializable();
        managementCost = in.readString();
        taxesCost = in.readString();
        detailCost = in.readString();
        firstCost = in.readString();
        interimCost = in.readString();
        finalphaseCost = in.readString();
        signingAmount = in.readString();
        engineeringDirectCost = in.readString();
        // readValue pairs with writeValue, which tags the entry with its type, so both null and a
        // boxed Integer come back as written. The cast is needed because readValue returns Object.
        styleId = (Integer) in.readValue(Integer.class.getClassLoader());
        styleName = in.readString();
        changeDesignerProjectStatus = in.readString();
        // Rebuilt through SiteDetailImgBean.CREATOR, so the attachment entries depend on that
        // class's own write and read staying in step with each other.
        attachmentList = in.createTypedArrayList(SiteDetailImgBean.CREATOR);
        updateLogs = in.readString();
        customerDemand = in.readString();
        projectName = in.readString();
        projectManagerUserId = in.readInt();
        customerServiceDeptartmentManagerUserId = in.readString();
        customerServiceDeptartmentManagerName = in.readString();
        customerServiceCommissionerUserId = in.readString();
        customerServiceCommissionerName = in.readString();
        projectManagerName = in.readString();
        engineeringManagerName = in.readString();
        engineeringManagerUserId = in.readString();
        supervisionName = in.readString();
        supervisionUserId = in.readString();
        contractNumber = in.readString();
        // Avatar users are rebuilt through DesignerBean.CREATOR into a fresh list, not the list
        // object that was originally written.
        showAvatarUsers = in.createTypedArrayList(DesignerBean.CREATOR);
        vip = in.readByte() != 0;
        vipReason = in.readString();
        ageRange = in.readString();
        birthMonth = in.readString();
        birthDay = in.readString();
        professionId = in.readString();
        professionName = in.readString();
        assistDesignerNameList = in.readString();
        salesmanUserId = in.readString();
        salesmanName = in.readString();
        assistSignManagerName = in.readString();
        assistSignManagerUserId = in.readString();
        squadLeaderName = in.readString();
        squadLeaderId = in.readString();
        otherCost = in.readString();
        remoteConstructionCost = in.readString();
        costRemark = in.readString();
        customerUserId = in.readInt();
        totalCost = in.readString();
        receivedCost = in.readString();
        // Two settlement times and, further down, signingTime are all plain longs. readLong cannot
        // tell them apart, so only their position keeps each value in its own field.
        planSettlementTime = in.readLong();
        settlementTime = in.readLong();
        signContractName = in.readString();
        contractRemark = in.readString();
        projectManagerVersion = in.readInt();
        signingTime = in.readLong();
        // Last read, matching the last write. A field appended to writeToParcel needs its matching
        // read appended here.
        nowDistributionDesignerUserId = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray when it needs a typed
     * array. The field must be public, static and named CREATOR for the platform to find it.
     */
    public static final Creator<ProjectDetailsBean> CREATOR = new Creator<ProjectDetailsBean>() {
        @Override
        public ProjectDetailsBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which owns the read order.
            return new ProjectDetailsBean(in);
        }

        @Override
        public ProjectDetailsBean[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null; filling the
            // slots is up to the caller.
            return new ProjectDetailsBean[size];
        }
    };

    public BigDecimal getArea() {
        // On each call with a null area, returns a new BigDecimal equal to zero without storing
        // it, so the field stays null. For example, an instance built with no area reports 0 here
        // but still writes null to a Parcel.
        if (area == null){
            return new BigDecimal(0);
        }
        return area;
    }

    public String getChangeDesignerProjectStatus() {
        // Returned as stored, so it may be null. It is written to the Parcel between styleName and
        // attachmentList.
        return changeDesignerProjectStatus;
    }

    public void setChangeDesignerProjectStatus(String changeDesignerProjectStatus) {
        this.changeDesignerProjectStatus = changeDesignerProjectStatus;
    }

    /**
     * Accepts null, which getArea then reports as zero.
     */
    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaRegionId() {
        return areaRegionId;
    }

    public void setAreaRegionId(String areaRegionId) {
        this.areaRegionId = areaRegionId;
    }

    /** The province, city and area names that are set, joined by spaces; "" when none is. */
    public String regionText() {
        // One builder collects each non-empty name followed by a space; the loop below decides
        // which names get in.
        StringBuilder regionText = new StringBuilder();
        // The order is fixed as province, city, area. getProvinceRegionName has no null fallback,
        // but the emptiness check below covers that case.
        for (String name : new String[]{getProvinceRegionName(), getCityRegionName(), getAreaRegionName()}) {
            // TextUtils.isEmpty treats null and "" alike, so either one skips the name and adds no
            // space. With province "P", city "" and area "A", the builder holds "P A " before
            // trimming.
            if (!TextUtils.isEmpty(name))
                regionText.append(name).append(" ");
        }
        // trim drops the trailing space, so "P A " becomes "P A". It also strips any whitespace at
        // the very start of the first name or the end of the last one.
        return regionText.toString().trim();
    }

    public String getAreaRegionName() {
        // Null becomes "" so callers such as regionText never receive null. A stored empty string
        // is returned unchanged.
        if (areaRegionName == null) {
            return "";
        }
        return areaRegionName;
    }

    public String getCityRegionName() {
        // Applies the same null-to-empty fallback as the area name getter; a stored "" passes
        // straight through.
        if (cityRegionName == null) {
            return "";
        }
        return cityRegionName;
    }

    public String getProvinceRegionName() {
        // Returns the raw field, which may be null, unlike the city and area name getters beside
        // it.
        return provinceRegionName;
    }

    public void setAreaRegionName(String areaRegionName) {
        this.areaRegionName = areaRegionName;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getCityRegionId() {
        return cityRegionId;
    }

    public void setCityRegionId(String cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public void setCityRegionName(String cityRegionName) {
        this.cityRegionName = cityRegionName;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getContactPhoneNumber() {
        // Both null and "" make this return the literal "1****" instead. The field keeps its
        // stored value, and writeToParcel sends the raw field, so the placeholder is never written
        // to a Parcel.
        if (TextUtils.isEmpty(contactPhoneNumber)) {
            return "1****";
        }
        return contactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        // Stores the value exactly as given, including null or "". The getter, not the setter,
        // substitutes the placeholder.
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getCustomerName() {
        // A null or empty name gives the literal "***". As with the phone number, only this getter
        // sees the placeholder; the stored value is parcelled unchanged.
        if (TextUtils.isEmpty(customerName)) {
            return "***";
        }
        return customerName;
    }


    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerSource() {
        // Only null is replaced. A stored "" is returned as "", unlike getCustomerName, which
        // replaces both.
        if (customerSource == null) {
            return "";
        }
        return customerSource;
    }

    public void setCustomerSource(String customerSource) {
        this.customerSource = customerSource;
    }

    public String getDesignManagerName() {
        return designManagerName;
    }

    public void setDesignManagerName(String designManagerName) {
        this.designManagerName = designManagerName;
    }

    public int getDesignManagerUserId() {
        return designManagerUserId;
    }

    public void setDesignManagerUserId(int designManagerUserId) {
        this.designManagerUserId = designManagerUserId;
    }

    public String getDesignProgress() {
        return designProgress;
    }

    public void setDesignProgress(String designProgress) {
        this.designProgress = designProgress;
    }

    public List<DesignSchemeList> getDesignSchemeList() {
        // Returns the stored list itself, so a caller that adds or removes entries changes this
        // record too. The result is null when the list was never set.
        return designSchemeList;
    }

    public void setDesignSchemeList(List<DesignSchemeList> designSchemeList) {
        this.designSchemeList = designSchemeList;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public int getDesignerUserId() {
        return designerUserId;
    }

    public void setDesignerUserId(int designerUserId) {
        this.designerUserId = designerUserId;
    }

    public String getDetailedAddress() {
        // Null becomes "", so concatenating the address into text never produces the word null.
        if (detailedAddress == null) {
            return "";
        }
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public int getDistributionDesignerUserId() {
        return distributionDesignerUserId;
    }

    public void setDistributionDesignerUserId(int distributionDesignerUserId) {
        this.distributionDesignerUserId = distributionDesignerUserId;
    }

    public String getDistributionRegion() {
        return distributionRegion;
    }

    public void setDistributionRegion(String distributionRegion) {
        this.distributionRegion = distributionRegion;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public int getInputPersonnelDepartmentId() {
        return inputPersonnelDepartmentId;
    }

    public void setInputPersonnelDepartmentId(int inputPersonnelDepartmentId) {
        this.inputPersonnelDepartmentId = inputPersonnelDepartmentId;
    }

    public String getInputPersonnelDepartmentName() {
        return inputPersonnelDepartmentName;
    }

    public void setInputPersonnelDepartmentName(String inputPersonnelDepartmentName) {
        this.inputPersonnelDepartmentName = inputPersonnelDepartmentName;
    }

    public int getInputPersonnelId() {
        return inputPersonnelId;
    }

    public void setInputPersonnelId(int inputPersonnelId) {
        this.inputPersonnelId = inputPersonnelId;
    }

    public String getInputPersonnelName() {
        return inputPersonnelName;
    }

    public void setInputPersonnelName(String inputPersonnelName) {
        this.inputPersonnelName = inputPersonnelName;
    }

    public String getInputPersonnelPosition() {
        return inputPersonnelPosition;
    }

    public void setInputPersonnelPosition(String inputPersonnelPosition) {
        this.inputPersonnelPosition = inputPersonnelPosition;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutName() {
        // Null-to-empty fallback, while getLayoutId beside it has none and may return null.
        if (layoutName == null) {
            return "";
        }
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public int getMarketingDepartmentId() {
        return marketingDepartmentId;
    }

    public void setMarketingDepartmentId(int marketingDepartmentId) {
        this.marketingDepartmentId = marketingDepartmentId;
    }

    public int getMarketingDepartmentManagerId() {
        return marketingDepartmentManagerId;
    }

    public void setMarketingDepartmentManagerId(int marketingDepartmentManagerId) {
        this.marketingDepartmentManagerId = marketingDepartmentManagerId;
    }

    public String getMarketingDepartmentManagerName() {
        return marketingDepartmentManagerName;
    }

    public void setMarketingDepartmentManagerName(String marketingDepartmentManagerName) {
        this.marketingDepartmentManagerName = marketingDepartmentManagerName;
    }

    public String getMarketingDepartmentName() {
        return marketingDepartmentName;
    }

    public void setMarketingDepartmentName(String marketingDepartmentName) {
        this.marketingDepartmentName = marketingDepartmentName;
    }

    public int getNeedToDoUserId() {
        return needToDoUserId;
    }

    public void setNeedToDoUserId(int needToDoUserId) {
        this.needToDoUserId = needToDoUserId;
    }

    public int getNowDesignSchemeId() {
        return nowDesignSchemeId;
    }

    public void setNowDesignSchemeId(int nowDesignSchemeId) {
        this.nowDesignSchemeId = nowDesignSchemeId;
    }

    public boolean isOnbuilding() {
        return onbuilding;
    }

    public void setOnbuilding(boolean onbuilding) {
        this.onbuilding = onbuilding;
    }

    public String getProjectHash() {
        return projectHash;
    }

    public void setProjectHash(String projectHash) {
        this.projectHash = projectHash;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getProvinceRegionId() {
        return provinceRegionId;
    }

    public void setProvinceRegionId(String provinceRegionId) {
        this.provinceRegionId = provinceRegionId;
    }

    public void setProvinceRegionName(String provinceRegionName) {
        this.provinceRegionName = provinceRegionName;
    }

    public String getRegionalVicePresidentName() {
        return regionalVicePresidentName;
    }

    public void setRegionalVicePresidentName(String regionalVicePresidentName) {
        this.regionalVicePresidentName = regionalVicePresidentName;
    }

    public int getRegionalVicePresidentUserId() {
        return regionalVicePresidentUserId;
    }

    public void setRegionalVicePresidentUserId(int regionalVicePresidentUserId) {
        this.regionalVicePresidentUserId = regionalVicePresidentUserId;
    }

    public String getResidentialQuartersName() {
        // Only null yields the literal "***". A stored empty string is returned as "", which
        // differs from getCustomerName, where empty also becomes "***".
        if (residentialQuartersName == null) {
            return "***";
        }
        return residentialQuartersName;
    }

    public void setResidentialQuartersName(String residentialQuartersName) {
        this.residentialQuartersName = residentialQuartersName;
    }

    public String getResidentialQuartersId() {
        return residentialQuartersId;
    }

    public void setResidentialQuartersId(String residentialQuartersId) {
        this.residentialQuartersId = residentialQuartersId;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public boolean isSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(boolean settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public String getSubLayoutId() {
        return subLayoutId;
    }

    public void setSubLayoutId(String subLayoutId) {
        this.subLayoutId = subLayoutId;
    }

    public String getSubLayoutName() {
        // Null becomes "", matching getLayoutName; the matching sub-layout id getter has no
        // fallback.
        if (subLayoutName == null) {
            return "";
        }
        return subLayoutName;
    }

    public void setSubLayoutName(String subLayoutName) {
        this.subLayoutName = subLayoutName;
    }

    public List<TagList> getTagList() {
        // Returns the stored list reference, so changes a caller makes to it are seen by this
        // record. The result is null when the list was never set.
        return tagList;
    }

    public ProjectProgressListBean getTagObject() {
        // May be null when no progress object was set, or when one was parcelled as null.
        return tagObject;
    }

    public void setTagList(List<TagList> tagList) {
        this.tagList = tagList;
    }

    public void setTagObject(ProjectProgressListBean tagObject) {
        this.tagObject = tagObject;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    public boolean isWhetherToPayTheDeposit() {
        return whetherToPayTheDeposit;
    }

    public void setWhetherToPayTheDeposit(boolean whetherToPayTheDeposit) {
        this.whetherToPayTheDeposit = whetherToPayTheDeposit;
    }

    public boolean isFlyDeal() {
        return flyDeal;
    }

    public void setFlyDeal(boolean flyDeal) {
        this.flyDeal = flyDeal;
    }

    public boolean isHasAcceptanceTag() {
        return hasAcceptanceTag;
    }

    public void setHasAcceptanceTag(boolean hasAcceptanceTag) {
        this.hasAcceptanceTag = hasAcceptanceTag;
    }

    public boolean isHasApplyChangeDesigner() {
        return hasApplyChangeDesigner;
    }

    public void setHasApplyChangeDesigner(boolean hasApplyChangeDesigner) {
        this.hasApplyChangeDesigner = hasApplyChangeDesigner;
    }

    public boolean isHasApplyChangeProjectManager() {
        return hasApplyChangeProjectManager;
    }

    public void setHasApplyChangeProjectManager(boolean hasApplyChangeProjectManager) {
        this.hasApplyChangeProjectManager = hasApplyChangeProjectManager;
    }

    public boolean isHasConstructionScheduleTag() {
        return hasConstructionScheduleTag;
    }

    public void setHasConstructionScheduleTag(boolean hasConstructionScheduleTag) {
        this.hasConstructionScheduleTag = hasConstructionScheduleTag;
    }

    public boolean isHasDesignSchemeTag() {
        return hasDesignSchemeTag;
    }

    public void setHasDesignSchemeTag(boolean hasDesignSchemeTag) {
        this.hasDesignSchemeTag = hasDesignSchemeTag;
    }

    public boolean isHasScheduleTag() {
        return hasScheduleTag;
    }

    public void setHasScheduleTag(boolean hasScheduleTag) {
        this.hasScheduleTag = hasScheduleTag;
    }

    public boolean isHasSelectingDesignerTag() {
        return hasSelectingDesignerTag;
    }

    public void setHasSelectingDesignerTag(boolean hasSelectingDesignerTag) {
        this.hasSelectingDesignerTag = hasSelectingDesignerTag;
    }

    public boolean isHasSigned() {
        return hasSigned;
    }

    public void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }

    public boolean isHasApplyFlyDeal() {
        return hasApplyFlyDeal;
    }

    public void setHasApplyFlyDeal(boolean hasApplyFlyDeal) {
        this.hasApplyFlyDeal = hasApplyFlyDeal;
    }

    public String getInputRemark() {
        // A null remark becomes "", while an empty one is returned as is.
        if (inputRemark == null) {
            return "";
        }
        return inputRemark;
    }

    public void setInputRemark(String inputRemark) {
        this.inputRemark = inputRemark;
    }

    public BigDecimal getDeposit() {
        // No fallback here: this may return null, so callers doing arithmetic must check for it
        // first, unlike with getArea.
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public BigDecimal getDesignFee() {
        return designFee;
    }

    public void setDesignFee(BigDecimal designFee) {
        this.designFee = designFee;
    }

    public String getManagementCost() {
        return managementCost;
    }

    public void setManagementCost(String managementCost) {
        this.managementCost = managementCost;
    }

    public String getTaxesCost() {
        return taxesCost;
    }

    public void setTaxesCost(String taxesCost) {
        this.taxesCost = taxesCost;
    }

    public String getDetailCost() {
        return detailCost;
    }

    public void setDetailCost(String detailCost) {
        this.detailCost = detailCost;
    }

    public String getFirstCost() {
        return firstCost;
    }

    public void setFirstCost(String firstCost) {
        this.firstCost = firstCost;
    }

    public String getInterimCost() {
        return interimCost;
    }

    public void setInterimCost(String interimCost) {
        this.interimCost = interimCost;
    }

    public String getFinalphaseCost() {
        return finalphaseCost;
    }

    public void setFinalphaseCost(String finalphaseCost) {
        this.finalphaseCost = finalphaseCost;
    }

    public String getSigningAmount() {
        return signingAmount;
    }

    public void setSigningAmount(String signingAmount) {
        this.signingAmount = signingAmount;
    }

    public String getEngineeringDirectCost() {
        return engineeringDirectCost;
    }

    public void setEngineeringDirectCost(String engineeringDirectCost) {
        this.engineeringDirectCost = engineeringDirectCost;
    }

    public Integer getStyleId() {
        // May return null. Assigning the result to an int unboxes it and throws
        // NullPointerException when it is null.
        return styleId;
    }

    public void setStyleId(Integer styleId) {
        // Accepts null, and null survives parcelling because the field is written with writeValue.
        this.styleId = styleId;
    }

    public String getStyleName() {
        // Null becomes "", so a record with no style shows empty text while getStyleId may still
        // be null.
        if (styleName == null) {
            return "";
        }
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public List<SiteDetailImgBean> getAttachmentList() {
        // Stored list returned directly; it is null when never set or when it was parcelled as
        // null.
        return attachmentList;
    }

    public void setAttachmentList(List<SiteDetailImgBean> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getUpdateLogs() {
        return updateLogs;
    }

    public void setUpdateLogs(String updateLogs) {
        this.updateLogs = updateLogs;
    }

    public String getCustomerDemand() {
        // Null demand text becomes "".
        if (customerDemand == null) {
            return "";
        }
        return customerDemand;
    }

    public void setCustomerDemand(String customerDemand) {
        this.customerDemand = customerDemand;
    }

    public String getProjectName() {
        // Null project name becomes "", so callers can use it as display text without a check.
        if (projectName == null) {
            return "";
        }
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

    public String getCustomerServiceDeptartmentManagerUserId() {
        return customerServiceDeptartmentManagerUserId;
    }

    public void setCustomerServiceDeptartmentManagerUserId(String customerServiceDeptartmentManagerUserId) {
        this.customerServiceDeptartmentManagerUserId = customerServiceDeptartmentManagerUserId;
    }

    public String getCustomerServiceDeptartmentManagerName() {
        return customerServiceDeptartmentManagerName;
    }

    public void setCustomerServiceDeptartmentManagerName(String customerServiceDeptartmentManagerName) {
        this.customerServiceDeptartmentManagerName = customerServiceDeptartmentManagerName;
    }

    public String getCustomerServiceCommissionerUserId() {
        return customerServiceCommissionerUserId;
    }

    public void setCustomerServiceCommissionerUserId(String customerServiceCommissionerUserId) {
        this.customerServiceCommissionerUserId = customerServiceCommissionerUserId;
    }

    public String getCustomerServiceCommissionerName() {
        return customerServiceCommissionerName;
    }

    public void setCustomerServiceCommissionerName(String customerServiceCommissionerName) {
        this.customerServiceCommissionerName = customerServiceCommissionerName;
    }

    public String getProjectManagerName() {
        return projectManagerName;
    }

    public void setProjectManagerName(String projectManagerName) {
        this.projectManagerName = projectManagerName;
    }

    public String getEngineeringManagerName() {
        return engineeringManagerName;
    }

    public void setEngineeringManagerName(String engineeringManagerName) {
        this.engineeringManagerName = engineeringManagerName;
    }

    public String getEngineeringManagerUserId() {
        return engineeringManagerUserId;
    }

    public void setEngineeringManagerUserId(String engineeringManagerUserId) {
        this.engineeringManagerUserId = engineeringManagerUserId;
    }

    public String getSupervisionName() {
        return supervisionName;
    }

    public void setSupervisionName(String supervisionName) {
        this.supervisionName = supervisionName;
    }

    public String getSupervisionUserId() {
        return supervisionUserId;
    }

    public void setSupervisionUserId(String supervisionUserId) {
        this.supervisionUserId = supervisionUserId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public List<DesignerBean> getShowAvatarUsers() {
        // Returns the stored list directly; it is null when never set or when it was parcelled as
        // null.
        return showAvatarUsers;
    }

    public void setShowAvatarUsers(List<DesignerBean> showAvatarUsers) {
        this.showAvatarUsers = showAvatarUsers;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getVipReason() {
        // Null reason becomes "", whatever the value of the vip flag, which this getter does not
        // consult.
        if (vipReason == null) {
            return "";
        }
        return vipReason;
    }

    public void setVipReason(String vipReason) {
        this.vipReason = vipReason;
    }

    public String getAgeRange() {
        // The age range and the birth month and day below each return "" for null. All three are
        // strings, so no range check is made on month or day values.
        if (ageRange == null) {
            return "";
        }
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getBirthMonth() {
        if (birthMonth == null) {
            return "";
        }
        return birthMonth;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public String getBirthDay() {
        if (birthDay == null) {
            return "";
        }
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        // Null profession name becomes "", while getProfessionId has no fallback.
        if (professionName == null) {
            return "";
        }
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getAssistDesignerNameList() {
        // Held as one String; this class does no splitting into separate names.
        return assistDesignerNameList;
    }

    public void setAssistDesignerNameList(String assistDesignerNameList) {
        this.assistDesignerNameList = assistDesignerNameList;
    }

    public String getSalesmanUserId() {
        return salesmanUserId;
    }

    public void setSalesmanUserId(String salesmanUserId) {
        this.salesmanUserId = salesmanUserId;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getAssistSignManagerName() {
        return assistSignManagerName;
    }

    public void setAssistSignManagerName(String assistSignManagerName) {
        this.assistSignManagerName = assistSignManagerName;
    }

    public String getAssistSignManagerUserId() {
        return assistSignManagerUserId;
    }

    public void setAssistSignManagerUserId(String assistSignManagerUserId) {
        this.assistSignManagerUserId = assistSignManagerUserId;
    }

    public String getSquadLeaderName() {
        return squadLeaderName;
    }

    public void setSquadLeaderName(String squadLeaderName) {
        this.squadLeaderName = squadLeaderName;
    }

    public String getSquadLeaderId() {
        return squadLeaderId;
    }

    public void setSquadLeaderId(String squadLeaderId) {
        this.squadLeaderId = squadLeaderId;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public void setOtherCost(String otherCost) {
        this.otherCost = otherCost;
    }

    public String getRemoteConstructionCost() {
        return remoteConstructionCost;
    }

    public void setRemoteConstructionCost(String remoteConstructionCost) {
        this.remoteConstructionCost = remoteConstructionCost;
    }

    public String getCostRemark() {
        return costRemark;
    }

    public void setCostRemark(String costRemark) {
        this.costRemark = costRemark;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public String getTotalCost() {
        // Kept as a String like the other cost fields. It is null when unset, and nothing here
        // parses it.
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getReceivedCost() {
        // Also a String; this class never compares it with the total cost or checks it against any
        // other amount.
        return receivedCost;
    }

    public void setReceivedCost(String receivedCost) {
        this.receivedCost = receivedCost;
    }

    public long getPlanSettlementTime() {
        return planSettlementTime;
    }

    public void setPlanSettlementTime(long planSettlementTime) {
        this.planSettlementTime = planSettlementTime;
    }

    public long getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(long settlementTime) {
        this.settlementTime = settlementTime;
    }

    public String getSignContractName() {
        return signContractName;
    }

    public void setSignContractName(String signContractName) {
        this.signContractName = signContractName;
    }

    public String getContractRemark() {
        return contractRemark;
    }

    public void setContractRemark(String contractRemark) {
        this.contractRemark = contractRemark;
    }

    public int getProjectManagerVersion() {
        // Plain int that is 0 when unset; this class only stores and parcels it.
        return projectManagerVersion;
    }

    public void setProjectManagerVersion(int projectManagerVersion) {
        this.projectManagerVersion = projectManagerVersion;
    }

    public long getSigningTime() {
        return signingTime;
    }

    public void setSigningTime(long signingTime) {
        this.signingTime = signingTime;
    }

    public int getNowDistributionDesignerUserId() {
        return nowDistributionDesignerUserId;
    }

    public void setNowDistributionDesignerUserId(int nowDistributionDesignerUserId) {
        this.nowDistributionDesignerUserId = nowDistributionDesignerUserId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw field, so a null area goes out as null rather than as the zero that
        // getArea reports.
        dest.writeSerializable(area);
        dest.writeString(areaName);
        dest.writeString(areaRegionId);
        dest.writeString(areaRegionName);
        dest.writeString(building);
        dest.writeString(cityRegionId);
        dest.writeString(cityRegionName);
        // Booleans become one byte each, 1 or 0, and are read back with a non-zero test.
        dest.writeByte((byte) (closed ? 1 : 0));
        dest.writeInt(companyId);
        // The raw phone and name fields are written, not the placeholders their getters return.
        dest.writeString(contactPhoneNumber);
        dest.writeString(customerName);
        dest.writeString(customerNumber);
        dest.writeString(customerSource);
        dest.writeString(designManagerName);
        dest.writeInt(designManagerUserId);
        dest.writeString(designProgress);
        // writeTypedList writes a count followed by each element's own writeToParcel output, or a
        // marker for a null list that createTypedArrayList reads back as null.
        dest.writeTypedList(designSchemeList);
        dest.writeString(designerName);
        dest.writeInt(designerUserId);
        dest.writeString(detailedAddress);
        dest.writeInt(distributionDesignerUserId);
        dest.writeString(distributionRegion);
        dest.writeLong(entryTime);
        dest.writeInt(inputPersonnelDepartmentId);
        dest.writeString(inputPersonnelDepartmentName);
        dest.writeInt(inputPersonnelId);
        dest.writeString(inputPersonnelName);
        dest.writeString(inputPersonnelPosition);
        dest.writeString(layoutId);
        dest.writeString(layoutName);
        dest.writeInt(marketingDepartmentId);
        dest.writeInt(marketingDepartmentManagerId);
        dest.writeString(marketingDepartmentManagerName);
        dest.writeString(marketingDepartmentName);
        dest.writeInt(needToDoUserId);
        dest.writeInt(nowDesignSchemeId);
        dest.writeByte((byte) (onbuilding ? 1 : 0));
        dest.writeString(projectHash);
        dest.writeInt(projectId);
        dest.writeString(projectStatus);
        dest.writeString(provinceRegionId);
        dest.writeString(provinceRegionName);
        dest.writeString(regionalVicePresidentName);
        dest.writeInt(regionalVicePresidentUserId);
        dest.writeString(residentialQuartersName);
        dest.writeString(residentialQuartersId);
        dest.writeString(room);
        dest.writeByte((byte) (settlementStatus ? 1 : 0));
        dest.writeString(subLayoutId);
        dest.writeString(subLayoutName);
        dest.writeTypedList(tagList);
        // Passes the flags on to the nested object and records its class name, so readParcelable
        // can rebuild the right type.
        dest.writeParcelable(tagObject, flags);
        dest.writeString(unit);
        dest.writeString(customerStatus);
        dest.writeByte((byte) (whetherToPayTheDeposit ? 1 : 0));
        dest.writeByte((byte) (flyDeal ? 1 : 0));
        dest.writeByte((byte) (hasAcceptanceTag ? 1 : 0));
        dest.writeByte((byte) (hasApplyChangeDesigner ? 1 : 0));
        dest.writeByte((byte) (hasApplyChangeProjectManager ? 1 : 0));
        dest.writeByte((byte) (hasConstructionScheduleTag ? 1 : 0));
        dest.writeByte((byte) (hasDesignSchemeTag ? 1 : 0));
        dest.writeByte((byte) (hasScheduleTag ? 1 : 0));
        dest.writeByte((byte) (hasSelectingDesignerTag ? 1 : 0));
        dest.writeByte((byte) (hasSigned ? 1 : 0));
        dest.writeByte((byte) (hasApplyFlyDeal ? 1 : 0));
        dest.writeString(inputRemark);
        // BigDecimal goes through Java serialization, which keeps both the value and its scale and
        // writes null as null.
        dest.writeSerializable(deposit);
        dest.writeSerializable(designFee);
        dest.writeString(managementCost);
        dest.writeString(taxesCost);
        dest.writeString(detailCost);
        dest.writeString(firstCost);
        dest.writeString(interimCost);
        dest.writeString(finalphaseCost);
        dest.writeString(signingAmount);
        dest.writeString(engineeringDirectCost);
        // writeValue tags the entry with its type, so a null styleId survives and is not turned
        // into 0.
        dest.writeValue(styleId);
        dest.writeString(styleName);
        dest.writeString(changeDesignerProjectStatus);
        // The attachment list, and the avatar list below, rely on SiteDetailImgBean and
        // DesignerBean each writing themselves in the order their own CREATOR reads.
        dest.writeTypedList(attachmentList);
        dest.writeString(updateLogs);
        dest.writeString(customerDemand);
        dest.writeString(projectName);
        // int and String ids sit side by side here. Changing the write type of one without
        // changing its read in the constructor misreads everything that follows.
        dest.writeInt(projectManagerUserId);
        dest.writeString(customerServiceDeptartmentManagerUserId);
        dest.writeString(customerServiceDeptartmentManagerName);
        dest.writeString(customerServiceCommissionerUserId);
        dest.writeString(customerServiceCommissionerName);
        dest.writeString(projectManagerName);
        dest.writeString(engineeringManagerName);
        dest.writeString(engineeringManagerUserId);
        dest.writeString(supervisionName);
        dest.writeString(supervisionUserId);
        dest.writeString(contractNumber);
        dest.writeTypedList(showAvatarUsers);
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeString(vipReason);
        dest.writeString(ageRange);
        dest.writeString(birthMonth);
        dest.writeString(birthDay);
        dest.writeString(professionId);
        dest.writeString(professionName);
        dest.writeString(assistDesignerNameList);
        dest.writeString(salesmanUserId);
        dest.writeString(salesmanName);
        dest.writeString(assistSignManagerName);
        dest.writeString(assistSignManagerUserId);
        dest.writeString(squadLeaderName);
        dest.writeString(squadLeaderId);
        dest.writeString(otherCost);
        dest.writeString(remoteConstructionCost);
        dest.writeString(costRemark);
        dest.writeInt(customerUserId);
        dest.writeString(totalCost);
        dest.writeString(receivedCost);
        // The settlement times and signingTime are all longs. Only their position keeps them
        // apart, since the reader cannot tell one long from another.
        dest.writeLong(planSettlementTime);
        dest.writeLong(settlementTime);
        dest.writeString(signContractName);
        dest.writeString(contractRemark);
        dest.writeInt(projectManagerVersion);
        dest.writeLong(signingTime);
        // Last write. A new field added after it needs its read added at the end of the Parcel
        // constructor.
        dest.writeInt(nowDistributionDesignerUserId);
    }
}
