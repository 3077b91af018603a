/*
 * Carries one renovation project's details as a Serializable bean: its location, customer,
 * assigned staff, status flags, times, schedule and tags. Each field has one getter and one
 * setter, and the class has no other logic. Values are stored and returned as given, with no
 * checks, conversions or links between fields. Related pairs such as hasSigned and signingTime, or
 * settlementStatus and settlementInfo, agree only if the caller keeps them so.
 */
package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.pojo.renovation.CompleteProjectTagBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java computes one from the class structure. Adding, removing or
 * changing fields or methods changes that value, and older serialized instances then fail to
 * deserialize with InvalidClassException.
 */
public class WorkProjectBean implements Serializable {
	
	/**
	 * Boolean fields start as false, so an unset flag reads the same as an explicit false.
	 */
	private boolean archiveStatus;// "archiveStatus": true,//是否已归档
	/**
	 * BigDecimal keeps the area exact and may be null. A scale difference, such as 0 versus 0.0,
	 * makes BigDecimal.equals return false even though compareTo returns 0.
	 */
	private BigDecimal area;// "area": 0,//面积
	private String building;// "building": "string",//楼栋
	/**
	 * Both change-request status fields are free strings, with nothing restricting them to the
	 * states listed beside them, so callers compare exact text.
	 */
	private String changeDesignerProjectStatus;// "changeDesignerProjectStatus": "string",
												// //工程方面的修改项目请求,已发出<br>取消<br>拒绝<br>接受
	private String changeProjectManagerProjectStatus;// "changeProjectManagerProjectStatus":
														// "string",
														// //工程方面的修改项目请求,已发出<br>取消<br>拒绝<br>接受
	private String contactPhoneNumber;// "contactPhoneNumber": "string",
										// //联系电话
	private String customerName;// "customerName": "string",
								// //客户名称
	private String customerNumber;// "customerNumber": "string",
									// //客户编号
	private int customerServiceDeptartmentManagerUserId;// "customerServiceDeptartmentManagerUserId":
														// 0,
														// //客服部门经理id
	private int customerUserId;// "customerUserId": 0,
								// //负责这个项目的客服id
	private String designerDepartmentName;// "designerDepartmentName": "string",
											// //设计部门名称
	private String designerName;// "designerName": "string",
								// //设计顾问编号
	private String designerPosition;// "designerPosition": "string",
									// //设计顾问(DesignerUserId)职位
	private int designerUserId;// "designerUserId": 0,
								// //设计顾问id
	private int engineeringManagerUserId;// "engineeringManagerUserId": 0,
											// //负责这个项目的工程师id
	private long entryTime;// "entryTime": 0,
							// //入住时间
	private boolean hasComplaint;// "hasComplaint": true,
									// //是否有投诉
	private boolean hasSigned; // //是否已经签单
	/**
	 * The user-id fields are primitive int, so a missing user reads as 0, and 0 is the only marker
	 * for none.
	 */
	private int inputPersonnelId;// "inputPersonnelId": 0,
									// //录入人员id
	private String layoutName; // //房型
	/**
	 * Nothing here recomputes this when designerUserId, projectManagerUserId or
	 * engineeringManagerUserId change, so it keeps whatever was last set.
	 */
	private int needToDoUserId;// "needToDoUserId": 0,
								// //记录该任务现在待处理者的id<br>如果该任务意味着客服待处理，该id为DesignerUserId
								// 该任务意味着设计待处理，该id为ProjectManagerUserId<br>
								// 该任务意味着工程待处理，该id为EngineeringManagerUserId
	private boolean onbuilding;// 是否处于入住状态
	/**
	 * The class keeps Object's equals and hashCode, so two beans with the same projectId are still
	 * different keys in a HashMap or HashSet.
	 */
	private int projectId;//
	// "projectId": 0,
	// //项目id
	private String projectManagerName;// "projectManagerName": "string",
										// //负责这个项目的设计师名称
	private int projectManagerUserId;// "projectManagerUserId": 0,
										// //负责这个项目的设计师id
	private String projectName;// "projectName": "string",
								// //项目名称
	private String projectStatus;// "projectStatus": "string",
									// //项目状态
	private String residentialQuartersName;
	private String room;// "room": "string",
						// //房间号
	
