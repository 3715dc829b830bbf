/*
 * Reads the Android settings of an ad campaign message to answer two player flags and to build an
 * ad request URL. isMuted and isAutoPlay each inspect one string setting and return false if
 * reading or parsing it throws. toUrl starts from the base URL and appends one key=value pair for
 * every optional setting that is present. Pairs follow the fixed order of its checks, so the query
 * order never depends on how the settings were filled. All three functions only read the receiver
 * and keep no state between calls.
 */
package io.melsator.sdk.model.games

import com.melsator.interactive.common.QuestionOptions

/**
 * Muted only when vpmute parses as an integer equal to 1: "1" gives true and "0" gives false,
 * while a non-numeric value such as "yes" makes toInt throw, which the catch turns into false.
 */
fun QuestionOptions.AdCampaigns.isMuted(): Boolean {
    return try {
        androidSettings.vpmute.toInt() == 1
    } catch (error: Throwable) {
        false
    }
}

/**
 * Exact, case-sensitive match, so "auto" gives true while "Auto" or an empty value gives false.
 */
fun QuestionOptions.AdCampaigns.isAutoPlay(): Boolean {
    return try {
        androidSettings.vpa == "auto"
    } catch (error: Throwable) {
        false
    }
}

/**
 * Returns null when no base URL is set, so callers must handle a missing ad request.
 */
