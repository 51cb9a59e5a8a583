package com.widget.dialog.base.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for the dialog library's base dialog: attach() keeps the fragment manager and tag,
 * show() shows the dialog there.
 */
public abstract class BaseDialog extends DialogFragment {
    private FragmentManager manager;
    private String tag;

    public BaseDialog attach(FragmentManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
        return this;
    }

    public void show() {
        show(manager, tag);
    }
}
