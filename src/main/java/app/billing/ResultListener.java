/*
 * Callback interface that receives a result message with its int code.
 */
package app.billing;

public interface ResultListener {
    void onResult(String resultMessage, int resultCode);
}