fun QuestionOptions.AdCampaigns.toUrl(): String? {

    if (!androidSettings.hasGamBaseUrl()) return null

    val stringBuilder = StringBuilder()

    // The "?" is always added, so a campaign with a base URL but no optional settings yields that
    // URL ending in "?".
    stringBuilder.append(androidSettings.gamBaseUrl + "?")
    // Despite its name, this flag turns true after the first pair is written, and it tells every
    // later pair to start with "&".
    var isFirst = false

    fun append(key: String, value: Any) {
        if (isFirst) stringBuilder.append("&")

        // Repeated fields arrive as lists and are joined with commas, e.g. ciu_szs of [300x250,
        // 728x90] becomes ciu_szs=300x250,728x90.
        if (value is List<*>) {
            stringBuilder.append("$key=" + value.joinToString(","))
        } else stringBuilder.append("$key=$value")

        isFirst = true
    }

    if (androidSettings.hasAconp()) append("aconp", androidSettings.aconp)
    if (androidSettings.hasAdRule()) append("ad_rule", androidSettings.adRule)
    if (androidSettings.hasAdType()) append("ad_type", androidSettings.adType)
    if (androidSettings.hasAddtlConsent()) append("addtl_consent", androidSettings.addtlConsent)
    if (androidSettings.hasAfvsz()) append("afvsz", androidSettings.afvsz)
    if (androidSettings.hasAllcues()) append("allcues", androidSettings.allcues)
    if (androidSettings.hasAn()) append("an", androidSettings.an)
    // This is a repeated field, so presence is checked by count rather than by a has method.
    if (androidSettings.ciuSzsCount > 0) append("ciu_szs", androidSettings.ciuSzsList)
    if (androidSettings.hasCmsid()) append("cmsid", androidSettings.cmsid)
    if (androidSettings.custParamsCount > 0) {
        // cust_params is written directly instead of through append, so its leading "&" is added
        // here and the flag is set here too.
        stringBuilder.append("&cust_params=")
        isFirst = true

        // The whole map becomes one value: pairs are joined by %26 and each key is joined to its
        // value by %3D, e.g. {team: "a,b", pos: "x"} becomes team%3Da%2Cb%26pos%3Dx.
        androidSettings.custParamsMap.entries.forEachIndexed { index, entry ->
            if (index != 0) {
                stringBuilder.append("%26")
            }
            // Commas and ampersands inside values are percent-encoded so they cannot split the
            // outer query or the inner pair list.
            val value = entry.value
                .replace(",", "%2C")
                .replace("&", "%2526")

            stringBuilder.append("${entry.key}%3D$value")
        }
    }
    if (androidSettings.hasDescriptionUrl()) append("description_url", androidSettings.descriptionUrl)
    if (androidSettings.hasDth()) append("dth", androidSettings.dth)
    if (androidSettings.hasEnv()) append("env", androidSettings.env)
    if (androidSettings.hasExclCat()) append("excl_cat", androidSettings.exclCat)
    if (androidSettings.hasGdfpReq()) append("gdfp_req", androidSettings.gdfpReq)
    if (androidSettings.hasGdpr()) append("gdpr", androidSettings.gdpr)
    if (androidSettings.hasGdprConsent()) append("gdpr_consent", androidSettings.gdprConsent)
    if (androidSettings.hasHl()) append("hl", androidSettings.hl)
    if (androidSettings.hasIabexcl()) append("iabexcl", androidSettings.iabexcl)
    if (androidSettings.hasIpd()) append("ipd", androidSettings.ipd)
    if (androidSettings.hasIpe()) append("ipe", androidSettings.ipe)
    if (androidSettings.hasIu()) append("iu", androidSettings.iu)
    if (androidSettings.hasLip()) append("lip", androidSettings.lip)
    if (androidSettings.hasMaxAdDuration()) append(
        "max_ad_duration",
        androidSettings.maxAdDuration
    )
    if (androidSettings.hasMinAdDuration()) append(
        "min_ad_duration",
        androidSettings.minAdDuration
    )
    if (androidSettings.hasMridx()) append("mridx", androidSettings.mridx)
    if (androidSettings.hasMsid()) append("msid", androidSettings.msid)
    if (androidSettings.hasNofb()) append("nofb", androidSettings.nofb)
    if (androidSettings.hasNpa()) append("npa", androidSettings.npa)
    if (androidSettings.hasOmidP()) append("omid_p", androidSettings.omidP)
    if (androidSettings.hasOutput()) append("output", androidSettings.output)
    if (androidSettings.hasPlcmt()) append("plcmt", androidSettings.plcmt)
    if (androidSettings.hasPmad()) append("pmad", androidSettings.pmad)
    if (androidSettings.hasPmnd()) append("pmnd", androidSettings.pmnd)
    if (androidSettings.hasPmxd()) append("pmxd", androidSettings.pmxd)
    if (androidSettings.hasPod()) append("pod", androidSettings.pod)
    if (androidSettings.hasPp()) append("pp", androidSettings.pp)
    if (androidSettings.hasPpt()) append("ppt", androidSettings.ppt)
    if (androidSettings.hasPpid()) append("ppid", androidSettings.ppid)
    if (androidSettings.hasPpos()) append("ppos", androidSettings.ppos)
    if (androidSettings.hasPpsj()) append("ppsj", androidSettings.ppsj)
    if (androidSettings.hasPtpl()) append("ptpl", androidSettings.ptpl)
    if (androidSettings.hasPtpln()) append("ptpln", androidSettings.ptpln)
    if (androidSettings.hasPubf()) append("pubf", androidSettings.pubf)
    if (androidSettings.hasPvid()) append("pvid", androidSettings.pvid)
    if (androidSettings.hasPvidS()) append("pvid_s", androidSettings.pvidS)
    if (androidSettings.hasPvtf()) append("pvtf", androidSettings.pvtf)
    if (androidSettings.hasRdid()) append("rdid", androidSettings.rdid)
    if (androidSettings.hasRdp()) append("rdp", androidSettings.rdp)
    if (androidSettings.hasScor()) append("scor", androidSettings.scor)
    if (androidSettings.hasSdkApis()) append("sdk_apis", androidSettings.sdkApis)
    if (androidSettings.hasSdmax()) append("sdmax", androidSettings.sdmax)
    if (androidSettings.hasSid()) append("sid", androidSettings.sid)
    if (androidSettings.hasSsss()) append("ssss", androidSettings.ssss)
    if (androidSettings.hasSz()) append("sz", androidSettings.sz)
    if (androidSettings.hasTfcd()) append("tfcd", androidSettings.tfcd)
    if (androidSettings.hasTrt()) append("trt", androidSettings.trt)
    if (androidSettings.hasUnviewedPositionStart()) append(
        "unviewed_position_start", androidSettings.unviewedPositionStart
    )
    if (androidSettings.hasUrl()) append("url", androidSettings.url)
    if (androidSettings.hasVadType()) append("vad_type", androidSettings.vadType)
    if (androidSettings.hasVconp()) append("vconp", androidSettings.vconp)
    if (androidSettings.hasVid()) append("vid", androidSettings.vid)
    if (androidSettings.hasVidD()) append("vid_d", androidSettings.vidD)
    if (androidSettings.hasVpa()) append("vpa", androidSettings.vpa)
    if (androidSettings.hasVpi()) append("vpi", androidSettings.vpi)
    if (androidSettings.hasVpmute()) append("vpmute", androidSettings.vpmute)
    if (androidSettings.hasVpos()) append("vpos", androidSettings.vpos)
    if (androidSettings.hasWta()) append("wta", androidSettings.wta)

    return stringBuilder.toString()
}
