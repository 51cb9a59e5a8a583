package com.qq.vg.fep;

/** The lock page as local test mode starts it, at screen off. */
public class ScreenOffActivity extends LockActivity {
}
