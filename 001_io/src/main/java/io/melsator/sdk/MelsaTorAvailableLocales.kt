/*
 * Builds the SDK's supported-locale list from the locales the runtime reports, once per call. For
 * each supported language or region it takes the first matching entry, so the result depends on
 * the order `Locale.getAvailableLocales()` returns. Entries the device lacks are left out.
 */
package io.melsator.sdk

import java.util.Locale

internal object MelsaTorAvailableLocales : () -> List<Locale> {

    override fun invoke(): List<Locale> {
        // Some entries match by language alone and some by country alone (BG, DE, RO), so for
        // example any `en` locale or any locale with country DE can be picked. Portuguese and
        // Spanish match both language and country.
        val en = Locale.getAvailableLocales().firstOrNull { it.language == "en" }
        val bg = Locale.getAvailableLocales().firstOrNull { it.country == "BG" }
        val fr = Locale.getAvailableLocales().firstOrNull { it.language == "fr" }
        val gr = Locale.getAvailableLocales().firstOrNull { it.language == "el" }
        val cz = Locale.getAvailableLocales().firstOrNull { it.language == "cs" }
        val dk = Locale.getAvailableLocales().firstOrNull { it.language == "da" }
        val de = Locale.getAvailableLocales().firstOrNull { it.country == "DE" }
        val ro = Locale.getAvailableLocales().firstOrNull { it.country == "RO" }
        val ptPt = Locale.getAvailableLocales().firstOrNull { it.language == "pt" && it.country == "PT" }
        val ptBr = Locale.getAvailableLocales().firstOrNull { it.language == "pt" && it.country == "BR" }
        val esMx = Locale.getAvailableLocales().firstOrNull { it.language == "es" && it.country == "MX" }
        val esPe = Locale.getAvailableLocales().firstOrNull { it.language == "es" && it.country == "PE" }
        val esAr = Locale.getAvailableLocales().firstOrNull { it.language == "es" && it.country == "AR" }
        val esEc = Locale.getAvailableLocales().firstOrNull { it.language == "es" && it.country == "EC" }
        val esCl = Locale.getAvailableLocales().firstOrNull { it.language == "es" && it.country == "CL" }
        // The output keeps this fixed order; `listOfNotNull` drops languages with no match, so the
        // list may be shorter or empty.
        return listOfNotNull(en, bg, fr, gr, cz, dk, de, ro, ptPt, ptBr, esMx, esPe, esAr, esEc, esCl)
    }
}
