/*
 * Shows a mixed list in a RecyclerView. register pairs an item class with a binder, and the index
 * of that pair is the view type, so onCreateViewHolder and onBindViewHolder reach the same binder
 * through it. Every item class must be registered before setItems is given items of that class.
 */
package app.common.lib.core.base.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.framework.mvvm.base.BaseItemBinder;

/**
 * A list of items of several types: each item is shown by the binder registered for its class.
 */
public class MultiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * types and binders are parallel lists: index i of one matches index i of the other.
     * Registering a class twice keeps the first binder, since indexOf finds the earliest match.
     */
    private final List<Class<?>> types = new ArrayList<>();
    private final List<BaseItemBinder<?>> binders = new ArrayList<>();
    private List<?> items = new ArrayList<>();

    public <T> void register(Class<T> type, BaseItemBinder<T> binder) {
        types.add(type);
        binders.add(binder);
    }

    /**
     * The list is held, not copied, so later changes to it show only after another setItems or
     * notify call.
     */
    public void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup is by exact class, so a subclass of a registered class finds no binder. For
        // example, if only Object is registered, a String item throws here.
        int type = types.indexOf(items.get(position).getClass());
        if (type < 0) {
            throw new IllegalStateException("no binder for " + items.get(position).getClass());
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).createViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseItemBinder<Object>) binders.get(holder.getItemViewType())).bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
