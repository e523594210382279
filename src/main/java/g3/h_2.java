package g3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Material's BottomSheetDialogFragment under the names the share dialog overrides: r is onAttach,
 * t onCreateView, C onViewCreated, w onDetach; L(false, false) dismisses.
 */
public class h_2 extends BottomSheetDialogFragment {
    public void r(Context context) {
        super.onAttach(context);
    }

    public View t(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void C(View view) {
    }

    public void w() {
        super.onDetach();
    }

    public final void L(boolean allowStateLoss, boolean fromOnDismiss) {
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        r(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return t(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        C(view);
    }

    @Override
    public void onDetach() {
        w();
    }
}
