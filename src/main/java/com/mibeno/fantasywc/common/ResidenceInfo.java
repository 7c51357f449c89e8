/*
 * Plain data holder for a country's id, code, logo and name, with public fields and no behaviour.
 */
package com.mibeno.fantasywc.common;

public class ResidenceInfo {
    public String countryId;
    public String countryCode;
    public String countryLogo;
    public String countryName;
}
