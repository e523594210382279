/*
 * Abstract end-icon state (armed, focus, last tap time) plus hooks for focus change, refresh and
 * activation that subclasses fill in.
 */
package editing;

/**
 * Target of TouchHandler and FocusHandler kinds other than 0 (a text field end icon that reacts to
 * taps and focus). No view of the app uses those kinds.
 */
public abstract class TapTarget {
    public boolean armed;
    public boolean hasFocus;
    public long lastTapTime;

    public abstract void onFocusChanged();

    public abstract void refreshState();

    public abstract void setActive(boolean active);
}
