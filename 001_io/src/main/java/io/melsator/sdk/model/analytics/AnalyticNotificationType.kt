/*
 * Distinguishes analytics about in-app notifications from analytics about push notifications.
 */
package io.melsator.sdk.model.analytics

enum class AnalyticNotificationType { IN_APP, PUSH }
