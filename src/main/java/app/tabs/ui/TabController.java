/*
 * Interface for a host that owns a TabLayout and ViewPager: it supplies four fixed tab slots as
 * TabEntity objects, replaces a slot by position, loads fragments for a list of entities and
 * clears its tabs.
 */
package app.tabs.ui;

import androidx.viewpager.widget.ViewPager;

import app.main.home.ui.tabs.entity.TabEntity;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public interface TabController {

    public TabLayout getTabLayout();

    public ViewPager getViewPager();

    public TabEntity getTabOne();

    public TabEntity getTabTwo();

    public TabEntity getTabThree();

    public TabEntity getTabFour();

    public void setTabAt(int position, TabEntity tabEntity);

    public List<TabEntity> loadFragments(List<TabEntity> list);

    public void clearTabs();

}
