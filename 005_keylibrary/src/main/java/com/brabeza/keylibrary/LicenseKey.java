/*
 * Parses and builds five-field license key strings of the form
 * name.checksum.numUsers.expiration.properties. The parsing constructor checks the checksum first,
 * then unmasks each field; the building constructor runs the same encoding forward and stores the
 * resulting RawKey and Checksum. User count and expiration seconds are offset by the char-code sum
 * of the encoded name and written as reversed lowercase hex. The checksum adds that sum, the
 * char-code sums of the two masked fields and the integer properties value. Properties holds a
 * license type in its last two decimal digits and product flags above them.
 */
package com.brabeza.keylibrary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class LicenseKey
{
    public String Name;
    public int NumUsers;
    public Date Expiration;
    public Products[] Products;
    public LicenseTypes LicenseType;
    public String RawKey;
    /**
     * The parsed or computed checksum; ActivationCode adds it into its own payload checksum.
     */
    public int Checksum;

    public LicenseKey(String rawKey) throws Exception
    {
        if (rawKey == null || rawKey.isEmpty())
            throw new IllegalArgumentException("Empty License Key");

        String[] data = rawKey.split("\\.");

        if (data.length != 5)
            throw new BadKeyException("a valid license key consists of five substrings delimited by periods", BadKeyException.Reasons.BadStructure);

        for(int i = 0; i < data.length; i++)
        {
            if (data[i].isEmpty())
                throw new BadKeyException("one or more of the five substrings is empty", BadKeyException.Reasons.BadStructure);
        }

        // Name and properties are trimmed, and the checksum uses the trimmed name text.
        String encodedName = data[0].trim();
        String encodedChecksum = data[1];
        String encodedNumUsers = data[2];
        String encodedExpiration = data[3];
        String encodedProperties = data[4].trim();

        String reversedChecksum = (new StringBuilder(encodedChecksum).reverse()).toString();
        int checksum;
        try
        { checksum = Integer.parseInt(reversedChecksum, 16); }
        catch (Exception e)
        { throw new BadKeyException("checksum is not a (reversed) hexadecimal number", BadKeyException.Reasons.BadChecksum); }

        int properties;
        try
        { properties = Integer.parseInt(encodedProperties); }
        catch (Exception e)
        { throw new BadKeyException("properties is not an integer", BadKeyException.Reasons.BadProperties); }

        // Every term uses encoded text, so the check runs before any field is decoded; e.g. name
        // "AB" (131), properties 306, fields "d8" (100 + 56 = 156) and "38" (51 + 56 = 107) need
        // checksum 700.
        int computedChecksum = numericValue(encodedName) + properties + numericValue(encodedNumUsers) + numericValue(encodedExpiration);
        if (checksum != computedChecksum)
            throw new BadKeyException("the checksum does not match the computed checksum", BadKeyException.Reasons.BadChecksum);

        // name
        String name;
        // A trailing "$" marks a Base64 name, which is how the building constructor always writes
        // it; otherwise the text is used as-is and must contain no spaces.
        if (encodedName.endsWith("$"))
        {
            String encodedNamePiece = encodedName.substring(0, encodedName.length() - 1);

            try
            { name = new String(Base64.decodeBase64(encodedNamePiece), "UTF8"); }
            catch (Exception e)
            { throw new BadKeyException("this is not a valid base64 encoding", BadKeyException.Reasons.BadName); }
        }
        else
        {
            if (encodedName.contains(" "))
                throw new BadKeyException("the name has space characters in it", BadKeyException.Reasons.BadName);
            name = encodedName;
        }

        // number of users
        String reversedNumUsers = (new StringBuilder(encodedNumUsers).reverse()).toString();
        int maskedNumUsers;
        try
        { maskedNumUsers = Integer.parseInt(reversedNumUsers, 16); }
        catch (Exception e)
        { throw new BadKeyException("numUsers is not a(reversed) hex number", BadKeyException.Reasons.BadNumUsers); }

        // The mask is the char-code sum of the encoded name including any "$"; with mask 131,
        // field "d8" reverses to 0x8d = 141 and gives 10 users.
        int numUsers = maskedNumUsers - numericValue(encodedName);
        if (numUsers < 0)
            throw new BadKeyException("numUsers is negative", BadKeyException.Reasons.BadNumUsers);

        // expiration
        String reversedExpiration = (new StringBuilder(encodedExpiration).reverse()).toString();
        long maskedExpiration;
        try
        { maskedExpiration = Long.parseLong(reversedExpiration, 16); }
        catch (Exception e)
        { throw new BadKeyException("expiration is not a reverse hex number", BadKeyException.Reasons.BadExpiration); }

        // Seconds since the epoch, offset by the same name mask; zero is kept as a null
        // Expiration, matching the zero the building constructor writes for a null date.
        long expiration = maskedExpiration - numericValue(encodedName);
        if (expiration < 0)
            throw new BadKeyException("expiration is negative", BadKeyException.Reasons.BadExpiration);

        Date expirationDate = null;
        if (expiration > 0)
        {
            expirationDate = new Date();
            expirationDate.setTime(expiration *1000);
        }

        //properties
        if (properties < 0)
            throw new BadKeyException("properties is negative", BadKeyException.Reasons.BadProperties);

        // Values below 100 carry no product digits; e.g. 306 yields type 6
        // (TrialSubscriptionOverdemoNotSet) and product value 3.
        if (properties < 100)
            throw new BadKeyException("properties is missing a product component", BadKeyException.Reasons.BadProperties);

        LicenseTypes licenseType = LicenseTypes.FromVal(properties % 100);
        if (licenseType == null)
            throw new BadKeyException("the license type value is not defined", BadKeyException.Reasons.BadProperties);

        // The quotient is rendered in binary, so 3 becomes "11", and each set bit selects a
        // product code.
        String prodBits = Integer.toString(properties / 100, 2);
        Products[] products = getTargetProducts(prodBits);

        RawKey = rawKey;
        Name = name;
        NumUsers = numUsers;
        Expiration = expirationDate;
        Products = products;
        LicenseType = licenseType;
        Checksum = checksum;
    }

    public LicenseKey(String name, int numUsers, Date expirationDate, Products[] targetProducts, LicenseTypes licenseType) throws Exception
    {
        if (name == null) throw new IllegalArgumentException("Key name is null");
        if (name.length() == 0) throw new IllegalArgumentException("Key name cannot be empty");
        if (!isASCII(name)) throw new IllegalArgumentException("Key name is not an ascii string");

        // The calendar keeps the current time of day and default time zone, so the cutoff is a
        // moment during Jan 1, 1970 rather than its exact start.
        Calendar cal = Calendar.getInstance();
        cal.set(1970, Calendar.JANUARY, 1);
        Date baseDate = cal.getTime();

        if(expirationDate != null)
        if (expirationDate.compareTo(baseDate) <= 0) throw new IllegalArgumentException("Key expiration must be later than Jan 1, 1970");

        if (targetProducts == null) throw new IllegalArgumentException("Products cannot be null");
        if (targetProducts.length == 0) throw new IllegalArgumentException("Products cannot be empty");

        if (!LicenseTypes.Contains(licenseType.TypeValue()))
            throw new IllegalArgumentException("License type value is invalid");

        Name = name;
        NumUsers = numUsers;
        Expiration = expirationDate;
        Products = targetProducts;
        LicenseType = licenseType;

        // The name is always stored Base64-encoded in the platform default charset with a "$"
        // marker, and the char-code sum of that text masks user count and expiration.
        String encodedName = Base64.encodeBase64String(name.getBytes()) + "$";
        int maskedVal = numericValue(encodedName);

        String maskedNumUsers = obfuscate(numUsers, maskedVal);
        int computedExiration = 0;
        // Milliseconds become whole seconds narrowed to int; a null date writes zero.
        if(expirationDate != null) computedExiration = (int)(expirationDate.getTime() *0.001);
        String maskedExpiration = obfuscate(computedExiration, maskedVal);
        // The type value takes the last two decimal digits, so every type value must stay below
        // 100.
        int props = (getProductBits(targetProducts) * 100) + licenseType.TypeValue();
        int checksum = maskedVal + numericValue(maskedNumUsers) + numericValue(maskedExpiration) +props;

        // Field order must match the parsing constructor's indices; the checksum uses a zero mask,
        // i.e. plain reversed hex.
        String encodedRawKey = encodedName + "." + obfuscate(checksum, 0);
        encodedRawKey += "." + maskedNumUsers;
        encodedRawKey += "." + maskedExpiration;
        encodedRawKey += "." + Integer.toString(props);

        RawKey = encodedRawKey;
        Checksum = checksum;
    }

    public boolean IsTrial()
    {
        return LicenseType == LicenseTypes.TrialOverdemoNotSet || LicenseType == LicenseTypes.TrialOverdemoSet
            || LicenseType == LicenseTypes.TrialSubscriptionOverdemoNotSet || LicenseType == LicenseTypes.TrialSubscriptionOverdemoSet;
    }

    public boolean IsSubscription()
    {
        return LicenseType == LicenseTypes.SubscriptionActivated || LicenseType == LicenseTypes.SubscriptionNotActivated;
    }

    public boolean IsActivated()
    {
        return LicenseType == LicenseTypes.FullActivated || LicenseType == LicenseTypes.MaintenanceActivated
            || LicenseType == LicenseTypes.SubscriptionActivated;
    }

    /**
     * False only for the three OverdemoNotSet types.
     */
    public boolean CanOverwriteKey()
    {
        return LicenseType != LicenseTypes.OldOverdemoNotSet && LicenseType != LicenseTypes.TrialOverdemoNotSet
                && LicenseType != LicenseTypes.TrialSubscriptionOverdemoNotSet;
    }

    public boolean IsFull()
    {
        return LicenseType == LicenseTypes.FullActivated || LicenseType == LicenseTypes.FullNotActivated;
    }

    public boolean IsMaintenance()
    {
        return LicenseType == LicenseTypes.MaintenanceActivated || LicenseType == LicenseTypes.MaintenanceNotActivated;
    }

    /**
     * Builds a string of '0'/'1' characters, position i being '1' when the product mapped to code
     * i is among the targets, and reads that string as a decimal integer.
     */
    private int getProductBits(Products[] targetProducts)
    {
        char[] bitCharArray = new char[ProductCodes.GetLength()];
        for (int i = 0; i < ProductCodes.GetLength(); i++)
        {
            char c;
            Products product = ProductCodes.GetProductFromCode(i);

            c = '0';
            for (Products targetProduct : targetProducts)
            if (targetProduct == product)
            {
                c = '1';
                break;
            }

            bitCharArray[i] = c;
        }

        String bitString = new String(bitCharArray);
        return Integer.parseInt(bitString);
    }

    private Products[] getTargetProducts(String prodBits) throws BadKeyException
    {
        List prodList = new ArrayList();
        // After reversing, index i holds the bit worth 2^i, so the index is the product code;
        // scanning from the highest index returns products in descending code order, e.g. "11"
        // gives SPA then SPV.
        prodBits = (new StringBuilder(prodBits).reverse()).toString();
        for (int i = prodBits.length() - 1; i >= 0; i--)
        {
            if (prodBits.charAt(i) != '1') continue;

            Products product = ProductCodes.GetProductFromCode(i);
            // A set bit with no mapped code, such as bit 2, rejects the whole key.
            if (product != null)
                prodList.add(product);
            else
                throw new BadKeyException("there is no product with code " + Integer.toString(i), BadKeyException.Reasons.BadProperties);
        }

        return (Products[])prodList.toArray(new Products[prodList.size()]);
    }

    /**
     * Any non-ASCII character encodes to two or more UTF-8 bytes, making the byte count exceed the
     * character count.
     */
    private boolean isASCII(String s)
    {
        try
        { return (s.getBytes("UTF8").length == s.length()); }
        catch(Exception e)
        { return false; }
    }

    /**
     * Sums the UTF-16 char values, e.g. "AB" gives 131; used for both masks and checksums.
     */
    private int numericValue(String s)
    {
        char[] chars = s.toCharArray();
        int value = 0;
        for (char c : chars) value += (int) c;

        return value;
    }

    /**
     * Adds the mask and returns the lowercase hex digits reversed; e.g. 10 with mask 131 gives 141
     * = 0x8d, returned as "d8".
     */
    private String obfuscate(int val, int mask) 
    {
        val += mask;
        String hexVal = Integer.toHexString(val);
        return (new StringBuilder(hexVal).reverse()).toString();
    }
}
