package clinicserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Templates: 问诊单 (type "1") and 复诊单 (type "2") questionnaires with their questions, the doctor's
 * auto-send (default) choice per type, and prescription templates (常用方 type 1, 经典方 type 2,
 * 历史方 type 3).
 * Collections: specialTests {id, doctorId, type, testName, isDoctor 1 own / 2 public, isSurface,
 * isTongue, isOther ("1" in the form, "2" not), otherName, testOption [{titleName, optionType,
 * options [{optionName}]}]}, specialTestDefaults {doctorId, type, testId}, conditionings {id,
 * doctorId, type, name, agentType, time, drugMultiple, provenance, author, attending, drug [{drugId,
 * name, weight}]}.
 */
public class TemplateEndpoints implements Area {
    private static final Gson GSON = new Gson();

    @Override
    public void register(Map<String, Handler> e) {
        e.put("appDoctor/querySpecialTest", TemplateEndpoints::querySpecialTest);
        e.put("appDoctor/querySpecialTestDetail", TemplateEndpoints::detail);
        e.putIfAbsent("appDoctor/querySpecialTestDetailById", TemplateEndpoints::detail);
        e.put("appDoctor/addOrUpdateSpecialTest", TemplateEndpoints::save);
        e.put("appDoctor/deleteSpecialTest", TemplateEndpoints::delete);
        e.put("appDoctor/updateSpecialTestDefault", TemplateEndpoints::toggleDefault);
        e.put("appDoctor/querySpecialTestByDcotorId", TemplateEndpoints::ownTemplates);
        e.put("appDoctor/copeSpecialTestTitle", TemplateEndpoints::copyTitle);
        e.putIfAbsent("appDoctor/queryConditioningByDoctorId", TemplateEndpoints::conditionings);
        e.putIfAbsent("appDoctor/queryConditioningDetail", TemplateEndpoints::conditioningDetail);
        e.putIfAbsent("appDoctor/addOrUpdateaddOrUpdateConditioning", TemplateEndpoints::saveConditioning);
        e.putIfAbsent("appDoctor/queryDrugMasterList", TemplateEndpoints::drugMasterList);
    }

