/*
 * Keeps the rows in one list and forwards each RecyclerView callback to an abstract hook, so a
 * subclass supplies only ids, holder creation and binding. getItemCount always reads that list, so
 * the count and what the subclass binds stay in step as long as changes go through setData, which
 * also notifies the view.
 */
package app.core.ads.advancedtask.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over {@link #data}; subclasses make and bind the rows.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setData(@Nullable List<T> list) {
        // Null becomes a fresh empty list; any other list is kept as given, not copied, so later
        // edits to it need their own notify call.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public abstract long getListItemId(int position);

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemHolder(@Nullable RecyclerView.ViewHolder holder, int position);

    @Override
    public long getItemId(int position) {
        return getListItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
