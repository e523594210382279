/*
 * Builds lists of views: children copies a group's direct children in index order, and allViews
 * walks a whole tree depth first, putting each parent before its children.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The children of a view group (core-ktx ViewGroup.children) and a view with all its descendants
 * (core-ktx View.allViews, depth first).
 */
public final class ViewIterables {

    private ViewIterables() {
    }

    public static List<View> children(ViewGroup group) {
        // A copy, so later changes to the group do not change the returned list.
        List<View> views = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            views.add(group.getChildAt(i));
        }
        return views;
    }

    public static List<View> allViews(View view) {
        List<View> views = new ArrayList<>();
        addAll(view, views);
        return views;
    }

    private static void addAll(View view, List<View> views) {
        views.add(view);
        // For a group with children A (which holds B) and C, the order is group, A, B, C.
        if (view instanceof ViewGroup) {
            for (View child : children((ViewGroup) view)) {
                addAll(child, views);
            }
        }
    }
}
