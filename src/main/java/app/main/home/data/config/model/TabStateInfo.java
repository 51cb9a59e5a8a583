package app.main.home.data.config.model;

/**
 * The "info" part of the tab state: which of the mine page's game entries are on.
 */
public final class TabStateInfo {
    private boolean luckyWheel;
    private boolean lotteryCard;
    private boolean h5Lottery;
    private boolean idiom;

    public boolean isLuckyWheelEnabled() {
        return luckyWheel;
    }

    public boolean isLotteryCardEnabled() {
        return lotteryCard;
    }

    public boolean isH5LotteryEnabled() {
        return h5Lottery;
    }

    public boolean isIdiomEnabled() {
        return idiom;
    }
}
