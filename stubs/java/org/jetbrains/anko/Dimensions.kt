// Stand-in for Anko's dimension helpers (org.jetbrains.anko), which no registry serves for this
// build: dip converts density-independent pixels to pixels.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
