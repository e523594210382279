/*
 * Base for the app's screens: subclasses list their toolbar buttons in getItems, react to taps in
 * onButtonClick and redraw in refresh. Here these do nothing or return an empty list.
 */
package app.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

public abstract class BaseDiveView extends FrameLayout {


    public BaseDiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Reaches the shared toolbar through AppState.getMainActivity, so it throws while no main
     * activity is set.
     */
    public final DiveToolbar getToolBar() {
        DiveToolbar controller = AppState.getMainActivity().getDiveToolbar();
        return controller;
    }
    
    public void refresh() {
    
    }
    
    public ArrayList<ButtonType> getItems() {
        return new ArrayList();
    }
    
    public void onButtonClick(ButtonType action) {
    }

    /** Called when the screen is shown; screens override this or refresh. */
    public void onRefresh() {
        refresh();
    }
    
}
