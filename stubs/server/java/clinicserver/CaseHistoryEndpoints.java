package clinicserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The case history module: each of the doctor's patients has one case record (foreignId, also the
 * records' mrId) with its level (meLevel 0 = not graded, 1 to 5), hospital and bed numbers and
 * treatment methods; the case's diagnoses; its treatment records (free text, or the structured
 * form with diagnoses of their own; type 1 rows are prescriptions) with pictures; the patient's
 * symptom reports; the diagnosis catalogue. Remark and blacklist are the doctor's patientManage
 * record, the visit count the patient's, groups the patient area's patientGroups.
 * Collections: caseRecords (foreignId, doctorId, patientId, hospitalNo, bedNo, meLevel, birthday,
 * therapyIds), therapyMethods (groupId, doctorId, grouping), caseDiagnoses (id, foreignId,
 * therapyId, WMdiagnose, TCMdiagnose, createTime in seconds), therapyRecords (id, mrId, trShowTime,
 * type, firstAddTempType, texts, therPic, relationDrug, createTime), caseSymptoms, diagnostics,
 * uploads. A picture's grade is the IM area's imScores record of its picId.
 */
public class CaseHistoryEndpoints implements Area {
    private static final String[] LEVEL_NAMES = {"未分级", "一级", "二级", "三级", "四级", "五级"};

    @Override
    public void register(Map<String, Handler> e) {
        e.put("appDoctor/queryPatientByLevel", CaseHistoryEndpoints::queryPatientByLevel);
        e.put("appDoctor/queryPatientBl", CaseHistoryEndpoints::queryPatientBl);
        e.put("appDoctor/updateTherapyById", CaseHistoryEndpoints::updateTherapyById);
        e.put("appDoctor/queryAllDiagnostic", (p, s) -> s.list("diagnostics"));
        e.put("appDoctor/insertDiagnose", CaseHistoryEndpoints::insertDiagnose);
        e.put("appDoctor/updateMrDia", CaseHistoryEndpoints::updateMrDia);
        e.put("appDoctor/queryDia", (p, s) -> diagnoses(s, p.get("foreignId"), null));
        e.put("appDoctor/deleteDia", CaseHistoryEndpoints::deleteDia);
        e.put("appDoctor/querySym", CaseHistoryEndpoints::querySym);
        e.put("appDoctor/insertTherapy", CaseHistoryEndpoints::insertTherapy);
        e.put("appDoctor/updateTherapy", CaseHistoryEndpoints::updateTherapy);
        e.put("appDoctor/deleteTherapyRecord", CaseHistoryEndpoints::deleteTherapyRecord);
        e.put("appDoctor/uploadImgs", CaseHistoryEndpoints::uploadImgs);
        e.put("appDoctor/queryPatientGroupAndAll", CaseHistoryEndpoints::queryPatientGroupAndAll);
        e.put("appDoctor/insertOnePatientInGroup", CaseHistoryEndpoints::insertOnePatientInGroup);
    }

