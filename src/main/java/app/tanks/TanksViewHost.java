package app.tanks;

/**
 * The view that shows the tanks list; a row tap in TankListAdapter opens it for editing.
 */
public interface TanksViewHost {
}
