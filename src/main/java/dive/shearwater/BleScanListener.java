package dive.shearwater;

/**
 * Marks the view that started an import; BleDiveComputer.listener holds it.
 */
public interface BleScanListener {
}
