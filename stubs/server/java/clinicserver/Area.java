package clinicserver;

import java.util.Map;

/** One area of the clinic server: registers its endpoints, keyed by path without prefix/suffix (e.g. "app/getToken"). */
public interface Area {
    void register(Map<String, Handler> endpoints);
}
