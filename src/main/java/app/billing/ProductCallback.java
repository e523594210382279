/*
 * Callback interface with one method that takes an untyped ArrayList of products.
 */
package app.billing;

import java.util.ArrayList;

public interface ProductCallback {
    void b(ArrayList products);
}
