/*
 * Holds a company's id, name, logo, an optional alias with a flag saying whether one is set, and a
 * flag for showing phone numbers. Equality and hashing use companyId alone, so two Company objects
 * with the same id count as one in sets and as map keys whatever their names.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public class Company implements Serializable  {

	private static final long serialVersionUID = 1L;

	/**
	 * companyId
	 */
	private Integer companyId;

	/**
	 * companyName
	 */
	private String companyName;

	/**
	 * logo
	 */
	private String logo;
	
	/**
	 * 公司设置的别名
	 */
	private String companyAlias;
	
	/**
	 * 是否设置了公司别名
	 */
	private Boolean setCompanyAliased;
	
	/**
	 * 是否开启显示手机号
	 */
	private Boolean showPhoneNumber;

	/**
	 * Two null ids compare equal, and instanceof lets a subclass instance equal a Company with the
	 * same id.
	 */
	@Override
	public boolean equals(Object obj) {
		if(this==obj){
			return true;
		}
		if(obj==null){
			return false;
		}
		if(!(obj instanceof Company)){
			return false;
		}
		Company other=(Company)obj;
		if(this.companyId==null){
			if(other.companyId!=null){
				return false;
			}
		}else{
			if(!this.companyId.equals(other.companyId)){
				return false;
			}
		}
		return true;
	}
	
	public String getCompanyAlias() {
		return companyAlias;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getLogo() {
		return logo;
	}

	/**
	 * Both flags are Boolean wrappers and may be null, so unboxing them without a check throws
	 * NullPointerException.
	 */
	public Boolean getSetCompanyAliased() {
		return setCompanyAliased;
	}

	public Boolean getShowPhoneNumber() {
		return showPhoneNumber;
	}

	/**
	 * Uses the same field as equals: id 12 gives 31 + 12 = 43, and a null id gives 31.
	 */
	@Override
	public int hashCode() {
		final int prime=31;
		int result=1;
		result=prime*result+((this.companyId==null)?0:this.companyId.hashCode());
		return result;
	}

	public void setCompanyAlias(String companyAlias) {
		this.companyAlias = companyAlias;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setSetCompanyAliased(Boolean setCompanyAliased) {
		this.setCompanyAliased = setCompanyAliased;
	}

	public void setShowPhoneNumber(Boolean showPhoneNumber) {
		this.showPhoneNumber = showPhoneNumber;
	}

	/**
	 * Prints only the id, the name and the alias flag; logo, alias text and the phone setting are
	 * left out.
	 */
	@Override
	public String toString() {
		return "Company [companyId=" + companyId + ", companyName=" + companyName + ", setCompanyAliased="
				+ setCompanyAliased + "]";
	}

}
