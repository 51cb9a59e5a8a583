package app.weather.hourly.bubble;

import app.ad.RewardAdResult;

/**
 * Ordinals that are not listed stay 0 in the table.
 */
public final class RedPacketResultMappings {
    // Maps each reward ad result to its switch case index.
    public static final int[] REWARD_AD_RESULT_MAP = new int[RewardAdResult.values().length];

    static {
        REWARD_AD_RESULT_MAP[RewardAdResult.REWARD.ordinal()] = 1;
        REWARD_AD_RESULT_MAP[RewardAdResult.CLOSE.ordinal()] = 2;
        REWARD_AD_RESULT_MAP[RewardAdResult.ERROR.ordinal()] = 3;
    }
}
