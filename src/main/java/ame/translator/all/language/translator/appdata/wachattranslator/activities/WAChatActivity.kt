/*
 * Screen for switching the chat translator on: it shows a native AdMob app-install ad when online,
 * wires the guide and help links, and manages two switches. switch1 toggles the rChatTranslation
 * preference. switch2 starts or stops ForegroundService through runService once
 * isAccessibilitySettingsOn is true, and shows PermissionDialog otherwise. onCreate sets the
 * layout before loading the ad and running init, so every findViewById call finds the inflated
 * views.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.activities

import ame.translator.all.language.translator.R
import ame.translator.all.language.translator.appdata.wachattranslator.getMyPreferences
import ame.translator.all.language.translator.appdata.wachattranslator.isAccessibilitySettingsOn
import ame.translator.all.language.translator.appdata.wachattranslator.isMyServiceRunning
import ame.translator.all.language.translator.appdata.wachattranslator.foreground.ForegroundService

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.NativeAppInstallAdView

class WAChatActivity : AppCompatActivity() ,DialogInterface.OnCancelListener{
    lateinit var switch1 : SwitchCompat
    lateinit var switch2 : SwitchCompat
    lateinit var adsize: LinearLayout

    lateinit var tvHowToEnable : TextView
    lateinit var tvHowToUse : TextView
    lateinit var tvNeedHelp : TextView

    lateinit var permissionDialog : PermissionDialog

    /**
     * adsize is shown and an ad is requested only while isOnline is true; offline, the container
     * is GONE and no request is made.
     */
    private fun loadNewAdmobNativeAd() {
        adsize = findViewById(R.id.adsize)

        if (isOnline()) {
            adsize.visibility = View.VISIBLE

            loadNativeAdvance()

        } else {
            adsize.visibility = View.GONE
        }
    }
    /**
     * Each loaded ad is inflated into a fresh advance_native_layout, which replaces whatever
     * native_advance_container held before.
     */
    private fun loadNativeAdvance() {
        val adLoaderBuilder = AdLoader.Builder(this, getString(R.string.admob_native_advance))

        adLoaderBuilder.forAppInstallAd(object : NativeAppInstallAd.OnAppInstallAdLoadedListener {
            override fun onAppInstallAdLoaded(ad: NativeAppInstallAd) {
                var adFrame = findViewById<FrameLayout>(R.id.native_advance_container)
                val inflater = layoutInflater
                var adView =
                    inflater.inflate(R.layout.advance_native_layout, null) as NativeAppInstallAdView
                populateAppInstallAdView(ad, adView)
                // Clearing the frame first keeps at most one ad view in it when a later ad
                // arrives.
                adFrame.removeAllViews()
                adFrame.addView(adView)
            }

        })

        val videoOptions = VideoOptions.Builder().build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        adLoaderBuilder.withNativeAdOptions(adOptions)

        // A failed load only reaches the base listener, so the container stays as it was.
        val adLoader = adLoaderBuilder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun populateAppInstallAdView(
        nativeAd: NativeAppInstallAd,
        adView: NativeAppInstallAdView
    ) {
        // The video controller decides which media slot is registered. With video, the MediaView
        // is used and the static image is hidden; otherwise the ImageView is registered, the
        // MediaView is hidden and the first entry of images is shown.
        val vmc = nativeAd.videoController

        vmc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                super.onVideoEnd()
            }
        }

        adView.headlineView = adView.findViewById(R.id.appinstall_headline)
        adView.iconView = adView.findViewById(R.id.appinstall_app_icon)
        adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)

        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.callToActionView as Button).text = nativeAd.callToAction


        (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)

        val mediaView = adView.findViewById<MediaView>(R.id.appinstall_media)
        val adsImage = adView.findViewById<ImageView>(R.id.appinstall_image)
        if (vmc.hasVideoContent()) {
            adView.mediaView = mediaView
            adsImage.visibility = View.GONE
        } else {
            adView.imageView = adsImage
            mediaView.visibility = View.GONE
            adsImage.setImageDrawable(nativeAd.images[0].drawable)
        }
        adView.setNativeAd(nativeAd)
    }

    /**
     * A null activeNetworkInfo means no active network and yields false, while a network that is
     * still connecting already counts as online.
     */
    fun isOnline(): Boolean {
        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wa_chat)
        loadNewAdmobNativeAd()
        init()
    }

    private fun init() {
        findViewById<View>(R.id.imgBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        permissionDialog = PermissionDialog(this)


        // Stores IsAppFirstTime = 1 on every visit to this screen; apply writes it asynchronously.
        var editor = getMyPreferences(this).edit()
        editor.putInt("IsAppFirstTime", 1)
        editor.apply()

        switch1 = findViewById(R.id.switch1)
        switch2 = findViewById(R.id.switch2)

        tvHowToEnable = findViewById(R.id.tvHowToEnable)
        tvHowToUse = findViewById(R.id.tvHowToUse)
        tvNeedHelp = findViewById(R.id.tvNeedHelp)

        // The guide links open UserGuideActivity with extra screen 0 or 1 and finish this
        // activity, whereas the help link leaves it on the back stack.
        tvHowToEnable.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(applicationContext,UserGuideActivity::class.java).putExtra("screen",0))
                finish()
            }
        })
        tvHowToUse.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(applicationContext,UserGuideActivity::class.java).putExtra("screen",1))
                finish()
            }
        })



        tvNeedHelp.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(applicationContext,HelpActivity::class.java))
            }
        })

        // switch2 starts from the actual service state, not from a saved value.
        switch2.isChecked = isMyServiceRunning(this,ForegroundService::class.java)
        // The tap has already flipped isChecked, so runService sees the new state. Without
        // accessibility, switch2 is forced off, switch1 is unchecked without touching its
        // preference, and the permission dialog opens.
        switch2.setOnClickListener {
            if(isAccessibilitySettingsOn(applicationContext)){
                runService()
            }else{
                switch2.isChecked = false
                permissionDialog.createPermissionDialog(this)
            }

            if(isAccessibilitySettingsOn(applicationContext)){
                runService()
            }else{
                switch1.isChecked = false
            }

        }

        // switch1 mirrors rChatTranslation (default false). Each tap inverts the stored value and
        // then sets the switch to match, so the preference, not the widget, decides the state.
        switch1.isChecked = getMyPreferences(this).getBoolean("rChatTranslation",false)
        switch1.setOnClickListener {
            if (getMyPreferences(applicationContext).getBoolean("rChatTranslation",false)){
                var editor = getMyPreferences(applicationContext).edit()
                editor.putBoolean("rChatTranslation",false)
                editor.apply()
                switch1.isChecked = false
            }
            else{
                var editor = getMyPreferences(applicationContext).edit()
                editor.putBoolean("rChatTranslation",true)
                editor.apply()
                switch1.isChecked = true
            }
        }

        // Accessibility is checked first, and the overlay check runs only when accessibility is
        // already on, so at most one dialog is created here.
        if (!isAccessibilitySettingsOn(this)) {
            permissionDialog.createPermissionDialog(this)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            permissionDialog.createPermissionDialog(this)
        }
    }

    /**
     * Starts the service when switch2 is checked and stops it otherwise; ContextCompat uses
     * startForegroundService on API 26 and later.
     */
    fun runService(){
        if(switch2.isChecked){
            ContextCompat.startForegroundService(this, Intent(this, ForegroundService::class.java))
        }
        else stopService(Intent(this, ForegroundService::class.java))

    }

    override fun onCancel(di: DialogInterface) {

    }

}
