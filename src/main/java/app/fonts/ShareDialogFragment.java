/*
 * Bottom-sheet dialog offering four share choices and a cancel row. onCreateView inflates
 * fragment_share_dialog, checks each required child and stores them in binding; onViewCreated then
 * makes this fragment the click listener for the five rows. A click reports the chosen ShareOption
 * to plannerListener, cast to PlannerEditView, and then closes the sheet. onDetach drops the
 * listener.
 */
package app.fonts;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ShareDialogBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.planner.PlannerEditView;
import com.google.android.gms.internal.measurement.g3_2;
import kotlin.jvm.internal.Intrinsics;

public final class ShareDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Assigned by the caller, not taken from the context in onAttach. onClick casts it to
     * PlannerEditView, so any other ShareOptionListener type throws ClassCastException.
     */
    public ShareOptionListener plannerListener;
    /**
     * Null until onCreateView succeeds; each access checks it and throws an exception naming
     * binding if unset.
     */
    public ShareDialogBinding binding;
    
    
    /**
     * binding is assigned in onCreateView, so this must run after it. If binding is null, the call
     * fails naming "binding".
     */
    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ShareDialogBinding binding = this.binding;
        if (binding != null) {
            // Only the five choice rows get a listener; tapping textTitle does nothing.
            binding.shareDivePlan.setOnClickListener(this);
            ShareDialogBinding binding2 = this.binding;
            if (binding2 != null) {
                binding2.shareDivePlanText.setOnClickListener(this);
                ShareDialogBinding binding3 = this.binding;
                if (binding3 != null) {
                    binding3.shareSlate.setOnClickListener(this);
                    ShareDialogBinding binding4 = this.binding;
                    if (binding4 != null) {
                        binding4.shareDiveProfile.setOnClickListener(this);
                        ShareDialogBinding binding5 = this.binding;
                        if (binding5 != null) {
                            binding5.shareCancel.setOnClickListener(this);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
    
    /**
     * shareCancel reports cancel, shareDivePlan shareDivePlanDTDive, shareDivePlanText
     * shareDivePlanTxt, shareSlate shareSlateTxt and shareDiveProfile shareDiveProfileJpg. With no
     * plannerListener, the selection is not reported.
     */
    @Override
    public void onClick(final View view) {
        final ShareDialogBinding binding = this.binding;
        if (binding != null) {
            // Cancel is checked first and the other rows one by one; a view matching none of them
            // reports nothing.
            final boolean isCancel = Intrinsics.areEqual(view, binding.shareCancel);
            final ShareOptionListener listener;
            if (isCancel) {
                final ShareOptionListener plannerListener = this.plannerListener;
                if (plannerListener != null) {
                    listener = plannerListener;
                    final ShareOption option = ShareOption.cancel;
                    ((PlannerEditView)listener).onShareOptionSelected(this, option);
                }
            }
            else {
                final ShareDialogBinding binding2 = this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (Intrinsics.areEqual(view, binding2.shareDivePlan)) {
                    final ShareOptionListener plannerListener3 = this.plannerListener;
                    if (plannerListener3 != null) {
                        listener = plannerListener3;
                        final ShareOption option = ShareOption.shareDivePlanDTDive;
                        ((PlannerEditView)listener).onShareOptionSelected(this, option);
                    }
                }
                else {
                    final ShareDialogBinding binding3 = this.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (Intrinsics.areEqual(view, binding3.shareDivePlanText)) {
                        final ShareOptionListener plannerListener4 = this.plannerListener;
                        if (plannerListener4 != null) {
                            listener = plannerListener4;
                            final ShareOption option = ShareOption.shareDivePlanTxt;
                            ((PlannerEditView)listener).onShareOptionSelected(this, option);
                        }
                    }
                    else {
                        final ShareDialogBinding binding4 = this.binding;
                        if (binding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (Intrinsics.areEqual(view, binding4.shareSlate)) {
                            final ShareOptionListener plannerListener5 = this.plannerListener;
                            if (plannerListener5 != null) {
                                listener = plannerListener5;
                                final ShareOption option = ShareOption.shareSlateTxt;
                                ((PlannerEditView)listener).onShareOptionSelected(this, option);
                            }
                        }
                        else {
                            final ShareDialogBinding binding5 = this.binding;
                            if (binding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            if (Intrinsics.areEqual(view, binding5.shareDiveProfile)) {
                                final ShareOptionListener plannerListener6 = this.plannerListener;
                                if (plannerListener6 != null) {
                                    listener = plannerListener6;
                                    final ShareOption option = ShareOption.shareDiveProfileJpg;
                                    ((PlannerEditView)listener).onShareOptionSelected(this, option);
                                }
                            }
                        }
                    }
                }
            }
            // Reached after every click while binding is set, whether or not a row matched or a
            // listener was told. For example, tapping shareSlate first calls onShareOptionSelected
            // with shareSlateTxt and then dismisses.
            this.dismiss();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
    
    /**
     * Only forwards to the superclass; plannerListener must be assigned directly.
     */
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
    }
    
    /**
     * Inflates with attachToRoot false because the fragment framework adds the returned view
     * itself. Children are checked in order: shareCancel, shareDivePlan, shareDivePlanText,
     * shareDiveProfile, shareSlate, textTitle.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_dialog, container, false);
        
        // id tracks the resource being checked, so the exception below names the one that failed,
        // such as R.id.shareSlate when that lookup gives null.
        int id = R.id.shareCancel;
        TextView shareCancel = (TextView) g3_2.g(view, R.id.shareCancel);
        if (shareCancel != null) {
            id = R.id.shareDivePlan;
            TextView shareDivePlan = (TextView) g3_2.g(view, R.id.shareDivePlan);
            if (shareDivePlan != null) {
                id = R.id.shareDivePlanText;
                TextView shareDivePlanText = (TextView) g3_2.g(view, R.id.shareDivePlanText);
                if (shareDivePlanText != null) {
                    id = R.id.shareDiveProfile;
                    TextView shareDiveProfile = (TextView) g3_2.g(view, R.id.shareDiveProfile);
                    if (shareDiveProfile != null) {
                        id = R.id.shareSlate;
                        TextView shareSlate = (TextView) g3_2.g(view, R.id.shareSlate);
                        if (shareSlate != null) {
                            id = R.id.textTitle;
                            TextView textTitle = (TextView) g3_2.g(view, R.id.textTitle);
                            if (textTitle != null) {
                                // The layout's root must be a LinearLayout, or this cast throws
                                // ClassCastException.
                                LinearLayout root = (LinearLayout) view;
                                binding = new ShareDialogBinding(
                                        root,
                                        shareCancel,
                                        shareDivePlan,
                                        shareDivePlanText,
                                        shareDiveProfile,
                                        shareSlate,
                                        textTitle
                                );
                                // This root is the view later passed to onViewCreated, where the
                                // rows get their listeners.
                                return binding.root;
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    @Override
    public final void onDetach() {
        super.onDetach();
        // With plannerListener cleared, a click arriving after detach dismisses without reporting,
        // and the fragment no longer refers to the planner view.
        plannerListener = null;
    }
}
