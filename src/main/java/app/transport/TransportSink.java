package app.transport;

/** Where TransportJob.schedule hands its events (a TransportHub). */
public interface TransportSink {
}
