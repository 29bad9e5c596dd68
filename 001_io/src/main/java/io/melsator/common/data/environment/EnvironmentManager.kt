/*
 * Wraps one Environment and exposes it read-only within this module.
 */
package io.melsator.common.data.environment

internal class EnvironmentManager(val environment: Environment)
