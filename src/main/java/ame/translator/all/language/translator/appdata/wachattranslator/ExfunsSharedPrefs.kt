package ame.translator.all.language.translator.appdata.wachattranslator

import ame.translator.all.language.translator.appdata.wachattranslator.service.WhatsAppAccessibilityService

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings

/**
 * The chat translator's settings ("IsAppFirstTime", "rChatTranslation", the language picked per
 * contact) all live in this one preferences file.
 */
private const val PREFS_NAME = "wa_chat_translator"

fun getMyPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

@JvmName("myPreferences")
fun Context.getMyPreferences(): SharedPreferences = getMyPreferences(this)

/**
 * True when accessibility is on and WhatsAppAccessibilityService is among the enabled services.
 */
fun isAccessibilitySettingsOn(context: Context): Boolean {
    val enabled = Settings.Secure.getInt(
        context.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0
    )
    if (enabled != 1) return false
    val services = Settings.Secure.getString(
        context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
    ) ?: return false
    val ours = ComponentName(context, WhatsAppAccessibilityService::class.java)
    return services.split(':').any { ComponentName.unflattenFromString(it) == ours }
}

fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
}

/**
 * Opens the system screen where the user lets this app draw over other apps.
 */
fun askPermission(activity: Activity) {
    val intent = Intent(
        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        Uri.parse("package:" + activity.packageName)
    )
    activity.startActivity(intent)
}

fun Context.isInternetConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    return networkInfo != null && networkInfo.isConnectedOrConnecting
}
