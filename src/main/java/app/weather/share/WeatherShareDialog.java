/*
 * Shows a full-screen dialog with a weather card, the current city name and a QR code, plus
 * buttons to close or share. onCreateView inflates the binding first, then initQrCode, which also
 * wires the buttons, and then bindData, because both read mBinding. A share button sets the shared
 * ShareViewModel to loading, draws the card layout into a bitmap, saves it as a file in app
 * storage and hands the path to ShareCallback. Both view models are fetched lazily from the host
 * activity, so they are the same instances the activity and its other fragments get.
 */
package app.weather.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.base.dialog.BaseDialogFragment;
import app.base.common.core.arch.resource.Resource;
import app.util.ui.display.DisplayUtils;
import app.city.feature.data.source.model.CityInfo;
import app.weather.client.lib.common.qrcode.QrCodeUtils;
import app.city.repository.CityRepository;
import app.weather.client.main.R;
import app.weather.client.main.databinding.FragmentShareWeatherBinding;
import app.weather.forecast.HourlyWeather;
import app.weather.viewmodel.WeatherViewModel;
import app.weather.viewmodel.WeatherViewModelFactory;

import com.mc.cpyr.wxsdk.WXManager;

import image.view.ext.ImageViewExt;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class WeatherShareDialog extends BaseDialogFragment {
    public FragmentShareWeatherBinding mBinding;
    public HourlyWeather wrap;
    /**
     * Each Lazy is resolved on first getValue; requireActivity throws if the fragment is not
     * attached at that moment.
     */
    public final Lazy weatherViewModel;
    public final Lazy shareViewModel;

    /**
     * Used when the dialog is restored: the weather then comes from the activity's view model.
     */
    public WeatherShareDialog() {
        this(null);
    }

    public WeatherShareDialog(HourlyWeather hourlyWeather) {
        super();
        this.wrap = hourlyWeather;
        // WeatherViewModelFactory is passed so the activity's provider can build the model if it
        // does not exist yet.
        this.weatherViewModel = LazyKt.lazy(new Function0<WeatherViewModel>() {
            @Override
            public final WeatherViewModel invoke() {
                FragmentActivity activity = WeatherShareDialog.this.requireActivity();
                return new ViewModelProvider(activity, new WeatherViewModelFactory())
                        .get(WeatherViewModel.class);
            }
        });
        this.shareViewModel = LazyKt.lazy(new Function0<ShareViewModel>() {
            @Override
            public final ShareViewModel invoke() {
                // The default factory is enough here because ShareViewModel has a no-argument
                // constructor.
                return new ViewModelProvider(WeatherShareDialog.this.requireActivity())
                        .get(ShareViewModel.class);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // This clears the flag on the host activity's window, not on the dialog's own
                // window.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public ViewDataBinding onCreateView(LayoutInflater inflater, ViewGroup container) {
        FragmentShareWeatherBinding binding = FragmentShareWeatherBinding.inflate(inflater, container, false);
        // Stored before the two init calls below, which both dereference mBinding.
        this.mBinding = binding;
        initQrCode();
        bindData();
        return this.mBinding;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first show, so a loading state set by shareTo turns
        // to success when the user comes back to this screen.
        getShareViewModel().notifyOk();
    }

    public final void bindData() {
        CityInfo cityInfo = null;
        // The fallback is used only when no weather was passed in; if the LiveData has no value
        // yet, wrap stays null and the binding gets null.
        if (this.wrap == null) {
            this.wrap = ((WeatherViewModel) this.weatherViewModel.getValue()).getCurrentWeatherLive().getValue();
        }
        this.mBinding.setWrap(this.wrap);
        // If the repository has not emitted yet, resource is null and the city name is bound as
        // null.
        Resource<CityInfo> resource = CityRepository.INSTANCE.getCurrentCityData().getValue();
        if (resource != null) {
            cityInfo = resource.getData();
        }
        // Without a current city the name stays empty.
        this.mBinding.setCityName(cityInfo == null ? null : cityInfo.getName());
    }

    public final void initQrCode() {
        QrCodeUtils qrCodeUtils = QrCodeUtils.INSTANCE;
        DisplayUtils displayUtils = DisplayUtils.INSTANCE;
        // Builds a square code of 69 dp per side, converted to pixels for the screen's density;
        // when createQrCode returns null the image view is left as it is.
        Bitmap bitmap = qrCodeUtils.createQrCode("https://weather.example/share/page.html", displayUtils.dpToPx(69.0f), displayUtils.dpToPx(69.0f));
        if (bitmap != null) {
            ImageView ivShareQrcode = this.mBinding.ivShareQrcode;
            ImageViewExt.load(ivShareQrcode, bitmap);
        }
        // Listeners are attached here, so the buttons only react once initQrCode has run.
        initListeners();
    }

    public final void shareTo(int type) {
        // Loading is set before the capture and save start; onResume's notifyOk is what sets
        // success afterwards.
        getShareViewModel().notifyLoading();
        shareImage(type);
    }

    public final void shareImage(int type) {
        Context context = requireContext();
        // A new WXManager is built for each share, with this fragment passed in.
        WXManager wxManager = new WXManager(context, this);
        ConstraintLayout clShareLayout = this.mBinding.clShareLayout;
        // Captures what the card currently draws; the layout must already be laid out, since a
        // width or height of zero makes Bitmap.createBitmap throw.
        Bitmap bitmap = captureView(clShareLayout);
        StringBuilder sb = new StringBuilder();
        Context filesContext = requireContext();
        File filesDir = filesContext.getFilesDir();
        sb.append(filesDir.getAbsolutePath());
        sb.append(File.separator);
        // The name is fixed, so each share overwrites the same file in the app's private files
        // directory.
        sb.append("share.jpg");
        // The path emitted by saveImage reaches ShareCallback with the same type the button chose.
        wxManager.saveImage(bitmap, sb.toString()).subscribe(new ShareCallback(type, wxManager));
    }

    public final void initListeners() {
        this.mBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                WeatherShareDialog.this.dismiss();
            }
        });
        this.mBinding.btnShareSession.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The session button uses type 0.
                WeatherShareDialog.this.shareTo(0);
            }
        });
        this.mBinding.btnShareTimeline.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The timeline button uses type 1.
                WeatherShareDialog.this.shareTo(1);
            }
        });
    }

    public final Bitmap captureView(View view) {
        // RGB_565 has no alpha and uses 2 bytes per pixel, so a 1080 by 1920 layout takes about 4
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        // The view and its children draw into the bitmap in the view's own coordinates, starting
        // at its top-left corner.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public final ShareViewModel getShareViewModel() {
        // The cast is needed because the field is a raw Lazy.
        return (ShareViewModel) this.shareViewModel.getValue();
    }
}
