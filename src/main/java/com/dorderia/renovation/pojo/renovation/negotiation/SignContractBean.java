/*
 * Carries a contract record's values (customer, address, layout, amounts, staff user ids, remarks
 * and six lists of attachment files) as strings, a Boolean and lists, and makes the whole set
 * Parcelable so it can pass between Android components. Callers fill it through setters and read
 * it through getters. writeToParcel flattens it, and the Parcel constructor, reached through
 * CREATOR, rebuilds it. Both sides share one fixed field order and must change together. Nothing
 * here validates or converts a value: amounts, dates and ids stay exactly as the caller set them.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 签约提交时使用的bean类
 */

public class SignContractBean implements Parcelable {

    /**
     * Every text field starts null and stays null until its setter runs; writeString and
     * readString carry null, so an unset field is still null after a parcel round trip.
     */
    private String projectId;
    private String customerSource;

    private String customerName;
    private String contactPhoneNumber;
    private String residentialQuartersId;
    private String residentialQuartersName;
    private String provinceRegionId;
    private String provinceRegionName;
    private String cityRegionId;
    private String cityRegionName;
    private String areaRegionId;
    private String areaRegionName;
    private String detailedAddress;
    private String building;
    private String unit;
    private String room;
    private String layoutId;
    private String subLayoutId;
    private String area;
    private String styleId;
    /**
     * The deposit and the amount and cost fields below are kept as unparsed strings; nothing in
     * this class reads them as numbers, so their format and range are whatever the caller
     * supplied.
     */
    private String deposit;
    private String signingAmount;
    private String engineeringDirectCost;
    private String customerDemand;
    private String workSheetProcessUserId;
    private String designFee;

    private String contractNumber;
    /**
     * A boxed Boolean has three states: null when never set, true and false. It is parcelled with
     * writeValue and readValue, which keep null apart from false.
     */
    private Boolean vip;
    private String vipReason;
    private String ageRange;
    /**
     * Month and day are separate strings with no range check here. A caller that sets "13" as the
     * month gets "13" back.
     */
    private String birthMonth;
    private String birthDay;

    private String professionId;
    private String professionName;
    /**
     * A List, so several ids can be held. After unparcelling it is whatever createStringArrayList
     * built, and a null list comes back as null, not as an empty list.
     */
    private List<String> assistDesignerUserId; //提案师用户id
    private String salesmanUserId; //业务员
    private String assistSignManagerUserId;//优化师用户id
    private String managementCost;
    private String taxesCost;
    private String remoteConstructionCost;
    private String detailCost;
    private String firstCost;
    private String interimCost;
    private String finalphaseCost;
    private String otherCost;
    private String costRemark;
    private String contractRemark;
    private String inputRemark;
    /**
     * The six lists hold File objects, which are paths, not file contents. The receiver of a
     * parcelled bean gets the same paths and must be able to reach those files itself.
     */
    private ArrayList<File> imageFiles;
    private ArrayList<File> costInfoFiles;
    private ArrayList<File> customerInfoFiles;
    private ArrayList<File> projectCostFiles;
    private ArrayList<File> supplementalFiles;
    private ArrayList<File> promotionFiles;

