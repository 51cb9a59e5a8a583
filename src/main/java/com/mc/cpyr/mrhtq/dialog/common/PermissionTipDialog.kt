package com.mc.cpyr.mrhtq.dialog.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Tells why the location permission is wanted before it is asked for: the answer (agree or not)
 * goes to onResult.
 */
class PermissionTipDialog(private val onResult: (Boolean) -> Unit) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle("开启定位")
            .setMessage("为了给您提供所在城市的天气,需要获取您的位置信息")
            .setPositiveButton("同意") { _, _ -> onResult(true) }
            .setNegativeButton("手动选择城市") { _, _ -> onResult(false) }
            .create()
    }
}
