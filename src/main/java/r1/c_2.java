/*
 * A single-method callback; PurchaseListener implements it by logging.
 */
package r1;

/** Receives the message of a purchase attempt. */
public interface c_2 {
    void a(String message);
}
