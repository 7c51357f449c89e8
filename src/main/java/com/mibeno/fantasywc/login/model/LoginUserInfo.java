package com.mibeno.fantasywc.login.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Fan profile from the sign-in service ({fdcpApi}/api/v1/fan/me), read with Gson by
 * LoginFifaActivity.
 */
public class LoginUserInfo {

    private String id;
    private String displayName;
    private String email;
    private String firstName;
    private String lastName;
    /**
     * Extra profile values by name, e.g. CountryOfResidence. Empty when the response has none.
     */
    private List<Property> properties = new ArrayList<Property>();

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<Property> getProperties() {
        return properties;
    }
}
