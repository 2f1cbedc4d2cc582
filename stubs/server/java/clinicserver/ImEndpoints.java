package clinicserver;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The chat with a patient and what opens from it: the patient's last service order, the doctor's
 * phrases, free consultations given, the stored chat history (by page, by day, the days that have
 * messages; a message forwarded to another patient; the IM stand-in's side of the chat: messages the
 * doctor sends, and those sent in the doctor's name that the doctor's IM pulls once), questionnaires
 * and medication feedback, the
 * patient's own condition description and
 * clinic visit, common advice and diet taboos, grading pictures, drug requests, the reasons for
 * voiding a prescription, and call requests.
 * Collections: patients (shared), imOrders, imPhrases, imFreeConsults, imMessages, imTests,
 * imSymptoms, imVisits, imAdvice, imTaboos, imScorePics, imScores, imDrugApplies, imDeleteReasons,
 * imVoided, imCalls, imAgentFees, imVisitTimes; agentTypes (shared).
 */
public class ImEndpoints implements Area {
    @Override
    public void register(Map<String, Handler> e) {
        e.put("appDoctor/queryLastOrde", ImEndpoints::queryLastOrder);
        e.put("im/queryPhrase", ImEndpoints::queryPhrase);
        e.put("im/savePhrase", ImEndpoints::savePhrase);
        e.put("im/deletePhrase", ImEndpoints::deletePhrase);
        e.put("im/addFreeServerOrder", ImEndpoints::addFreeServerOrder);
        e.put("im/deleteMsg", ImEndpoints::deleteMsg);
        e.put("im/forwardingMsg", ImEndpoints::forwardingMsg);
        e.put("im/sendMsg", ImEndpoints::sendMsg);
        e.put("im/pullMsgs", ImEndpoints::pullMsgs);
        e.put("im/queryImHistory", ImEndpoints::queryImHistory);
        e.put("im/queryIms", ImEndpoints::queryIms);
        e.put("im/queryImsDate", ImEndpoints::queryImsDate);
        e.put("im/querySpecialTestDetailHistory", ImEndpoints::queryTestDetail);
        e.put("im/queryLastOrderNo", ImEndpoints::queryLastOrderNo);
        e.put("im/queryTongueAndSurface", ImEndpoints::querySymptomByTest);
        e.put("im/querySymptom", ImEndpoints::querySymptomByOrder);
        e.put("patientReport/queryVisitData", ImEndpoints::queryVisitData);
        e.put("appDoctor/queryDoctorAdvice", ImEndpoints::queryDoctorAdvice);
        e.put("appDoctor/insertdoctorAdvice", ImEndpoints::insertDoctorAdvice);
        e.put("appDoctor/updateDoctorAdvice", ImEndpoints::updateDoctorAdvice);
        e.put("drug/drugTaboo", ImEndpoints::drugTaboo);
        e.put("appDoctor/queryScorePic", ImEndpoints::queryScorePic);
        e.put("appDoctor/updateScoreByPicId", ImEndpoints::updateScoreByPicId);
        e.put("appDoctor/queryScore", ImEndpoints::queryScore);
        e.put("drug/applyAddDrug", ImEndpoints::applyAddDrug);
        e.put("appDoctor/queryDeleteReasons", ImEndpoints::queryDeleteReasons);
        e.put("appDoctor/cancleRecipeState", ImEndpoints::cancelRecipe);
        e.put("appDoctor/doctorCallNoOrder", ImEndpoints::doctorCall);
        e.put("drug/allHealthProducts", ImEndpoints::allHealthProducts);
        e.put("drug/visitTime", ImEndpoints::visitTime);
    }

    private static final String DAY = "yyyy-MM-dd";

    static String sex(Object code) {
        return Store.same(code, 1) ? "男" : Store.same(code, 2) ? "女" : code == null ? null : String.valueOf(code);
    }

    /** The patient, as the chat knows them, with their latest service order with this doctor. */
    static Object queryLastOrder(Params p, Store s) {
        String doctorId = p.need("doctorId"), patientId = p.need("patientId");
        Map<String, Object> patient = s.find("patients", "patientId", patientId);
        if (patient == null) return null;
        Map<String, Object> last = null;
        for (Map<String, Object> o : s.where("imOrders", "patientId", patientId)) {
            if (Store.same(o.get("doctorId"), doctorId)) last = o;
        }
        Map<String, Object> m = last == null ? new LinkedHashMap<String, Object>() : Store.copy(last);
        m.put("patientId", patientId);
        m.put("patientName", patient.get("name"));
        m.put("sex", sex(patient.get("patientSex")));
        m.put("age", patient.get("age"));
        m.put("phone", patient.get("patientPhone"));
        m.put("imgUrl", patient.get("imgUrl"));
        m.put("memberId", patient.get("memberId"));
        return m;
    }

