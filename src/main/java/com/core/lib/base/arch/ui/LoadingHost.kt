package com.core.lib.base.arch.ui

import io.reactivex.ObservableTransformer

/** A page that shows a loading indicator while the streams it transforms run. */
interface LoadingHost {
    fun <T> loadingTransformer(): ObservableTransformer<T, T>
}
