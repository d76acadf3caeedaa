package cn.valleria.kkcore.app;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's shared services under string keys; registering a key again replaces the service.
 */
public class KKServiceCenter {

    private final Map<String, Object> services = new HashMap<>();

    public void registerService(String key, Object service) {
        services.put(key, service);
    }

    public Object getService(String key) {
        return services.get(key);
    }
}