    /** type 1: {interrogation: 问诊单, visit: 复诊单}; type 2: {interrogation: the doctor's 常用方, visit: []}. */
    static Object querySpecialTest(Params p, Store s) {
        String doctorId = p.need("doctorId");
        Map<String, Object> out = new LinkedHashMap<>();
        if ("2".equals(p.need("type"))) {
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> c : s.where("conditionings", "type", 1)) {
                if (!Store.same(c.get("doctorId"), doctorId)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get("id"));
                m.put("testName", c.get("name"));
                m.put("isDoctor", 1);
                m.put("isDefault", 2);
                own.add(m);
            }
            out.put("interrogation", own);
            out.put("visit", new ArrayList<>());
        } else {
            out.put("interrogation", cells(s, doctorId, "1"));
            out.put("visit", cells(s, doctorId, "2"));
        }
        return out;
    }

    /** The questionnaires of a type the doctor sees (own and public), as grid cells. */
    private static List<Map<String, Object>> cells(Store s, String doctorId, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.where("specialTests", "type", type)) {
            if (!Store.same(t.get("isDoctor"), 2) && !Store.same(t.get("doctorId"), doctorId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.get("id"));
            m.put("testName", t.get("testName"));
            m.put("isDoctor", Store.same(t.get("isDoctor"), 2) ? 2 : 1);
            m.put("isDefault", isDefault(s, doctorId, type, t.get("id")) ? 1 : 2);
            out.add(m);
        }
        return out;
    }

    private static boolean isDefault(Store s, String doctorId, String type, Object testId) {
        for (Map<String, Object> d : s.where("specialTestDefaults", "doctorId", doctorId)) {
            if (Store.same(d.get("type"), type) && Store.same(d.get("testId"), testId)) return true;
        }
        return false;
    }

    private static Map<String, Object> test(Params p, Store s) {
        Map<String, Object> t = s.find("specialTests", "id", p.need("testId"));
        if (t == null) throw new ApiError("问诊单不存在");
        return t;
    }

    static Object detail(Params p, Store s) {
        return test(p, s);
    }

    /** Adds a questionnaire (no testId) or replaces the named one's name, sections and questions. */
    static Object save(Params p, Store s) {
        String testId = p.get("testId", "");
        Map<String, Object> t = testId.isEmpty() ? null : s.find("specialTests", "id", testId);
        if (t == null) {
            t = new LinkedHashMap<>();
            t.put("doctorId", p.need("doctorId"));
            t.put("type", p.need("type"));
            t.put("isDoctor", "1");
            s.insert("specialTests", t, "id");
        }
        t.put("testName", p.need("testName"));
        t.put("isSurface", p.get("isSurface", "2"));
        t.put("isTongue", p.get("isTongue", "2"));
        t.put("isOther", p.get("isOther", "2"));
        List<Object> options = GSON.fromJson(p.get("test", "[]"), new TypeToken<List<Object>>() {
        }.getType());
        t.put("testOption", options == null ? new ArrayList<>() : options);
        return result(t.get("id"));
    }

    /** type "2" removes a prescription template, any other type a questionnaire. */
    static Object delete(Params p, Store s) {
        String testId = p.need("testId");
        int n = "2".equals(p.get("type")) ? s.delete("conditionings", "id", testId) : s.delete("specialTests", "id", testId);
        if (n == 0) throw new ApiError("模板不存在");
        s.list("specialTestDefaults").removeIf(d -> Store.same(d.get("testId"), testId));
        return result(testId);
    }

    /** Makes the questionnaire the doctor's auto-sent one of its type, or, when it already is, stops that. */
    static Object toggleDefault(Params p, Store s) {
        String doctorId = p.need("doctorId"), type = p.need("type"), testId = test(p, s).get("id").toString();
        boolean was = isDefault(s, doctorId, type, testId);
        s.list("specialTestDefaults").removeIf(d -> Store.same(d.get("doctorId"), doctorId) && Store.same(d.get("type"), type));
        if (!was) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("doctorId", doctorId);
            d.put("type", type);
            d.put("testId", testId);
            s.insert("specialTestDefaults", d, null);
        }
        return result(testId);
    }

    /** The doctor's own questionnaires of a type other than testId: where a question can be copied to. */
    static Object ownTemplates(Params p, Store s) {
        String doctorId = p.need("doctorId"), type = p.get("type", "1"), testId = p.get("testId", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : cells(s, doctorId, type)) {
            if (Store.same(m.get("isDoctor"), 1) && !Store.same(m.get("id"), testId)) out.add(m);
        }
        return out;
    }

    /** Copies a question (test), the 舌照/面照 sections ("1") or the 其他 section (otherName) into template testId. */
    @SuppressWarnings("unchecked")
    static Object copyTitle(Params p, Store s) {
        Map<String, Object> t = test(p, s);
        String json = p.get("test");
        if (json != null && !json.isEmpty() && !"null".equals(json)) {
            List<Object> options = (List<Object>) t.get("testOption");
            if (options == null) t.put("testOption", options = new ArrayList<>());
            options.add(GSON.fromJson(json, Map.class));
        }
        if ("1".equals(p.get("isTongue"))) t.put("isTongue", "1");
        if ("1".equals(p.get("isSurface"))) t.put("isSurface", "1");
        if (!p.get("otherName", "").isEmpty()) {
            t.put("isOther", "1");
            t.put("otherName", p.get("otherName"));
        }
        return result(t.get("id"));
    }

    /** 常用方 (type 1) and 历史方 (type 3) of the doctor, 经典方 (type 2) of everyone; by name, page by page. */
    static Object conditionings(Params p, Store s) {
        String type = p.get("type", "1"), name = p.get("name", ""), doctorId = p.get("doctorId", "");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : s.where("conditionings", "type", type)) {
            if (!"2".equals(type) && !Store.same(c.get("doctorId"), doctorId)) continue;
            if (!name.isEmpty() && !String.valueOf(c.get("name")).contains(name)) continue;
            all.add(withDrugDetails(s, c));
        }
        int row = p.getInt("row", 20), from = (p.getInt("page", 1) - 1) * row;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + row));
    }

    /** The template as the prescription screens read it too: its agentTypeName, and each drug's count, masterId and unit. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> withDrugDetails(Store s, Map<String, Object> c) {
        Map<String, Object> out = Store.copy(c);
        Map<String, Object> agent = s.find("agentTypes", "typeId", String.valueOf(c.get("agentType")));
        out.put("agentTypeName", agent == null ? "" : agent.get("typeName"));
        List<Map<String, Object>> drugs = new ArrayList<>();
        for (Map<String, Object> d : (List<Map<String, Object>>) c.get("drug")) {
            Map<String, Object> m = Store.copy(d);
            Map<String, Object> known = s.find("drugs", "id", d.get("drugId"));
            m.put("count", d.get("weight"));
            m.put("masterId", known == null ? d.get("drugId") : known.get("masterId"));
            m.put("unit", known == null ? "g" : known.get("util"));
            drugs.add(m);
        }
        out.put("drug", drugs);
        return out;
    }

    /** A prescription template for editing: {name, conditioningDetail [{drugId, drugName, weight}]}. */
    @SuppressWarnings("unchecked")
    static Object conditioningDetail(Params p, Store s) {
        Map<String, Object> c = s.find("conditionings", "id", p.need("conditioningId"));
        if (c == null) throw new ApiError("处方模板不存在");
        List<Map<String, Object>> detail = new ArrayList<>();
        for (Map<String, Object> d : (List<Map<String, Object>>) c.get("drug")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("drugId", d.get("drugId"));
            m.put("drugName", d.get("name"));
            m.put("weight", d.get("weight"));
            detail.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("name", c.get("name"));
        out.put("conditioningDetail", detail);
        return out;
    }

    /** Stores a 常用方 (no conditioningId) or replaces the named one's name and drugs. */
    static Object saveConditioning(Params p, Store s) {
        String id = p.get("conditioningId", "");
        Map<String, Object> c = id.isEmpty() ? null : s.find("conditionings", "id", id);
        if (c == null) {
            c = new LinkedHashMap<>();
            c.put("doctorId", p.need("doctorId"));
            c.put("type", 1L);
            c.put("drugMultiple", 1L);
            s.insert("conditionings", c, "id");
        }
        c.put("name", p.need("conditioningName"));
        c.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        List<Map<String, Object>> drugs = new ArrayList<>();
        List<Map<String, Object>> rows = GSON.fromJson(p.need("conditioning"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        for (Map<String, Object> r : rows) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("drugId", r.get("drugId"));
            d.put("name", r.get("drugName"));
            d.put("weight", r.get("weight") == null ? 0L : Math.round(((Number) r.get("weight")).doubleValue()));
            drugs.add(d);
        }
        c.put("drug", drugs);
        return result(c.get("id"));
    }

    /** The drug catalogue the template editor searches: {id, name, nameShort, otherName, conflictProIds}. */
    static Object drugMasterList(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : s.list("drugs")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.get("masterId") != null ? d.get("masterId") : d.get("id"));
            m.put("name", d.get("name"));
            m.put("nameShort", d.get("pinyinCode"));
            m.put("otherName", d.get("otherName"));
            m.put("conflictProIds", d.get("conflictProIds") == null ? "" : d.get("conflictProIds"));
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> result(Object testId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("testId", testId);
        return m;
    }
}
