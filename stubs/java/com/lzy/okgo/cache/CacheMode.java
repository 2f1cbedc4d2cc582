// Stand-in for OkGo's com.lzy.okgo.cache.CacheMode (OkGo is not served by the registry).
// Nothing is cached: every mode sends the request to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Follows the HTTP protocol's cache rules (the backend sends no cache headers, so it asks the network). */
    DEFAULT,
    NO_CACHE
}
