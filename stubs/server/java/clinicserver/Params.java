package clinicserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request's parameters (query string, form fields, multipart text fields) and its uploaded files. */
public class Params {
    public final Map<String, List<String>> values = new LinkedHashMap<>();
    public final Map<String, List<byte[]>> files = new LinkedHashMap<>();

    void add(String name, String value) {
        values.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    /** First value of the parameter, or null. */
    public String get(String name) {
        List<String> v = values.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String get(String name, String def) {
        String v = get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int getInt(String name, int def) {
        String v = get(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
    }

    /** The parameter's value; a missing or empty one answers an error naming it. */
    public String need(String name) {
        String v = get(name);
        if (v == null || v.isEmpty()) throw new ApiError("缺少参数: " + name);
        return v;
    }

    public List<String> all(String name) {
        List<String> v = values.get(name);
        return v == null ? new ArrayList<String>() : v;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
