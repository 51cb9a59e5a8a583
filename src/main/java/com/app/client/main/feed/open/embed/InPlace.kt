package com.app.client.main.feed.open.embed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.base.lib.ui.page.activity.ViActivity
import com.app.client.main.feed.Feed

/** Shows the feed's page in a web view over the activity's content, tagged "webEmbed"; returns that fragment. */
fun showInPlace(activity: ViActivity, feed: Feed): Fragment {
    val fragment = EmbedWebFragment().apply { arguments = Bundle().apply { putString("url", feed.url) } }
    activity.supportFragmentManager.beginTransaction()
        .add(android.R.id.content, fragment, "webEmbed")
        .commit()
    return fragment
}

/** A web view on the "url" argument; links open in the same view. */
class EmbedWebFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString("url")!!)
        }
}
