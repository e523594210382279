package binding;

/**
 * The solver's shared cache, handed to each row when it is made.
 */
public class SolverCache {
}
