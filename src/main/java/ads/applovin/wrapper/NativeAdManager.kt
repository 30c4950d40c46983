package ads.applovin.wrapper

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewParent
import app.ads.mediation.AdSdkManager
import app.ads.tracking.AdEventTracker
import app.firebase.AdRevenueReporter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ss.baselib.R
import com.ss.baselib.base.ad.common.adListener.AdListener
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Lớp NativeAdManager chịu trách nhiệm tải và quản lý quảng cáo native từ AppLovin MAX.
 * Bao gồm các chức năng như: xử lý sự kiện theo dõi quảng cáo, tự động tải lại quảng cáo.
 */
open class NativeAdManager(private val activity: Activity, adUnitId: String) {
    private var adListener: AdListener? = null // Listener xử lý callback từ quảng cáo
    private val nativeAdLoader: MaxNativeAdLoader // Trình tải quảng cáo native của AppLovin
    private var nativeAdView: MaxNativeAdView? = null // View hiển thị quảng cáo native
    var revenue: Double = 0.0 // Doanh thu từ quảng cáo
    private var maxAd: MaxAd? = null // Đối tượng quảng cáo AppLovin
    private var adNetwork: String? = null
    var lastAdNetwork: String? = null // Tên mạng quảng cáo của lần tải gần nhất
    private var placementId: String? = null // ID vị trí quảng cáo
    private var adContainer: WeakReference<ViewGroup>? =
        null // Container chứa quảng cáo, sử dụng WeakReference để tránh memory leak

    private var retryCount = 0.0 // Số lần thử lại tải quảng cáo
    private var entrance: String = AdEventTracker.nativeEntrance // Điểm vào/nguồn gốc quảng cáo (để tracking)
    private var isLoading = false // Trạng thái đang tải quảng cáo
    // The delayed reload after a failed or expired load, run on the main thread; destroyAd drops it.
    private val retryTask = Runnable { loadAd(isRetry = true) }

    // Hủy quảng cáo hiện tại và giải phóng tài nguyên
    fun destroyAd() {
        // The loader releases the ad it holds, then itself, so a load in flight calls back no
        // more; a pending retry is dropped. This manager loads nothing after this.
        TaskManager.removeUITask(retryTask)
        nativeAdLoader.destroy(maxAd)
        nativeAdLoader.destroy()
        revenue = 0.0
        nativeAdView = null
        maxAd = null
        LogUtil.e(TAG, "loadAdByDestory")
    }

    // Hiển thị quảng cáo native trong container được chỉ định
    // @param entrance Điểm vào/nguồn gốc của quảng cáo (dùng cho tracking)
    // @param adContainer ViewGroup để hiển thị quảng cáo native
    // @param adListener Listener để nhận các callback về quảng cáo
    // @return true nếu quảng cáo đã sẵn sàng và được hiển thị, false nếu quảng cáo chưa sẵn sàng
    fun showAd(
        entrance: String,
        adContainer: ViewGroup,
        adListener: AdListener?
    ): Boolean {
        this.entrance = entrance
        this.adListener = adListener

        // Held weakly so this manager does not keep the container alive. onNativeAdLoaded attaches
        // into it only while it still exists.
        this.adContainer = WeakReference<ViewGroup>(adContainer)

        LogUtil.e(TAG, "showAd entrance = $entrance, adContainer = $adContainer")

        // When nothing is cached, isAdReady has already started a load. The loadAd call below is
        // then turned away by the isLoading guard instead of sending a second request.
        if (isAdReady()) {
            showAdIn(adContainer)
            return true
        } else {
            // Quảng cáo chưa sẵn sàng => tải lại quảng cáo
            loadAd(entrance)
            return false
        }
    }

    fun clearAdContainer() {
        // Without a container, a later successful load only caches the ad; it is attached on the
        // next showAd.
        adContainer = null
    }

    // Kiểm tra xem quảng cáo đã sẵn sàng để hiển thị chưa
    fun isAdReady(): Boolean {
        // Checking readiness has a side effect: a false result starts a load, which is skipped if
        // one is already running.
        val result = nativeAdView != null && maxAd != null
        if (!result) {
            loadAd()
        }
        return result
    }

