/*
 * Supplies a ViewPager with BaseFragment pages held in one internal list; setPages refills that
 * list, and getItem maps any position past the end to the first page.
 */
package app.earn.task;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> pages = new ArrayList<BaseFragment>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the entries into the adapter's own list; the caller's list object itself is not kept.
     */
    public void setPages(ArrayList<BaseFragment> pages) {
        if (this.pages.size() != 0) {
            this.pages.clear();
        }
        this.pages.addAll(pages);
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return position < pages.size() ? pages.get(position) : pages.get(0);
    }


}
