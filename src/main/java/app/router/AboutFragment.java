/*
 * Builds the about page as one centered TextView made in code, with no layout file: the app name
 * from resources, then a line with the installed version name read from the package manager.
 */
package app.router;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.nljandroidcm.ezcmctswifi.R;

/**
 * The about page: the app's name and version.
 */
@Route(path = "/open/fragment/about")
public final class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the hosting activity's title to this page's heading each time the view is made.
        requireActivity().setTitle("关于");
        String version;
        try {
            // Flags 0 asks for no extra package details, since only versionName is read.
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the line reads the label followed by nothing.
            version = "";
        }
        TextView about = new TextView(requireContext());
        about.setGravity(Gravity.CENTER);
        about.setTextSize(20);
        // With app name A and version 1.0 the text is two lines: A, then the label and 1.0; a null
        // versionName prints as the text null.
        about.setText(getString(R.string.app_name) + "\n" + "版本 " + version);
        return about;
    }
}
