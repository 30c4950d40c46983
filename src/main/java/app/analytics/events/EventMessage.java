/*
 * Carries one immutable int; getId and getType return the same value.
 */
package app.analytics.events;

/** EventBus message; the id says what happened (see StepActivity.onEvent). */
public class EventMessage {
    private final int id;

    public EventMessage(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return id;
    }
}