    /**
     * The doctor's patients by case level: levels 1 to 5, then the ungraded. With name, only the
     * patients whose name, remark or group names contain it, and only levels that have any.
     */
    static Object queryPatientByLevel(Params p, Store s) {
        String doctorId = p.need("doctorId"), name = p.get("name", "");
        List<Map<String, Object>> levels = new ArrayList<>();
        for (int level : new int[]{1, 2, 3, 4, 5, 0}) {
            List<Map<String, Object>> patients = new ArrayList<>();
            for (Map<String, Object> pt : s.where("patients", "doctorId", doctorId)) {
                String id = String.valueOf(pt.get("patientId"));
                if (!Store.same(caseOf(s, doctorId, id).get("meLevel"), level)) continue;
                Map<String, Object> row = HospitalEndpoints.patientRow(s, pt, doctorId);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", id);
                r.put("name", pt.get("name"));
                r.put("photo", pt.get("imgUrl"));
                r.put("remark", row.get("remarks"));
                r.put("visitCount", pt.get("visitCount"));
                r.put("grouping", groupNames(s, doctorId, id));
                if (name.isEmpty() || (r.get("name") + "\n" + r.get("remark") + "\n" + r.get("grouping")).contains(name)) patients.add(r);
            }
            if (!name.isEmpty() && patients.isEmpty()) continue;
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("level", level);
            l.put("name", LEVEL_NAMES[level]);
            l.put("num", patients.size());
            l.put("patientList", patients);
            levels.add(l);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("level", levels);
        return answer;
    }

    /** The patient's case (blMap; sex 0 male, 1 female) and its diagnoses (zlMap). */
    static Object queryPatientBl(Params p, Store s) {
        String doctorId = p.need("doctorId"), patientId = p.need("patientId");
        Map<String, Object> pt = s.find("patients", "patientId", patientId);
        if (pt == null) throw new ApiError("患者不存在");
        Map<String, Object> c = caseOf(s, doctorId, patientId);
        Map<String, Object> row = HospitalEndpoints.patientRow(s, pt, doctorId);
        Map<String, Object> bl = new LinkedHashMap<>();
        bl.put("foreignId", c.get("foreignId"));
        bl.put("patientId", patientId);
        bl.put("memberId", pt.get("memberId"));
        bl.put("name", pt.get("name"));
        bl.put("photo", pt.get("imgUrl"));
        bl.put("phone", pt.get("patientPhone"));
        bl.put("sex", Store.same(pt.get("patientSex"), 1) ? 0 : 1);
        bl.put("age", pt.get("age"));
        bl.put("birthday", c.get("birthday"));
        bl.put("visitCount", pt.get("visitCount"));
        bl.put("remark", row.get("remarks"));
        bl.put("hospitalNo", c.get("hospitalNo"));
        bl.put("bedNo", c.get("bedNo"));
        bl.put("meLevel", c.get("meLevel"));
        bl.put("Fzgroup", groupNames(s, doctorId, patientId));
        bl.put("Zlgroup", names(therapyMethods(s, c)));
        bl.put("isBlack", row.get("isBlack"));
        bl.put("maxVisitLimit", 0);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("blMap", bl);
        answer.put("zlMap", diagnoses(s, String.valueOf(c.get("foreignId")), null));
        return answer;
    }

    /** Changes the parameters sent: hospitalNo, bedNo, meLevel, remark, visitCount, isBlack. */
    static Object updateTherapyById(Params p, Store s) {
        Map<String, Object> c = s.find("caseRecords", "foreignId", p.need("foreignId"));
        if (c == null) throw new ApiError("病历不存在");
        for (String f : new String[]{"hospitalNo", "bedNo"}) if (p.get(f) != null) c.put(f, p.get(f));
        if (p.get("meLevel") != null) c.put("meLevel", (long) p.getInt("meLevel", 0));
        Map<String, Object> m = HospitalEndpoints.manage(s, String.valueOf(c.get("doctorId")), String.valueOf(c.get("patientId")));
        if (p.get("remark") != null) m.put("remarks", p.get("remark"));
        if (p.get("isBlack") != null) m.put("isBlack", (long) p.getInt("isBlack", 0));
        if (p.get("visitCount") != null) s.find("patients", "patientId", c.get("patientId")).put("visitCount", (long) p.getInt("visitCount", 0));
        return null;
    }

    static Object insertDiagnose(Params p, Store s) {
        return PatientEndpoints.result(diagnosis(s, p.need("foreignId"), null, p.get("WMdiagnose", ""), p.get("TCMdiagnose", "")).get("id"));
    }

    static Object updateMrDia(Params p, Store s) {
        Map<String, Object> d = s.find("caseDiagnoses", "id", p.need("id"));
        if (d == null) throw new ApiError("诊断不存在");
        d.put("WMdiagnose", p.get("WMdiagnose", ""));
        d.put("TCMdiagnose", p.get("TCMdiagnose", ""));
        return PatientEndpoints.result(d.get("id"));
    }

    static Object deleteDia(Params p, Store s) {
        if (s.delete("caseDiagnoses", "id", p.need("id")) == 0) throw new ApiError("诊断不存在");
        return null;
    }

    /**
     * The case's treatment records, newest first (rank 2: oldest first), each with its diagnoses
     * (dia); type 2 pages by page and row, other types give the first 15. sym: the patient's
     * symptom reports, newest first.
     */
    static Object querySym(Params p, Store s) {
        List<Map<String, Object>> records = new ArrayList<>(s.where("therapyRecords", "mrId", p.need("mrId")));
        Comparator<Map<String, Object>> byTime = Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("trShowTime")))
                .thenComparingLong(r -> ((Number) r.get("createTime")).longValue());
        records.sort("2".equals(p.get("rank")) ? byTime : byTime.reversed());
        int from = 0, size = 15;
        if ("2".equals(p.get("type"))) {
            size = p.getInt("row", 10);
            from = (p.getInt("page", 1) - 1) * size;
        }
        List<Map<String, Object>> therapy = new ArrayList<>();
        for (Map<String, Object> r : records.subList(Math.min(from, records.size()), Math.min(from + size, records.size()))) {
            Map<String, Object> t = Store.copy(r);
            t.put("dia", diagnoses(s, String.valueOf(r.get("mrId")), String.valueOf(r.get("id"))));
            t.put("therPic", graded(s, r.get("therPic")));
            therapy.add(t);
        }
        List<Map<String, Object>> sym = new ArrayList<>(s.where("caseSymptoms", "patientId", p.get("patientId")));
        sym.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("createTime"))).reversed());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("count", String.valueOf(records.size()));
        answer.put("therapyNum", records.size());
        answer.put("sym", sym);
        answer.put("therapy", therapy);
        return answer;
    }

    /** A new treatment record; WMdiagnose / TCMdiagnose pair up, several joined with @. */
    static Object insertTherapy(Params p, Store s) {
        Map<String, Object> c = s.find("caseRecords", "foreignId", p.need("mrId"));
        if (c == null) throw new ApiError("病历不存在");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("mrId", c.get("foreignId"));
        r.put("trShowTime", p.need("trShowTime"));
        r.put("createWay", p.get("createWay"));
        r.put("type", 0L);
        r.put("firstAddTempType", (long) p.getInt("firstAddTempType", 0));
        r.put("therPic", new ArrayList<Object>());
        r.put("createTime", System.currentTimeMillis());
        s.insert("therapyRecords", r, "id");
        fill(p, s, r);
        return PatientEndpoints.result(r.get("id"));
    }

    /** Changes a treatment record; deletePicId and deleteDiaId name pictures and diagnoses to drop. */
    @SuppressWarnings("unchecked")
    static Object updateTherapy(Params p, Store s) {
        Map<String, Object> r = s.find("therapyRecords", "id", p.need("id"));
        if (r == null) throw new ApiError("诊疗记录不存在");
        r.put("trShowTime", p.get("trShowTime", String.valueOf(r.get("trShowTime"))));
        r.put("firstAddTempType", (long) p.getInt("firstAddTempType", 0));
        List<String> gone = PatientEndpoints.split(p.get("deletePicId", ""));
        ((List<Map<String, Object>>) r.get("therPic")).removeIf(pic -> gone.contains(String.valueOf(pic.get("picId"))));
        for (String id : PatientEndpoints.split(p.get("deleteDiaId", ""))) s.delete("caseDiagnoses", "id", id);
        fill(p, s, r);
        return null;
    }

    static Object deleteTherapyRecord(Params p, Store s) {
        for (String id : PatientEndpoints.split(p.need("ids"))) {
            s.delete("therapyRecords", "id", id);
            s.delete("caseDiagnoses", "therapyId", id);
        }
        return null;
    }

    /** One uploaded picture: {"result": its URL}. */
    static Object uploadImgs(Params p, Store s) {
        List<byte[]> files = p.files.get("multipartFiles");
        if (files == null || files.isEmpty()) throw new ApiError("请选择图片");
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("doctorId", p.get("doctorId"));
        u.put("dirName", p.get("dirName", "img"));
        u.put("size", (long) files.get(0).length);
        s.insert("uploads", u, "id");
        return PatientEndpoints.result("${server}/files/" + u.get("dirName") + "-" + u.get("id") + ".png");
    }

    /** type 0: the doctor's groups and the patient's; type 1: the treatment methods and the case's. */
    static Object queryPatientGroupAndAll(Params p, Store s) {
        String doctorId = p.need("doctorId"), patientId = p.need("patientId");
        List<Map<String, Object>> all = new ArrayList<>(), mine = new ArrayList<>();
        if ("0".equals(p.get("type"))) {
            for (Map<String, Object> g : PatientEndpoints.groups(s, doctorId)) {
                all.add(item(g));
                if (PatientEndpoints.members(g).contains(patientId)) mine.add(item(g));
            }
        } else {
            for (Map<String, Object> t : s.where("therapyMethods", "doctorId", doctorId)) all.add(item(t));
            for (Map<String, Object> t : therapyMethods(s, caseOf(s, doctorId, patientId))) mine.add(item(t));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("docGroupNum", all.size());
        answer.put("allGroup", all);
        answer.put("patientGroup", mine);
        return answer;
    }

    /**
     * The patient's groups (type 0) or the case's treatment methods (type 1) become groupIds plus
     * groupings, names that are made new entries unless the doctor has one of that name.
     */
    @SuppressWarnings("unchecked")
    static Object insertOnePatientInGroup(Params p, Store s) {
        String doctorId = p.need("doctorId"), patientId = p.need("patientId");
        boolean groups = "0".equals(p.get("type"));
        String collection = groups ? "patientGroups" : "therapyMethods";
        List<String> ids = PatientEndpoints.split(p.get("groupIds", ""));
        for (String name : PatientEndpoints.split(p.get("groupings", ""))) {
            Map<String, Object> found = null;
            for (Map<String, Object> g : s.where(collection, "doctorId", doctorId)) if (name.equals(g.get("grouping"))) found = g;
            if (found == null) {
                found = new LinkedHashMap<>();
                found.put("doctorId", doctorId);
                found.put("grouping", name);
                if (groups) {
                    found.put("rank", (long) PatientEndpoints.groups(s, doctorId).size() + 1);
                    found.put("patientIds", new ArrayList<Object>());
                }
                s.insert(collection, found, "groupId");
            }
            ids.add(String.valueOf(found.get("groupId")));
        }
        if (groups) {
            for (Map<String, Object> g : PatientEndpoints.groups(s, doctorId)) {
                List<Object> members = (List<Object>) g.get("patientIds");
                members.removeIf(id -> Store.same(id, patientId));
                if (ids.contains(String.valueOf(g.get("groupId")))) members.add(patientId);
            }
        } else {
            caseOf(s, doctorId, patientId).put("therapyIds", new ArrayList<Object>(ids));
        }
        return PatientEndpoints.result("设置成功");
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The doctor's case record of the patient, made (ungraded) when there is none yet. */
    static Map<String, Object> caseOf(Store s, String doctorId, String patientId) {
        for (Map<String, Object> c : s.where("caseRecords", "patientId", patientId)) {
            if (Store.same(c.get("doctorId"), doctorId)) return c;
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("doctorId", doctorId);
        c.put("patientId", patientId);
        c.put("hospitalNo", "");
        c.put("bedNo", "");
        c.put("meLevel", 0L);
        c.put("birthday", "");
        c.put("therapyIds", new ArrayList<Object>());
        return s.insert("caseRecords", c, "foreignId");
    }

    /** The texts and pictures sent for a treatment record (fields by its template) and its new diagnoses. */
    @SuppressWarnings("unchecked")
    private static void fill(Params p, Store s, Map<String, Object> r) {
        if ("0".equals(p.get("firstAddTempType"))) r.put("therapyRecord", p.get("therapyRecord", ""));
        if ("1".equals(p.get("firstAddTempType"))) {
            for (String f : new String[]{"chiefComplaint", "symptom", "treatmentMethod", "previous"}) r.put(f, p.get(f, ""));
            String[] wm = p.get("WMdiagnose", "").split("@", -1), tcm = p.get("TCMdiagnose", "").split("@", -1);
            for (int i = 0; i < Math.max(wm.length, tcm.length); i++) {
                String w = i < wm.length ? wm[i] : "", t = i < tcm.length ? tcm[i] : "";
                if (!w.isEmpty() || !t.isEmpty()) diagnosis(s, String.valueOf(r.get("mrId")), String.valueOf(r.get("id")), w, t);
            }
        }
        for (String url : PatientEndpoints.split(p.get("picUrl", ""))) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("picId", s.newId());
            pic.put("originalUrl", url);
            ((List<Object>) r.get("therPic")).add(pic);
        }
        r.put("updateTime", System.currentTimeMillis());
    }

    private static Map<String, Object> diagnosis(Store s, String foreignId, String therapyId, String wm, String tcm) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("foreignId", foreignId);
        d.put("therapyId", therapyId);
        d.put("WMdiagnose", wm);
        d.put("TCMdiagnose", tcm);
        d.put("createTime", System.currentTimeMillis() / 1000);
        return s.insert("caseDiagnoses", d, "id");
    }

    /** The case's own diagnoses (therapyId null) or a treatment record's, oldest first. */
    static List<Map<String, Object>> diagnoses(Store s, String foreignId, String therapyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : s.where("caseDiagnoses", "foreignId", foreignId)) {
            if (Store.same(d.get("therapyId"), therapyId)) out.add(Store.copy(d, "foreignId", "therapyId"));
        }
        return out;
    }

    /** The record's pictures, each with the grade the doctor gave it (imScores by picId), if any. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> graded(Store s, Object pics) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> pic : (List<Map<String, Object>>) pics) {
            Map<String, Object> m = Store.copy(pic), score = s.find("imScores", "picId", pic.get("picId"));
            if (score != null) {
                m.put("picScoreId", score.get("id"));
                m.put("labelName", score.get("labelName"));
                m.put("pId", score.get("pId"));
                m.put("sId", score.get("sId"));
            }
            out.add(m);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> therapyMethods(Store s, Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : (List<Object>) c.get("therapyIds")) {
            Map<String, Object> t = s.find("therapyMethods", "groupId", id);
            if (t != null) out.add(t);
        }
        return out;
    }

    private static String groupNames(Store s, String doctorId, String patientId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> g : PatientEndpoints.groups(s, doctorId)) {
            if (PatientEndpoints.members(g).contains(patientId)) mine.add(g);
        }
        return names(mine);
    }

    private static String names(List<Map<String, Object>> groups) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> g : groups) sb.append(sb.length() == 0 ? "" : ",").append(g.get("grouping"));
        return sb.toString();
    }

    private static Map<String, Object> item(Map<String, Object> g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupId", g.get("groupId"));
        m.put("grouping", g.get("grouping"));
        return m;
    }
}
