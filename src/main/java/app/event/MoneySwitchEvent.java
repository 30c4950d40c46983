package app.event;

/** Posted on EventBus when money mode is switched on or off. */
public class MoneySwitchEvent {
}
