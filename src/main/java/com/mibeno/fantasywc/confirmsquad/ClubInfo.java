/*
 * Mutable record for one club; the parser sets Id, webName, OffName and ShortName.
 */
package com.mibeno.fantasywc.confirmsquad;

public class ClubInfo {

    public String Id;
    public String CountryCode;
    public String TypeIsNational;
    public String OffName;
    public String ShortName;
    public String webName;

}
