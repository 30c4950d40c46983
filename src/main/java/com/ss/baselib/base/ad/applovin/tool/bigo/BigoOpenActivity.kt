/*
 * Full-screen host activity for a Bigo open ad. On the first onResume it asks UnityTool to show
 * the ad, passing the entrance read from the intent and itself as the callback. onAdClose finishes
 * the activity. Home and back are swallowed while the ad reports it is showing; otherwise they
 * close the activity.
 */
package com.ss.baselib.base.ad.applovin.tool.bigo

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ss.baselib.R
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import app.ads.reward.bigo.AdConstants
import app.ads.reward.bigo.BigoOpenAd
import app.ads.reward.bigo.callback.OpenAdCallback

class BigoOpenActivity : AppCompatActivity(), OpenAdCallback {
  var entrance: String? = null

  var adShown: Boolean = false

  override fun onAdClose() {
    LogUtil.d("applovin_bigo_open", "adClose")
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_bigo_open)

    // The value is null when the intent carries no such extra, and it is passed on unchanged.
    entrance = intent.getStringExtra(AdConstants.getEntranceKey())
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
      if (UnityTool.getBigoOpenAdTool()?.isShowing == true) {
        //广告展示中时拦截按键
        return true
      } else {
        // After finish, the key still goes on to the default handling below.
        finish()
      }
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onResume() {
    super.onResume()
    // Hide nav bar
    window.decorView.systemUiVisibility =
      View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

    // Asked for once: a later resume while the ad is up does not ask again.
    if (!adShown) {
      adShown = true
      UnityTool.showBigoOpenAd(entrance, this)
    }
  }
}
