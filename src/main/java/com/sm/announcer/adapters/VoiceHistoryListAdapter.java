/*
 * Lists announcement history entries, each showing its text, a time-and-date line built from
 * string resources, and a delete icon. A tap on the icon only reports the row position to
 * VoiceHistoryListener. Removing the entry is done separately through removeItem, which refreshes
 * every row.
 */
package com.sm.announcer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.announcer.R;

import models.HistoryItem;

import java.util.List;

public class VoiceHistoryListAdapter extends RecyclerView.Adapter<VoiceHistoryListAdapter.ViewHolder> {
    private List<HistoryItem> items;
    private final VoiceHistoryListener listener;
    private final Context context;

    public VoiceHistoryListAdapter(List<HistoryItem> items, Context context, VoiceHistoryListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The clicked view is ignored; the position is the one captured when the row was bound.
     */
    private void onDeleteClicked(int position, View view) {
        listener.onDeleteRequested(position);
    }

    /**
     * Removes by equality rather than by position, and redraws every row so that the positions
     * captured by earlier binds are refreshed.
     */
    public void removeItem(HistoryItem item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }

    public List<HistoryItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryItem item = items.get(position);

        holder.tvHistoryText.setText(item.getText());
        // The line reads the "at" string, the time, four spaces, the "on" string and the date,
        // with a single space inside each pair.
        holder.tvAnnouncementTime.setText(String.format("%s %s", context.getString(R.string.at), item.getTime())
                .concat("    ").concat(String.format("%s %s", context.getString(R.string.on), item.getDate())));

        holder.ivDeleteHistory.setOnClickListener(v -> onDeleteClicked(position, v));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_announcement_history, parent, false);
        return new ViewHolder(view);
    }

    public void setItems(List<HistoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface VoiceHistoryListener {
        void onDeleteRequested(int position);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; ButterKnife fills the
     * fields from the annotated ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ctvHistoryText)
        AppCompatTextView tvHistoryText;
        @BindView(R.id.ivDeleteHistory)
        ImageView ivDeleteHistory;
        @BindView(R.id.tvAnnouncementTime)
        AppCompatTextView tvAnnouncementTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
