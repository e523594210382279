/*
 * Lists the toolbar buttons; the values carry no data, so each is known only by its name and
 * ordinal.
 */
package app.fonts;

/**
 * The toolbar's buttons. Screens list the ones they show (getItems) and receive the tapped one
 * in onButtonClick. PlannerAction names the same values for the toolbar.
 */
public enum ButtonType {
    delete,
    plus,
    settings,
    share,
    add,
    next,
    edit,
    done,
    back,
    importDives
}
