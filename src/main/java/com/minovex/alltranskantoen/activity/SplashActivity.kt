/*
 * Shows an animated splash image, fetches a settings response from the API service, and uses it to
 * decide which screen comes next. A successful response goes to redirect, which parses it into
 * Settings and stores the ad unit ids through Utils. It then opens the update screen if the
 * server's version code is higher than the installed one, or the moved screen if Is_Moved is
 * "true". Otherwise it starts ADSinit and goes to StartActivity once its listener reports success.
 * API errors, a flag other than "true" and exceptions during parsing also lead to StartActivity
 * after the same 3000 ms delay. With no connection, a dialog either retries or closes the
 * activity.
 */
package com.minovex.alltranskantoen.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.ADS_SplashActivity
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.adsdk.getDataListner
import com.minovex.alltranskantoen.dialog.CommonDialog
import com.minovex.alltranskantoen.model.Settings
import com.minovex.alltranskantoen.other.AppUtils
import com.minovex.alltranskantoen.retrofit.ApiInterface
import com.minovex.alltranskantoen.retrofit.ApiUtils
import com.minovex.alltranskantoen.retrofit.CustomApiObserver
import com.minovex.alltranskantoen.utils.ConnectionDetector
import com.minovex.alltranskantoen.utils.Utils
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import retrofit2.Call

class SplashActivity : ADS_SplashActivity() {



    /**
     * Delay in milliseconds before every navigation from this screen: to StartActivity,
     * AppUpdateActivity and WeMovedActivity.
     */
    companion object {
        // Splash screen timer
        private val SPLASH_TIME_OUT = 3000
    }

    /**
     * Checked before each request; when it reports no connection, no request is made and the retry
     * dialog is shown instead.
     */
    internal lateinit var cd: ConnectionDetector
    internal var call: Call<String>? = null
    internal lateinit var activity: AppCompatActivity
    /**
     * Set to true by showProgressbar and to false by hideprogressbar; no other code in this class
     * reads it.
     */
    internal var wait: Boolean? = false
    /**
     * Becomes true only when a response reaches onNext; error paths leave it false.
     */
    internal var APIEnd = false
    /**
     * Assigned only in onNext, so reading it before a response arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var res: String
    /**
     * Created in onCreate and disposed in onDestroy, so a request still in flight delivers no
     * callbacks to a destroyed activity.
     */
    private lateinit var myCompositeDisposable: CompositeDisposable
    /**
     * Nullable, but onCreate sets it before setSettings runs; the !! in setSettings depends on
     * that order.
     */
    private var mAPIService: ApiInterface? = null

    /**
     * The no-argument Handler binds to the calling thread's Looper. Every caller here runs on the
     * main thread, so the runnable runs there 3000 ms later. finish removes the splash from the
     * back stack, so Back from StartActivity does not return to it.
     */
    private fun GotoNextScreen() {
        Handler().postDelayed({
            // This method will be executed once the timer is over
            val i = Intent(this@SplashActivity, StartActivity::class.java)
            startActivity(i)
            finish()
        }, SPLASH_TIME_OUT.toLong())
    }

    private fun handleError(message: String) {
        hideprogressbar()
        showDialog(getResources().getString(R.string.something_went_wrong))
    }

    /**
     * Wrapped in runOnUiThread so it can be called again from the dialog's retry callback. It can
     * run several times, and each successful request calls redirect.
     */
    private fun setSettings() {
        runOnUiThread {
            showProgressbar()
            if (cd.isConnectingToInternet()) {
                // subscribeOn(io) runs the network call off the main thread, and
                // observeOn(mainThread) delivers every callback below on the main thread. That
                // allows them to start activities and show dialogs.
                myCompositeDisposable.add(mAPIService!!.settingDP()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(object : CustomApiObserver(), Disposable {
                        // Each error kind below goes straight to StartActivity, so the app
                        // continues with whatever ad ids Utils already holds.
                        override fun onCommonError(e: String) {
                            GotoNextScreen()
                        }

                        override fun onBadRequest(e: String) {
                            GotoNextScreen()
                        }

                        override fun onBadGateway(e: String) {
                            GotoNextScreen()
                        }

                        // Keeps the raw response, marks the call finished and hands the body to
                        // redirect, which chooses the next screen.
                        override fun onNext(response: String) {
                            super.onNext(response)
                            res = response
                            Log.e("response", res)
                            APIEnd = true
                            redirect(response)
                        }
                    })
                )
            } else {
                // No request is sent offline; the dialog's retry callback calls setSettings again,
                // which repeats the connection check.
                hideprogressbar()
                showDialog(getString(R.string.internet_error))
            }
        }
    }



