/*
 * Holds a performance summary of float totals together with a nested page of per-project rows, and
 * copies the whole tree through an Android Parcel. AchievementProjectModel writes its nested
 * AchievementProjectModelsBean first and then its totals. That bean writes its count and page size
 * and then its ProjectModel rows as a typed list, and each row writes its own fields. Reading
 * rebuilds the tree in the same depth-first order through each class's CREATOR and protected
 * Parcel constructor, so each writeToParcel and its matching constructor must stay in step field
 * for field.
 */
package com.dorderia.renovation.pojo.myperformance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AchievementProjectModel implements Parcelable {
    /**
     * Nested page of project rows, which may be null: writeParcelable stores a null marker for it,
     * and readParcelable then returns null.
     */
    private AchievementProjectModelsBean achievementProjectModels;
    /**
     * The five float totals are declared in a different order than they are parcelled. Only the
     * order shared by writeToParcel and the Parcel constructor matters, not the order of these
     * declarations.
     */
    private float projectSigningAmountAvgTotal;
    private float projectSigningAmountTotal;
    private float residSigningAmountAreaAvgTotal;
    private float residSigningAmountAvgTotal;
    private float residSigningAmountTotal;
    private int residSigningCountTotal;

    public AchievementProjectModel() {
    }

    /**
     * Reads in exactly the sequence writeToParcel writes: the nested bean, then
     * projectSigningAmountTotal before its average, then the three resid floats, then the int
     * count. A Parcel stores no field names, so swapping two readFloat lines would put a total of
     * 1200.0 into the average field and the average into the total, with no error raised.
     */
    protected AchievementProjectModel(Parcel in) {
        // The class loader lets readParcelable find the nested class's CREATOR from the class name
        // that writeParcelable stored before the bean's fields.
        achievementProjectModels = in.readParcelable(AchievementProjectModelsBean.class.getClassLoader());
        projectSigningAmountTotal = in.readFloat();
        projectSigningAmountAvgTotal = in.readFloat();
        residSigningAmountTotal = in.readFloat();
        residSigningAmountAreaAvgTotal = in.readFloat();
        residSigningAmountAvgTotal = in.readFloat();
        residSigningCountTotal = in.readInt();
    }

    /**
     * Looked up by the Parcelable framework to rebuild instances. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<AchievementProjectModel> CREATOR = new Creator<AchievementProjectModel>() {
        @Override
        public AchievementProjectModel createFromParcel(Parcel in) {
            return new AchievementProjectModel(in);
        }

        @Override
        public AchievementProjectModel[] newArray(int size) {
            return new AchievementProjectModel[size];
        }
    };

    public AchievementProjectModelsBean getAchievementProjectModels() {
        return achievementProjectModels;
    }

    public void setAchievementProjectModels(AchievementProjectModelsBean achievementProjectModels) {
        this.achievementProjectModels = achievementProjectModels;
    }

    public float getProjectSigningAmountAvgTotal() {
        return projectSigningAmountAvgTotal;
    }

    public void setProjectSigningAmountAvgTotal(float projectSigningAmountAvgTotal) {
        this.projectSigningAmountAvgTotal = projectSigningAmountAvgTotal;
    }

    public float getProjectSigningAmountTotal() {
        return projectSigningAmountTotal;
    }

    public void setProjectSigningAmountTotal(float projectSigningAmountTotal) {
        this.projectSigningAmountTotal = projectSigningAmountTotal;
    }

    public float getResidSigningAmountAreaAvgTotal() {
        return residSigningAmountAreaAvgTotal;
    }

    public void setResidSigningAmountAreaAvgTotal(float residSigningAmountAreaAvgTotal) {
        this.residSigningAmountAreaAvgTotal = residSigningAmountAreaAvgTotal;
    }

    public float getResidSigningAmountAvgTotal() {
        return residSigningAmountAvgTotal;
    }

    public void setResidSigningAmountAvgTotal(float residSigningAmountAvgTotal) {
        this.residSigningAmountAvgTotal = residSigningAmountAvgTotal;
    }

    public float getResidSigningAmountTotal() {
        return residSigningAmountTotal;
    }

    public void setResidSigningAmountTotal(float residSigningAmountTotal) {
        this.residSigningAmountTotal = residSigningAmountTotal;
    }

    public int getResidSigningCountTotal() {
        return residSigningCountTotal;
    }

    public void setResidSigningCountTotal(int residSigningCountTotal) {
        this.residSigningCountTotal = residSigningCountTotal;
    }

    /**
     * 0 means the parcelled data carries no file descriptors, and none of these fields holds one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first because the constructor reads the nested bean first. The flags are passed
        // through unchanged to the bean's own writeToParcel.
        dest.writeParcelable(achievementProjectModels, flags);
        // projectSigningAmountTotal goes before projectSigningAmountAvgTotal here, the reverse of
        // the field declarations, and the constructor reads them in this same order.
        dest.writeFloat(projectSigningAmountTotal);
        dest.writeFloat(projectSigningAmountAvgTotal);
        dest.writeFloat(residSigningAmountTotal);
        dest.writeFloat(residSigningAmountAreaAvgTotal);
        dest.writeFloat(residSigningAmountAvgTotal);
        // The only int among the totals is written last, so it must be read with readInt after all
        // five readFloat calls.
        dest.writeInt(residSigningCountTotal);
    }

    /**
     * One page of project rows. count and pageSize are stored as received and are not derived from
     * the list, so they can differ from list.size(), for example a count of 42 with a pageSize of
     * 10 and ten rows.
     */
    public static class AchievementProjectModelsBean implements Parcelable {
        private int count;
        private int pageSize;
        private List<ProjectModel> list;

        public AchievementProjectModelsBean() {

        }

        protected AchievementProjectModelsBean(Parcel in) {
            count = in.readInt();
            pageSize = in.readInt();
            // createTypedArrayList builds each element with ProjectModel.CREATOR. If
            // writeTypedList was given a null list, this returns null rather than an empty list,
            // so getList can return null after a round trip.
            list = in.createTypedArrayList(ProjectModel.CREATOR);
        }

        public static final Creator<AchievementProjectModelsBean> CREATOR = new Creator<AchievementProjectModelsBean>() {
            @Override
            public AchievementProjectModelsBean createFromParcel(Parcel in) {
                return new AchievementProjectModelsBean(in);
            }

            @Override
            public AchievementProjectModelsBean[] newArray(int size) {
                return new AchievementProjectModelsBean[size];
            }
        };

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<ProjectModel> getList() {
            return list;
        }

        public void setList(List<ProjectModel> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
            dest.writeInt(pageSize);
            // writeTypedList writes the element count and then each row through its own
            // writeToParcel, with no class names. Every element must therefore be read back as a
            // ProjectModel.
            dest.writeTypedList(list);
        }

        /**
         * One ranked row per project, holding names and signing figures. Its figures are doubles,
         * unlike the outer float totals, so they must be moved with writeDouble and readDouble to
         * keep the byte layout aligned.
         */
        public static class ProjectModel implements Parcelable {
            private double areaSum;
            private String designerDepartmentName;
            private String designerName;
            private String projectName;
            private int rank;
            private String residentialQuartersName;
            private int signNum;
            private double signingAmount;
            private double signingAmountAreaAvg;
            private double signingAmountAvg;
            private double signingAmountSum;

            public ProjectModel() {
            }

            /**
             * Order follows writeToParcel, not the field declarations: rank, areaSum, the quarters
             * name, signNum, the area average, the average, the sum, signingAmount, then the three
             * remaining strings. Ints, doubles and strings are interleaved, so moving one line
             * shifts every later read onto the wrong bytes.
             */
            protected ProjectModel(Parcel in) {
                rank = in.readInt();
                areaSum = in.readDouble();
                // readString returns null where null was written, so any of the four String fields
                // may be null after a round trip.
                residentialQuartersName = in.readString();
                signNum = in.readInt();
                signingAmountAreaAvg = in.readDouble();
                signingAmountAvg = in.readDouble();
                signingAmountSum = in.readDouble();
                signingAmount = in.readDouble();
                designerDepartmentName = in.readString();
                designerName = in.readString();
                projectName = in.readString();
            }

            public static final Creator<ProjectModel> CREATOR = new Creator<ProjectModel>() {
                @Override
                public ProjectModel createFromParcel(Parcel in) {
                    return new ProjectModel(in);
                }

                @Override
                public ProjectModel[] newArray(int size) {
                    return new ProjectModel[size];
                }
            };

            public double getAreaSum() {
                return areaSum;
            }

            public void setAreaSum(double areaSum) {
                this.areaSum = areaSum;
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

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public String getResidentialQuartersName() {
                return residentialQuartersName;
            }

            public void setResidentialQuartersName(String residentialQuartersName) {
                this.residentialQuartersName = residentialQuartersName;
            }

            public int getSignNum() {
                return signNum;
            }

            public void setSignNum(int signNum) {
                this.signNum = signNum;
            }

            public double getSigningAmount() {
                return signingAmount;
            }

            public void setSigningAmount(double signingAmount) {
                this.signingAmount = signingAmount;
            }

            public double getSigningAmountAreaAvg() {
                return signingAmountAreaAvg;
            }

            public void setSigningAmountAreaAvg(double signingAmountAreaAvg) {
                this.signingAmountAreaAvg = signingAmountAreaAvg;
            }

            public double getSigningAmountAvg() {
                return signingAmountAvg;
            }

            public void setSigningAmountAvg(double signingAmountAvg) {
                this.signingAmountAvg = signingAmountAvg;
            }

            public double getSigningAmountSum() {
                return signingAmountSum;
            }

            public void setSigningAmountSum(double signingAmountSum) {
                this.signingAmountSum = signingAmountSum;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(rank);
                dest.writeDouble(areaSum);
                dest.writeString(residentialQuartersName);
                dest.writeInt(signNum);
                dest.writeDouble(signingAmountAreaAvg);
                dest.writeDouble(signingAmountAvg);
                dest.writeDouble(signingAmountSum);
                dest.writeDouble(signingAmount);
                dest.writeString(designerDepartmentName);
                dest.writeString(designerName);
                dest.writeString(projectName);
            }
        }
    }
}
