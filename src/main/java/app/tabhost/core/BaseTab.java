package app.tabhost.core;

import androidx.fragment.app.Fragment;

import base.function.Provider;

/**
 * A tab that the main screen can show: its icon, type, title, page and click event.
 */
public abstract class BaseTab {
    public abstract int getIconRes();

    public abstract int getType();

    public abstract String getTitle();

    public abstract Fragment getFragment();

    public abstract Provider<Fragment> getFragmentProvider();

    public abstract void onTabClick();

    public boolean isEnabled() {
        return true;
    }
}
