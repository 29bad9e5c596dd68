package io.melsator.sdk.publicchat
