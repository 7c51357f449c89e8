package com.mibeno.fantasywc.login.model;

/**
 * One named value of the fan profile (LoginUserInfo.properties).
 */
public class Property {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
