/*
 * Fills a RecyclerView with the names from a list of LanguageItem objects, one inflated
 * item_language row each. A tapped row's index goes to a LanguageSelectListener before the hosting
 * dialog closes. The adapter keeps the caller's list and dialog as given and reads the list on
 * every bind and count.
 */
package adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sm.announcer.R;

import java.util.List;

import interfaces.LanguageSelectListener;
import models.LanguageItem;

/**
 * The rows of the text-to-speech language dialog. Picking a row tells the listener its position
 * and closes the dialog.
 */
public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.ViewHolder> {

    private final Context context;
    private final List<LanguageItem> languages;
    private final LanguageSelectListener listener;
    private final Dialog dialog;

    public LanguageListAdapter(Context context, List<LanguageItem> languages, LanguageSelectListener listener, Dialog dialog) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvLanguageName.setText(languages.get(position).getLanguageName());
        // The listener runs first and the dialog closes after it, so the selection is delivered
        // before dismissing takes the list away.
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position at tap time rather than the bound position, which can be
            // stale after the list changes; the value is an index into languages.
            listener.onLanguageSelected(holder.getAdapterPosition());
            dialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLanguageName;

        ViewHolder(View itemView) {
            super(itemView);
            tvLanguageName = itemView.findViewById(R.id.tvLanguageName);
        }
    }
}
