/*
 * Enumerates license types with fixed integer codes, which LicenseKey stores in the last two
 * decimal digits of its properties value. The codes are sparse: 9 to 13, 16 and 17 are unused.
 */
package com.brabeza.keylibrary;

public enum LicenseTypes
{
    OldOverdemoNotSet(0),
    OldOverdemoSet(1),
    TrialOverdemoNotSet(2),
    TrialOverdemoSet(3),
    FullNotActivated(4),
    MaintenanceNotActivated(5),
    TrialSubscriptionOverdemoNotSet(6),
    TrialSubscriptionOverdemoSet(7),
    SubscriptionNotActivated(8),
    FullActivated(14),
    MaintenanceActivated(15),
    SubscriptionActivated(18);

    private int typeValue;

    LicenseTypes(int typeValue)
    {
        this.typeValue = typeValue;
    }

    public int TypeValue()
    {
        return typeValue;
    }

    /**
     * Linear scan over values(); true only when some constant has exactly this code.
     */
    public static boolean Contains(int typeValue)
    {
        LicenseTypes[] licenseTypeArray = LicenseTypes.values();
        boolean typeFound = false;

        for(int i = 0; i< licenseTypeArray.length; i++)
        {
            if(licenseTypeArray[i].TypeValue() == typeValue)
            {
                typeFound = true;
                break;
            }
        }

        return typeFound;
    }

    /**
     * Returns null for an unused code such as 9, which LicenseKey reports as a BadProperties
     * error.
     */
    public static LicenseTypes FromVal(int typeVal)
    {
        LicenseTypes foundType = null;

        LicenseTypes[] licenseTypeArray = LicenseTypes.values();
        for(int i = 0; i< licenseTypeArray.length; i++)
        {
            if(licenseTypeArray[i].TypeValue() == typeVal)
            {
                foundType = licenseTypeArray[i];
                break;
            }
        }

        return foundType;
    }
}
