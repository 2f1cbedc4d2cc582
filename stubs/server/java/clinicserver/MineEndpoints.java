package clinicserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The doctor's own pages: privacy passwords (digit and gesture), profile home, introduction and
 * honour (kept pending review, state 0), ills the doctor is good at, feedback, changing the phone,
 * invitations and the avatar.
 * Collections: doctorSets (shared with WorkEndpoints; here isSecret, isGesture, secretPassword,
 * gesturePassword),
 * abstracts / honors (doctorId, docAbstract|docHonor, state, remark), skillIlls (illClassId,
 * illClassName, departName), feedbacks, invitations (phone, oldDocMoney, newDocMoney, firstMoney,
 * firstOldDocMoney); doctors (illClassNames, docPhone, docUrl); bankCards (id, doctorId, bankId,
 * bankName, bankCode), which the bank card pages show.
 * Certification: doctorApplies (applyId, doctorId, review states docIsOn / basicIsOn / picIsOn:
 * -1 none, 0 pending, 1 passed, 2 failed; the basic data and the certificate pictures), authPositions
 * and authDeparts (id, name) with infirmaries and skillIlls as the choices.
 * Registered last in ClinicServer.AREAS, so its editDoctorSet (which ends with WorkEndpoints') and uploadImgs
 * (CaseHistoryEndpoints' upload, then the avatar) are the ones used.
 */
public class MineEndpoints implements Area {
    @Override
    public void register(Map<String, Handler> e) {
        e.put("appDoctor/editDoctorSet", MineEndpoints::editDoctorSet);
        e.put("appDoctor/checkDoctorPassword", MineEndpoints::checkDoctorPassword);
        e.put("appDoctor/queryAppDoctor", MineEndpoints::queryAppDoctor);
        e.put("appDoctor/helpAttest", MineEndpoints::helpAttest);
        e.put("appDoctor/queryLastHonorAndAbstract", MineEndpoints::queryLastHonorAndAbstract);
        e.put("appDoctor/queryLastAbstract", (p, s) -> last(s, "abstracts", p.need("doctorId")));
        e.put("appDoctor/editDocAbstract", (p, s) -> edit(p, s, "abstracts", "docAbstract"));
        e.put("appDoctor/editDocHonor", (p, s) -> edit(p, s, "honors", "docHonor"));
        e.put("appDoctor/queryDoctorillClass", MineEndpoints::queryDoctorillClass);
        e.put("appDoctor/updateDoctorillClass", MineEndpoints::updateDoctorillClass);
        e.put("appDoctor/insertFeedBackApp", MineEndpoints::insertFeedBackApp);
        e.put("appDoctor/deleteBindBank", MineEndpoints::deleteBindBank);
        e.put("appDoctor/validateCode", MineEndpoints::validateCode);
        e.put("appDoctor/updateDocPhone", MineEndpoints::updateDocPhone);
        e.put("app/inviteDoctor", (p, s) -> s.list("invitations").isEmpty() ? null : s.list("invitations").get(0));
        e.put("appDoctor/uploadImgs", MineEndpoints::uploadImgs);
        e.put("appDoctor/queryDoctorApplyData", (p, s) -> apply(s, doctor(p, s)));
        e.put("appDoctor/queryDoctorAuthData", MineEndpoints::queryDoctorAuthData);
        e.put("appDoctor/updateApplyDoc", MineEndpoints::updateApplyDoc);
        e.put("appDoctor/updateApplyRecordState", MineEndpoints::updateApplyRecordState);
        e.put("appDoctor/checkDoctorFollowId", (p, s) -> Store.copy(apply(s, doctor(p, s)), "doctorId"));
    }

    static Map<String, Object> doctor(Params p, Store s) {
        Map<String, Object> d = s.find("doctors", "doctorId", p.need("doctorId"));
        if (d == null) throw new ApiError("医生不存在");
        return d;
    }

    /**
     * Saves the privacy flags and the passwords sent (an empty password leaves the stored one as it
     * is) into the doctor's settings record, then the service settings (WorkEndpoints). The record
     * is answered by WorkEndpoints' queryDoctorSetById with these fields in it.
     */
    static Object editDoctorSet(Params p, Store s) {
        Map<String, Object> set = s.find("doctorSets", "doctorId", doctor(p, s).get("doctorId"));
        if (set == null) {
            set = new LinkedHashMap<>();
            set.put("doctorId", p.get("doctorId"));
            set.put("isSecret", 0L);
            set.put("isGesture", 0L);
            s.insert("doctorSets", set, "id");
        }
        for (String flag : new String[]{"isSecret", "isGesture"}) {
            if (p.get(flag) != null) set.put(flag, (long) p.getInt(flag, 0));
        }
        for (String pwd : new String[]{"secretPassword", "gesturePassword"}) {
            if (p.get(pwd, "").length() > 0) set.put(pwd, p.get(pwd));
        }
        return WorkEndpoints.editDoctorSet(p, s);
    }

    /** Checks the digit password or the gesture sent against the stored one. */
    static Object checkDoctorPassword(Params p, Store s) {
        Map<String, Object> set = s.find("doctorSets", "doctorId", p.need("doctorId"));
        String field = p.get("secretPassword") != null ? "secretPassword" : "gesturePassword";
        if (set == null || set.get(field) == null || !Store.same(set.get(field), p.need(field))) {
            throw new ApiError("gesturePassword".equals(field) ? "手势密码错误" : "密码错误");
        }
        return null;
    }

    /** The doctor's record for the profile home page, with the assistant who may change it. */
    static Object queryAppDoctor(Params p, Store s) {
        Map<String, Object> r = Store.copy(doctor(p, s));
        r.remove("createTime");
        r.putIfAbsent("srCount", 0L);
        return r;
    }

    /** Asks the doctor's assistant (salesId) to help change the certified data. */
    static Object helpAttest(Params p, Store s) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("doctorId", doctor(p, s).get("doctorId"));
        r.put("salesId", p.get("salesId"));
        s.insert("attestHelps", r, "id");
        return null;
    }

    /** The latest of the doctor's records in the collection (null when none). */
    static Map<String, Object> last(Store s, String collection, String doctorId) {
        List<Map<String, Object>> all = s.where(collection, "doctorId", doctorId);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static Object queryLastHonorAndAbstract(Params p, Store s) {
        String doctorId = doctor(p, s).get("doctorId").toString();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("abstract", orEmpty(last(s, "abstracts", doctorId)));
        r.put("honor", orEmpty(last(s, "honors", doctorId)));
        return r;
    }

    private static Map<String, Object> orEmpty(Map<String, Object> m) {
        return m == null ? new LinkedHashMap<>() : m;
    }

    /** A new text waits for review (state 0). */
    static Object edit(Params p, Store s, String collection, String field) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("doctorId", doctor(p, s).get("doctorId"));
        r.put(field, p.get("content", ""));
        r.put("state", 0L);
        r.put("remark", "");
        s.insert(collection, r, "id");
        return null;
    }

    /** The doctor's chosen ills and all ills by department, each marked select 1 when chosen. */
    static Object queryDoctorillClass(Params p, Store s) {
        List<String> chosen = chosen(doctor(p, s));
        List<Map<String, Object>> mine = new ArrayList<>();
        Map<String, Map<String, Object>> departs = new LinkedHashMap<>();
        for (Map<String, Object> ill : s.list("skillIlls")) {
            boolean on = chosen.contains(String.valueOf(ill.get("illClassName")));
            if (on) mine.add(Store.copy(ill, "departName"));
            Map<String, Object> depart = departs.computeIfAbsent(String.valueOf(ill.get("departName")), n -> {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("departName", n);
                d.put("list", new ArrayList<Map<String, Object>>());
                return d;
            });
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", ill.get("illClassId"));
            item.put("name", ill.get("illClassName"));
            item.put("select", on ? 1L : 0L);
            @SuppressWarnings("unchecked") List<Map<String, Object>> list = (List<Map<String, Object>>) depart.get("list");
            list.add(item);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("doctorDiseaseById", mine);
        r.put("disease", new ArrayList<>(departs.values()));
        return r;
    }

    private static List<String> chosen(Map<String, Object> doctor) {
        List<String> names = new ArrayList<>();
        for (String n : String.valueOf(doctor.getOrDefault("illClassNames", "")).split(",")) if (!n.isEmpty()) names.add(n);
        return names;
    }

    /** illds: the chosen ill ids, comma separated; the doctor's ills become their names. */
    static Object updateDoctorillClass(Params p, Store s) {
        Map<String, Object> d = doctor(p, s);
        StringBuilder names = new StringBuilder();
        for (String id : p.get("illds", "").split(",")) {
            Map<String, Object> ill = s.find("skillIlls", "illClassId", id);
            if (ill != null) names.append(names.length() == 0 ? "" : ",").append(ill.get("illClassName"));
        }
        d.put("illClassNames", names.toString());
        return PatientEndpoints.queryOneDoctor(p, s);
    }

    /** Removes the doctor's bank card (id) that its page asked to delete: {"result": "1"}. */
    static Object deleteBindBank(Params p, Store s) {
        Map<String, Object> card = s.find("bankCards", "id", p.need("id"));
        if (card == null || !Store.same(card.get("doctorId"), p.need("doctorId"))) throw new ApiError("银行卡不存在");
        s.list("bankCards").remove(card);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result", "1");
        return r;
    }

    static Object insertFeedBackApp(Params p, Store s) {
        String content = p.get("content", "").trim();
        if (content.isEmpty()) throw new ApiError("请输入反馈内容");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("submitterId", p.need("submitterId"));
        r.put("content", content);
        r.put("createTime", System.currentTimeMillis());
        s.insert("feedbacks", r, "id");
        return null;
    }

    /** The code sent to the doctor's present phone. */
    static Object validateCode(Params p, Store s) {
        if (!s.sms.verify(p.need("phone"), p.get("code"))) throw new ApiError("验证码错误或已失效");
        return null;
    }

    /** Moves the doctor to a new phone, proved by the code sent to it. */
    static Object updateDocPhone(Params p, Store s) {
        Map<String, Object> d = doctor(p, s);
        String phone = p.need("phone");
        if (s.find("doctors", "docPhone", phone) != null) throw new ApiError("该手机号已注册");
        if (!s.sms.verify(phone, p.get("code"))) throw new ApiError("验证码错误或已失效");
        d.put("docPhone", phone);
        return null;
    }

    /** An upload (CaseHistoryEndpoints); with dirName docUrl the picture becomes the doctor's avatar. */
    @SuppressWarnings("unchecked")
    static Object uploadImgs(Params p, Store s) {
        Map<String, Object> r = (Map<String, Object>) CaseHistoryEndpoints.uploadImgs(p, s);
        Map<String, Object> d = s.find("doctors", "doctorId", p.get("doctorId"));
        if (d != null && "docUrl".equals(p.get("dirName"))) d.put("docUrl", r.get("result"));
        return r;
    }

    /** The doctor's application; a doctor without one gets one in the doctor's certification state. */
    static Map<String, Object> apply(Store s, Map<String, Object> d) {
        Map<String, Object> a = s.find("doctorApplies", "doctorId", d.get("doctorId"));
        if (a == null) {
            a = new LinkedHashMap<>();
            String state = String.valueOf(d.get("type"));
            a.put("doctorId", d.get("doctorId"));
            a.put("docIsOn", state);
            a.put("basicIsOn", state);
            a.put("picIsOn", state);
            a.put("docName", d.get("docName"));
            a.put("docSex", d.get("docSex"));
            a.put("infirmaryId", d.get("infirmaryId"));
            a.put("infirmaryName", d.get("infirmaryName"));
            a.put("positionName", d.get("positionName"));
            a.put("departName", d.get("departNames"));
            a.put("illClassName", d.get("illClassNames"));
            s.insert("doctorApplies", a, "applyId");
        }
        // As the certification form's sale: 1 without a referring follower, 2 with one.
        a.put("saleTj", a.get("followId") == null ? "1" : "2");
        return a;
    }

    /** Everything certification offers, each item marked by _sign: infirmary, depart, position, illClass. */
    static Object queryDoctorAuthData(Params p, Store s) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> i : s.list("infirmaries")) all.add(auth("infirmary", i.get("infirmaryId"), i.get("infirmaryName"), null));
        for (Map<String, Object> d : s.list("authDeparts")) all.add(auth("depart", d.get("id"), d.get("name"), d.get("name")));
        for (Map<String, Object> t : s.list("authPositions")) all.add(auth("position", t.get("id"), t.get("name"), null));
        for (Map<String, Object> i : s.list("skillIlls")) all.add(auth("illClass", i.get("illClassId"), i.get("illClassName"), i.get("departName")));
        return all;
    }

    private static Map<String, Object> auth(String sign, Object id, Object name, Object departName) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("departName", departName);
        m.put("_sign", sign);
        return m;
    }

    private static Object nameOf(Store s, String collection, String idField, String nameField, String id) {
        Map<String, Object> r = s.find(collection, idField, id);
        return r == null ? null : r.get(nameField);
    }

    /** type 1: the basic data; type 2: the certificate pictures. Either part then waits for review. */
    static Object updateApplyDoc(Params p, Store s) {
        Map<String, Object> d = doctor(p, s);
        Map<String, Object> a = apply(s, d);
        if ("1".equals(p.get("type"))) {
            if (p.get("docName", "").trim().isEmpty()) throw new ApiError("请输入姓名");
            for (String f : new String[]{"docName", "docSex", "docPositionId", "infirmaryId"}) a.put(f, p.get(f));
            a.put("infirDepartId", p.get("infirDepartIds"));
            a.put("positionName", nameOf(s, "authPositions", "id", "name", p.get("docPositionId")));
            a.put("departName", nameOf(s, "authDeparts", "id", "name", p.get("infirDepartIds")));
            a.put("infirmaryName", nameOf(s, "infirmaries", "infirmaryId", "infirmaryName", p.get("infirmaryId")));
            a.put("basicIsOn", "0");
        } else {
            for (String f : new String[]{"idCardFaceUrl", "idCardBackUrl", "pracEoSUrl", "docPhyUrl", "pracFourUrl", "docPhyFourUrl", "docProfessUrl"}) {
                if (p.get(f) != null) a.put(f, p.get(f));
            }
            a.put("picIsOn", "0");
        }
        // Both parts sent: the application as a whole, and so the doctor, wait for review.
        if (Arrays.asList("0", "1").containsAll(Arrays.asList(a.get("basicIsOn"), a.get("picIsOn")))) {
            a.put("docIsOn", "0");
            d.put("type", 0L);
        }
        return null;
    }

    /** The application goes to review as a whole (the app sends the doctor's id as applyId): the doctor is pending. */
    static Object updateApplyRecordState(Params p, Store s) {
        Map<String, Object> a = s.find("doctorApplies", "doctorId", p.need("applyId"));
        if (a == null) throw new ApiError("请先填写认证信息");
        a.put("docIsOn", "0");
        s.find("doctors", "doctorId", a.get("doctorId")).put("type", 0L);
        return null;
    }
}
