/*
 * Declares no members of its own, so implementing it means implementing Navigator alone.
 */
package io.melsator.sdk.base;

public interface TopOverlayNavigator extends Navigator {
}
