/*
 * Shows a bound dialog with a close button and an open button, and records the user's choice
 * through setResultType: 2 for close, 1 for open. Java callers get instances from newInstance,
 * either statically or through Companion. The base dialog gets its view binding from
 * createBinding, and the click handlers are attached in onActivityCreated after the superclass
 * step. Opening also reports a tracking event and then shows a follow-up dialog from
 * WeatherDialogs.
 */
package app.weather.freshmanredpack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.track.RedPacketTracker;
import app.weather.databinding.DialogFreshmanRedpackBinding;
import app.weather.dialog.BaseBindingDialog;
import app.weather.dialog.WeatherDialogs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FreshmanRedpackDialog extends BaseBindingDialog<DialogFreshmanRedpackBinding> {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public final FreshmanRedpackDialog newInstance() {
            return new FreshmanRedpackDialog();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static FreshmanRedpackDialog newInstance() {
        return Companion.newInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are attached only after the superclass step, because setupClickListeners reads
        // getBinding().
        super.onActivityCreated(savedInstanceState);
        setupClickListeners();
    }

    @Override
    public DialogFreshmanRedpackBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the root view is returned unattached and the container only
        // supplies layout parameters.
        DialogFreshmanRedpackBinding binding = DialogFreshmanRedpackBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "DialogFreshmanRedpackBin\u2026flater, container, false)");
        return binding;
    }

    public final void setupClickListeners() {
        getBinding().closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FreshmanRedpackDialog.this.setResultType(2);
                FreshmanRedpackDialog.this.dismissAllowingStateLoss();
            }
        });
        getBinding().openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FreshmanRedpackDialog.this.setResultType(1);
                FreshmanRedpackDialog.this.dismissAllowingStateLoss();
                RedPacketTracker.reportRedPacketOpened();
                BaseBindingDialog dialog = WeatherDialogs.Companion.newInstance();
                // The follow-up dialog is shown on the parent fragment manager rather than this
                // dialog's own, so it is not torn down along with the dialog that was just
                // dismissed.
                dialog.show(FreshmanRedpackDialog.this.getParentFragmentManager(), "WeatherRedPacketDoubleDialog");
            }
        });
    }
}
