package app.ad;

/**
 * Stand-in for the ad service's reward-ad results (the ad service itself is not rebuilt; its
 * stand-in answers "no ad").
 */
public enum RewardAdResult {
    REWARD,
    CLOSE,
    ERROR
}