    // Hàm loadAd với tham số mặc định
    // @param entrance Điểm vào/nguồn gốc của quảng cáo (mặc định là this.entrance)
    // @param isRetry Đánh dấu có phải là quá trình thử lại hay không
    fun loadAd(
        entrance: String = this@NativeAdManager.entrance,
        isRetry: Boolean = false
    ) {
        // Only one request runs at a time. Every callback path clears this flag, so a finished
        // load never blocks later calls.
        if (isLoading) {
            LogUtil.e(TAG, "adLoading no request")
            return
        }
        // A fresh, non-retry request restarts the backoff. Retries keep the count so the delay
        // keeps growing.
        if (!isRetry) {
            retryCount = 0.0
        }
        // Cleared here so lastAdNetwork is non-null only after this request succeeds.
        lastAdNetwork = null
        isLoading = true
        revenue = 0.0
        LogUtil.e(TAG, "loadAd")
        this.entrance = entrance

        /**
         * Đặt placement cho quảng cáo là số ngày đã cài đặt ứng dụng
         */
        this.nativeAdLoader.setPlacement(StatAppUtil.getInstallDays().toString())

        // Tracking sự kiện khi bắt đầu tải quảng cáo
        AdEventTracker.trackRequest(this.entrance, "mobpub_media_native", null)

        // Tạo view mới cho mỗi lần tải quảng cáo
        val adView = createAdView()
        // Bắt đầu quá trình tải quảng cáo
        this.nativeAdLoader.loadAd(adView)
    }

    /**
     * Listener quan trọng xử lý các sự kiện liên quan đến vòng đời quảng cáo:
     * - onNativeAdClicked: Khi quảng cáo được click
     * - onNativeAdExpired: Khi quảng cáo hết hạn
     * - onNativeAdLoadFailed: Khi tải quảng cáo thất bại
     * - onNativeAdLoaded: Khi tải quảng cáo thành công
     */
    private val nativeAdListener = object : MaxNativeAdListener() {
        override fun onNativeAdClicked(maxAd: MaxAd) {
            super.onNativeAdClicked(maxAd)
            LogUtil.e(TAG, "onNativeAdClicked")

            // Tracking sự kiện khi quảng cáo được click
            AdEventTracker.trackClick(entrance, "mobpub_media_native", adNetwork, placementId)
        }

        override fun onNativeAdExpired(maxAd: MaxAd) {
            super.onNativeAdExpired(maxAd)
            LogUtil.e(TAG, "onNativeAdExpired")
            if (adListener != null) {
                adListener!!.adClose(false)
            }
            AdEventTracker.trackError(entrance, "mobpub_media_native", adNetwork, placementId)
            // An expired ad counts as a failure: it is released and dropped, so isAdReady no longer
            // reports it, the listener is closed and a delayed reload follows, with the same
            // backoff as onNativeAdLoadFailed.
            nativeAdLoader.destroy(maxAd)
            this@NativeAdManager.nativeAdView = null
            this@NativeAdManager.maxAd = null
            retryCount++
            isLoading = false

            // Tính toán thời gian thử lại dựa trên số lần thử (tối đa 2^6 = 64 giây)
            val retryDelay = TimeUnit.SECONDS.toMillis(
                2.0.pow(6.0.coerceAtMost(retryCount)).toLong()
            )
            // The delayed retry passes the isLoading guard because the flag was cleared just
            // above, unless another load started in the meantime.
            TaskManager.execTaskOnUIThreadDelay(retryTask, retryDelay)
        }

        override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError) {
            super.onNativeAdLoadFailed(adUnitId, error)
            LogUtil.e(
                TAG,
                "onAdLoadFailed:errorCode:" + error.code + ", errorMsg:" + error.message
            )
            AdEventTracker.trackFailed(
                entrance,
                "mobpub_media_native",
                error.code.toString()
            )
            if (adListener != null) {
                adListener!!.adClose(false)
            }
            // The count goes up before the delay is computed, so the first retry waits 2 s (2^1),
            // then 4, 8, 16 and 32 s. Every retry from the sixth on waits 64 s.
            retryCount++
            isLoading = false

            // Tính toán thời gian thử lại dựa trên số lần thử (tối đa 2^6 = 64 giây)
            val retryDelay = TimeUnit.SECONDS.toMillis(
                2.0.pow(6.0.coerceAtMost(retryCount)).toLong()
            )
            TaskManager.execTaskOnUIThreadDelay(retryTask, retryDelay)
        }

        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
            super.onNativeAdLoaded(nativeAdView, maxAd)
            LogUtil.e(
                TAG,
                "onAdLoaded nativeAdView = " + nativeAdView + ", maxAd = " + maxAd
            )
            // Giải phóng quảng cáo cũ nếu có
            if (this@NativeAdManager.maxAd != null) {
                // The previous ad is destroyed before its reference is overwritten; once replaced
                // it could no longer be released.
                nativeAdLoader.destroy(this@NativeAdManager.maxAd)
            }

