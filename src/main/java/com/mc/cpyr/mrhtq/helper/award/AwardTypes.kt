package com.mc.cpyr.mrhtq.helper.award

import app.weather.constants.WeatherConstants

/** KV key of the freshman award flag: true until the freshman dialog has been shown. */
const val TYPE_FRESHMAN_AWARD = WeatherConstants.FRESHMEN_KEY
