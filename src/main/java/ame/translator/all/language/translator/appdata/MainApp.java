package ame.translator.all.language.translator.appdata;

import ame.translator.all.language.translator.R;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.StrictMode;

public final class MainApp extends Application {

    public static final String CHANNEL_ID = "chattranslatechannel";

    @Override
    public void onCreate() {
        super.onCreate();

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        createNotificationChannel();
        // The language lists may be restored before LandingActivity runs.
        LandingActivity.lang = getResources().getStringArray(R.array.language_in);
    }

    private void createNotificationChannel() {
        // Notification channels exist only on API 26 and above. Older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Notifications must use CHANNEL_ID. Creating an existing channel again leaves it in
            // place.
            NotificationChannel serviceChannel = new NotificationChannel(CHANNEL_ID, "whatapp translator", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(serviceChannel);
        }
    }

}
