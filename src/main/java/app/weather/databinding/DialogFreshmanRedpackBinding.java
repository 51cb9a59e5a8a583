/*
 * Holds the three views of dialog_freshman_redpack, each looked up by id once in the constructor.
 * inflate goes through DataBindingUtil with the layout id. The owner then sets the text and
 * listeners on title, closeButton and openButton, as WeatherDialogs.createBinding does.
 */
package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.weather.R;

/** Binding of dialog_freshman_redpack, the freshman red packet dialog: its title, close and open buttons. */
public class DialogFreshmanRedpackBinding extends ViewDataBinding {
    public final TextView title;
    public final TextView closeButton;
    public final TextView openButton;

    public DialogFreshmanRedpackBinding(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        closeButton = root.findViewById(R.id.close_button);
        openButton = root.findViewById(R.id.open_button);
    }

    public static DialogFreshmanRedpackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_freshman_redpack, parent, attachToParent);
    }

    /**
     * Empty because this binding declares no variables; text and click listeners are set directly
     * on the public views.
     */
    @Override
    protected void executeBindings() {
    }
}
