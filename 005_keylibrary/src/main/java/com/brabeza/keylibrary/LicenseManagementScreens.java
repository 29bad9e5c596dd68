/*
 * Plain screen identifiers with no values or behavior; ordinals follow declaration order.
 */
package com.brabeza.keylibrary;

public enum LicenseManagementScreens
{
    EnterAKey,
    EnterNameAndEmail,
    AutomaticAcitvationFailed,
    WebActivation,
    EmailActivation,
    Activating,
    LicenseKeyNotFound,
    ActivationDenied,
    ValidateActivatedEmail,
    CurrentKeyInfo,
    EnterACode
}
