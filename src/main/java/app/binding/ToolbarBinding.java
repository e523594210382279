/*
 * Holds the toolbar's view references: eleven final fields set by the constructor, backButton
 * copied from btnBack, and four fields the constructor leaves null.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The views of db_toolbar. backButton is btnBack; toolbarStart (the back button's bar) is also
 * known as tabBar and headerView. DiveToolbar sets toolbarStart and btnMore after construction.
 */
public final class ToolbarBinding {
    public final AppCompatButton btnAdd;
    public final ImageButton btnBack;
    public final ImageButton btnDelete;
    public final AppCompatButton btnDone;
    public final AppCompatButton btnEdit;
    public final AppCompatButton btnImport;
    public final AppCompatButton btnNext;
    public final ImageButton btnPlus;
    public final ImageButton btnSettings;
    public final ImageButton btnShare;
    public final TextView toolbarTitle;
    public final ImageButton backButton;
    /**
     * These four fields are not final and stay null until something assigns them.
     */
    public ImageButton btnMore;
    public LinearLayout toolbarStart;
    /**
     * Nothing in this class copies toolbarStart into tabBar or headerView, so each of the three
     * must be assigned on its own.
     */
    public LinearLayout tabBar;
    public LinearLayout headerView;

    public ToolbarBinding(AppCompatButton btnAdd, ImageButton btnBack, ImageButton btnDelete, AppCompatButton btnDone,
            AppCompatButton btnEdit, AppCompatButton btnImport, AppCompatButton btnNext, ImageButton btnPlus,
            ImageButton btnSettings, ImageButton btnShare, TextView toolbarTitle) {
        this.btnAdd = btnAdd;
        this.btnBack = btnBack;
        this.btnDelete = btnDelete;
        this.btnDone = btnDone;
        this.btnEdit = btnEdit;
        this.btnImport = btnImport;
        this.btnNext = btnNext;
        this.btnPlus = btnPlus;
        this.btnSettings = btnSettings;
        this.btnShare = btnShare;
        this.toolbarTitle = toolbarTitle;
        // backButton is the btnBack object itself, not a second button.
        this.backButton = btnBack;
    }
}
