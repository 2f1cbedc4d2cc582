package hky.special.dermatology.app;

/**
 * Holds the push token that the phone maker's push service (HMS) last handed to the app.
 */
public class PushTokenChangeEvent {

    private static final PushTokenChangeEvent INSTANCE = new PushTokenChangeEvent();
    private String huaWeiPushToken;

    public static PushTokenChangeEvent getInstance() {
        return INSTANCE;
    }

    public synchronized void setHuaWeiPushToke(String token) {
        huaWeiPushToken = token;
    }
}
