package core.feed.news.weather.card.msg;

/**
 * Stand-in for the ad SDK's weather message source of a MsgCard: it has no ad to give.
 */
public final class WeatherMsgSource {
}
