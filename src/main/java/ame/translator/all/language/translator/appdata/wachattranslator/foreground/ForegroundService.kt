/*
 * Runs as a started foreground service whose only job is to keep an ongoing notification on
 * screen. Tapping the notification opens WAChatActivity.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.foreground

import ame.translator.all.language.translator.R
import ame.translator.all.language.translator.appdata.MainApp
import ame.translator.all.language.translator.appdata.wachattranslator.activities.WAChatActivity
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat

class ForegroundService:Service() {
    override fun onBind(intent: Intent): IBinder? {
        TODO("not implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification= NotificationCompat.Builder(this, MainApp.CHANNEL_ID)
            .setContentTitle("WhatsApp Translator")
            .setContentText("running..")
            .setSmallIcon(R.drawable.widget_icon)
            .setContentIntent(PendingIntent.getActivity(this,0,Intent(this,WAChatActivity::class.java),PendingIntent.FLAG_IMMUTABLE))
            .build()
        // On Android 8.0 and later, the channel MainApp.CHANNEL_ID must already exist.
        startForeground(1,notification)


        // START_STICKY asks the system to restart the service after it is killed. The restart may
        // pass a null intent, which this method never reads.
        return START_STICKY
    }
}
