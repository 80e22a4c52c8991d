/*
 * Shows the applications the user has selected, one row per AppInfo with its icon, name and a
 * switch. Rows are inflated from item_selected_apps. onBindViewHolder fills them from the list and
 * routes both the switch and a row tap to onSelectedAppAction with the row position and its
 * AppInfo, leaving any change of selection to the listener. The icon is read from PackageManager
 * on first bind and cached on the AppInfo.
 */
package com.sm.announcer.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.announcer.R;

import models.AppInfo;

import java.util.List;

/**
 * Adapter class for list of selected applications
 */
public class SelectedApplicationListAdapter extends RecyclerView.Adapter<SelectedApplicationListAdapter.ViewHolder> {

	private final Context context;
	private final OnSelectedAppActionListener listener;
	/**
	 * Must be non-null, since getItemCount calls size() on it; setApps replaces it and redraws all
	 * rows.
	 */
	private List<AppInfo> apps;

	public interface OnSelectedAppActionListener {
		void onSelectedAppAction(int position, AppInfo appInfo);
	}

	//Contructor
	public SelectedApplicationListAdapter(List<AppInfo> apps, Context context, OnSelectedAppActionListener listener) {
		this.apps = apps;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The listener receives the same arguments as for a row tap; the new switch state is not
	 * forwarded.
	 */
	private void onSwitchToggled(int position, AppInfo appInfo, CompoundButton buttonView, boolean isChecked) {
		listener.onSelectedAppAction(position, appInfo);
	}

	private void onAppClicked(int position, AppInfo appinfo, View view) {
		listener.onSelectedAppAction(position, appinfo);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		AppInfo appinfo = this.apps.get(position);
		// Removing the old listener first keeps the setChecked call below from invoking the
		// callback bound for the item this recycled holder showed earlier.
		holder.swUnSelectApp.setOnCheckedChangeListener(null);
		holder.ctvSelectedAppName.setText(appinfo.getAppName());
		Drawable icon = appinfo.getIcon();
		// On a lookup miss the icon stays null, and setImageDrawable(null) blanks the image
		// instead of showing a previous row's icon.
		if (icon == null) {
			try {
				icon = context.getPackageManager().getApplicationIcon(appinfo.getPackageName());
				appinfo.setIcon(icon);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		holder.ivSelectedAppImage.setImageDrawable(icon);
		holder.swUnSelectApp.setChecked(appinfo.getIsSelected() == 1);
		holder.swUnSelectApp.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchToggled(position, appinfo, buttonView, isChecked));
		holder.llApps.setOnClickListener(view -> onAppClicked(position, appinfo, view));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_apps, parent, false));
	}

	public void setApps(List<AppInfo> apps) {
		this.apps = apps;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.apps.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ivSelectedAppImage) ImageView ivSelectedAppImage;
		@BindView(R.id.ctvSelectedAppName) AppCompatTextView ctvSelectedAppName;
		@BindView(R.id.swUnSelectApp) SwitchCompat swUnSelectApp;
		@BindView(R.id.llApps) LinearLayout llApps;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
