/*
 * Passes the requested permission count to the wrapped consumer whether or not the permission was
 * granted.
 */
package com.mc.cpyr.mrhtq.ui.home

import io.reactivex.functions.Consumer

class PermissionResultHandler(
    val handler: Consumer<Int>,
    private val permissions: Array<String>
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        handler.accept(permissions.size)
    }
}
