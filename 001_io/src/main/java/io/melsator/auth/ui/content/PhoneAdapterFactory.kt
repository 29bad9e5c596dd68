package io.melsator.auth.ui.content

import com.google.i18n.phonenumbers.PhoneNumberUtil

import io.melsator.auth.utils.PhoneNumberInputAdapter

// Lazy phone-number input adapter (libphonenumber-backed).
internal object PhoneAdapterFactory : () -> PhoneNumberInputAdapter {

    /**
     * Each call builds a new adapter. Only the PhoneNumberUtil instance from getInstance is reused
     * across calls.
     */
    override fun invoke(): PhoneNumberInputAdapter =
        PhoneNumberInputAdapter(PhoneNumberUtil.getInstance())
}
