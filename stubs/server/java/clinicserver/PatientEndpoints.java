package clinicserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The patient tab: the doctor's own record, the doctor's patients by name and by group, and the
 * patient groups (create, rename, fill, reorder, delete). The blacklist is group "0": its members
 * are the patients whose patientManage record has isBlack 1.
 * Collections: patientGroups (groupId, doctorId, grouping, rank, patientIds), illClasses
 * (illClassName); it also reads doctors and patients, and patientManage for the blacklist.
 * The patient list by name is HospitalEndpoints' list with the fields these screens read added.
 */
public class PatientEndpoints implements Area {

    @Override
    public void register(Map<String, Handler> e) {
        e.putIfAbsent("appDoctor/queryOneDoctor", PatientEndpoints::queryOneDoctor);
        e.put("appDoctor/newqueryPatientListById", PatientEndpoints::newqueryPatientListById);
        e.put("appDoctor/queryGroupPatient", PatientEndpoints::queryGroupPatient);
        e.put("patientGroup/queryGroup", PatientEndpoints::queryGroup);
        e.put("patientGroup/updateGroupRank", PatientEndpoints::updateGroupRank);
        e.put("patientGroup/queryPatientByGroupId", PatientEndpoints::queryPatientByGroupId);
        e.put("patientGroup/queryIllness", PatientEndpoints::queryIllness);
        e.put("patientGroup/queryGroupIng", PatientEndpoints::queryGroupIng);
        e.put("patientGroup/insertGroup", PatientEndpoints::insertGroup);
        e.put("patientGroup/updateGroupName", PatientEndpoints::updateGroupName);
        e.put("patientGroup/insertPatientInGroup", PatientEndpoints::insertPatientInGroup);
        e.put("patientGroup/deleteGroup", PatientEndpoints::deleteGroup);
    }

    /** The doctor's record; type -1/0/1/2 is the certification state. createTime in seconds. */
    static Object queryOneDoctor(Params p, Store s) {
        Map<String, Object> d = s.find("doctors", "doctorId", p.need("doctorId"));
        if (d == null) throw new ApiError("医生不存在");
        Map<String, Object> r = Store.copy(d);
        if (d.get("createTime") != null) r.put("createTime", Long.parseLong(String.valueOf(d.get("createTime"))) / 1000);
        return r;
    }

    /** All the doctor's patients (or those whose name contains name), with visit count, time added and group names. */
    @SuppressWarnings("unchecked")
    static Object newqueryPatientListById(Params p, Store s) {
        Map<String, Object> answer = (Map<String, Object>) HospitalEndpoints.queryPatientList(p, s);
        String doctorId = p.need("doctorId");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (Map<String, Object> r : (List<Map<String, Object>>) answer.get("patients")) {
            Map<String, Object> pt = s.find("patients", "patientId", r.get("patientId"));
            r.put("visitCount", pt.get("visitCount"));
            r.put("createTime", f.format(new Date(Long.parseLong(String.valueOf(pt.get("createTime"))))));
            StringBuilder names = new StringBuilder();
            for (Map<String, Object> g : groups(s, doctorId)) {
                if (members(g).contains(String.valueOf(r.get("patientId")))) {
                    names.append(names.length() == 0 ? "" : ",").append(g.get("grouping"));
                }
            }
            r.put("grouping", names.toString());
        }
        return answer;
    }

    /** The doctor's groups in rank order with their patients, then the ungrouped ones and the blacklist. */
    static Object queryGroupPatient(Params p, Store s) {
        String doctorId = p.need("doctorId");
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> grouped = new ArrayList<>();
        for (Map<String, Object> g : groups(s, doctorId)) {
            out.add(group(g.get("groupId"), g.get("grouping"), rows(s, doctorId, members(g))));
            grouped.addAll(members(g));
        }
        List<String> black = blacklist(s, doctorId);
        List<String> none = new ArrayList<>();
        for (Map<String, Object> pt : s.where("patients", "doctorId", doctorId)) {
            String id = String.valueOf(pt.get("patientId"));
            if (!grouped.contains(id) && !black.contains(id)) none.add(id);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("group", out);
        answer.put("noGroup", group("-1", "未分组", rows(s, doctorId, none)));
        answer.put("blackGroup", group("0", "黑名单", rows(s, doctorId, black)));
        return answer;
    }

    /** The doctor's groups in rank order: {"groupPatient": [{id, grouping, num}]}. */
    static Object queryGroup(Params p, Store s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : groups(s, p.need("doctorId"))) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", g.get("groupId"));
            r.put("grouping", g.get("grouping"));
            r.put("num", (long) members(g).size());
            list.add(r);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("groupPatient", list);
        return answer;
    }

    /** ids "5,2,9": the groups take ranks 1, 2, 3 in that order. */
    static Object updateGroupRank(Params p, Store s) {
        long rank = 1;
        for (String id : split(p.need("ids"))) {
            group(s, id).put("rank", rank++);
        }
        return null;
    }

