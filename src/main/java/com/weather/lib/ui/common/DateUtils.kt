/*
 * Formats a date with a pattern in the China locale.
 */
package com.weather.lib.ui.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * Builds a new formatter on each call; SimpleDateFormat is not thread-safe.
     */
    @JvmStatic
    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)
}
