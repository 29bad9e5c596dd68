/*
 * Marks a whole SpannableString bold with a StyleSpan and returns that same instance, now
 * modified.
 */
@file:JvmName("OtherUtilsKt")

package io.melsator.common.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan

fun SpannableString.bold(): CharSequence {
  setSpan(StyleSpan(Typeface.BOLD), 0, this.length, 0)
  return this
}
