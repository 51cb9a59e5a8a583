package com.vellafen.baselib.util

/** The states of a [Counter]. */
enum class CounterState {
    STATE_IDLE,
    STATE_ACTIVE,
    STATE_PAUSE
}
