package io.melsator.sdk.repository.analytics
