/*
 * A LitePal table of unsent posts, each row scoped by userId, that can also travel between screens
 * as a Parcelable. Site-live drafts are saved with saveDraft, so any number can accumulate.
 * Acceptance drafts go through saveAcceptanceToDraft, which keeps at most one per user, project
 * and acceptance. Image paths are stored as one JSON string and area as a plain decimal string, so
 * both fit single columns. The static helpers read and delete rows by id or by that triple.
 */
package com.dorderia.renovation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.litepal.crud.DataSupport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A site-live post ("site_live") or an acceptance result ("engine_live") that could not be sent,
 * kept on the device per user until it is sent from the draft box or deleted.
 */
public class ProjectDraftEntity extends DataSupport implements Parcelable {

    /**
     * Assigned by LitePal when the row is saved. It is parcelled too, so a receiving screen can
     * still look up or delete the same row.
     */
    private int id;
    private int userId;
    private int projectId;
    private int acceptanceId;
    /**
     * Where an acceptance draft is sent (pass or fail address).
     */
    private String url;
    private String projectName;
    private String unitAreaType;
    private String layoutName;
    private String styleName;
    private String area;
    /**
     * The sort key for the draft list, newest first.
     */
    private long createTime;
    private String comment;
    private String customerName;
    /**
     * The local image paths as a JSON array.
     */
    private String imagePaths;
    private String draftStatus;
    private String address;
    private double latitude;
    private double longitude;

    public ProjectDraftEntity() {
    }

    /**
     * Only this user's drafts are returned, newest first by createTime.
     */
    public static List<ProjectDraftEntity> getAllProjectDraftEntity(int uid) {
        return DataSupport.where("userId = ?", String.valueOf(uid)).order("createTime desc")
                .find(ProjectDraftEntity.class);
    }

    public static ProjectDraftEntity getProjectDraft(int draftId) {
        return DataSupport.where("id = ?", String.valueOf(draftId)).findFirst(ProjectDraftEntity.class);
    }

    /**
     * Deleting an id that has no row does nothing.
     */
    public static void deleteDraft(int draftId) {
        DataSupport.deleteAll(ProjectDraftEntity.class, "id = ?", String.valueOf(draftId));
    }

    public static void deleteAcceptanceDraft(int userId, int projectId, int acceptanceId) {
        DataSupport.deleteAll(ProjectDraftEntity.class, "userId = ? and projectId = ? and acceptanceId = ?",
                String.valueOf(userId), String.valueOf(projectId), String.valueOf(acceptanceId));
    }

    /**
     * Always inserts or updates this object's row, with no check for an existing draft of the same
     * project.
     */
    public void saveDraft() {
        save();
    }

    /**
     * One draft per user, project and acceptance: a newer one replaces the older.
     */
    public void saveAcceptanceToDraft() {
        // Deleting first enforces the one-draft rule. For user 7, project 3 and acceptance 2, any
        // earlier row for that triple is removed before the new one is written. userId, projectId
        // and acceptanceId must be set before this call.
        deleteAcceptanceDraft(userId, projectId, acceptanceId);
        save();
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getAcceptanceId() {
        return acceptanceId;
    }

    public void setAcceptanceId(int acceptanceId) {
        this.acceptanceId = acceptanceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getUnitAreaType() {
        return unitAreaType;
    }

    public void setUnitAreaType(String unitAreaType) {
        this.unitAreaType = unitAreaType;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setArea(BigDecimal area) {
        // toPlainString avoids exponent notation: new BigDecimal("1.2E+2") is stored as "120".
        this.area = area == null ? null : area.toPlainString();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Parsed again on each call, so changes to the returned list are not saved until they go back
     * through setImagePaths. A null column gives an empty list.
     */
    public List<String> getImagePathList() {
        if (imagePaths == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(imagePaths, new TypeToken<List<String>>() {
        }.getType());
    }

    public void setImagePaths(List<String> paths) {
        // For example, two paths are stored as ["a.jpg","b.jpg"]. A null list stores null, which
        // getImagePathList turns back into an empty list.
        this.imagePaths = paths == null ? null : new Gson().toJson(paths);
    }

    public String getDraftStatus() {
        return draftStatus;
    }

    public void setDraftStatus(String draftStatus) {
        this.draftStatus = draftStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Must read exactly the fields, types and order that writeToParcel writes. Adding a field
     * means adding it at the same place in both.
     */
    protected ProjectDraftEntity(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        projectId = in.readInt();
        acceptanceId = in.readInt();
        url = in.readString();
        projectName = in.readString();
        unitAreaType = in.readString();
        layoutName = in.readString();
        styleName = in.readString();
        area = in.readString();
        createTime = in.readLong();
        comment = in.readString();
        customerName = in.readString();
        imagePaths = in.readString();
        draftStatus = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(projectId);
        dest.writeInt(acceptanceId);
        dest.writeString(url);
        dest.writeString(projectName);
        dest.writeString(unitAreaType);
        dest.writeString(layoutName);
        dest.writeString(styleName);
        dest.writeString(area);
        dest.writeLong(createTime);
        dest.writeString(comment);
        dest.writeString(customerName);
        dest.writeString(imagePaths);
        dest.writeString(draftStatus);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProjectDraftEntity> CREATOR = new Creator<ProjectDraftEntity>() {
        @Override
        public ProjectDraftEntity createFromParcel(Parcel in) {
            return new ProjectDraftEntity(in);
        }

        @Override
        public ProjectDraftEntity[] newArray(int size) {
            return new ProjectDraftEntity[size];
        }
    };
}
