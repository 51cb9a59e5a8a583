/*
 * Shows the mine page as one RecyclerView fed by a MineViewModel scoped to this fragment. Each
 * items update replaces the whole backing list and redraws it. A clicked-position update redraws
 * only that row. Menu rows show a title and an optional badge and pass clicks to onItemClick; all
 * other rows are treated as app items with a download label and go to openApkItem.
 */
package com.app.module.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.module.mine.model.ApkItem;
import com.app.module.mine.model.MenuItem;
import com.nljandroidcm.ezcmctswifi.R;

import java.util.ArrayList;
import java.util.List;

import app.mine.viewmodel.MineViewModel;
import app.mine.viewmodel.MineViewModelFactory;

/**
 * The mine page (tab type 102), routed at "/mine/fragment/home": the view model's items in a list; a
 * menu item opens through onItemClick, an app item through openApkItem.
 */
@Route(path = "/mine/fragment/home")
public final class MineHomeFragment extends Fragment {
    /**
     * Menu items and app items are mixed here in display order; the adapter tells them apart by
     * type.
     */
    private final List<Object> items = new ArrayList<>();
    private MineViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Because the model is scoped to this fragment, it survives when the fragment's view is
        // re-created.
        viewModel = new ViewModelProvider(this, new MineViewModelFactory()).get(MineViewModel.class);
        RecyclerView list = view.findViewById(R.id.mine_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        ItemAdapter adapter = new ItemAdapter();
        list.setAdapter(adapter);
        // The observers follow the view's lifecycle, so they stop with the view and are added
        // again for the next one.
        viewModel.getItems().observe(getViewLifecycleOwner(), newItems -> {
            items.clear();
            items.addAll(newItems);
            adapter.notifyDataSetChanged();
        });
        // The view model sends a row's adapter position, and only that row is rebound, so its
        // title and badge are read again.
        viewModel.getClickedPosition().observe(getViewLifecycleOwner(), adapter::notifyItemChanged);
        // Runs on each view creation, so the menu is requested again whenever the view is rebuilt.
        viewModel.loadMenuItems(requireActivity());
    }

    private final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_menu, parent, false);
            // A plain anonymous holder is enough, since the row's views are looked up by id at
            // bind time.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView title = holder.itemView.findViewById(R.id.mine_item_title);
            TextView tag = holder.itemView.findViewById(R.id.mine_item_tag);
            Object item = items.get(position);
            if (item instanceof MenuItem) {
                MenuItem menuItem = (MenuItem) item;
                title.setText(menuItem.getTitle());
                tag.setText(menuItem.getTagText());
                // The badge shows for any non-zero tag type or any non-empty text. For example,
                // tag type 1 with empty text still shows an empty badge. A null tag text would
                // throw here.
                boolean badge = menuItem.getTagType() != 0 || menuItem.getTagText().length() > 0;
                tag.setVisibility(badge ? View.VISIBLE : View.GONE);
                // The position is read at click time rather than bind time, so it stays correct
                // after rows move; the item passed is the one bound.
                holder.itemView.setOnClickListener(v -> viewModel.onItemClick(requireActivity(), v,
                        holder.getAdapterPosition(), menuItem));
            } else {
                // Any item that is not a MenuItem is cast to ApkItem, so the list may hold only
                // these two types.
                ApkItem apkItem = (ApkItem) item;
                title.setText(apkItem.getTitle());
                tag.setText(R.string.mine_download);
                tag.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(v -> viewModel.openApkItem(v, holder.getAdapterPosition(), apkItem));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
