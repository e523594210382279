package app.planner.ids;

/**
 * Abstract, so it is used only through its static arrays.
 */
public abstract class ResourceIds {

    // Attribute set holding a single attribute resource id.
    public static final int[] attrs = {2130903446};
}