	private PlanListBean schedule;
	
	/**
	 * Kept apart from projectManagerUserId; no code copies one into the other.
	 */
	private int selectedProjectManagerUserId;// "selectedProjectManagerUserId":
												// 0,
												// 已选设计顾问
	private String settlementInfo;// "settlementInfo": "是",
									// //结算信息(显示与否的信息)。另：如果是SettlementStatus状态的项目，没有该字段，值是：已结算
	private boolean settlementStatus;// "settlementStatus": true,
										// 是否已经结算的根据 true:已结算<br />false:未结算
	private long signingTime;// "signingTime": 0,
								// //签单时间
	private String styleName; // 风格
	private String subLayoutName;
	/**
	 * The four supervision fields describe one supervisor but are set independently, so changing
	 * supervisionUserId leaves the name, position and department name as they were.
	 */
	private String supervisionDepartmentName;// 监理部门名称
	private String supervisionName;// 监理名称
	private String supervisionPosition;// 监理(SupervisionName)职位
	private int supervisionUserId;// 监理人员(SupervisionUserId)用户ID

	/**
	 * Starts as null, since it has no initial list, and callers that iterate it need a null check
	 * first.
	 */
	private List<CompleteProjectTagBean> tagList;
	private String unit;// "unit": "string",
						// //单元号
	
	
	public BigDecimal getArea() {
		return area;
	}

	public String getBuilding() {
		return building;
	}

	public String getChangeDesignerProjectStatus() {
		return changeDesignerProjectStatus;
	}

	public String getChangeProjectManagerProjectStatus() {
		return changeProjectManagerProjectStatus;
	}

