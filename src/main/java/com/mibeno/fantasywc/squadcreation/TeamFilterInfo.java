/*
 * Plain data holder for one team in the team filter. The copy constructor copies each field into a
 * new object, so reassigning a field on the copy leaves the original unchanged.
 */
package com.mibeno.fantasywc.squadcreation;

public class TeamFilterInfo {
    public String id;
    public String webName;
    public String offName;
    public String shortName;
    public String isClicked;
    public String IsActive;

    public TeamFilterInfo(){

    }
    public TeamFilterInfo(TeamFilterInfo temp){
        this.id=temp.id;
        this.webName=temp.webName;
        this.offName=temp.offName;
        this.shortName=temp.shortName;
        this.isClicked=temp.isClicked;
        this.IsActive=temp.IsActive;
    }
}
