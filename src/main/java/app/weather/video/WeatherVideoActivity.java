/*
 * Builds its only view in code: a VideoView with playback controls that fills the page. It then
 * looks up the "video" settings section and starts streaming its url when one is present.
 */
package app.weather.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.common.frame.base.ui.config.Settings;

/** The weather video page: plays the video at the "video" settings' address. */
@Route(path = "/weather/video/activity")
public final class WeatherVideoActivity extends Activity {
    /** The "video" settings section. */
    static final class VideoConfig {
        /**
         * Mapped from the section by Settings.section; it is null when the section has no url.
         */
        String url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        Settings settings = Settings.current();
        VideoConfig config = settings == null ? null : settings.section("video", VideoConfig.class);
        // With no settings, no section or no url, the page stays an empty player and playback
        // never starts.
        if (config != null && config.url != null) {
            videoView.setVideoURI(Uri.parse(config.url));
            videoView.start();
        }
    }
}
