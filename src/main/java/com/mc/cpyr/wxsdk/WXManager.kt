package com.mc.cpyr.wxsdk

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.base.common.core.log.vlog.VLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Shares an image to WeChat: saves it as a JPEG, then hands the file to the installed WeChat app
 * (type 0 a chat, 1 the moments). Without WeChat, share answers false.
 */
class WXManager(private val context: Context, private val fragment: Fragment) {

    companion object {
        const val WECHAT_PACKAGE = "com.tencent.mm"
        // WeChat's share targets: a chat, and the moments
        const val CHAT_TARGET = "com.tencent.mm.ui.tools.ShareImgUI"
        const val MOMENTS_TARGET = "com.tencent.mm.ui.tools.ShareToTimeLineUI"
    }

    /** Writes the bitmap to path on an io thread; the path follows on the main thread. */
    fun saveImage(bitmap: Bitmap, path: String): Observable<String> =
        Observable.fromCallable {
            FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            path
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun isWXAppInstalled(): Boolean = try {
        context.packageManager.getPackageInfo(WECHAT_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun share(type: Int, params: HashMap<String, String>): Boolean {
        if (!isWXAppInstalled()) return false
        val file = File(params["imagePath"] ?: return false)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".share", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .setClassName(WECHAT_PACKAGE, if (type == 1) MOMENTS_TARGET else CHAT_TARGET)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        VLog.d("share to wechat, type $type: $file")
        return try {
            fragment.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
