/*
 * Start screen that shows a banner ad, asks for camera and storage permissions, and waits for a
 * tap on the start card. The tap goes through goMain, which either opens MainActivity at once or
 * shows a welcome dialog with a native ad. Both dialog buttons dismiss it and run an interstitial,
 * whose callback marks the intro as shown, opens MainActivity and finishes this screen. Back asks
 * for confirmation before closing the app.
 */
package com.minovex.alltranskantoen.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.magic.Utils
import com.minovex.alltranskantoen.other.AppUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class StartActivity : AppCompatActivity() {

  /**
   * Set in onCreate to the private "appinfo" preferences file.
   */
  var sharedpreferences: SharedPreferences? = null

  override fun onBackPressed() {
    // Back never leaves directly. "No" has a null listener, so it only closes the dialog. "Yes"
    // calls finishAffinity, which finishes this activity and those below it in the task with the
    // same affinity.
    MaterialAlertDialogBuilder(this)
      .setTitle("Really Exit?")
      .setMessage("Are you sure you want to exit?")
      .setNegativeButton(
        this.resources.getText(R.string.btn_no), null
      )
      .setPositiveButton(
        this.resources.getText(R.string.btn_yes)
      ) { _, _ ->
        finishAffinity()
      }.create().show()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.content_main)

    AppUtils.backGroundColor(this)

    // The banner gets its container plus the no-space text and overlay image from this screen's
    // layout, keyed by the ADMOB_B1 slot.
    AppManage.getInstance(this).show_BANNER(
      findViewById(R.id.banner_container),
      findViewById(R.id.txtNoSpace),
      findViewById(R.id.Image_overlayadview),
      AppManage.ADMOB_B1, ""
    )
    // The three permissions are requested on every creation of this screen. Both listener
    // callbacks are empty, so the start card works the same whether or not the permissions are
    // granted.
    Dexter.withActivity(this).withPermissions(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      )
      .withListener(object : MultiplePermissionsListener {
        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        }

        override fun onPermissionRationaleShouldBeShown(
          permissions: List<PermissionRequest>, token: PermissionToken
        ) {
        }
      }).check()

    sharedpreferences = getSharedPreferences("appinfo", MODE_PRIVATE)

    val layout: MaterialCardView = findViewById(R.id.cardViewStart)

    layout.setOnClickListener {
			goMain()
		}
	}

  /**
   * When interstitial1 is set, the user goes through the welcome dialog first. Either way the
   * intro flag is set, MainActivity opens and this screen finishes.
   */
  private fun goMain() {
    if (AppManage.getInstance(this).interstitial1 != null) {
      showWelcomeDialog()
    } else {
      Utils.getInstance().setIsIntroShow(this, true)
      startActivity(Intent(this, MainActivity::class.java))
      finish()
    }
  }

	private fun showWelcomeDialog() {
		val inflater = layoutInflater
		val background_dialog = inflater.inflate(R.layout.dialog_welcome, null)
		val dialog = Dialog(this, R.style.FullWidth_Dialog)
		dialog.setContentView(background_dialog)
		val window = dialog.window
		// Full width, height fitted to content.
		window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		// Neither an outside touch nor Back closes the dialog, so its two buttons are the only way
		// out, and both lead to the interstitial.
		dialog.setCanceledOnTouchOutside(false)
		dialog.setCancelable(false)
		val txtCancel = dialog.findViewById<TextView>(R.id.txtCancel)
		val txtStart = dialog.findViewById<TextView>(R.id.txtStart)
		// The native ad views belong to the dialog's layout, so they are found through the dialog,
		// not the activity.
		AppManage.getInstance(this).show_NATIVE(
			dialog.findViewById(R.id.native_container),
			dialog.findViewById(R.id.txtNoSpace),
			dialog.findViewById(R.id.ImageoverlayadviewNative),
			AppManage.ADMOB_N1, ""
		)
		txtCancel.setOnClickListener {
			// The dialog is dismissed before the interstitial runs. MainActivity starts, and this
			// screen finishes, only from the callback, once the ad flow ends.
			dialog.dismiss()
			AppManage.getInstance(this).show_INTERSTIAL(object :
				AppManage.MyCallback {
				override fun callbackCall() {
					Utils.getInstance().setIsIntroShow(this@StartActivity, true)
					val intent = Intent(this@StartActivity, MainActivity::class.java)
					startActivity(intent)
					finish()
				}
			}, AppManage.app_mainClickCntSwAd)
		}
		// Start does exactly what Cancel does. Both pass app_mainClickCntSwAd, and both open
		// MainActivity only from the callback.
		txtStart.setOnClickListener {
			dialog.dismiss()
			AppManage.getInstance(this).show_INTERSTIAL(object :
				AppManage.MyCallback {
				override fun callbackCall() {
					Utils.getInstance().setIsIntroShow(this@StartActivity, true)
					val intent = Intent(this@StartActivity, MainActivity::class.java)
					startActivity(intent)
					finish()
				}
			}, AppManage.app_mainClickCntSwAd)
		}
		dialog.show()
	}

	/**
	 * Only calls the superclass; this screen holds nothing that needs releasing here.
	 */
	override fun onDestroy() {
		super.onDestroy()
	}
}
