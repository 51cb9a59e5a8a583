/*
 * The level-drop pop-up takes all its drawing from PowerPopupFragment; newInstance only stores the
 * content and callback as arguments through withContent.
 */
package app.sdk.power.popup.factory

import app.lock.core.data.config.model.NoticeCallback
import app.sdk.power.popup.factory.PowerPopupFragment.Companion.withContent
import app.sdk.power.popup.model.PowerContent

/** The pop-up shown when the battery level drops. */
class BatteryDropFragment : PowerPopupFragment() {
    companion object {
        fun newInstance(content: PowerContent, callback: NoticeCallback) = BatteryDropFragment().withContent(content, callback)
    }
}
