/*
 * RecyclerView adapter that inflates one layout for every row. Each bind passes the row's root and
 * its item to GetObjectName.ZIModel, then gives the position, item and row view to the optional
 * listener. The adapter holds the caller's own list reference, so each mutation method changes the
 * caller's list and then notifies the RecyclerView.
 */
package com.cynelio.driver.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynelio.driver.util.bean.GetObjectName;

import java.util.List;

/**
 * 单布局适配器：按属性名填充每一行，再交给监听器
 */
public class AdapterAll extends RecyclerView.Adapter<AdapterAll.ViewHolder> {
    private Context con;
    private List items;
    private int layoutId;
    private OnItemViewListener onItemViewListener;

    public AdapterAll(Context con, List items, int layoutId) {
        this.con = con;
        this.items = items;
        this.layoutId = layoutId;
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.onItemViewListener = onItemViewListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(con).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = items.get(position);
        // ZIModel fills only a ViewGroup root; a single-view layout goes straight to the listener.
        if (holder.itemView instanceof ViewGroup) {
            GetObjectName.ZIModel((ViewGroup) holder.itemView, item, con);
        }
        // Without a listener, rows get only the ZIModel filling.
        if (onItemViewListener != null) {
            onItemViewListener.onItemView(position, item, holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void removeAll() {
        items.clear();
        notifyDataSetChanged();
    }

    public void updateItem(int p, Object o) {
        items.set(p, o);
        notifyItemChanged(p);
    }

    public void addItemV(Object o) {
        items.add(o);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Notifying only the removed position lets RecyclerView animate that row out.
     */
    public void delItemV(int p) {
        items.remove(p);
        notifyItemRemoved(p);
    }

    /**
     * Notifying the whole data set rebinds every row, so each listener call receives the current
     * position.
     */
    public void removeItemV(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    public interface OnItemViewListener {
        void onItemView(int position, Object item, View itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
