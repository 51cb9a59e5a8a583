package core.feed.msg.top;

/**
 * Stand-in for the ad SDK's top message source of a MsgCard: it has no ad to give.
 */
public final class TopMsgSource {
}
