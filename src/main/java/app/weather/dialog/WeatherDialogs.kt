/*
 * A dialog on the freshman red packet layout that shows a fixed title and button text; both of its
 * buttons only dismiss it.
 */
package app.weather.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.weather.databinding.DialogFreshmanRedpackBinding

/** The red packet's follow-up: the award has arrived; its buttons close it. */
class WeatherDialogs : BaseBindingDialog<DialogFreshmanRedpackBinding>() {
    companion object {
        fun newInstance(): BaseBindingDialog<*> = WeatherDialogs()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFreshmanRedpackBinding {
        // Inflated without attaching; BaseBindingDialog.onCreateView stores this binding and
        // returns it. dismissAllowingStateLoss does not throw after the host's state has been
        // saved.
        val binding = DialogFreshmanRedpackBinding.inflate(inflater, container, false)
        binding.title.text = "红包已到账"
        binding.openButton.text = "好的"
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.openButton.setOnClickListener { dismissAllowingStateLoss() }
        return binding
    }
}
