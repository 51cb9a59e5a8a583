/*
 * Draws a battery pop-up from the popup_power layout, reading a PowerContent and a NoticeCallback
 * that withContent stored as serialized arguments; subclasses create themselves through that
 * helper. Image, title and subtitle come from ContentData, and the three values are joined into
 * one line. The charge text is split into an orange part and a plain part. The close button, when
 * shown, logs an event with the callback's tag and finishes the hosting activity.
 */
package app.sdk.power.popup.factory

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lock.core.data.EventTracker
import app.lock.core.data.config.model.NoticeCallback
import app.sdk.power.popup.model.PowerContent
import app.sdk.power.popup.model.TextItem
import com.nljandroidcm.ezcmctswifi.R

/** Shows a battery pop-up's PowerContent: picture, texts, values, the highlighted line and its close button. */
open class PowerPopupFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.popup_power, container, false)
        // Both arguments must have been set by withContent: without arguments requireArguments
        // throws, and a value of the wrong type fails the cast.
        val content = requireArguments().getSerializable(ARG_CONTENT) as PowerContent
        val callback = requireArguments().getSerializable(ARG_CALLBACK) as NoticeCallback
        val data = content.contentData
        view.findViewById<ImageView>(R.id.popup_image)!!.setImageResource(data.imageRes)
        view.findViewById<TextView>(R.id.popup_title)!!.text = data.title
        view.findViewById<TextView>(R.id.popup_subtitle)!!.text = data.subTitle
        // Drops items with an empty value and joins the rest with two spaces; for example, label
        // Level with value 80%, an empty second, and value 3h with no label give "Level 80%  3h".
        view.findViewById<TextView>(R.id.popup_values)!!.text =
            listOf(data.first, data.second, data.third).filter { it.value.isNotEmpty() }.joinToString("  ") { it.show() }
        val line = SpannableStringBuilder(content.chargeText.first).append(content.chargeText.second)
        // The span runs from 0 to the first part's length, so with "75%" and " 当前电量" only "75%" is
        // orange.
        line.setSpan(ForegroundColorSpan(Color.rgb(0xF5, 0x7C, 0x00)), 0, content.chargeText.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.findViewById<TextView>(R.id.popup_highlight)!!.text = line
        val close = view.findViewById<View>(R.id.popup_power_close)!!
        close.visibility = if (content.isShowClose) View.VISIBLE else View.GONE
        close.setOnClickListener {
            EventTracker.logEvent("B_popup_close", callback.tag)
            // Finishing the activity, rather than removing the fragment, closes the pop-up
            // together with its host page.
            requireActivity().finish()
        }
        return view
    }

    /**
     * Puts the label and a space before the value, or leaves the label out when it is empty.
     */
    private fun TextItem.show() = if (label.isEmpty()) value else "$label $value"

    companion object {
        private const val ARG_CONTENT = "content"
        private const val ARG_CALLBACK = "callback"

        /**
         * Generic in T so newInstance keeps the subclass type; apply replaces the arguments and
         * returns the same fragment.
         */
        fun <T : PowerPopupFragment> T.withContent(content: PowerContent, callback: NoticeCallback): T = apply {
            arguments = Bundle().apply {
                putSerializable(ARG_CONTENT, content)
                putSerializable(ARG_CALLBACK, callback)
            }
        }
    }
}
