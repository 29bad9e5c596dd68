/*
 * Models the games overlay settings as an optional onboarding notification and an optional
 * onboarding flow made of steps, rules and an invite card. Every class is marked for kotlinx JSON
 * serialization and also implements java.io.Serializable. Only the notification type has its own
 * decoder, which turns a JSON string into an instance or null.
 */
package io.melsator.sdk.model.sdksettings

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.getJson
import kotlinx.serialization.decodeFromString
import java.io.Serializable

/**
 * Both sections default to null, so a payload may leave out either one and decoding still builds
 * the object.
 */
@kotlinx.serialization.Serializable
data class GamesOverlaySettings(
    val onboardingNotification: OnboardingNotification? = null,
    val onboarding: Onboarding? = null,
) : Serializable {

    @kotlinx.serialization.Serializable
    data class OnboardingNotification(
        val visible: Boolean,
        val optIn: Boolean,
        val title: String,
        val subtitle: String,
        val sponsorHeader: String,
        val mainIcon: String,
        val sponsorIcon: String,
        val primaryColor: String,
        val background: String?
    ) : Serializable {
        companion object {
            // Returns null when the input is null or cannot be parsed.
            fun deserialize(json: String?): OnboardingNotification? {
                val decoder = getJson()
                // runCatching catches the decoding exception, so the failure handler below can see
                // it before getOrNull discards it.
                return json?.let { runCatching { decoder.decodeFromString<OnboardingNotification>(it) } }?.onFailure {
                    // An empty string still fails to parse and returns null, but it is not logged
                    // and no stack trace is printed.
                    if (json.isNotEmpty()) {
                        SLRLog.w("JsonUtil", "json parsing exception:  $json")
                        it.printStackTrace()
                    }
                }?.getOrNull()
            }
        }
    }

    @kotlinx.serialization.Serializable
    data class Onboarding(
        val overlayIcon: String,
        val sponsor: String,
        val steps: List<Step>,
        val rules: Rules,
        val inviteCard: InviteCard,
        val primaryColor: Int?
    ) : Serializable {

        @kotlinx.serialization.Serializable
        data class Step(
            val header: String,
            val body: String,
            val icon: String
        ) : Serializable

        @kotlinx.serialization.Serializable
        data class Rules(
            val header: String,
            val button: String,
            val rules: List<String>,
        ) : Serializable

        @kotlinx.serialization.Serializable
        data class InviteCard(
            val header: String,
            val text: String,
            val termsText: String,
            val button: String
        ) : Serializable
    }
}
