/*
 * Maps sparse integer product codes to Products constants in a static map filled once at class
 * load; LicenseKey treats the codes as bit positions.
 */
package com.brabeza.keylibrary;

import java.util.HashMap;

public final class ProductCodes
{
    private static final HashMap ProductCodeList = new HashMap();

    static
    {
        ProductCodeList.put(0, Products.SPV);
        ProductCodeList.put(1, Products.SPA);
        ProductCodeList.put(9, Products.SPX);
        ProductCodeList.put(14, Products.SX2);
        ProductCodeList.put(15, Products.VUE);
        ProductCodeList.put(16, Products.VMS);
        ProductCodeList.put(17, Products.VP6);
        ProductCodeList.put(18, Products.SDA);
    }

    /**
     * Returns the entry count, eight, not the highest code, which is 18.
     */
    public static int GetLength()
    {
        return ProductCodeList.size();
    }

    /**
     * Integer keys are autoboxed; an unmapped code returns null.
     */
    public static Products GetProductFromCode(int code)
    {
        if(ProductCodeList.containsKey(code))
            return (Products)ProductCodeList.get(code);

        return null;
    }
}
