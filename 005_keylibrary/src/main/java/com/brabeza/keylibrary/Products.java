/*
 * Declares eight fixed product codes; the enum holds no fields or behavior.
 */
package com.brabeza.keylibrary;

public enum Products {
    SPV,
    SPA,
    SPX,
    SX2,
    VUE,
    VMS,
    VP6,
    SDA
}
