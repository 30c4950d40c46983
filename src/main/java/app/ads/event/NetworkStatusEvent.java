package app.ads.event;

/** Posted on EventBus when the network comes back. */
public class NetworkStatusEvent {
}
