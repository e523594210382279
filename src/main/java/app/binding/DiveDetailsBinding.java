package app.binding;

/**
 * view_divelog_details holds no views yet.
 */
public final class DiveDetailsBinding {
}
