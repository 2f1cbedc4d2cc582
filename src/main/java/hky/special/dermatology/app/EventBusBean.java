package hky.special.dermatology.app;

/**
 * The event posted on the app's EventBus when a push notification arrives; it carries what kind
 * of news came ("1": a notification).
 */
public class EventBusBean {
    private final String message;

    public EventBusBean(String message) {
        this.message = message;
    }
}