    static Object queryPhrase(Params p, Store s) {
        return s.where("imPhrases", "doctorId", p.need("doctorId"));
    }

    /** Adds a phrase, or with an id changes the doctor's phrase of that id. */
    static Object savePhrase(Params p, Store s) {
        String doctorId = p.need("doctorId"), content = p.need("content"), id = p.get("id");
        if (id != null && !id.isEmpty()) {
            for (Map<String, Object> ph : s.where("imPhrases", "id", id)) {
                if (Store.same(ph.get("doctorId"), doctorId)) {
                    ph.put("content", content);
                    return ph;
                }
            }
            throw new ApiError("常用语不存在");
        }
        Map<String, Object> ph = new LinkedHashMap<>();
        ph.put("doctorId", doctorId);
        ph.put("content", content);
        return s.insert("imPhrases", ph, "id");
    }

    static Object deletePhrase(Params p, Store s) {
        String doctorId = p.need("doctorId"), id = p.need("id");
        for (Map<String, Object> ph : s.where("imPhrases", "id", id)) {
            if (Store.same(ph.get("doctorId"), doctorId)) {
                s.list("imPhrases").remove(ph);
                return result("删除成功");
            }
        }
        throw new ApiError("常用语不存在");
    }

    /** Records free questions (count) and/or days given to the patient. */
    static Object addFreeServerOrder(Params p, Store s) {
        String count = p.get("count", ""), day = p.get("day", "");
        if (count.isEmpty() && day.isEmpty()) throw new ApiError("请选择消息条数或服务时间");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("doctorId", p.need("doctorId"));
        r.put("patientId", p.need("patientId"));
        r.put("count", count);
        r.put("day", day);
        r.put("createTime", System.currentTimeMillis());
        s.insert("imFreeConsults", r, "id");
        return new LinkedHashMap<String, Object>();
    }

    static Object deleteMsg(Params p, Store s) {
        String doctorId = p.need("doctorId"), patientId = p.need("patientId"), msgId = p.need("msgId");
        for (Map<String, Object> m : s.where("imMessages", "id", msgId)) {
            if (Store.same(m.get("doctorId"), doctorId) && Store.same(m.get("patientId"), patientId)) {
                s.list("imMessages").remove(m);
                return result("删除成功");
            }
        }
        return result("消息不存在");
    }

    /**
     * Forwards the doctor's message msgId to patient toAccount: a copy joins that chat as the
     * doctor's, sent now. (patientId, the chat it came from, is not needed: message ids are unique.)
     */
    static Object forwardingMsg(Params p, Store s) {
        String fromAccount = p.need("fromAccount"), toAccount = p.need("toAccount"), msgId = p.need("msgId");
        for (Map<String, Object> m : s.where("imMessages", "id", msgId)) {
            if (!Store.same(m.get("doctorId"), fromAccount)) continue;
            Map<String, Object> copy = Store.copy(m, "id", "msgId");
            copy.put("patientId", toAccount);
            copy.put("from_account", fromAccount);
            copy.put("msgTime", System.currentTimeMillis() / 1000);
            s.insert("imMessages", copy, "id").put("msgId", copy.get("id"));
            return result("转发成功");
        }
        throw new ApiError("消息不存在");
    }

    /** A message the doctor (fromAccount) sent through the IM to patient toAccount: msg is its payload. */
    @SuppressWarnings("unchecked")
    static Object sendMsg(Params p, Store s) {
        Map<String, Object> m = (Map<String, Object>) Store.plain(new JsonParser().parse(p.need("msg")));
        m.put("id", p.need("msgId"));
        m.putIfAbsent("msgId", m.get("id"));
        m.put("doctorId", p.need("fromAccount"));
        m.put("patientId", p.need("toAccount"));
        m.put("from_account", m.get("doctorId"));
        m.put("msgTime", Long.parseLong(p.need("msgTime")));
        return s.insert("imMessages", m, null);
    }

