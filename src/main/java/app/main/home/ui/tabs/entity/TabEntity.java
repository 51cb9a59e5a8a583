/*
 * Holds one slot's data. The type and tab are fixed at construction, while the page source, page
 * and enabled flag are set later through their setters.
 */
package app.main.home.ui.tabs.entity;

import androidx.fragment.app.Fragment;

import app.tabhost.core.BaseTab;
import io.reactivex.rxjava3.core.Observable;

/**
 * One slot of the main screen: its slot type "1" to "4", the registered tab that gives its icon,
 * title and click event, and its page.
 */
public final class TabEntity {
    private final String type;
    private final BaseTab tab;
    /**
     * Null unless set; MainActivity sets it only for slots "1" and "2".
     */
    private Observable<Fragment> fragmentSource;
    private Fragment fragment;
    /**
     * False until setEnabled is called.
     */
    private boolean enabled;

    public TabEntity(String type, BaseTab tab) {
        this.type = type;
        this.tab = tab;
    }

    public String getType() {
        return type;
    }

    public BaseTab getTab() {
        return tab;
    }

    public int getIconRes() {
        // A null tab gives icon 0 and an empty name, so an unregistered tab type still yields an
        // entity that can be bound.
        return tab == null ? 0 : tab.getIconRes();
    }

    public String getName() {
        return tab == null ? "" : tab.getTitle();
    }

    public Observable<Fragment> getFragmentSource() {
        return fragmentSource;
    }

    public void setFragmentSource(Observable<Fragment> fragmentSource) {
        this.fragmentSource = fragmentSource;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
