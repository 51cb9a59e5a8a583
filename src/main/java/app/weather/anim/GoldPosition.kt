package app.weather.anim

/** A view's place and size, in its parent's coordinates. */
data class GoldPosition(val x: Int, val y: Int, val width: Int, val height: Int)
