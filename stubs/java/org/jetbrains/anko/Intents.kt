// Stand-in for Anko's intentFor (org.jetbrains.anko, not served by a registry): only the form the app calls.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent

inline fun <reified T : Any> Context.intentFor(): Intent = Intent(this, T::class.java)