    /**
     * Leaves every field null, the six File lists included. A caller must set a list before adding
     * to it through its getter, or the add throws NullPointerException.
     */
    public SignContractBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so inserting, removing or moving a field on only one side makes each later read pick up a
     * neighbouring field's data, or fail on a type mismatch.
     */
    protected SignContractBean(Parcel in) {
        projectId = in.readString();
        customerSource = in.readString();
        customerName = in.readString();
        contactPhoneNumber = in.readString();
        residentialQuartersId = in.readString();
        residentialQuartersName = in.readString();
        provinceRegionId = in.readString();
        provinceRegionName = in.readString();
        cityRegionId = in.readString();
        cityRegionName = in.readString();
        areaRegionId = in.readString();
        areaRegionName = in.readString();
        detailedAddress = in.readString();
        building = in.readString();
        unit = in.readString();
        room = in.readString();
        layoutId = in.readString();
        subLayoutId = in.readString();
        area = in.readString();
        styleId = in.readString();
        deposit = in.readString();
        signingAmount = in.readString();
        engineeringDirectCost = in.readString();
        customerDemand = in.readString();
        workSheetProcessUserId = in.readString();
        designFee = in.readString();
        contractNumber = in.readString();
        // readValue returns what writeValue stored, null included, so vip keeps its three states
        // across the parcel.
        vip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vipReason = in.readString();
        ageRange = in.readString();
        birthMonth = in.readString();
        birthDay = in.readString();
        professionId = in.readString();
        professionName = in.readString();
        // Pairs with writeStringList. A null list was written as a negative count and is read back
        // as null.
        assistDesignerUserId = in.createStringArrayList();
        salesmanUserId = in.readString();
        assistSignManagerUserId = in.readString();
        managementCost = in.readString();
        taxesCost = in.readString();
        remoteConstructionCost = in.readString();
        detailCost = in.readString();
        firstCost = in.readString();
        interimCost = in.readString();
        finalphaseCost = in.readString();
        otherCost = in.readString();
        costRemark = in.readString();
        contractRemark = in.readString();
        inputRemark = in.readString();
        // Each File list is created empty before readList fills it, so unlike assistDesignerUserId
        // these six fields are never null after unparcelling. A null list was written as a
        // negative size, readList adds nothing, and the empty list remains. Example: a bean sent
        // with imageFiles null arrives with imageFiles.size() == 0.
        imageFiles = new ArrayList<>();
        in.readList(imageFiles,File.class.getClassLoader());
        costInfoFiles = new ArrayList<>();
        in.readList(costInfoFiles,File.class.getClassLoader());
        customerInfoFiles = new ArrayList<>();
        in.readList(customerInfoFiles,File.class.getClassLoader());
        projectCostFiles = new ArrayList<>();
        in.readList(projectCostFiles,File.class.getClassLoader());
        supplementalFiles = new ArrayList<>();
        in.readList(supplementalFiles,File.class.getClassLoader());
        promotionFiles = new ArrayList<>();
        in.readList(promotionFiles,File.class.getClassLoader());
    }

    /**
     * The Android framework finds this public static field by name to rebuild a bean from a Parcel
     * and to make arrays of them. Renaming it or making it non-public breaks unparcelling.
     */
    public static final Creator<SignContractBean> CREATOR = new Creator<SignContractBean>() {
        @Override
        public SignContractBean createFromParcel(Parcel in) {
            return new SignContractBean(in);
        }

        @Override
        public SignContractBean[] newArray(int size) {
            return new SignContractBean[size];
        }
    };

    /**
     * Getters hand back the stored value or reference with no copy and no default, so any of them
     * may return null when its setter was never called.
     */
    public String getAgeRange() {
        return ageRange;
    }

    public String getArea() {
        return area;
    }

    public String getAreaRegionId() {
        return areaRegionId;
    }

    public String getAreaRegionName() {
        return areaRegionName;
    }

    /**
     * Returns the bean's own list, not a copy. Adding to or removing from it changes what this
     * bean will parcel.
     */
    public List<String> getAssistDesignerUserId() {
        return assistDesignerUserId;
    }

