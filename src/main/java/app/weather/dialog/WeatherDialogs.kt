package app.weather.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.weather.databinding.DialogWeatherRedpackBinding

/** The red packet's follow-up: the award has arrived; its buttons close it. */
class WeatherDialogs : BaseBindingDialog<DialogWeatherRedpackBinding>() {
    companion object {
        fun newInstance(): BaseBindingDialog<*> = WeatherDialogs()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWeatherRedpackBinding {
        val binding = DialogWeatherRedpackBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.openButton.setOnClickListener { dismissAllowingStateLoss() }
        return binding
    }
}
