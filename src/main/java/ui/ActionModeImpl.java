/*
 * Action mode that drives an ActionBarContextView. Title, subtitle and custom view are stored in
 * and read back from that view. The menu is a MenuBuilder whose callback is this object, so item
 * selections are forwarded to the ActionMode.Callback. finish notifies the callback at most once,
 * and invalidate rebuilds the menu by calling onCreateActionMode again.
 */
package ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ActionModeImpl extends ActionMode implements MenuBuilder.Callback {
    private Context context;
    private ActionBarContextView contextView;
    private ActionMode.Callback callback;
    private MenuBuilder menu;
    private boolean finished;
    private boolean titleOptional;
    /**
     * Held weakly so the mode does not keep a detached view alive; getCustomView returns null once
     * the view is collected.
     */
    private WeakReference<View> customViewRef;

    public ActionModeImpl(Context context, ActionBarContextView contextView, ActionMode.Callback callback,
                          boolean isFloating) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        // The menu uses the context view's themed context and shows items as actions when there is
        // room. setCallback routes selections and mode changes back to this object.
        this.menu = new MenuBuilder(contextView.getContext())
                .setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.menu.setCallback(this);
        this.titleOptional = isFloating;
    }

    @Override
    public void finish() {
        // The finished flag makes repeated calls no-ops, so onDestroyActionMode runs once per
        // mode.
        if (finished) {
            return;
        }
        finished = true;
        contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is created on each call, bound to the context view's context.
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public void invalidate() {
        // Rebuilds the menu by calling onCreateActionMode with the same MenuBuilder.
        callback.onCreateActionMode(this, menu);
    }

    @Override
    public boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        contextView.setCustomView(view);
        // Passing null clears both the view and the weak reference.
        customViewRef = view == null ? null : new WeakReference<>(view);
    }

    @Override
    public void setSubtitle(int resId) {
        // The resource-id overloads resolve the string through the stored context, then delegate
        // to the CharSequence setters.
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // The hint is recorded by the superclass and also pushed to the view that isTitleOptional
        // reads.
        super.setTitleOptionalHint(titleOptional);
        contextView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // On a menu mode change, the menu is rebuilt and the overflow is opened.
        invalidate();
        contextView.showOverflowMenu();
    }
}
