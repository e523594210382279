/*
 * Hosts a four-step dive planner editor in one FrameLayout: settings, tanks, points and the
 * finished plan are stacked as children, and pageIndex picks the one that is visible. Callers set
 * dive, newDive and pageIndex through the setters, then call updatePage or resetPage so that
 * visibility, toolbar title, toolbar buttons and the page's own refresh follow the new values.
 * Each page view is handed this view through setEditView. When the share dialog reports a choice,
 * the dive JSON, plan text, slate text or chart image is written to a new cache file and sent out
 * through a send intent started from the main activity.
 */
package com.valneto.si.deeptools.planner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.a0_2;

import com.valneto.si.deeptools.R;

import app.fonts.AppState;
import app.fonts.ButtonType;
import app.fonts.DiveToolbar;
import app.fonts.ShareOptionListener;
import app.fonts.ShareDialogFragment;
import app.fonts.ShareOption;

import app.dive.Dive;

import app.binding.PlannerBinding;

import app.planner.DivePointEditView;
import app.planner.PlannerEditPlanView;
import app.planner.PlannerSettingsView;
import app.planner.PlannerTanksView;

import app.core.AppContext;

import app.collections.CollectionUtils;

import app.compat.ColorResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class PlannerEditView extends FrameLayout implements ShareOptionListener {
   public static final int DEFAULT_PAGE_INDEX = 0;
   // Read by DialogCancelListener; nothing sets it.
   public static int state;
   public PlannerBinding binding;

   public PlannerSettingsView settingsView;

   public PlannerTanksView tanksView;

   public DivePointEditView pointsView;

   public PlannerEditPlanView planView;
   /**
    * Page number: 0 settings, 1 tanks, 2 points, 3 plan; any other value hides all four pages and
    * gets the Next button. Changing it does not redraw anything; updatePage or resetPage must
    * follow.
    */
   public int pageIndex;
   /**
    * Chooses Done (true) or Edit (false) as the second toolbar button on the plan page.
    */
   public boolean newDive;

   /**
    * While null, updatePage and onShareOptionSelected return without doing anything.
    */
   public Dive dive;

   public PlannerEditView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Inflated with attachToRoot false and then added by hand, so it is the first child, beneath
      // the four page views added after it.
      View root = LayoutInflater.from(this.getContext()).inflate(R.layout.view_planner_edit, this, false);
      this.addView(root);
      if (root == null) {
         throw new NullPointerException("rootView");
      } else {
         this.binding = new PlannerBinding();
         this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
         Context viewContext = this.getContext();
         this.setSettingsView(new PlannerSettingsView(viewContext));
         // Every page starts GONE; updatePage makes exactly one visible.
         this.getSettingsView().setVisibility(View.GONE);
         this.getSettingsView().setEditView(this);
         this.addView(this.getSettingsView());
         viewContext = this.getContext();
         this.setTanksView(new PlannerTanksView(viewContext));
         this.getTanksView().setVisibility(View.GONE);
         this.getTanksView().setEditView(this);
         this.addView(this.getTanksView());
         viewContext = this.getContext();
         this.setPointsView(new DivePointEditView(viewContext));
         this.getPointsView().setVisibility(View.GONE);
         this.getPointsView().setEditView(this);
         this.addView(this.getPointsView());
         viewContext = this.getContext();
         this.setPlanView(new PlannerEditPlanView(viewContext));
         this.getPlanView().setVisibility(View.GONE);
         this.getPlanView().setEditView(this);
         this.addView(this.getPlanView());
         // At this point dive is still null, so only the settings scroll position and labels are
         // reset; updatePage returns early until a dive is set.
         this.resetPage();
      }
   }

   // Writes the chosen export into a cache file and hands it to the system share sheet.
   public final void onShareOptionSelected(ShareDialogFragment sender, ShareOption option) {
      try {
         if (this.dive == null) {
            return;
         }

         Map.Entry rootEntry = null;
         // Set only when the chart has zero width or height, which stops the share step below; the
         // temp file created for it stays in the cache directory.
         boolean bitmapFailed = false;
         File file;
         if (option == ShareOption.shareDivePlanDTDive) {
            // createTempFile makes a new, uniquely named file each time, so repeated shares never
            // overwrite an earlier export.
            file = File.createTempFile("dive", ".dtdive", this.getContext().getCacheDir());
            String json = this.dive.toJson().toString(2);
            CollectionUtils.writeText(file, json);
         } else if (option == ShareOption.shareDivePlanTxt) {
            file = File.createTempFile("plan", ".txt", this.getContext().getCacheDir());
            // Shares the text the plan page currently holds, so it matches the last
            // refreshDiveViews on that page.
            TextView planText = this.getPlanView().getBinding().planTextView;
            CollectionUtils.writeText(file, planText.getText().toString());
         } else if (option == ShareOption.shareSlateTxt) {
            file = File.createTempFile("slate", ".txt", this.getContext().getCacheDir());
            TextView slateText = this.getPlanView().getBinding().slateTextView;
            CollectionUtils.writeText(file, slateText.getText().toString());
         } else if (option == ShareOption.shareDiveProfileJpg) {
            file = File.createTempFile("profile", ".jpg", this.getContext().getCacheDir());
            View chartView = this.getPlanView().getBinding().planChartView;
            Context appContext = AppContext.context;
            Integer panelColor;
            if (appContext != null) {
               panelColor = ColorResolver.getColor(appContext, R.color.panel);
            } else {
               panelColor = null;
            }

            // Without an app context the fallback is -1, all bits set, which Android reads as
            // opaque white.
            int backgroundColor = panelColor != null ? panelColor.intValue() : -1;
            Bitmap bitmap;
            // A chart that has not been laid out reports 0 for width or height, and createBitmap
            // rejects zero sizes, so no image is made in that case.
            if (chartView.getWidth() != 0 && chartView.getHeight() != 0) {
               bitmap = Bitmap.createBitmap(chartView.getWidth(), chartView.getHeight(), Bitmap.Config.ARGB_8888);
               Canvas canvas = new Canvas(bitmap);
               // JPEG has no alpha channel, so the background is painted first to give transparent
               // chart pixels a solid color.
               canvas.drawColor(backgroundColor);
               chartView.draw(canvas);
            } else {
               bitmap = null;
            }

            if (bitmap != null) {
               try (FileOutputStream out = new FileOutputStream(file)) {
                  // Quality 95 of 100; try-with-resources closes the stream even if compress
                  // throws.
                  bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
               }
            } else {
               bitmapFailed = true;
            }
         } else {
            // An option not handled above leaves file null, so nothing is shared.
            file = null;
         }

         if (file != null && !bitmapFailed) {
            if (file.exists()) {
               Context appContext = AppContext.context;
               // FileProvider turns the cache file into a content URI under this authority; the
               // receiving app can open it only because of the read-permission flag added next.
               Uri uri = FileProvider.getUriForFile(appContext, "com.valneto.si.deeptools.provider", file);
               Intent intent = new Intent("android.intent.action.SEND");
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               // The wildcard MIME type lets any app that accepts a stream offer itself, whatever
               // the export format.
               intent.setType("*/*");
               intent.putExtra("android.intent.extra.STREAM", uri);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               AppState.getMainActivity().startActivity(intent);
            }
         }
      } catch (Throwable thrown) {
         // Any failure, including an IOException from creating or writing the file, leaves
         // unchanged; the throw keyword only satisfies the compiler, since sneakyThrow never
         // returns.
         throw sneakyThrow(thrown);
      }
   }

   // PlannerView's names for the page step: refresh restarts the current page, showCurrentStep shows it.
   public final void refresh() {
      this.resetPage();
   }

   public final void showCurrentStep() {
      this.updatePage();
   }

   /**
    * Shows the page that matches pageIndex, sets the toolbar buttons from getButtons and a
    * localized title, then asks that page to reload its content. A null AppContext.context gives
    * an empty title rather than null.
    */
   public final void updatePage() {
      if (this.dive == null) {
         return;
      }

      this.getSettingsView().setVisibility(this.pageIndex == 0 ? View.VISIBLE : View.GONE);
      this.getTanksView().setVisibility(this.pageIndex == 1 ? View.VISIBLE : View.GONE);
      this.getPointsView().setVisibility(this.pageIndex == 2 ? View.VISIBLE : View.GONE);
      this.getPlanView().setVisibility(this.pageIndex == 3 ? View.VISIBLE : View.GONE);
      // Buttons are set for every index before the title branches, so an out-of-range index still
      // gets Next but keeps whatever title was shown before.
      AppState.getMainActivity().getToolbar().setButtons(this.getButtons());
      DiveToolbar toolbar;
      String title;
      if (this.pageIndex == 0) {
         toolbar = AppState.getMainActivity().getToolbar();
         title = AppContext.context != null ? AppContext.context.getString(R.string.Settings) : null;

         if (title == null) {
            title = "";
         }

         toolbar.setTitle(title);
         this.getSettingsView().updateLabels();
      } else if (this.pageIndex == 1) {
         toolbar = AppState.getMainActivity().getToolbar();
         title = AppContext.context != null ? AppContext.context.getString(R.string.Tanks) : null;
         if (title == null) {
            title = "";
         }

         toolbar.setTitle(title);
         this.getTanksView().refreshTanks();
      } else if (this.pageIndex == 2) {
         toolbar = AppState.getMainActivity().getToolbar();
         title = AppContext.context != null ? AppContext.context.getString(R.string.Points) : null;

         if (title == null) {
            title = "";
         }

         toolbar.setTitle(title);
         this.getPointsView().refreshPoints();
      } else if (this.pageIndex == 3) {
         toolbar = AppState.getMainActivity().getToolbar();
         title = AppContext.context != null ? AppContext.context.getString(R.string.Dive_plan) : null;

         if (title == null) {
            title = "";
         }

         toolbar.setTitle(title);
         this.getPlanView().refreshDiveViews();
      }
   }

   /**
    * Returns the current page to its starting state and then shows it. The settings view itself is
    * always scrolled to the top first.
    */
   public final void resetPage() {
      this.getSettingsView().scrollTo(0, 0);
      // On the plan page only the plan's selection is cleared; on any other page the settings'
      // inner scroll view returns to the top and its labels are rebuilt, even when settings is not
      // the page being shown.
      if (this.pageIndex == 3) {
         this.getPlanView().resetSelectionState();
      } else {
         PlannerSettingsView settings = this.getSettingsView();
         settings.binding.scrollView.scrollTo(0, 0);
         settings.updateLabels();
      }

      this.updatePage();
   }

   /**
    * Example: pageIndex 3 with newDive true gives [share, done], with newDive false [share, edit];
    * pageIndex 0, 1 or 2 gives [next].
    */
   public final ArrayList getButtons() {
      ArrayList list;
      if (this.pageIndex == 3) {
         ButtonType[] buttons = new ButtonType[]{ButtonType.share, this.newDive ? ButtonType.done : ButtonType.edit};
         list = CollectionUtils.arrayListOf(buttons);
      } else {
         list = CollectionUtils.arrayListOf(new ButtonType[]{ButtonType.next});
      }

      return list;
   }

   // The title editor's names: the page's toolbar buttons, and the note that the plan was renamed
   // (nothing else keeps a copy of the edited dive to update).
   public final ArrayList getToolbarButtons() {
      return this.getButtons();
   }

   public final void notifyDiveChanged() {
   }

   public final PlannerBinding getBinding() {
      return this.binding;
   }

   public final Dive getDive() {
      return this.dive;
   }

   public final boolean getNewDive() {
      return this.newDive;
   }

   public final int getPageIndex() {
      return this.pageIndex;
   }

   public final PlannerEditPlanView getPlanView() {
      return this.planView;
   }

   public final DivePointEditView getPointsView() {
      return this.pointsView;
   }

   public final PlannerSettingsView getSettingsView() {
      return this.settingsView;
   }

   public final PlannerTanksView getTanksView() {
      return this.tanksView;
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
   }

   public final void setBinding(PlannerBinding binding) {
      this.binding = binding;
   }

   /**
    * Does not refresh the pages; call updatePage or resetPage afterwards to show the new dive.
    */
   public final void setDive(Dive dive) {
      this.dive = dive;
   }

   public final void setNewDive(boolean newDive) {
      this.newDive = newDive;
   }

   /**
    * Only stores the index; the visible page and toolbar change once updatePage or resetPage runs.
    */
   public final void setPageIndex(int pageIndex) {
      this.pageIndex = pageIndex;
   }

   public final void setPlanView(PlannerEditPlanView planView) {
      this.planView = planView;
   }

   public final void setPointsView(DivePointEditView pointsView) {
      this.pointsView = pointsView;
   }

   public final void setSettingsView(PlannerSettingsView settingsView) {
      this.settingsView = settingsView;
   }

   public final void setTanksView(PlannerTanksView tanksView) {
      this.tanksView = tanksView;
   }

   // Rethrows checked exceptions without wrapping them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is erased at run time, so
      // the original throwable propagates as is, with no checked-exception declaration needed.
      throw (T) thrown;
   }
}
