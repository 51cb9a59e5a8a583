package core.weather.app.future.ui.list.controller

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.weather.forecast.HourlyWeather
import app.weather.forecast.WeatherResult
import core.weather.app.future.R

/**
 * The 15-day page's list: one row a day of the forecast (day, date, weather, low~high), rows
 * made with the page fragment's inflater.
 */
class FutureListController(private val fragment: Fragment) :
    RecyclerView.Adapter<FutureListController.DayHolder>() {

    private var days: List<HourlyWeather> = emptyList()

    /** Shows the days of the forecast; a null forecast empties the list. */
    fun setData(forecast: WeatherResult?) {
        days = forecast?.dailyList ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayHolder(fragment.layoutInflater.inflate(R.layout.item_future_day, parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = days[position]
        holder.name.text = day.dayName
        holder.date.text = day.dateText
        holder.weather.text = day.weatherName
        holder.temp.text = holder.itemView.context.getString(R.string.future_temp, day.tempMin, day.tempMax)
    }

    class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.dayName)!!
        val date: TextView = view.findViewById(R.id.dayDate)!!
        val weather: TextView = view.findViewById(R.id.dayWeather)!!
        val temp: TextView = view.findViewById(R.id.dayTemp)!!
    }
}
