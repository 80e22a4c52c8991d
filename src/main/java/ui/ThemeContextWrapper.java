/*
 * Context wrapper that supplies its own theme and, when an override configuration is set,
 * Resources from a configuration context. The theme is created lazily from those Resources, copies
 * the base context's theme, and then has themeResId applied on top with force. The layout inflater
 * is cloned into this wrapper, so inflated views resolve attributes against this theme. Other
 * system services come straight from the base context.
 */
package ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;

public class ThemeContextWrapper extends ContextWrapper {

    private int themeResId;
    private Resources.Theme theme;
    private Configuration overrideConfiguration;
    private Resources resources;
    private LayoutInflater layoutInflater;

    /**
     * Resources are computed once and cached: the base resources with no override, otherwise those
     * of a context built from the override configuration.
     */
    private Resources resolveResources() {
        if (resources == null) {
            if (overrideConfiguration == null) {
                resources = super.getResources();
            } else {
                Context cfgContext = createConfigurationContext(overrideConfiguration);
                resources = cfgContext.getResources();
            }
        }
        return resources;
    }

    /**
     * The first call creates the theme and copies the base theme into it. Every call applies
     * themeResId with force, so later styles layer over earlier ones rather than starting fresh.
     */
    private void ensureTheme() {
        boolean first = theme == null;
        if (first) {
            theme = getResources().newTheme();
            Resources.Theme baseTheme = getBaseContext().getTheme();
            if (baseTheme != null) {
                theme.setTo(baseTheme);
            }
        }
        onApplyThemeResource(theme, themeResId, first);
    }

    public ThemeContextWrapper() {
        super(null);
    }

    public ThemeContextWrapper(Context context, int themeResId) {
        super(context);
        this.themeResId = themeResId;
    }

    /**
     * A theme given directly is returned by getTheme as is, and themeResId stays 0 until setTheme
     * is called.
     */
    public ThemeContextWrapper(Context context, Resources.Theme theme) {
        super(context);
        this.theme = theme;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    public int getThemeResId() {
        return themeResId;
    }

    /**
     * Subclasses can override this to change how a style is applied; the default forces the
     * style's values over existing ones.
     */
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        theme.applyStyle(resid, true);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Resources getResources() {
        return resolveResources();
    }

    @Override
    public Object getSystemService(String name) {
        // The inflater is cloned once and cached, so views inflated through this context pick up
        // this wrapper's theme and resources.
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return layoutInflater;
        }
        return getBaseContext().getSystemService(name);
    }

    @Override
    public Resources.Theme getTheme() {
        if (theme != null) {
            return theme;
        }
        // An unset theme id of 0 falls back to the AppCompat light theme.
        if (themeResId == 0) {
            themeResId = androidx.appcompat.R.style.Theme_AppCompat_Light;
        }
        // For a first call this builds the theme and applies themeResId.
        ensureTheme();
        return theme;
    }

    @Override
    public void setTheme(int resId) {
        // Setting the same id again does nothing. A new id is applied onto the existing theme,
        // creating it first if needed.
        if (themeResId != resId) {
            themeResId = resId;
            ensureTheme();
        }
    }
}