    /** The patients of a group; group "0" is the doctor's blacklist. */
    static Object queryPatientByGroupId(Params p, Store s) {
        String doctorId = p.need("doctorId");
        String groupId = p.need("groupId");
        List<String> ids = "0".equals(groupId) ? blacklist(s, doctorId) : members(group(s, groupId));
        List<Map<String, Object>> rows = rows(s, doctorId, ids);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", rows.size());
        answer.put("lasttime", System.currentTimeMillis());
        answer.put("newtotal", 0);
        answer.put("patients", rows);
        return answer;
    }

    /** Illness names containing the typed text (none for empty text). */
    static Object queryIllness(Params p, Store s) {
        String text = p.get("grouping", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ill : s.list("illClasses")) {
            if (!text.isEmpty() && String.valueOf(ill.get("illClassName")).contains(text)) out.add(ill);
        }
        return out;
    }

    /** How many of the doctor's groups have that name: {"result": n}. */
    static Object queryGroupIng(Params p, Store s) {
        String name = p.need("grouping");
        long n = 0;
        for (Map<String, Object> g : groups(s, p.need("doctorId"))) {
            if (name.equals(g.get("grouping"))) n++;
        }
        return result(n);
    }

    /** A new, empty group after the doctor's others: {"result": "its id"}. */
    static Object insertGroup(Params p, Store s) {
        String doctorId = p.need("doctorId");
        long rank = 0;
        for (Map<String, Object> g : groups(s, doctorId)) rank = Math.max(rank, ((Number) g.get("rank")).longValue());
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("doctorId", doctorId);
        g.put("grouping", p.need("grouping"));
        g.put("founderId", p.get("founderId", doctorId));
        g.put("rank", rank + 1);
        g.put("patientIds", new ArrayList<Object>());
        s.insert("patientGroups", g, "groupId");
        return result(String.valueOf(g.get("groupId")));
    }

    static Object updateGroupName(Params p, Store s) {
        group(s, p.need("groupId")).put("grouping", p.need("grouping"));
        return null;
    }

    /**
     * A group's patients become patientIds. Group "0": patientIds are put on the blacklist and
     * deletePatientIds taken off it.
     */
    static Object insertPatientInGroup(Params p, Store s) {
        String doctorId = p.need("doctorId");
        String groupId = p.need("groupId");
        if ("0".equals(groupId)) {
            for (String id : split(p.get("patientIds", ""))) HospitalEndpoints.manage(s, doctorId, id).put("isBlack", 1L);
            for (String id : split(p.get("deletePatientIds", ""))) HospitalEndpoints.manage(s, doctorId, id).put("isBlack", 0L);
        } else {
            group(s, groupId).put("patientIds", new ArrayList<Object>(split(p.get("patientIds", ""))));
        }
        return null;
    }

    /** Deletes the group; its patients are then ungrouped (unless in another group). */
    static Object deleteGroup(Params p, Store s) {
        Map<String, Object> g = group(s, p.need("id"));
        if (!Store.same(g.get("doctorId"), p.need("doctorId"))) throw new ApiError("分组不存在");
        s.list("patientGroups").remove(g);
        return null;
    }

    // ---- helpers -------------------------------------------------------------------------------

    static List<Map<String, Object>> groups(Store s, String doctorId) {
        List<Map<String, Object>> list = new ArrayList<>(s.where("patientGroups", "doctorId", doctorId));
        list.sort(Comparator.comparingLong(g -> ((Number) g.get("rank")).longValue()));
        return list;
    }

    static Map<String, Object> group(Store s, String groupId) {
        Map<String, Object> g = s.find("patientGroups", "groupId", groupId);
        if (g == null) throw new ApiError("分组不存在");
        return g;
    }

    static List<String> members(Map<String, Object> g) {
        List<String> ids = new ArrayList<>();
        for (Object id : (List<?>) g.get("patientIds")) ids.add(String.valueOf(id));
        return ids;
    }

    static List<String> blacklist(Store s, String doctorId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> m : s.where("patientManage", "doctorId", doctorId)) {
            if (Store.same(m.get("isBlack"), 1)) ids.add(String.valueOf(m.get("patientId")));
        }
        return ids;
    }

    /** The patients' rows as the group lists read them: createTime in milliseconds, visitCount. */
    static List<Map<String, Object>> rows(Store s, String doctorId, List<String> patientIds) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : patientIds) {
            Map<String, Object> pt = s.find("patients", "patientId", id);
            if (pt == null) continue;
            Map<String, Object> r = HospitalEndpoints.patientRow(s, pt, doctorId);
            r.put("createTime", String.valueOf(pt.get("createTime")));
            r.put("visitCount", pt.get("visitCount"));
            rows.add(r);
        }
        return rows;
    }

    static Map<String, Object> group(Object id, Object name, List<Map<String, Object>> rows) {
        Map<String, Object> patients = new LinkedHashMap<>();
        patients.put("patients", rows);
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", id);
        g.put("grouping", name);
        g.put("num", rows.size());
        g.put("patientMap", patients);
        return g;
    }

    static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    static Map<String, Object> result(Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", value);
        return m;
    }
}
