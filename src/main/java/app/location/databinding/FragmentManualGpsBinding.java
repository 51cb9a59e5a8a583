/*
 * Data binding for the locate dialog layout. The constructor finds each view by id. The setters
 * store the title, city, subtitle and locating LiveData and ask for a rebind, and executeBindings
 * writes them to the views. While locating holds true, confirm and relocate are disabled.
 */
package app.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.nljandroidcm.ezcmctswifi.R;

/**
 * Binding of fragment_manual_gps, the locate dialog: title, animation, city and subtitle, and its
 * buttons, which are off while locating.
 */
public class FragmentManualGpsBinding extends ViewDataBinding {
    public final TextView titleView;
    public final LottieAnimationView anim;
    public final TextView cityView;
    public final TextView subtitleView;
    public final Button btnConfirm;
    public final Button btnRelocate;
    public final Button btnManual;
    public final Button btnCancel;
    private String title;
    private String city;
    private String subtitle;
    /**
     * This is registered as observed slot 0, so a change to its value triggers a rebind without
     * calling the setter again.
     */
    private MutableLiveData<Boolean> locating;

    public FragmentManualGpsBinding(View root) {
        super(root);
        titleView = root.findViewById(R.id.title);
        anim = root.findViewById(R.id.anim);
        cityView = root.findViewById(R.id.city);
        subtitleView = root.findViewById(R.id.subtitle);
        btnConfirm = root.findViewById(R.id.btnConfirm);
        btnRelocate = root.findViewById(R.id.btnRelocate);
        btnManual = root.findViewById(R.id.btnManual);
        btnCancel = root.findViewById(R.id.btnCancel);
    }

    /**
     * DataBindingUtil picks the binding class for fragment_manual_gps, so the result is this type.
     */
    public static FragmentManualGpsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_manual_gps, parent, attachToParent);
    }

    public void setTitle(String title) {
        this.title = title;
        requestRebind();
    }

    public void setCity(String city) {
        this.city = city;
        requestRebind();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        requestRebind();
    }

    public void setLocating(MutableLiveData<Boolean> locating) {
        this.locating = locating;
        // This replaces whatever LiveData slot 0 observed before.
        updateLiveDataRegistration(0, locating);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null LiveData or a null value counts as not locating. For example, a value of false or
        // null leaves both buttons enabled, and only true disables them.
        boolean busy = locating != null && Boolean.TRUE.equals(locating.getValue());
        titleView.setText(title);
        cityView.setText(city);
        subtitleView.setText(subtitle);
        // Only confirm and relocate follow the locating state. Manual and cancel keep whatever the
        // layout gives them.
        btnConfirm.setEnabled(!busy);
        btnRelocate.setEnabled(!busy);
    }
}
