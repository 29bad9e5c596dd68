/*
 * Extension functions over AdCampaigns read its gamOptions. Two of them report playback flags and
 * fall back to a default when reading fails. toUrl builds a request URL from gamBaseUrl by
 * appending each option that is set as a query parameter, in a fixed order, so the output order
 * never changes. A hasQuery flag shared by its local helper decides whether an ampersand goes
 * before the next pair.
 */
package io.melsator.sdk.model.games

import com.melsator.interactive.common.QuestionOptions.AdCampaigns

/**
 * Muted only when vpmute converts to 1; if the access or conversion throws, runCatching gives null
 * and the result falls back to true, so an unparseable value such as "abc" counts as muted.
 */
fun AdCampaigns.isMuted() = runCatching { gamOptions.vpmute.toInt() == 1 }.getOrNull() ?: true

/**
 * Autoplay only when vpa equals "auto" exactly; if reading it throws, the result falls back to
 * false.
 */
fun AdCampaigns.isAutoPlay() = runCatching { gamOptions.vpa == "auto" }.getOrNull() ?: false

/**
 * Returns null when there is no base URL; otherwise the result always ends the base with "?", so
 * options with nothing set yield just "base?".
 */
public fun AdCampaigns.toUrl(): String? {
    if (!hasGamBaseUrl()) return null
    var hasQuery = false
    val result = StringBuilder("$gamBaseUrl?")
    // Values are written as they are, without percent-encoding; a list is joined with commas, so
    // ciu_szs of [a, b] becomes "ciu_szs=a,b".
    fun appendQuery(key: String, value: Any) {
        if (hasQuery) {
            result.append("&")
        }
        if (value is List<*>) {
            result.append("$key=${value.joinToString(",")}")
        } else {
            result.append("$key=$value")
        }
        hasQuery = true
    }
    with(gamOptions) {
        if (hasAconp()) appendQuery("aconp", aconp)
        if (hasAdRule()) appendQuery("ad_rule", adRule)
        if (hasAdType()) appendQuery("ad_type", adType)
        if (hasAddtlConsent()) appendQuery("addtl_consent", addtlConsent)
        if (hasAfvsz()) appendQuery("afvsz", afvsz)
        if (hasAllcues()) appendQuery("allcues", allcues)
        if (hasAn()) appendQuery("an", an)
        // ciu_szs is a repeated field, so it is tested by element count rather than by a
        // has-check.
        if (ciuSzsCount > 0) appendQuery("ciu_szs", ciuSzsList)
        if (hasCmsid()) appendQuery("cmsid", cmsid)
        if (custParamsCount > 0) {
            // cust_params is a nested query string, so its separators are percent-encoded
            result.append("&cust_params=")
            var first = true
            // Pairs join with %26 and key to value with %3D; commas and ampersands in values are
            // encoded but keys are not, so {a: "1,2", b: "x"} becomes "a%3D1%2C2%26b%3Dx", in the
            // map's iteration order.
            custParamsMap.forEach { (key, value) ->
                if (!first) {
                    result.append("%26")
                }
                first = false
                result.append("$key%3D${value.replace(",", "%2C").replace("&", "%26")}")
            }
            // Set by hand because this block bypasses appendQuery, so the next parameter still
            // gets its "&" separator.
            hasQuery = true
        }
        if (hasDescriptionUrl()) appendQuery("description_url", descriptionUrl)
        if (hasDth()) appendQuery("dth", dth)
        if (hasEnv()) appendQuery("env", env)
        if (hasExclCat()) appendQuery("excl_cat", exclCat)
        if (hasGdfpReq()) appendQuery("gdfp_req", gdfpReq)
        if (hasGdpr()) appendQuery("gdpr", gdpr)
        if (hasGdprConsent()) appendQuery("gdpr_consent", gdprConsent)
        if (hasHl()) appendQuery("hl", hl)
        if (hasIabexcl()) appendQuery("iabexcl", iabexcl)
        if (hasIpd()) appendQuery("ipd", ipd)
        if (hasIpe()) appendQuery("ipe", ipe)
        if (hasIu()) appendQuery("iu", iu)
        if (hasLip()) appendQuery("lip", lip)
        if (hasMaxAdDuration()) appendQuery("max_ad_duration", maxAdDuration)
        if (hasMinAdDuration()) appendQuery("min_ad_duration", minAdDuration)
        if (hasMridx()) appendQuery("mridx", mridx)
        if (hasMsid()) appendQuery("msid", msid)
        if (hasNofb()) appendQuery("nofb", nofb)
        if (hasNpa()) appendQuery("npa", npa)
        if (hasOmidP()) appendQuery("omid_p", omidP)
        if (hasOutput()) appendQuery("output", output)
        if (hasPlcmt()) appendQuery("plcmt", plcmt)
        if (hasPmad()) appendQuery("pmad", pmad)
        if (hasPmnd()) appendQuery("pmnd", pmnd)
        if (hasPmxd()) appendQuery("pmxd", pmxd)
        if (hasPod()) appendQuery("pod", pod)
        if (hasPp()) appendQuery("pp", pp)
        if (hasPpt()) appendQuery("ppt", ppt)
        if (hasPpid()) appendQuery("ppid", ppid)
        if (hasPpos()) appendQuery("ppos", ppos)
        if (hasPpsj()) appendQuery("ppsj", ppsj)
        if (hasPtpl()) appendQuery("ptpl", ptpl)
        if (hasPtpln()) appendQuery("ptpln", ptpln)
        if (hasPubf()) appendQuery("pubf", pubf)
        if (hasPvid()) appendQuery("pvid", pvid)
        if (hasPvidS()) appendQuery("pvid_s", pvidS)
        if (hasPvtf()) appendQuery("pvtf", pvtf)
        if (hasRdid()) appendQuery("rdid", rdid)
        if (hasRdp()) appendQuery("rdp", rdp)
        if (hasScor()) appendQuery("scor", scor)
        if (hasSdkApis()) appendQuery("sdk_apis", sdkApis)
        if (hasSdmax()) appendQuery("sdmax", sdmax)
        if (hasSid()) appendQuery("sid", sid)
        if (hasSsss()) appendQuery("ssss", ssss)
        if (hasSz()) appendQuery("sz", sz)
        if (hasTfcd()) appendQuery("tfcd", tfcd)
        if (hasTrt()) appendQuery("trt", trt)
        if (hasUnviewedPositionStart()) appendQuery("unviewed_position_start", unviewedPositionStart)
        if (hasUrl()) appendQuery("url", url)
        if (hasVadType()) appendQuery("vad_type", vadType)
        if (hasVconp()) appendQuery("vconp", vconp)
        if (hasVid()) appendQuery("vid", vid)
        if (hasVidD()) appendQuery("vid_d", vidD)
        if (hasVpa()) appendQuery("vpa", vpa)
        if (hasVpi()) appendQuery("vpi", vpi)
        if (hasVpmute()) appendQuery("vpmute", vpmute)
        if (hasVpos()) appendQuery("vpos", vpos)
        if (hasWta()) appendQuery("wta", wta)
    }
    return result.toString()
}
