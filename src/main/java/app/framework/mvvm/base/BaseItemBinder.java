/*
 * Base for the row binders that MultiItemAdapter calls. createViewHolder inflates the layout given
 * to the constructor, and bind writes the item through the subclass's onBind and then wires the
 * tap and long-press listeners. The listener fields are read when the tap happens, so setting a
 * listener after binding still takes effect.
 */
package app.framework.mvvm.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows one type of list item in its own row layout and reports taps and long presses on a row
 * with the row's adapter position and item.
 */
public abstract class BaseItemBinder<T> {
    private final int layoutId;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;

    protected BaseItemBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Writes the item to the row's views. */
    protected abstract void onBind(View view, T item);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    public void bind(RecyclerView.ViewHolder holder, T item) {
        onBind(holder.itemView, item);
        // The listeners are set again on every bind, replacing those of the row's earlier item, so
        // a recycled row reports its current item.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so it follows moves since binding. It can be
                // RecyclerView.NO_POSITION while the adapter is updating.
                onItemClickListener.onItemClick(view, holder.getAdapterPosition(), item);
            }
        });
        // With no long-press listener this returns false, leaving the press unconsumed.
        holder.itemView.setOnLongClickListener(view -> onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(view, holder.getAdapterPosition(), item));
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, int position, T item);
    }
}
