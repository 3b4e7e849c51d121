/*
 * Read-only holder of an organization's verification profile: organ id and name, legal and contact
 * persons with their phones, card image fields and three document fields. The fields are
 * package-private with getters only, so only code in this package, or a mapper that sets fields
 * directly, can fill them.
 */
package com.zallaro.group.model.workbench;

public class AuthInfoModel {
    String organId;
    String organName;
    String legalPerson;
    String legalPhone;
    String contactName;
    String contactPhone;

    /**
     * Card fields: front and reverse for the legal person; front, reverse and Hand for the
     * contact.
     */
    String legalCardFront;
    String legalCardRev;
    String contactCardFront;
    String contactCardRev;
    String contactCardHand;

    /**
     * Three further document fields, with getters but no setters.
     */
    String fireControl;
    String leaseContract;
    String bizLicense;

    public String getBizLicense() {
        return bizLicense;
    }

    public String getContactCardFront() {
        return contactCardFront;
    }

    public String getContactCardHand() {
        return contactCardHand;
    }

    public String getContactCardRev() {
        return contactCardRev;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getFireControl() {
        return fireControl;
    }

    public String getLeaseContract() {
        return leaseContract;
    }

    public String getLegalCardFront() {
        return legalCardFront;
    }

    public String getLegalCardRev() {
        return legalCardRev;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getLegalPhone() {
        return legalPhone;
    }

    public String getOrganId() {
        return organId;
    }

    public String getOrganName() {
        return organName;
    }
}
