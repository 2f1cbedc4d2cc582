package clinicserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The clinic's data, in memory: named collections (lists of records; a record is a
 * {@code Map<String,Object>} of strings, Long/Double numbers, booleans, nested maps and lists),
 * loaded from clinic-data.json. Handlers read and change it; what one request writes the next reads.
 * Fields are compared as text, so "3" matches 3.
 */
public class Store {
    public final Map<String, List<Map<String, Object>>> collections = new LinkedHashMap<>();
    /** The SMS stand-in: codes sent to phones. */
    public final Sms sms = new Sms();
    private long nextId = 10000;

    public static Store load(Path file) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            Store store = new Store();
            JsonObject root = new JsonParser().parse(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                store.list(e.getKey()).addAll(asRecords(plain(e.getValue())));
            }
            return store;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> asRecords(Object o) {
        return (List<Map<String, Object>>) o;
    }

    /** JSON tree to plain Java values; integral numbers become Long, others Double. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : ((JsonObject) e).entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            BigDecimal d = p.getAsBigDecimal();
            return d.scale() <= 0 || d.stripTrailingZeros().scale() <= 0 ? (Object) d.longValue() : (Object) d.doubleValue();
        }
        return p.getAsString();
    }

    /** The named collection (created empty when absent). */
    public synchronized List<Map<String, Object>> list(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** Records whose field equals value (as text). */
    public synchronized List<Map<String, Object>> where(String collection, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : list(collection)) if (same(r.get(field), value)) out.add(r);
        return out;
    }

    /** First record whose field equals value (as text), or null. */
    public synchronized Map<String, Object> find(String collection, String field, Object value) {
        for (Map<String, Object> r : list(collection)) if (same(r.get(field), value)) return r;
        return null;
    }

    /** Adds the record; when idField is given and the record has none, a new id is set first. */
    public synchronized Map<String, Object> insert(String collection, Map<String, Object> record, String idField) {
        if (idField != null && record.get(idField) == null) record.put(idField, newId());
        list(collection).add(record);
        return record;
    }

    /** Removes the records whose field equals value; returns how many. */
    public synchronized int delete(String collection, String field, Object value) {
        int before = list(collection).size();
        list(collection).removeIf(r -> same(r.get(field), value));
        return before - list(collection).size();
    }

    /** A new id, unique in this store. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public static boolean same(Object a, Object b) {
        return Objects.equals(a == null ? null : String.valueOf(a), b == null ? null : String.valueOf(b));
    }

    /** A record as a new map, without the named fields (for answers that must not show internals). */
    public static Map<String, Object> copy(Map<String, Object> record, String... without) {
        Map<String, Object> m = new LinkedHashMap<>(record);
        for (String f : without) m.remove(f);
        return m;
    }
}
