/*
 * Keeps the data code the subclass gives at construction and returns it unchanged from
 * getDataCode.
 */
package certs;

import app.connection.CertDataStub;

/** Certificate data served over binder: its wrapper and its code (transaction 2). */
public abstract class CertDataImpl extends CertDataStub {
  public final int dataCode;

  protected CertDataImpl(int dataCode) {
    this.dataCode = dataCode;
  }

  @Override
  public final int getDataCode() {
    return dataCode;
  }
}
