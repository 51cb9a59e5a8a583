package com.app.client.main.feed

/** One item of a news feed: the page it opens. */
data class Feed(val url: String)
