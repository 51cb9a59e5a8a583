/*
 * Int callback that discards its value, for subscriptions whose results are ignored.
 */
package com.mc.cpyr.mrhtq.ui.home

class IgnoreIntHandler : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
