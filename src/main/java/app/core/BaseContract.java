package app.core;

/** The contract BaseConstraintView's views fulfil. */
public interface BaseContract {
}
