/*
 * Hosts two web tabs in a ViewPager2, Box at index 0 and Game at index 1, each page a
 * MiniGameWebFragment built from pageLinks. initData and MoneySwitchEvent rebuild pageLinks from
 * MiniGameConfig. A tab selection, a reselection or onShow then calls loadSelectedPage, which
 * pushes the selected tab's links into its child page. The adapter creates children lazily and
 * stores them in fragmentCache by position, so key events, reloads and auto-enter can reach the
 * selected one. MiniGameHelper drives the coin fly and flash views, and its dismiss callback
 * starts auto-enter in the current web page.
 */
package app.minigame

import android.os.Bundle
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.step.MiniGameUtils
import com.zenvevio.free.lucky.step.base.web.WebActivity
import com.zenvevio.free.lucky.step.base.widget.MoneyFlashView
import com.zenvevio.free.lucky.step.base.widget.MoneyFlyView
import com.ss.baselib.base.stat.Analytics
import app.event.MoneySwitchEvent
import app.base.KeyHandler
import app.databinding.MiniGameFragmentBinding
import app.earn.task.BaseFragment
import app.minigame2.AppState
import app.minigame2.MiniGameHelper
import app.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MiniGameTabsFragment : BaseFragment<MiniGameFragmentBinding>(), KeyHandler {
    private var pagerAdapter: FragmentStateAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    /** 当前选中的 Tab 索引（0=Box, 1=Game） */
    private var selectedTab = 0

    /** Fragment 是否处于显示状态 */
    private var isShowing = false

    /** 金币获取 Helper，封装飞行动画、Flash 面板等逻辑 */
    private val moneyHelper: MiniGameHelper by lazy { MiniGameHelper(getHostActivity()) }

    /** 两个 Tab 的页面链接配置列表 */
    private val pageLinks = ArrayList<LinkInfo?>()

    /** 按位置缓存已创建的子 Fragment */
    private val fragmentCache = ArrayMap<Int, Fragment>()


    override fun initView(view: View, savedInstanceState: Bundle?) {
        val moneyFlyView = requireView().findViewById<MoneyFlyView>(R.id.money_fly)!!
        val moneyFlashView = requireView().findViewById<MoneyFlashView>(R.id.money_flash)!!
        // When the helper's panel is dismissed, auto-enter starts only if the selected tab's page
        // has been created and is a web fragment.
        moneyHelper.listener = (object : MiniGameHelper.Listener {
            override fun onDismiss() {
                val fragment = currentFragment
                if (fragment is MiniGameWebFragment) {
                    fragment.startAutoEnter()
                }
            }
        })
        moneyHelper.initViews(this, moneyFlyView, moneyFlashView)

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)

        pagerAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                // This is zero until initData or onMoneySwitch fills pageLinks, so no child page
                // exists before then.
                return pageLinks.size
            }

            override fun createFragment(position: Int): Fragment {
                val fragment: Fragment = MiniGameWebFragment()
                val args = Bundle()
                // Box gets url type 0 and every other position gets 3. MiniGameWebFragment maps 0
                // to type 1 and 3 to type 4 when it opens a second page.
                val urlType = if (position == 0) {
                    0
                } else {
                    3
                }
                args.putInt(MiniGameWebFragment.URL_TYPE_KEY, urlType)
                // A missing entry puts null strings into the arguments, and the child then uses
                // its own default links.
                val linkInfo: LinkInfo? = pageLinks.getOrNull(position)
                args.putString(MiniGameWebFragment.HOME_PAGE_KEY, linkInfo?.homePage)
                args.putString(
                    MiniGameWebFragment.SECOND_PAGE_PREFIX_KEY,
                    linkInfo?.secondPagePrefix
                )
                fragment.arguments = args
                // Stored so currentFragment can find the child by tab index. A re-created page
                // replaces the earlier entry for its position.
                fragmentCache.put(position, fragment)
                return fragment
            }
        }
        mBinding.viewPager.setAdapter(pagerAdapter)
        // Swiping is off, so pages change only through the tabs and the listener below.
        mBinding.viewPager.setUserInputEnabled(false)

        // The titles are indexed by position, so pageLinks must hold at most these two entries.
        val tabTitles = arrayOf<String>(
            getString(R.string.top_games),
            getString(R.string.game_center)
        )
        tabLayoutMediator = TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setText(
                tabTitles[position]
            )
        }
        tabLayoutMediator!!.attach()
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as Box.
                selectedTab = tab?.getPosition() ?: 0
                loadSelectedPage()
                if (selectedTab == 0) {
                    Analytics.logEvent("click_gametab_topgame")
                } else {
                    Analytics.logEvent("click_gametab_gamecenter")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting the current tab reloads its home page.
                loadSelectedPage()
            }
        })
    }

    /** 获取当前选中 Tab 对应的子 Fragment */
    private val currentFragment: Fragment?
        get() = fragmentCache[selectedTab]

    /**
     * 显示 GIF 广告入口
     * 广告链接为空时隐藏，否则显示，点击后打开 WebActivity
     */
    private fun showGifAd() {
        // This is re-read on every resume, so the entry appears or hides as the configured URL
        // changes.
        val adUrl: String = MiniGameConfig.getInteractAdUrl()
        val ivAd = requireView().findViewById<ImageView>(R.id.iv_gif_ad)!!
        if (adUrl.isBlank()) {
            ivAd.visibility = View.GONE
        } else {
            ivAd.visibility = View.VISIBLE
            ImageLoader.load(getHostActivity(), ivAd, R.drawable.ic_ad_icon)
            // Clicks are dropped while AppState.isBlocked(). Otherwise the ad opens in WebActivity
            // as type 2, with the URL read when this entry was shown.
            ivAd.setOnClickListener(View.OnClickListener { v: View? ->
                if (AppState.isBlocked()) return@OnClickListener

                clickHappened()
                WebActivity.LAUNCHER.launch(getHostActivity(), 2, adUrl)
                Analytics.logEvent("click_minigame_box")
            })
        }
    }

    /**
     * 加载当前选中 Tab 对应的页面
     * - 如果对应的子 Fragment 已缓存，直接更新其页面链接
     */
    fun loadSelectedPage() {
        // The reward result is reported only while this fragment is showing, which is why onShow
        // sets isShowing before calling here.
        if (isShowing) {
            moneyHelper.onRewardResult(true)
        }

        // Returns before any child is touched when links aren't loaded yet, for example on a tab
        // event before initData.
        val linkInfo: LinkInfo = pageLinks.getOrNull(selectedTab) ?: return

        // 更新游戏脚本
        MiniGameUtils.updateScript(linkInfo.homePage.startsWith(MiniGameConfig.MINIGAME_HOME_URL))

        // The flag passed to updateScript above is true when the home page is on
        // MINIGAME_HOME_URL, as the Box default is. A child that hasn't been created yet gets the
        // same links from its arguments instead.
        val child = currentFragment
        if (child is MiniGameWebFragment) {
            child.loadPages(linkInfo.homePage, linkInfo.secondPagePrefix)
        }
    }

    /**
     * 将按键事件转发至当前 Tab 的子 Fragment 处理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val child = currentFragment
        // Returns false when the page isn't created or doesn't handle keys, which leaves the key
        // to the caller.
        if (child is KeyHandler) {
            return child.onKeyDown(keyCode, event)
        }
        return false
    }

    /**
     * 加载两个 Tab 的页面链接配置，然后刷新 ViewPager
     */
    override fun initData() {
        // Order matters: index 0 must be Box and index 1 Game, to match the tab titles and url
        // types.
        pageLinks.clear()

        // Tab 0: Box 页面
        pageLinks.add(MiniGameConfig.getBoxLinkInfo())

        // Tab 1: Game 页面
        pageLinks.add(MiniGameConfig.getGameLinkInfo())

        // The ?. skips the refresh when initView hasn't built the adapter yet.
        pagerAdapter?.notifyDataSetChanged()
    }

    override fun onHide() {
        super.onHide()
        // Cleared so that later tab changes skip onRewardResult while this fragment is hidden.
        isShowing = false
        moneyHelper.onInvisible()
    }

    override fun onPageResume() {
        super.onPageResume()
        showGifAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        moneyHelper.destroy()
    }

    @Subscribe
    fun onMoneySwitch(event: MoneySwitchEvent?) {
        val moneyFlyView = requireView().findViewById<MoneyFlyView>(R.id.money_fly)!!
        val moneyFlashView = requireView().findViewById<MoneyFlashView>(R.id.money_flash)!!
        moneyHelper.initViews(this, moneyFlyView, moneyFlashView)

        // Rebuilds the links the same way initData does. Pages that already exist keep their
        // current links until loadSelectedPage runs again.
        pageLinks.clear()
        pageLinks.add(MiniGameConfig.getBoxLinkInfo())
        pageLinks.add(MiniGameConfig.getGameLinkInfo())

        pagerAdapter?.notifyDataSetChanged()
    }

    override fun onShow() {
        super.onShow()
        // Set before loadSelectedPage so that the reward result is reported on this show.
        isShowing = true

        val viewPager = mBinding.viewPager
        moneyHelper.onVisible(viewPager.height)

        Analytics.logEvent("show_minigame_page")

        // 加载当前页面
        loadSelectedPage()
    }

    override fun getPageType(): Int {
        return 2
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_mini_game
    }

    companion object {
        // ==================== 常量 ====================
        /** 页面数量 */
        const val PAGE_COUNT = 2
    }
}
