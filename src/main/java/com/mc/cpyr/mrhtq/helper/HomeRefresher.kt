package com.mc.cpyr.mrhtq.helper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import app.base.common.core.log.vlog.VLog

/**
 * Refreshes the app's home-screen widgets: each of the app's widget providers gets an update
 * broadcast for its placed widgets.
 */
object HomeRefresher {
    @JvmStatic
    fun refresh(context: Context) {
        val manager = AppWidgetManager.getInstance(context) ?: return
        for (provider in manager.getInstalledProvidersForPackage(context.packageName, null)) {
            val ids = manager.getAppWidgetIds(provider.provider)
            if (ids.isEmpty()) continue
            VLog.d("refresh widgets ${provider.provider.className}: ${ids.size}")
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(provider.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
