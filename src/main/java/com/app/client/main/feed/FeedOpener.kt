package com.app.client.main.feed

import android.view.View

/** Opens a feed item that was tapped (view is the item's view, if any). */
interface FeedOpener {
    fun openFeed(feed: Feed, view: View?)
}