            // Lưu quảng cáo mới
            this@NativeAdManager.nativeAdView = nativeAdView
            this@NativeAdManager.maxAd = maxAd
            this@NativeAdManager.adNetwork =
                AdSdkManager.normalizeNetworkName(maxAd.getNetworkName())
            // Set only here, after a successful load. It stays null from the start of each request
            // until then.
            this@NativeAdManager.lastAdNetwork = adNetwork
            this@NativeAdManager.placementId =
                AdSdkManager.getThirdPartyPlacementId(maxAd)

            AdEventTracker.trackLoaded(
                entrance,
                "mobpub_media_native",
                lastAdNetwork,
                placementId
            )

            LogUtil.d(
                TAG,
                "onAdLoaded: adNetwork:$adNetwork; thirdPartyAdPlacementId:$placementId; adContainer:${adContainer?.get()}"
            )


            // Revenue of the cached ad. It is reset to 0 at each request and by destroyAd.
            revenue = maxAd.revenue
            retryCount = 0.0
            isLoading = false

            // Hiển thị quảng cáo vào container nếu có
            val container = adContainer?.get()
            if (container != null) {
                showAdIn(container)
            }
        }
    }

    /**
     * Hiển thị quảng cáo trong container được chỉ định
     * Đính kèm view quảng cáo vào container và báo cáo doanh thu
     *
     * @param adContainer ViewGroup để đính kèm quảng cáo vào
     */
    private fun showAdIn(adContainer: ViewGroup) {
        // Thông báo trước khi hiển thị quảng cáo qua listener
        if (adListener != null) {
            adListener!!.adPreShow()
        }
        LogUtil.e(
            TAG,
            "showAd adContainer = " + adContainer + ", mNativeAdView = " + nativeAdView + ", mMaxAd = " + maxAd
        )
        // Xóa tham chiếu đến view từ container cũ nếu có
        run {
            // A view can have only one parent, and addView throws IllegalStateException for a view
            // still attached elsewhere. The ad view is detached from any earlier container first.
            val parent: ViewParent? = nativeAdView?.getParent()
            if (parent is ViewGroup) {
                if (parent.indexOfChild(nativeAdView) != -1) {
                    parent.removeView(nativeAdView)
                }
            }
        }
        // Clears whatever the container showed before, including an earlier ad view.
        adContainer.removeAllViews()

        adContainer.addView(this.nativeAdView)

        // Tracking sự kiện hiển thị và doanh thu
        val maxAd = this.maxAd
        if (maxAd != null) {
            // Show tracking and revenue are reported on every display, so showing the same cached
            // ad twice reports it twice.
            AdEventTracker.trackShow(
                entrance,
                "mobpub_media_native",
                adNetwork,
                placementId,
                maxAd.revenue
            )

            // Báo cáo doanh thu quảng cáo
            AdRevenueReporter.reportRevenue(maxAd.revenue, true)
            AdRevenueReporter.reportAdImpression(maxAd)
        }
    }

    /**
     * Tạo view MaxNativeAdView từ layout để hiển thị quảng cáo native
     * Ánh xạ các thành phần cụ thể của quảng cáo đến các thành phần UI
     *
     * @return View quảng cáo MaxNativeAdView đã được tạo
     */
    private fun createAdView(): MaxNativeAdView {
        // Xây dựng binder để ánh xạ các thành phần quảng cáo đến các view trong layout
        val binder = MaxNativeAdViewBinder.Builder(R.layout.base_lib_layout_native_ad)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setAdvertiserTextViewId(R.id.advertiser_text_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setStarRatingContentViewGroupId(R.id.star_rating_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()

        // Each request gets its own view, so a view still attached to a shown ad is never reused
        // for the next load.
        return MaxNativeAdView(binder, activity)
    }

    /**
     * Constructor của lớp NativeAdManager
     * Khởi tạo trình tải quảng cáo và bắt đầu tải quảng cáo
     *
     * @param activity Activity đang chứa quảng cáo
     * @param adUnitId ID đơn vị quảng cáo AppLovin
     */
    init {
        // The listener must be registered before the first loadAd below. nativeAdListener is
        // declared above this block, so it is already initialized when init runs; moving this init
        // above that declaration would register null.
        this.nativeAdLoader = MaxNativeAdLoader(adUnitId, activity)
        // Đăng ký listener cho trình tải quảng cáo
        this.nativeAdLoader.setNativeAdListener(nativeAdListener)
        // Bắt đầu tải quảng cáo lần đầu
        loadAd()
    }

    var adUnitId: String? = adUnitId

    private companion object {
        const val TAG = "applovin_native"
    }
}
