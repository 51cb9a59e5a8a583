/*
 * Shows a scrollable tab per name in its arguments above a fixed placeholder text; newInstance
 * copies extras, then sets tabs and sdkType, overriding same-named extras.
 */
package com.tz.gg.zz.nfs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.tz.gg.core.config.model.LockTaskScheduler

/**
 * Stand-in for the news-content SDK's tabbed feed: shows the category tabs it is handed, with no
 * remote content.
 */
class NewsCateTabFeedFragment : Fragment() {

    val tabs: List<String> get() = arguments?.getStringArrayList(ARG_TABS) ?: emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val tabLayout = TabLayout(context).apply { tabMode = TabLayout.MODE_SCROLLABLE }
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
        root.addView(tabLayout)
        root.addView(TextView(context).apply {
            gravity = Gravity.CENTER
            text = "暂无资讯"
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    companion object {
        private const val ARG_TABS = "tabs"

        fun newInstance(config: LockTaskScheduler?, tabs: List<String>, extras: Bundle?): NewsCateTabFeedFragment =
            NewsCateTabFeedFragment().apply {
                arguments = Bundle(extras ?: Bundle()).apply {
                    putStringArrayList(ARG_TABS, ArrayList(tabs))
                    putString("sdkType", config?.sdkType)
                }
            }
    }
}
