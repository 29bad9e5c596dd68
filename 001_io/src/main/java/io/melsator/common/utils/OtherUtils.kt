/*
 * Turns a phone number into a tel: URI holding only its normalized digits.
 */
package io.melsator.common.utils

import com.google.i18n.phonenumbers.PhoneNumberUtil

object OtherUtils {

    fun formatPhoneNumber(phoneNumber: String): String {
        return "tel:${PhoneNumberUtil.normalizeDigitsOnly(phoneNumber)}"
    }
}
