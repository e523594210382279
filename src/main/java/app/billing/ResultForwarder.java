/*
 * Passes billing result messages to its delegate; the result code is dropped and every mode
 * forwards the same way.
 */
package app.billing;

public final class ResultForwarder implements ResultListener {
  public final r1.c_2 delegate;
  public final int mode;

  public ResultForwarder(r1.c_2 delegate, int mode) {
    this.mode = mode;
    this.delegate = delegate;
  }

  public final void onResult(String resultMessage, int resultCode) {
    int mode = this.mode;
    r1.c_2 delegate = this.delegate;
    switch (mode) {
      case 0:
        delegate.a(resultMessage);
        return;
      default:
        delegate.a(resultMessage);
    }
  }
}