    /** Sends the message to the patient in the doctor's name, as the backend does through the IM: it waits for the doctor's IM to pull it. */
    static void sendAsDoctor(Store s, Object doctorId, Object patientId, Map<String, Object> m) {
        m.put("id", s.newId());
        m.put("msgId", m.get("id"));
        m.put("doctorId", doctorId);
        m.put("patientId", patientId);
        m.put("from_account", doctorId);
        m.put("msgTime", System.currentTimeMillis() / 1000);
        m.put("unpulled", true);
        s.insert("imMessages", m, null);
    }

    /** The messages sent in the account's name that its IM has not pulled yet; each is handed over once. */
    static Object pullMsgs(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> m : s.where("imMessages", "doctorId", p.need("account"))) {
                if (m.remove("unpulled") != null) out.add(m);
            }
        }
        return out;
    }

    /** The chat between this doctor and patient, newest first (of one second, the later sent first). */
    static List<Map<String, Object>> chat(Params p, Store s) {
        String doctorId = p.need("doctorId"), patientId = p.need("patientId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.where("imMessages", "patientId", patientId)) {
            if (Store.same(m.get("doctorId"), doctorId)) out.add(0, m);
        }
        out.sort((a, b) -> Long.compare(time(b), time(a)));
        return out;
    }

    static long time(Map<String, Object> m) {
        return Long.parseLong(String.valueOf(m.get("msgTime")));
    }

    /** Messages before timeStamp (seconds), newest first, a page of row at a time. */
    static Object queryImHistory(Params p, Store s) {
        long before = Long.parseLong(p.need("timeStamp"));
        int page = p.getInt("page", 1), row = p.getInt("row", 10);
        List<Map<String, Object>> older = new ArrayList<>();
        for (Map<String, Object> m : chat(p, s)) if (time(m) < before) older.add(m);
        int from = Math.min((page - 1) * row, older.size());
        return new ArrayList<>(older.subList(from, Math.min(from + row, older.size())));
    }

    /** Messages of one day (yyyy-MM-dd), newest first. */
    static Object queryIms(Params p, Store s) {
        String date = p.need("date");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : chat(p, s)) if (day(time(m)).equals(date)) out.add(m);
        return out;
    }

    /** The days that have messages: date, label and the day's index in its year (0 = Jan 1). */
    static Object queryImsDate(Params p, Store s) {
        TreeMap<String, Map<String, Object>> days = new TreeMap<>();
        for (Map<String, Object> m : chat(p, s)) {
            String d = day(time(m));
            if (days.containsKey(d)) continue;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time(m) * 1000);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("date", d);
            r.put("name", (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
            r.put("dateCount", c.get(Calendar.DAY_OF_YEAR) - 1);
            days.put(d, r);
        }
        return new ArrayList<>(days.values());
    }

    static String day(long seconds) {
        return new SimpleDateFormat(DAY).format(new Date(seconds * 1000));
    }

    /** A filled questionnaire or medication feedback, by its test id. */
    static Object queryTestDetail(Params p, Store s) {
        Map<String, Object> t = s.find("imTests", "testId", p.need("testId"));
        if (t == null) throw new ApiError("问卷不存在");
        return t;
    }


    /** The order a questionnaire template is sent under: the patient's latest order with this doctor. */
    static Object queryLastOrderNo(Params p, Store s) {
        String doctorId = p.need("doctorId"), patientId = p.need("patientId"), testId = p.need("testId");
        Map<String, Object> last = null;
        for (Map<String, Object> o : s.where("imOrders", "patientId", patientId)) {
            if (Store.same(o.get("doctorId"), doctorId)) last = o;
        }
        if (last == null) throw new ApiError("患者暂无订单");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("testId", testId);
        m.put("orderNo", last.get("orderNo"));
        return m;
    }

    static Object querySymptomByTest(Params p, Store s) {
        Map<String, Object> r = s.find("imSymptoms", "testId", p.need("testId"));
        if (r == null) throw new ApiError("暂无病情描述");
        return r;
    }

    static Object querySymptomByOrder(Params p, Store s) {
        Map<String, Object> r = s.find("imSymptoms", "orderNo", p.need("orderNo"));
        if (r == null) throw new ApiError("暂无病情描述");
        return r;
    }

    /** The patient's latest clinic visit with this doctor. */
    static Object queryVisitData(Params p, Store s) {
        String doctorId = p.need("doctorId");
        Map<String, Object> last = null;
        for (Map<String, Object> v : s.where("imVisits", "patientId", p.need("patientId"))) {
            if (Store.same(v.get("doctorId"), doctorId)) last = v;
        }
        return last;
    }

    static Object queryDoctorAdvice(Params p, Store s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("advice", s.where("imAdvice", "doctorId", p.need("doctorId")));
        return m;
    }

    static Object insertDoctorAdvice(Params p, Store s) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("doctorId", p.need("doctorId"));
        a.put("content", p.need("content"));
        return s.insert("imAdvice", a, "id");
    }

    /** Changes the text of a common advice, or deletes it when no text is sent (the app sends only the id then). */
    static Object updateDoctorAdvice(Params p, Store s) {
        String doctorId = p.get("doctorId"), id = p.need("id");
        for (Map<String, Object> a : s.where("imAdvice", "id", id)) {
            if (doctorId == null || Store.same(a.get("doctorId"), doctorId)) {
                String content = p.get("content");
                if (content == null || content.isEmpty()) {
                    s.list("imAdvice").remove(a);
                } else {
                    a.put("content", content);
                }
                return a;
            }
        }
        throw new ApiError("医嘱不存在");
    }

    /** Diet taboos (drugTaboos) and contraindications (drugTaboo) to pick from. */
    static Object drugTaboo(Params p, Store s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("drugTaboos", s.where("imTaboos", "kind", "diet"));
        m.put("drugTaboo", s.where("imTaboos", "kind", "contra"));
        return m;
    }

    /** The reference picture and level labels of a grading category (pId/sId), with the level chosen (id). */
    static Object queryScorePic(Params p, Store s) {
        Map<String, Object> pic = null;
        for (Map<String, Object> r : s.list("imScorePics")) {
            // The category pair, whichever way round the app names it.
            if (Store.same(r.get("pId"), p.get("pId")) && Store.same(r.get("sId"), p.get("sId"))
                    || Store.same(r.get("pId"), p.get("sId")) && Store.same(r.get("sId"), p.get("pId"))) pic = r;
        }
        if (pic == null) throw new ApiError("暂无定级图片");
        return pic;
    }

    /** Saves the level given to a patient's picture. */
    static Object updateScoreByPicId(Params p, Store s) {
        String picId = p.need("picId");
        Map<String, Object> r = s.find("imScores", "picId", picId);
        if (r == null) {
            r = new LinkedHashMap<>();
            r.put("picId", picId);
            s.insert("imScores", r, null);
        }
        for (String f : new String[]{"doctorId", "patientId", "pId", "sId", "id", "labelName"}) r.put(f, p.get(f));
        return r;
    }

    /** The grading categories (pId) with their sub-categories (sId). */
    static Object queryScore(Params p, Store s) {
        return s.list("imScoreClasses");
    }

    static Object applyAddDrug(Params p, Store s) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("doctorId", p.need("doctorId"));
        a.put("content", p.need("content"));
        a.put("createTime", System.currentTimeMillis());
        return s.insert("imDrugApplies", a, "id");
    }

    static Object queryDeleteReasons(Params p, Store s) {
        return s.list("imDeleteReasons");
    }

    /** Voids the doctor's unpaid prescription order, with the reason given. */
    static Object cancelRecipe(Params p, Store s) {
        String doctorId = p.need("doctorId"), orderNo = p.need("orderNo");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("doctorId", doctorId);
        r.put("orderNo", orderNo);
        r.put("cancleNote", p.get("cancleNote", ""));
        s.insert("imVoided", r, null);
        return result("作废成功");
    }

    /** A request to call the patient without an order. */
    static Object doctorCall(Params p, Store s) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("doctorId", p.need("doctorId"));
        c.put("patientId", p.need("patientId"));
        c.put("createTime", System.currentTimeMillis());
        s.insert("imCalls", c, "id");
        return result("呼叫成功");
    }

    /** The dosage forms a prescription can take (the shared agentTypes), with their id and fees. */
    static Object allHealthProducts(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.list("agentTypes")) {
            Map<String, Object> m = Store.copy(t);
            m.put("id", t.get("typeId"));
            Map<String, Object> fees = s.find("imAgentFees", "typeId", t.get("typeId"));
            if (fees != null) m.putAll(Store.copy(fees, "typeId"));
            out.add(m);
        }
        return out;
    }

    /** The times of day a medicine can be taken, in order. */
    static Object visitTime(Params p, Store s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("visitTime", s.list("imVisitTimes"));
        return m;
    }

    static Map<String, Object> result(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", text);
        return m;
    }
}
