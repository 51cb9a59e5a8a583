package app.sdk.power.popup.factory.charge

import app.lock.core.data.config.model.NoticeCallback
import app.sdk.power.popup.factory.PowerPopupFragment
import app.sdk.power.popup.factory.PowerPopupFragment.Companion.withContent
import app.sdk.power.popup.model.PowerContent

/** The pop-up shown when the power is plugged in or unplugged. */
class ChargeStateFragment : PowerPopupFragment() {
    companion object {
        fun newInstance(content: PowerContent, callback: NoticeCallback) = ChargeStateFragment().withContent(content, callback)
    }
}
