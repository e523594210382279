package options;

/** Options a client is set up with (Api.ApiOptions). */
public interface ClientOptions {
}
