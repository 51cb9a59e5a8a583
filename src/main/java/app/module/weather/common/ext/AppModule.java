package app.module.weather.common.ext;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Common set-up of the weather module's views.
 */
public final class AppModule {
    private AppModule() {
    }

    /** A vertical list with a divider between rows. */
    public static void setupList(RecyclerView list) {
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));
    }
}
