/*
 * Exposes the tab strip and the pager of the mini-game screen as final fields for the screen's
 * code to use. A subclass supplies both views at construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of R.layout.frag_mini_game that MiniGameTabsFragment uses.
 */
public abstract class MiniGameFragmentBinding extends StaticBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * tabLayout comes before viewPager, and a subclass must pass them in that order.
   */
  public MiniGameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
