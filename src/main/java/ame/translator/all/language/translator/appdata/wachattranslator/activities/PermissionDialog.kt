/*
 * Shows a cancelable, full-width permission dialog. Its button calls askPermission when overlays
 * cannot be drawn, opens accessibility settings when isAccessibilitySettingsOn is false, then
 * dismisses the dialog. The last created Dialog stays in dialog so that closePermissionDialog can
 * dismiss it.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.activities

import ame.translator.all.language.translator.R
import ame.translator.all.language.translator.appdata.wachattranslator.askPermission
import ame.translator.all.language.translator.appdata.wachattranslator.isAccessibilitySettingsOn

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatButton

class PermissionDialog(private val context: Context) {
    var dialog : Dialog ?= null
    fun createPermissionDialog(activity : WAChatActivity){
        dialog = Dialog(context)

        dialog?.setContentView(R.layout.custom_permission_dialog)
        dialog?.setCancelable(true)

        // The transparent background lets the layout's own shape show, and the dialog spans the
        // screen width while its height fits the content.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.findViewById<AppCompatButton>(R.id.btnPermission)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // canDrawOverlays exists only from API 23, so older devices skip the overlay
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(activity)) {
                        askPermission(activity)
                    }
                }
                // The two checks are independent, so when both permissions are missing, both
                // requests are launched.
                if (!isAccessibilitySettingsOn(activity)) {
                    var myIntent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    activity.startActivity(myIntent)
                }
                dialog?.dismiss()
            }
        })
        dialog?.show()
    }

    fun closePermissionDialog(){
        dialog?.dismiss()
    }


}
