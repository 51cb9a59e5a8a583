/*
 * Reports one event name per method; the two entry methods append their from argument, so "home"
 * gives "entry_four_click_home".
 */
package com.app.module.mine.stat;

import app.common.stats.EventReporter;

/**
 * Stand-in for the mine page's analytics: each event goes to the log through EventReporter.
 */
public final class MineTracker {
    public static final MineTracker INSTANCE = new MineTracker();

    private MineTracker() {
    }

    public void trackVideoAdShown() {
        EventReporter.INSTANCE.report("mine_video_ad_shown");
    }

    public void trackNativeAdShown() {
        EventReporter.INSTANCE.report("mine_native_ad_shown");
    }

    public void trackLuckyWheelClick() {
        EventReporter.INSTANCE.report("mine_lucky_wheel_click");
    }

    public void trackLotteryCardClick() {
        EventReporter.INSTANCE.report("mine_lottery_card_click");
    }

    public void trackH5LotteryClick() {
        EventReporter.INSTANCE.report("mine_h5_lottery_click");
    }

    public void trackIdiomClick() {
        EventReporter.INSTANCE.report("mine_idiom_click");
    }

    public void trackEntryFourClick(String from) {
        EventReporter.INSTANCE.report("entry_four_click_" + from);
    }

    public void trackEntryFiveClick(String from) {
        EventReporter.INSTANCE.report("entry_five_click_" + from);
    }
}
