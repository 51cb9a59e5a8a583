package app.weather.view

/** Content that [WeatherOverlay] puts over the weather page. */
interface OverlayContent