    public String getAssistSignManagerUserId() {
        return assistSignManagerUserId;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getBirthMonth() {
        return birthMonth;
    }

    public String getBuilding() {
        return building;
    }

    public String getCityRegionId() {
        return cityRegionId;
    }

    public String getCityRegionName() {
        return cityRegionName;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getContractRemark() {
        return contractRemark;
    }

    /**
     * Returns the live list. On a newly constructed bean it is null until set; after unparcelling
     * it is a non-null, possibly empty ArrayList.
     */
    public ArrayList<File> getCostInfoFiles() {
        return costInfoFiles;
    }

    public String getCostRemark() {
        return costRemark;
    }

    public String getCustomerDemand() {
        return customerDemand;
    }

    public ArrayList<File> getCustomerInfoFiles() {
        return customerInfoFiles;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerSource() {
        return customerSource;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDesignFee() {
        return designFee;
    }

    public String getDetailCost() {
        return detailCost;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getEngineeringDirectCost() {
        return engineeringDirectCost;
    }

    public String getFinalphaseCost() {
        return finalphaseCost;
    }

    public String getFirstCost() {
        return firstCost;
    }

    /**
     * Same rules as the other File lists: the live list, null on a fresh bean, never null after
     * unparcelling.
     */
    public ArrayList<File> getImageFiles() {
        return imageFiles;
    }

    public String getInputRemark() {
        return inputRemark;
    }

    public String getInterimCost() {
        return interimCost;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public String getManagementCost() {
        return managementCost;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public ArrayList<File> getProjectCostFiles() {
        return projectCostFiles;
    }

    public String getProjectId() {
        return projectId;
    }

    public ArrayList<File> getPromotionFiles() {
        return promotionFiles;
    }

    public String getProvinceRegionId() {
        return provinceRegionId;
    }

    public String getProvinceRegionName() {
        return provinceRegionName;
    }

    public String getRemoteConstructionCost() {
        return remoteConstructionCost;
    }

    public String getResidentialQuartersId() {
        return residentialQuartersId;
    }

    public String getResidentialQuartersName() {
        return residentialQuartersName;
    }

    public String getRoom() {
        return room;
    }

    public String getSalesmanUserId() {
        return salesmanUserId;
    }

    public String getSigningAmount() {
        return signingAmount;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getSubLayoutId() {
        return subLayoutId;
    }

    public ArrayList<File> getSupplementalFiles() {
        return supplementalFiles;
    }

    public String getTaxesCost() {
        return taxesCost;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * May return null. Unboxing the result straight into a boolean throws NullPointerException
     * when vip was never set.
     */
    public Boolean getVip() {
        return vip;
    }

    public String getVipReason() {
        return vipReason;
    }
    public String getWorkSheetProcessUserId() {
        return workSheetProcessUserId;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaRegionId(String areaRegionId) {
        this.areaRegionId = areaRegionId;
    }

    public void setAreaRegionName(String areaRegionName) {
        this.areaRegionName = areaRegionName;
    }

    /**
     * Stores the caller's list itself. Later changes the caller makes to that list show up here
     * and are parcelled.
     */
    public void setAssistDesignerUserId(List<String> assistDesignerUserId) {
        this.assistDesignerUserId = assistDesignerUserId;
    }

    public void setAssistSignManagerUserId(String assistSignManagerUserId) {
        this.assistSignManagerUserId = assistSignManagerUserId;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCityRegionId(String cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public void setCityRegionName(String cityRegionName) {
        this.cityRegionName = cityRegionName;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setContractRemark(String contractRemark) {
        this.contractRemark = contractRemark;
    }

    /**
     * Stores the given reference. Null is allowed and turns into an empty list on the receiving
     * side of a parcel.
     */
    public void setCostInfoFiles(ArrayList<File> costInfoFiles) {
        this.costInfoFiles = costInfoFiles;
    }

    public void setCostRemark(String costRemark) {
        this.costRemark = costRemark;
    }

    public void setCustomerDemand(String customerDemand) {
        this.customerDemand = customerDemand;
    }

    public void setCustomerInfoFiles(ArrayList<File> customerInfoFiles) {
        this.customerInfoFiles = customerInfoFiles;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerSource(String customerSource) {
        this.customerSource = customerSource;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDesignFee(String designFee) {
        this.designFee = designFee;
    }

    public void setDetailCost(String detailCost) {
        this.detailCost = detailCost;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setEngineeringDirectCost(String engineeringDirectCost) {
        this.engineeringDirectCost = engineeringDirectCost;
    }

    public void setFinalphaseCost(String finalphaseCost) {
        this.finalphaseCost = finalphaseCost;
    }

    public void setFirstCost(String firstCost) {
        this.firstCost = firstCost;
    }

    public void setImageFiles(ArrayList<File> imageFiles) {
        this.imageFiles = imageFiles;
    }

    public void setInputRemark(String inputRemark) {
        this.inputRemark = inputRemark;
    }

    public void setInterimCost(String interimCost) {
        this.interimCost = interimCost;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setManagementCost(String managementCost) {
        this.managementCost = managementCost;
    }

    public void setOtherCost(String otherCost) {
        this.otherCost = otherCost;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setProjectCostFiles(ArrayList<File> projectCostFiles) {
        this.projectCostFiles = projectCostFiles;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPromotionFiles(ArrayList<File> promotionFiles) {
        this.promotionFiles = promotionFiles;
    }

    public void setProvinceRegionId(String provinceRegionId) {
        this.provinceRegionId = provinceRegionId;
    }

    public void setProvinceRegionName(String provinceRegionName) {
        this.provinceRegionName = provinceRegionName;
    }

    public void setRemoteConstructionCost(String remoteConstructionCost) {
        this.remoteConstructionCost = remoteConstructionCost;
    }

    public void setResidentialQuartersId(String residentialQuartersId) {
        this.residentialQuartersId = residentialQuartersId;
    }

    public void setResidentialQuartersName(String residentialQuartersName) {
        this.residentialQuartersName = residentialQuartersName;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSalesmanUserId(String salesmanUserId) {
        this.salesmanUserId = salesmanUserId;
    }

    public void setSigningAmount(String signingAmount) {
        this.signingAmount = signingAmount;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setSubLayoutId(String subLayoutId) {
        this.subLayoutId = subLayoutId;
    }

    public void setSupplementalFiles(ArrayList<File> supplementalFiles) {
        this.supplementalFiles = supplementalFiles;
    }

    public void setTaxesCost(String taxesCost) {
        this.taxesCost = taxesCost;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Accepts null, which stays distinct from false when parcelled.
     */
    public void setVip(Boolean vip) {
        this.vip = vip;
    }

    public void setVipReason(String vipReason) {
        this.vipReason = vipReason;
    }

    public void setWorkSheetProcessUserId(String workSheetProcessUserId) {
        this.workSheetProcessUserId = workSheetProcessUserId;
    }

    /**
     * Returns 0 because no field is a file descriptor. The File lists hold paths, not open
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads it: the 26 strings from
     * projectId to designFee, then contractNumber, vip as a tagged value, the profile and staff
     * fields, the cost and remark strings, and last the six File lists. The flags argument is
     * unused because no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectId);
        dest.writeString(customerSource);
        dest.writeString(customerName);
        dest.writeString(contactPhoneNumber);
        dest.writeString(residentialQuartersId);
        dest.writeString(residentialQuartersName);
        dest.writeString(provinceRegionId);
        dest.writeString(provinceRegionName);
        dest.writeString(cityRegionId);
        dest.writeString(cityRegionName);
        dest.writeString(areaRegionId);
        dest.writeString(areaRegionName);
        dest.writeString(detailedAddress);
        dest.writeString(building);
        dest.writeString(unit);
        dest.writeString(room);
        dest.writeString(layoutId);
        dest.writeString(subLayoutId);
        dest.writeString(area);
        dest.writeString(styleId);
        dest.writeString(deposit);
        dest.writeString(signingAmount);
        dest.writeString(engineeringDirectCost);
        dest.writeString(customerDemand);
        dest.writeString(workSheetProcessUserId);
        dest.writeString(designFee);
        dest.writeString(contractNumber);
        // writeValue puts a type tag before the value. The tag is what lets readValue return null,
        // true or false correctly.
        dest.writeValue(vip);
        dest.writeString(vipReason);
        dest.writeString(ageRange);
        dest.writeString(birthMonth);
        dest.writeString(birthDay);
        dest.writeString(professionId);
        dest.writeString(professionName);
        // Writes the element count and then each string. A null list writes a negative count.
        dest.writeStringList(assistDesignerUserId);
        dest.writeString(salesmanUserId);
        dest.writeString(assistSignManagerUserId);
        dest.writeString(managementCost);
        dest.writeString(taxesCost);
        dest.writeString(remoteConstructionCost);
        dest.writeString(detailCost);
        dest.writeString(firstCost);
        dest.writeString(interimCost);
        dest.writeString(finalphaseCost);
        dest.writeString(otherCost);
        dest.writeString(costRemark);
        dest.writeString(contractRemark);
        dest.writeString(inputRemark);
        // writeList writes the size and then each element with writeValue. A File is not
        // Parcelable, so each element goes through Java serialization, which costs more than
        // writing the path as a string. A null list is written as a negative size.
        dest.writeList(imageFiles);
        dest.writeList(costInfoFiles);
        dest.writeList(customerInfoFiles);
        dest.writeList(projectCostFiles);
        dest.writeList(supplementalFiles);
        dest.writeList(promotionFiles);
    }
}
