/*
 * Hosts every screen in one activity. onCreate publishes the activity to the app-wide statics,
 * installs the toolbar as the action bar's custom view, inflates activity_main, wires the drawer,
 * shows the planner and starts billing. selectMenuItem switches screens: screenFor maps a drawer
 * item to its view, the old diveView is hidden, and the new one receives toolbar actions and the
 * back key. diveView is the only record of which screen is shown.
 */
package com.valneto.si.deeptools;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.billing.BillingManager2;
import app.binding.ScreenState;
import app.binding.ToolbarBinding;
import app.core.AppContext;
import app.fonts.ActivityAction;
import app.fonts.AppState;
import app.fonts.BaseDiveView;
import app.fonts.ButtonType;
import app.fonts.DiveToolbar;
import app.fonts.ToolbarListener;

/**
 * The app's window: the drawer with one menu item per screen, the shown screen (diveView) and
 * the DiveToolbar in the support action bar. Toolbar buttons and the back key go to the shown
 * screen. Billing starts here, and with it the start-up subscription check (ActivityAction 0).
 */
public final class MainActivity extends AppCompatActivity implements ToolbarListener {
    public BillingManager2 billingHelper;
    public BaseDiveView diveView;
    public DiveToolbar toolbar;
    public ToolbarBinding toolbarBinding;
    public DrawerLayout drawer;
    public NavigationView navigation;
    public TextView title;
    public ActionBarDrawerToggle drawerToggle;
    public ScreenState screens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The statics are set first: helpers such as l3_2.prefs read AppContext.context, and the
        // screens inflated below may call them.
        AppContext.context = this;
        AppContext.app = this;
        AppState.mainActivity = this;
        // The toolbar comes first: screens may reach it while activity_main inflates them.
        toolbar = new DiveToolbar(this);
        toolbar.setListener(this);
        toolbarBinding = toolbar.binding;
        ActionBar bar = getSupportActionBar();
        // The theme must provide a support action bar. The bar's own title is turned off because
        // DiveToolbar shows the title, through setTitle below.
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowCustomEnabled(true);
        // MATCH_PARENT in both directions makes the custom toolbar fill the whole bar.
        bar.setCustomView(toolbar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawerLayout);
        navigation = findViewById(R.id.navView);
        title = findViewById(R.id.main_title);
        screens = new ScreenState(drawer, findViewById(R.id.blenderView), findViewById(R.id.diveLogView), drawer, findViewById(R.id.environmentView), findViewById(R.id.feedbackView), title, navigation, findViewById(R.id.plannerView), findViewById(R.id.settingsView), findViewById(R.id.tanksView), findViewById(R.id.toolsView));
        // The toggle follows the drawer opening and closing; onPostCreate syncs its icon, and
        // onOptionsItemSelected gives it the home button first.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(drawerToggle);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setHamburger(true);

        // Picking an item switches the screen and closes the drawer; returning true shows the item
        // as selected.
        navigation.setNavigationItemSelectedListener(item -> {
            selectMenuItem(item.getItemId());
            drawer.closeDrawer(GravityCompat.START);
            return true;
        });
        // The planner is the screen shown at start. This call comes after the drawer, navigation
        // and toolbar are set up, because selectMenuItem uses them.
        selectMenuItem(R.id.menu_planner);

        billingHelper = new BillingManager2(this);
        billingHelper.billingManager.executeWhenReady(new ActivityAction(this, 0), 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the saved state is restored, so the hamburger icon matches whether the drawer
        // is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the home button first; any other item goes to the default
        // handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The screen view of a drawer item, or null for an id that is no drawer item. A screen
     * joins with one line here, its view in activity_main and its item in drawer_menu.
     */
    public final BaseDiveView screenFor(int menuItemId) {
        if (menuItemId == R.id.menu_planner) return findViewById(R.id.plannerView);
        if (menuItemId == R.id.menu_tools) return findViewById(R.id.toolsView);
        if (menuItemId == R.id.menu_tanks) return findViewById(R.id.tanksView);
        if (menuItemId == R.id.menu_blender) return findViewById(R.id.blenderView);
        if (menuItemId == R.id.menu_divelog) return findViewById(R.id.diveLogView);
        if (menuItemId == R.id.menu_environment) return findViewById(R.id.environmentView);
        if (menuItemId == R.id.menu_settings) return findViewById(R.id.settingsView);
        if (menuItemId == R.id.menu_feedback) return findViewById(R.id.feedbackView);

        // Null tells selectMenuItem to ignore the item, so a menu entry without a screen leaves
        // the current screen showing.
        return null;
    }

    /**
     * Shows the screen of a drawer item: hides the one shown before, sets the title and the
     * screen's toolbar buttons, then refreshes it. Items without a screen are ignored.
     */
    public final void selectMenuItem(int menuItemId) {
        BaseDiveView view = screenFor(menuItemId);
        if (view == null) {
            return;
        }
        // diveView is null only before the first successful selection.
        if (diveView != null) {
            diveView.setVisibility(View.GONE);
        }
        diveView = view;
        view.setVisibility(View.VISIBLE);
        navigation.setCheckedItem(menuItemId);
        // The title is the drawer item's own title, so renaming the menu entry renames the screen.
        toolbar.setTitle(String.valueOf(navigation.getMenu().findItem(menuItemId).getTitle()));
        // Every screen opens at top level: no back button and the hamburger shown, whatever the
        // previous screen had set.
        toolbar.backButton = false;
        toolbar.hamburger = true;
        toolbar.setButtons(view.getItems());
        // onRefresh runs on every selection, also when the screen already shown is picked again.
        view.onRefresh();
    }

    @Override
    public final void onToolbarAction(ButtonType action) {
        // Toolbar actions are dropped while no screen is shown.
        if (diveView != null) {
            diveView.onButtonClick(action);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise the shown screen gets it as a back button
        // click. The default handling, which finishes the activity, runs only while no screen is
        // shown.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        if (diveView != null) {
            diveView.onButtonClick(ButtonType.back);
            return;
        }
        super.onBackPressed();
    }

    /**
     * getToolbar, getDiveToolbar and getMainToolbar all return the same toolbar.
     */
    public final DiveToolbar getToolbar() {
        return toolbar;
    }

    public final DiveToolbar getDiveToolbar() {
        return toolbar;
    }

    public final DiveToolbar getMainToolbar() {
        return toolbar;
    }

    /** activity_main's views: the drawer, its menu and title, and the eight screens. */
    public final ScreenState getScreens() {
        return screens;
    }

    /** The activity holds its views itself; getBinding().toolbarBinding is the toolbar's views. */
    public final MainActivity getBinding() {
        return this;
    }
}
