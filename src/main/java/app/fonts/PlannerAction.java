/*
 * Interface constants that alias ButtonType values. Each constant is the same enum instance, so
 * importData == ButtonType.importDives is true and a switch on ButtonType covers both names.
 */
package app.fonts;

/**
 * The toolbar's names for the ButtonType values: one enum, ButtonType. importData is importDives.
 */
public interface PlannerAction {
    ButtonType delete = ButtonType.delete;
    ButtonType plus = ButtonType.plus;
    ButtonType settings = ButtonType.settings;
    ButtonType share = ButtonType.share;
    ButtonType add = ButtonType.add;
    ButtonType next = ButtonType.next;
    ButtonType edit = ButtonType.edit;
    ButtonType done = ButtonType.done;
    ButtonType back = ButtonType.back;
    ButtonType importData = ButtonType.importDives;
}
