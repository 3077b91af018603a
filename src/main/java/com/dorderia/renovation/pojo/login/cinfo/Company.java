/*
 * Holds one company's id, name, logo, alias and two display flags. equals and hashCode both use
 * only companyId, so hash sets and maps treat companies with the same id as one entry, whatever
 * their other fields hold.
 */
package com.dorderia.renovation.pojo.login.cinfo;

import java.io.Serializable;

public class Company implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Integer companyId;
    private String companyName;
    private String logo;
    private String companyAlias;
    /**
     * Boxed flags may be null; unboxing a null one, as in if (getShowPhoneNumber()), throws
     * NullPointerException.
     */
    private Boolean showPhoneNumber;
    private Boolean setCompanyAliased;

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof accepts subclasses, so a subclass instance can equal a plain Company with the
        // same id.
        if (!(obj instanceof Company))
            return false;
        Company other = (Company) obj;
        // Two null ids count as equal, so any two companies without ids match each other.
        if (companyId == null)
        {
            if (other.companyId != null)
                return false;
        }
        else if (!companyId.equals(other.companyId))
            return false;
        return true;
    }

    public String getCompanyAlias()
    {
        return companyAlias;
    }

    public Integer getCompanyId()
    {
        return companyId;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public String getLogo()
    {
        return logo;
    }

    public Boolean getSetCompanyAliased()
    {
        return setCompanyAliased;
    }

    public Boolean getShowPhoneNumber()
    {
        return showPhoneNumber;
    }

    @Override
    public int hashCode()
    {
        // For example, companyId 5 gives 31 * 1 + 5 = 36, and a null id gives 31. Change this
        // together with equals, or hash-based collections lose entries.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((companyId == null) ? 0 : companyId.hashCode());
        return result;
    }

    public void setCompanyAlias(String companyAlias)
    {
        this.companyAlias = companyAlias;
    }

    public void setCompanyId(Integer companyId)
    {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public void setSetCompanyAliased(Boolean setCompanyAliased)
    {
        this.setCompanyAliased = setCompanyAliased;
    }


    public void setShowPhoneNumber(Boolean showPhoneNumber)
    {
        this.showPhoneNumber = showPhoneNumber;
    }

    @Override
    public String toString()
    {
        // Leaves out logo, companyAlias and showPhoneNumber.
        return "Company [companyId=" + companyId + ", companyName=" + companyName + ", setCompanyAliased="
                + setCompanyAliased + "]";
    }
}
