package app.connection;

/** The remote account accessor (IAccountAccessor). */
public interface AccountAccessor {
}
