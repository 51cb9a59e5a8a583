package com.app.client.common

import android.os.Handler
import android.os.Looper

/** A Handler on the given looper that hands each message to [callback]. */
class CallbackHandler(callback: Handler.Callback, looper: Looper) : Handler(looper, callback)