    fun hideprogressbar() {
        wait = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
        AppUtils.backGroundColor(this)
        // Called from onCreate on the main thread, so runOnUiThread runs the block immediately
        // rather than posting it.
        runOnUiThread {
            var animation: Animation = AnimationUtils.loadAnimation(this@SplashActivity, R.anim.top_center)
            findViewById<ImageView>(R.id.img).setAnimation(animation)
        }
        // cd, mAPIService and myCompositeDisposable must all be set before setSettings below,
        // because it uses all three without null checks.
        activity = this@SplashActivity
        cd = ConnectionDetector(activity)
        mAPIService = ApiUtils.getAPIServiceSpl(activity)
        myCompositeDisposable = CompositeDisposable()

        runOnUiThread {
            setSettings()
        }
    }

    override fun onDestroy() {
        // Cancels the pending settings request before the activity is torn down. Delayed
        // navigation runnables already posted to a Handler are not affected.
        myCompositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Everything inside the try runs synchronously. A null response (res!!), malformed JSON, a
     * null Version_Code or a non-numeric Version_Code each throw here and end in the catch, which
     * opens StartActivity. Exceptions inside the postDelayed runnables happen later and are not
     * caught by this block.
     */
    fun redirect(res: String?) {
       try {
        val gson = Gson()
        val settings = gson.fromJson<Settings>(res!!, Settings::class.java)
        if (settings.flag.equals("true")) {
            // Each setter gets a fresh Utils(this) and the value from settings.obj, which is null
            // when obj is absent. These must run before ADSinit below, because its config string
            // reads the same values back through Utils getters.
            Utils(this).setId(settings.obj?.id)

            Utils(this).setPackageName(settings.obj?.AppPackage)
            Utils(this).setAdmobBanner(settings.obj?.Admob_Banner)
            Utils(this).setAdmobInterstital(settings.obj?.Admob_Interstital)
            Utils(this).setAdmobNative(settings.obj?.Admob_Native)
            Utils(this).setAdmobRewarded(settings.obj?.Admob_Rewarded)
            Utils(this).setAdmobRewardedInterstital(settings.obj?.Admob_Rewarded_Interstital)
            Utils(this).setAdmobAppOpen(settings.obj?.Admob_AppOpen)
            Utils(this).setFbBanner(settings.obj?.Fb_Banner)
            Utils(this).setFbInterstital(settings.obj?.Fb_Interstital)
            Utils(this).setFbNative(settings.obj?.Fb_Native)
            Utils(this).setFbRewarded(settings.obj?.Fb_Rewarded)

            // longVersionCode exists only from API 28 (P). Older devices fall back to the int
            // versionCode, widened to Long.
            val version: Long
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                version = pInfo.longVersionCode
            } else {
                version = packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
            }
            // An empty Version_Code falls back to the installed version, so the comparison below
            // is false. Example: installed 5 and server "7" gives 7 > 5, which opens the update
            // screen. Server "" gives 5 > 5, which is false. A null Version_Code makes the !!
            // throw, which the catch handles.
            var newVersionCode = if (settings.obj?.Version_Code?.isNotEmpty()!!)
                Integer.parseInt(settings.obj?.Version_Code!!)
            else
                version.toInt()
            if (newVersionCode > version) {
                // The update screen receives the server's Version_Description under
                // "versionMessage". The splash finishes after starting it.
                Handler().postDelayed({
                    // This method will be executed once the timer is over
                    val intent =
                        Intent(activity, AppUpdateActivity::class.java)
                    intent.putExtra(
                        "versionMessage",
                        settings.obj?.Version_Description
                    )
                    startActivity(intent)
                    finish()
                }, SPLASH_TIME_OUT.toLong())
            } else {

                // Checked only when no update is needed, so an available update takes priority
                // over the moved notice.
                if (settings.obj?.Is_Moved.equals(
                        "true"
                    )
                ) {
                    Handler().postDelayed({
                        // This method will be executed once the timer is over
                        val intent =
                            Intent(activity, WeMovedActivity::class.java)
                        // Both extras are added only for a non-null, non-empty Moved_Destination;
                        // otherwise WeMovedActivity starts without them.
                        if (settings.obj?.Moved_Destination != null && settings.obj?.Moved_Destination!!.length > 0) {
                            intent.putExtra(
                                "movedURL",
                                settings.obj?.Moved_Destination
                            )
                            intent.putExtra(
                                "movedDescription",
                                settings.obj?.Moved_Description
                            )
                        }
                        startActivity(intent)
                        finish()
                    }, SPLASH_TIME_OUT.toLong())

                } else {
                    // Passes the current version code, a JSON array string and a JSON object
                    // string. The object string has the stored ad ids spliced in through the Utils
                    // getters. Among the listener callbacks, only onsuccess leaves this screen;
                    // the others just log.
                    ADSinit(
                        this,
                        getCurrentVersionCode(),
                        "[" +
                                "{\"app_id\":\"66\",\"app_name\":\"Supar VPN\",\"app_packageName\":\"com.suparvpn.vpnproxy.vpn.master\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogoaef3b47686a1f24a7ce1f9102e1a8c98.png\",\"app_status\":\"Publish\"}," +
                                "{\"app_id\":\"51\",\"app_name\":\"HD X Player \",\"app_packageName\":\"com.maxvideoplayer.xnxvideoplayer.allformatvideoplayer\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogo79a6fa66090693627f1160387cbfe332.png\",\"app_status\":\"Publish\"}," +
                                "{\"app_id\":\"41\",\"app_name\":\"SAX Browser\",\"app_packageName\":\"com.sxbrowser.privacy.unblock.fast.web.browser\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogob2888a18e100373abb239ad08d7da75f.png\",\"app_status\":\"Publish\"}," +
                                "{\"app_id\":\"24\",\"app_name\":\"Get Call Detail of Any Number\",\"app_packageName\":\"com.getcalldetailsof.anynumber.getcallhistory.callerinfo\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogo7ca9be38c20d4c4f456ea9f3d4f2d994.png\",\"app_status\":\"Publish\"}" +
                                "]",
                        "{\"STATUS\":true,\"MSG\":\"\",\"APP_SETTINGS\":{\"app_name\":\"Magic Video Editor\",\"app_accountName\":\"Sample Studio\",\"app_packageName\":\"com.magiceffect.videoeditor.magicvideomaker\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogoe8c5aec1f212e8d4f823dab79d58f896.png\",\"app_status\":\"Publish\",\"app_privacyPolicyLink\":\"\",\"app_needInternet\":\"0\",\"app_updateAppDialogStatus\":\"0\",\"app_versionCode\":\"1\",\"app_redirectOtherAppStatus\":\"0\",\"app_newPackageName\":\"https:\\/\\/play.google.com\\/store\\/apps\\/details?id=com.birthdayvideomakerwithsong.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker&hl=en\",\"app_dialogBeforeAdShow\":\"1\",\"app_adShowStatus\":\"1\",\"app_howShowAd\":\"0\",\"app_adPlatformSequence\":\"Admob,Facebookaudiencenetwork\",\"app_alernateAdShow\":\"\",\"app_mainClickCntSwAd\":\"1\",\"app_innerClickCntSwAd\":\"2\"},\"PLACEMENT\":{\"Admob\":{\"ad_showAdStatus\":\"1\",\"AppID\":\"YOUR_ADMOB_APP_ID\",\"Banner1\":\"" + Utils(
                            this
                        ).admobBanner + "\",\"Interstitial1\":\"" + Utils(this).admobInterstital + "\",\"Native1\":\"" + Utils(
                            this
                        ).admobNative + "\",\"RewardedVideo1\":\"" + Utils(this).admobRewarded + "\"},\"Facebookaudiencenetwork\":{\"ad_showAdStatus\":\"1\",\"Banner1\":\"" + Utils(
                            this
                        ).fbBanner + "\",\"Interstitial1\":\"" + Utils(this).fbInterstital + "\",\"Native1\":\"" + Utils(
                            this
                        ).fbNative + "\",\"RewardedVideo1\":\"" + Utils(this).fbRewarded + "\",\"NativeBanner1\":\"YOUR_PLACEMENT_ID\"}},\"MORE_APP\":[{\"app_id\":\"51\",\"app_name\":\"HD X Player \",\"app_packageName\":\"com.maxvideoplayer.xnxvideoplayer.allformatvideoplayer\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogo79a6fa66090693627f1160387cbfe332.png\",\"app_status\":\"Publish\"},{\"app_id\":\"41\",\"app_name\":\"SAX Browser\",\"app_packageName\":\"com.sxbrowser.privacy.unblock.fast.web.browser\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogob2888a18e100373abb239ad08d7da75f.png\",\"app_status\":\"Publish\"},{\"app_id\":\"24\",\"app_name\":\"Get Call Detail of Any Number\",\"app_packageName\":\"com.getcalldetailsof.anynumber.getcallhistory.callerinfo\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogo7ca9be38c20d4c4f456ea9f3d4f2d994.png\",\"app_status\":\"Publish\"},{\"app_id\":\"80\",\"app_name\":\"QR Code Scanner\",\"app_packageName\":\"com.qrcodescanner.barcodereader.scanner\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogo69d06586b2fc31761d1f2b2ed4028ecc.png\",\"app_status\":\"Publish\"},{\"app_id\":\"79\",\"app_name\":\"Whats Tracker\",\"app_packageName\":\"com.whatstracker.profiletracker.profileviewer\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogodb126a951de1aa6837a9434b0c46ffcc.png\",\"app_status\":\"Publish\"},{\"app_id\":\"74\",\"app_name\":\"Movie Downloader\",\"app_packageName\":\"com.moviedownloader.freeallvideo.torrent.downloader\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogo555a5234ae5c40c6e773171947d4dad1.png\",\"app_status\":\"Publish\"},{\"app_id\":\"66\",\"app_name\":\"Supar VPN\",\"app_packageName\":\"com.suparvpn.vpnproxy.vpn.master\",\"app_logo\":\"https:\\/\\/appmanager.example\\/AppsManager\\/AppsManager\\/SoftApp\\/upload\\/app\\/AppLogoaef3b47686a1f24a7ce1f9102e1a8c98.png\",\"app_status\":\"Publish\"}],\"EXTRA_DATA\":null}",
                        object : getDataListner {
                            // Logs only; this path does not navigate.
                            override fun onRedirect(url: String) {
                                Log.e("my_log", "onRedirect: $url")
                            }

                            // Logs only; the update check that navigates is the Version_Code
                            // comparison above.
                            override fun onUpdate(url: String) {
                                Log.e("my_log", "onUpdate: $url")
                            }

                            // The extra data object is logged and not kept.
                            override fun ongetExtradata(extraData: JSONObject) {
                                Log.e("my_log", "ongetExtradata: $extraData")
                            }

                            // This is the only ADSinit callback that moves on to StartActivity.
                            override fun onsuccess() {
                                Log.e("my_log", "onsuccess: ")
                                // Preloads ads, then stores AppManage.ADMOB_APPID under
                                // "app_openAd" in the preferences file named after the package.
                                // apply writes asynchronously and does not block navigation.
                                AppManage.getInstance(this@SplashActivity).preloadAds()
                                getSharedPreferences(packageName, MODE_PRIVATE).edit()
                                    .also { data ->
                                        data.putString(
                                            "app_openAd",
                                            AppManage.ADMOB_APPID
                                        )
                                    }.apply()

                                GotoNextScreen()
                            }

                            // Logs only; the activity is not reloaded here.
                            override fun reloadActivity() {
                                Log.e("my_log", "reloadActivity: ")
                            }
                        }
                    )
                }
            }
        } else {
            // A flag other than "true" skips storing ad ids and every redirect check, then goes
            // straight to StartActivity.
            GotoNextScreen()
        }
       }catch (e:Exception){
           // Any exception thrown earlier in this method leads to StartActivity, so a bad settings
           // response never leaves the user stuck on the splash.
           GotoNextScreen()
       }
    }

    /**
     * Used for the offline case with the internet error text. The title always comes from
     * R.string.nointernet, and the button text from R.string.tryagain.
     */
    fun showDialog(message: String) {

        val dialog = CommonDialog(
            activity,
            getString(R.string.nointernet),
            message,
            getString(R.string.tryagain),
            null,
            false,
            false,
            true
        )
        // The no-title feature has to be requested before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Together with the callbacks below, this means the dialog closes only through one of its
        // two buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(object : CommonDialog.OnButtonClick {
            override fun onPositiveButtonClick() {
                // Dismisses the dialog and finishes the splash, so the app does not move on to any
                // further screen.
                dialog.dismiss()
                finish()
            }

            override fun onNegativeButtonClick() {
                dialog.dismiss()
                // Retries the whole flow, including the connection check and a new request.
                setSettings()
            }
        })
        val window = dialog.window
        // A transparent window background lets the dialog layout draw its own shape without the
        // default frame.
        window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // The dialog is not shown while the activity is finishing, because its window may already
        // be going away.
        if (!isFinishing)
            dialog.show()
    }

    /**
     * Only sets the flag; nothing is drawn here.
     */
    fun showProgressbar() {
        wait = true
    }
}
