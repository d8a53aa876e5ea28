/*
 * A phone contact as read from the contacts provider: names, numbers, organizations and photo.
 * startWithWord is the index letter the contact list sorts and groups by.
 */
package com.cydalin.whatsapp.toios.display.contacts.data.bean;

import java.util.ArrayList;
import java.util.List;

public class TRawContact {
    private String displayName;
    public Names names = new Names();
    public ArrayList<ITarget.TypeItem> numbers = new ArrayList<>();
    public List<Organization> organizations = new ArrayList<>();
    public Icon icon;
    public String startWithWord = "";

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public static class Names {
        public String givenName;
        public String familyName;
    }

    public static class Organization {
        public String company;
    }

    public static class Icon {
        /** the photo, Base64 encoded */
        public String data;
    }
}
