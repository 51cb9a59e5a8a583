/*
 * On a permission-request error, passes the count of requested permissions to the wrapped consumer
 * and ignores the error.
 */
package com.mc.cpyr.mrhtq.ui.home

import io.reactivex.functions.Consumer

class PermissionErrorHandler(
    val handler: Consumer<Int>,
    private val permissions: Array<String>
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        handler.accept(permissions.size)
    }
}
