package io.melsator.sdk.messaging.tooltip
