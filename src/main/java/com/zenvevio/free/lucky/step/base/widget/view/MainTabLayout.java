/*
 * Bottom tab bar built in code from MainTabBean items. setTabs drops the old children, creates one
 * equally weighted tab per bean and then selects a position. Each tab keeps its icon, title and
 * badge findable by tag, and refreshTabs uses those tags to repaint selection colours and badges
 * from the beans' current values. The bean list is held by reference, so after changing a bean the
 * caller calls refreshTabs to show the change. Selection is tracked by position.
 */
package com.zenvevio.free.lucky.step.base.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevio.free.lucky.step.base.entity.MainTabBean;

import java.util.ArrayList;

/**
 * Bottom tab strip: icon, title and badge per tab. Clicks report the tab's id, not its position,
 * because the lottery tab may be missing.
 */
public class MainTabLayout extends LinearLayout {

    public interface TabListener {
        void onTabSelected(int tabId);
    }

    private ArrayList<MainTabBean> tabs = new ArrayList<>();
    private TabListener tabListener;
    /**
     * Index into tabs; a value outside the list leaves every tab unselected.
     */
    private int selectedPosition;

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabListener(TabListener listener) {
        this.tabListener = listener;
    }

    public void setTabs(ArrayList<MainTabBean> tabs, int selectedPosition) {
        this.tabs = tabs;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Width 0 with weight 1 splits the bar evenly, so four tabs each take a quarter.
            addView(createTab(tabs.get(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(selectedPosition);
    }

    /**
     * Only repaints and never calls the TabListener. A click changes the selection only if the
     * listener calls this itself.
     */
    public void selectTab(int position) {
        selectedPosition = position;
        refreshTabs();
    }

    /** Redraws selection and badges from the beans. */
    public void refreshTabs() {
        // Stops at the shorter of the child list and the bean list, so a list changed without
        // setTabs is never read past its views.
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            MainTabBean bean = tabs.get(i);
            View tab = getChildAt(i);
            tab.findViewWithTag("icon").setSelected(i == selectedPosition);
            TextView title = tab.findViewWithTag("title");
            title.setSelected(i == selectedPosition);
            title.setTextColor(i == selectedPosition ? Color.parseColor("#FF9C3D") : Color.parseColor("#757575"));
            TextView badge = tab.findViewWithTag("badge");
            // The number takes priority over NEW: a bean with 3 red dots and showNew set shows 3.
            if (bean.getReDotNumber() > 0) {
                badge.setText(String.valueOf(bean.getReDotNumber()));
                badge.setVisibility(VISIBLE);
            } else if (bean.getShowNew()) {
                badge.setText("NEW");
                badge.setVisibility(VISIBLE);
            } else {
                badge.setVisibility(GONE);
            }
        }
    }

    private View createTab(MainTabBean bean) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        FrameLayout iconBox = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setTag("icon");
        icon.setImageDrawable(bean.getIcon());
        // 28 dp in pixels, for example 77 at density 2.75.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        iconBox.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        TextView badge = new TextView(context);
        badge.setTag("badge");
        badge.setTextSize(9);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        badge.setVisibility(GONE);
        // Pinned to the icon box's top end, so the badge sits over the icon's corner.
        iconBox.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        tab.addView(iconBox);
        TextView title = new TextView(context);
        title.setTag("title");
        title.setText(bean.getTitle());
        title.setTextSize(11);
        tab.addView(title);
        // The bean is captured here, so each tab reports its own id however the list is ordered.
        tab.setOnClickListener(v -> {
            if (tabListener != null) tabListener.onTabSelected(bean.getId());
        });
        return tab;
    }
}
