/*
 * Puts a new BlendStepsAdapter over the view's blender steps into its RecyclerView and makes the
 * list visible; each call of b() replaces the adapter.
 */
package blend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.blender.BlenderView;

/**
 * The blender's "show steps": b() lists the steps of the blend just worked out and shows the list.
 */
public final class ShowStepsCallback {

    public final BlenderView view;

    public ShowStepsCallback(BlenderView view) {
        this.view = view;
    }

    public final void b() {
        RecyclerView recyclerview = view.binding.recyclerview;
        recyclerview.setAdapter(new BlendStepsAdapter(view.blender.steps));
        recyclerview.setVisibility(View.VISIBLE);
    }
}
