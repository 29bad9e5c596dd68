package io.melsator.common.views
