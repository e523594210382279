/*
 * Custom toolbar view that inflates db_toolbar, checks its required children and shows or hides
 * its buttons from a list of button types. Screens set the buttons, the back arrow and the
 * hamburger flag through setters, and each setter redraws at once. A click on any of the ten
 * listened buttons becomes a PlannerAction passed to the listener's onToolbarAction. The listener
 * must be a MainActivity, because onClick casts it to one.
 */
package app.fonts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valneto.si.deeptools.MainActivity;
import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.g3_2;

import app.binding.ToolbarBinding;
import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DiveToolbar extends FrameLayout implements View.OnClickListener {
    public final ToolbarBinding binding;
    public ToolbarListener listener;
    /**
     * Shows btnBack when true; false until set.
     */
    public boolean backButton;
    public ArrayList<ButtonType> buttons;
    /**
     * True by default; refresh turns it into the action bar display option.
     */
    public boolean hamburger;
    public ToolbarBinding topBar;
    
    /**
     * Starts with an empty button list and the hamburger on. Every child in the lookup chain below
     * is required; the first lookup that yields null ends the chain and is named in a
     * NullPointerException.
     */
    public DiveToolbar(final Context context) {
        super(context);
        this.buttons = new ArrayList<>();
        this.hamburger = true;
        
        // Inflated with attachToRoot false and then added, so the layout's root becomes this
        // FrameLayout's single child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.db_toolbar, this, false);
        addView(view);
        
        // id is set before each lookup, so when one yields null it still holds that resource. For
        // example, a null btnEdit leaves id at R.id.btnEdit for the message below.
        int id = R.id.btnAdd;
        AppCompatButton btnAdd = (AppCompatButton) g3_2.g(view, R.id.btnAdd);
        if (btnAdd != null) {
            id = R.id.btnBack;
            ImageButton btnBack = (ImageButton) g3_2.g(view, R.id.btnBack);
            if (btnBack != null) {
                id = R.id.btnDelete;
                ImageButton btnDelete = (ImageButton) g3_2.g(view, R.id.btnDelete);
                if (btnDelete != null) {
                    id = R.id.btnDone;
                    AppCompatButton btnDone = (AppCompatButton) g3_2.g(view, R.id.btnDone);
                    if (btnDone != null) {
                        id = R.id.btnEdit;
                        AppCompatButton btnEdit = (AppCompatButton) g3_2.g(view, R.id.btnEdit);
                        if (btnEdit != null) {
                            id = R.id.btnImport;
                            AppCompatButton btnImport = (AppCompatButton) g3_2.g(view, R.id.btnImport);
                            if (btnImport != null) {
                                id = R.id.btnNext;
                                AppCompatButton btnNext = (AppCompatButton) g3_2.g(view, R.id.btnNext);
                                if (btnNext != null) {
                                    id = R.id.btnPlus;
                                    ImageButton btnPlus = (ImageButton) g3_2.g(view, R.id.btnPlus);
                                    if (btnPlus != null) {
                                        id = R.id.btnSettings;
                                        ImageButton btnSettings = (ImageButton) g3_2.g(view, R.id.btnSettings);
                                        if (btnSettings != null) {
                                            id = R.id.btnShare;
                                            ImageButton btnShare = (ImageButton) g3_2.g(view, R.id.btnShare);
                                            if (btnShare != null) {
                                                id = R.id.toolbarStart;
                                                LinearLayout toolbarStart = (LinearLayout) g3_2.g(view, R.id.toolbarStart);
                                                if (toolbarStart != null) {
                                                    id = R.id.toolbarTitle;
                                                    TextView toolbarTitle = (TextView) g3_2.g(view, R.id.toolbarTitle);
                                                    if (toolbarTitle != null) {
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        ToolbarBinding b = new ToolbarBinding(
                                                                btnAdd,
                                                                btnBack,
                                                                btnDelete,
                                                                btnDone,
                                                                btnEdit,
                                                                btnImport,
                                                                btnNext,
                                                                btnPlus,
                                                                btnSettings,
                                                                btnShare,
                                                                toolbarTitle
                                                        );
                                                        
                                                        this.binding = b;
                                                        this.topBar = b;
                                                        // One toolbarStart layout is stored under three
                                                        // binding fields, so changes made through
                                                        // toolbarStart, tabBar or headerView all reach the
                                                        // same view.
                                                        b.toolbarStart = b.tabBar = b.headerView = toolbarStart;
                                                        // btnMore is outside the checked chain, so it may be
                                                        // null, and it gets no click listener here.
                                                        b.btnMore = (ImageButton) view.findViewById(R.id.btnMore);
                                                        
                                                        // assign listener to all buttons
                                                        b.btnDelete.setOnClickListener(this);
                                                        b.btnPlus.setOnClickListener(this);
                                                        b.btnSettings.setOnClickListener(this);
                                                        b.btnShare.setOnClickListener(this);
                                                        b.btnAdd.setOnClickListener(this);
                                                        b.btnNext.setOnClickListener(this);
                                                        b.btnEdit.setOnClickListener(this);
                                                        b.btnDone.setOnClickListener(this);
                                                        b.btnBack.setOnClickListener(this);
                                                        b.btnImport.setOnClickListener(this);
                                                        
                                                        // Returning here skips the exception below, which
                                                        // runs only when some lookup gave null.
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    /**
     * Requires mainActivity to be set, because getMainActivity throws otherwise. The first
     * argument to dBar.setDisplayOptions is 4 while hamburger is true and 0 when it is false.
     */
    public final void refresh() {
        applyButtonVisibility();
        
        ActionBar dBar = AppState.getMainActivity().getSupportActionBar();
        if (dBar != null) {
            int options = 4;
            if (!hamburger) options = 0;
            // Only the bits in the mask 4 change; every other display option on the action bar
            // keeps its value.
            dBar.setDisplayOptions(options, 4);
        }
        
        binding.btnBack.setVisibility(backButton ? VISIBLE : GONE);
    }
    
    /**
     * Each of the nine buttons is VISIBLE only when its type is in buttons, and otherwise GONE so
     * it takes no space. An empty list hides all nine, while btnBack follows backButton instead.
     * buttons must not be null, or contains throws.
     */
    public final void applyButtonVisibility() {
        binding.btnDelete.setVisibility(buttons.contains(PlannerAction.delete) ? VISIBLE : GONE);
        binding.btnPlus.setVisibility(buttons.contains(PlannerAction.plus) ? VISIBLE : GONE);
        binding.btnSettings.setVisibility(buttons.contains(PlannerAction.settings) ? VISIBLE : GONE);
        binding.btnShare.setVisibility(buttons.contains(PlannerAction.share) ? VISIBLE : GONE);
        binding.btnAdd.setVisibility(buttons.contains(PlannerAction.add) ? VISIBLE : GONE);
        binding.btnNext.setVisibility(buttons.contains(PlannerAction.next) ? VISIBLE : GONE);
        binding.btnEdit.setVisibility(buttons.contains(PlannerAction.edit) ? VISIBLE : GONE);
        binding.btnDone.setVisibility(buttons.contains(PlannerAction.done) ? VISIBLE : GONE);
        binding.btnImport.setVisibility(buttons.contains(PlannerAction.importData) ? VISIBLE : GONE);
        binding.btnBack.setVisibility(backButton ? VISIBLE : GONE);
    }
    
    public final boolean getBackButton() {
        return backButton;
    }
    
    public final boolean getHamburger() {
        return hamburger;
    }
    
    public final ToolbarListener getListener() {
        return listener;
    }
    
    /**
     * Compares the clicked view with each button in turn and sends the matching action; btnBack
     * sends PlannerAction.back. With no listener the click is ignored, and a listener that is not
     * a MainActivity makes the cast throw ClassCastException.
     */
    @Override
    public final void onClick(final View view) {
        if (Intrinsics.areEqual(view, binding.btnDelete)) {
            if (listener == null) return;
            ((MainActivity) listener).onToolbarAction(PlannerAction.delete);
        } else if (Intrinsics.areEqual(view, binding.btnPlus)) {
            if (listener == null) return;
            ((MainActivity) listener).onToolbarAction(PlannerAction.plus);
        } else if (Intrinsics.areEqual(view, binding.btnSettings)) {
            if (listener == null) return;
            ((MainActivity) listener).onToolbarAction(PlannerAction.settings);
        } else if (Intrinsics.areEqual(view, binding.btnShare)) {
            if (listener == null) return;
            ((MainActivity) listener).onToolbarAction(PlannerAction.share);
        } else if (Intrinsics.areEqual(view, binding.btnAdd)) {
            if (listener == null) return;
            ((MainActivity) listener).onToolbarAction(PlannerAction.add);
        } else if (Intrinsics.areEqual(view, binding.btnNext)) {
            if (listener == null) return;
            ((MainActivity) listener).onToolbarAction(PlannerAction.next);
        } else if (Intrinsics.areEqual(view, binding.btnEdit)) {
            if (listener == null) return;
            ((MainActivity) listener).onToolbarAction(PlannerAction.edit);
        } else if (Intrinsics.areEqual(view, binding.btnDone)) {
            if (listener == null) return;
            ((MainActivity) listener).onToolbarAction(PlannerAction.done);
        } else if (Intrinsics.areEqual(view, binding.btnBack)) {
            if (listener == null) return;
            ((MainActivity) listener).onToolbarAction(PlannerAction.back);
        } else if (Intrinsics.areEqual(view, binding.btnImport)) {
            if (listener == null) return;
            ((MainActivity) listener).onToolbarAction(PlannerAction.importData);
        }
    }
    
    /**
     * This setter and the two beside it call refresh, so they need the main activity set;
     * setListener alone does not redraw.
     */
    public final void setBackButton(final boolean b) {
        backButton = b;
        refresh();
    }
    
    /**
     * Stores the caller's list itself, so later edits to it show only after the next refresh.
     */
    public final void setButtons(final ArrayList<ButtonType> list) {
        buttons = list;
        refresh();
    }
    
    public final void setHamburger(final boolean b) {
        hamburger = b;
        refresh();
    }
    
    public final void setListener(final ToolbarListener listener) {
        this.listener = listener;
    }
    
    /**
     * A null title shows as empty text.
     */
    public final void setTitle(final String text) {
        binding.toolbarTitle.setText((CharSequence)((text == null) ? "" : text));
    }
}