	public String getContactPhoneNumber() {
		return contactPhoneNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public int getCustomerServiceDeptartmentManagerUserId() {
		return customerServiceDeptartmentManagerUserId;
	}

	public int getCustomerUserId() {
		return customerUserId;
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

	public int getEngineeringManagerUserId() {
		return engineeringManagerUserId;
	}

	/**
	 * Reads 0 until setEntryTime runs; the value is whatever long the caller stored.
	 */
	public long getEntryTime() {
		return entryTime;
	}

	public int getInputPersonnelId() {
		return inputPersonnelId;
	}

	public String getLayoutName() {
		return layoutName;
	}

	public int getNeedToDoUserId() {
		return needToDoUserId;
	}

	public int getProjectId() {
		return projectId;
	}

	public String getProjectManagerName() {
		return projectManagerName;
	}

	public int getProjectManagerUserId() {
		return projectManagerUserId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getProjectStatus() {
		return projectStatus;
	}

	public String getResidentialQuartersName() {
		return residentialQuartersName;
	}

	public String getRoom() {
		return room;
	}

	/**
	 * Returns the stored PlanListBean itself, so changes made through it show in this bean. It is
	 * null until setSchedule runs.
	 */
	public PlanListBean getSchedule() {
		return schedule;
	}
	
	public int getSelectedProjectManagerUserId() {
		return selectedProjectManagerUserId;
	}

	public String getSettlementInfo() {
		return settlementInfo;
	}

	public long getSigningTime() {
		return signingTime;
	}
	
	public String getStyleName() {
		return styleName;
	}
	
	public String getSubLayoutName() {
		return subLayoutName;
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
	
	/**
	 * Returns the stored list itself, not a copy, so a caller's additions change this bean's tags.
	 */
	public List<CompleteProjectTagBean> getTagList() {
		return tagList;
	}
	
	public String getUnit() {
		return unit;
	}

	/**
	 * The boolean getters use the is prefix, so JavaBeans introspection names these properties
	 * archiveStatus, hasComplaint, hasSigned, onbuilding and settlementStatus.
	 */
	public boolean isArchiveStatus() {
		return archiveStatus;
	}

	public boolean isHasComplaint() {
		return hasComplaint;
	}
	
	public boolean isHasSigned() {
		return hasSigned;
	}
	
	public boolean isOnbuilding() {
		return onbuilding;
	}
	
	public boolean isSettlementStatus() {
		return settlementStatus;
	}

	/**
	 * Setters assign with no checks. The primitive ones cannot take null, while the String,
	 * BigDecimal, List and PlanListBean ones accept it.
	 */
	public void setArchiveStatus(boolean archiveStatus) {
		this.archiveStatus = archiveStatus;
	}

	public void setArea(BigDecimal area) {
		this.area = area;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public void setChangeDesignerProjectStatus(
			String changeDesignerProjectStatus) {
		this.changeDesignerProjectStatus = changeDesignerProjectStatus;
	}

	public void setChangeProjectManagerProjectStatus(
			String changeProjectManagerProjectStatus) {
		this.changeProjectManagerProjectStatus = changeProjectManagerProjectStatus;
	}

	public void setContactPhoneNumber(String contactPhoneNumber) {
		this.contactPhoneNumber = contactPhoneNumber;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public void setCustomerServiceDeptartmentManagerUserId(
			int customerServiceDeptartmentManagerUserId) {
		this.customerServiceDeptartmentManagerUserId = customerServiceDeptartmentManagerUserId;
	}

	public void setCustomerUserId(int customerUserId) {
		this.customerUserId = customerUserId;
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

	public void setEngineeringManagerUserId(int engineeringManagerUserId) {
		this.engineeringManagerUserId = engineeringManagerUserId;
	}

	public void setEntryTime(long entryTime) {
		this.entryTime = entryTime;
	}

	public void setHasComplaint(boolean hasComplaint) {
		this.hasComplaint = hasComplaint;
	}
	
	public void setHasSigned(boolean hasSigned) {
		this.hasSigned = hasSigned;
	}

	public void setInputPersonnelId(int inputPersonnelId) {
		this.inputPersonnelId = inputPersonnelId;
	}

	public void setLayoutName(String layoutName) {
		this.layoutName = layoutName;
	}

	/**
	 * Accepts any int, including one that matches none of the role-id fields.
	 */
	public void setNeedToDoUserId(int needToDoUserId) {
		this.needToDoUserId = needToDoUserId;
	}

	public void setOnbuilding(boolean onbuilding) {
		this.onbuilding = onbuilding;
	}
	
	/**
	 * Takes a primitive int, so passing a null Integer, such as CreateJournalBean's projectId,
	 * throws NullPointerException during unboxing at the call.
	 */
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setProjectManagerName(String projectManagerName) {
		this.projectManagerName = projectManagerName;
	}

	public void setProjectManagerUserId(int projectManagerUserId) {
		this.projectManagerUserId = projectManagerUserId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProjectStatus(String projectStatus) {
		this.projectStatus = projectStatus;
	}

	public void setResidentialQuartersName(String residentialQuartersName) {
		this.residentialQuartersName = residentialQuartersName;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	/**
	 * Keeps the caller's PlanListBean by reference, so the caller's later changes to it show here
	 * too.
	 */
	public void setSchedule(PlanListBean schedule) {
		this.schedule = schedule;
	}

	public void setSelectedProjectManagerUserId(
			int selectedProjectManagerUserId) {
		this.selectedProjectManagerUserId = selectedProjectManagerUserId;
	}

	public void setSettlementInfo(String settlementInfo) {
		this.settlementInfo = settlementInfo;
	}

	/**
	 * Leaves settlementInfo untouched, so the two can disagree until both are set.
	 */
	public void setSettlementStatus(boolean settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	/**
	 * Does not change hasSigned; the two are set separately.
	 */
	public void setSigningTime(long signingTime) {
		this.signingTime = signingTime;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public void setSubLayoutName(String subLayoutName) {
		this.subLayoutName = subLayoutName;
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

	/**
	 * Keeps the caller's list by reference, and passing null returns the field to its unset state.
	 */
	public void setTagList(List<CompleteProjectTagBean> tagList) {
		this.tagList = tagList;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
