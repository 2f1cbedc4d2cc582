/*
 * Answers a doctor's endpoints from the store's collections. register maps each path to a static
 * handler: put for paths owned here, and putIfAbsent for shared paths, which keeps any handler
 * another area put there earlier. Handlers read Params, look up, insert or change Store records,
 * and return a map or list; many throw ApiError with a message when a needed record is missing.
 * Paged lists go through page, which returns them whole when no page parameter is given.
 * Prescription lists, counts and details share stateNum, where any imVoided entry for the order
 * number makes the order void whatever its state.
 */
package clinicserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The doctor's "hospital": notices to patients, patients and their management (remarks, special
 * follow, blacklist), followers, the drug lists, evaluations, the sitting schedule and its
 * hospitals, the doctor's prescriptions, classical prescriptions, the platform assistant's
 * messages and the pharmacist's prescriptions.
 * Collections: notices, noticeQuotas, patientManage, followers, patientImages, serviceRecords,
 * evaluations, sittings, infirmaries, classicPrescriptions, assistantMessages, platformMesseges; it also reads
 * patients, drugs, recipeOrders, imVoided and pharmacistMsgs.
 * Endpoints other areas also call are registered only when no other area has taken them.
 */
public class HospitalEndpoints implements Area {

    @Override
    public void register(Map<String, Handler> e) {
        e.put("appDoctor/queryDoctorSendNotice", HospitalEndpoints::queryDoctorSendNotice);
        e.put("appDoctor/queryNoticeList", HospitalEndpoints::queryNoticeList);
        e.put("appDoctor/editNotice", HospitalEndpoints::editNotice);
        e.put("appDoctor/deleteNoticeById", HospitalEndpoints::deleteNoticeById);
        e.putIfAbsent("appDoctor/queryPatientListById", HospitalEndpoints::queryPatientList);
        e.putIfAbsent("appDoctor/newqueryPatientListById", HospitalEndpoints::queryPatientList);
        e.putIfAbsent("appDoctor/readPatients", HospitalEndpoints::readPatients);
        e.putIfAbsent("appDoctor/queryPatientById", HospitalEndpoints::queryPatientById);
        e.put("appDoctor/queryFollowMembers", HospitalEndpoints::queryFollowMembers);
        e.put("appDoctor/queryPatientManageById", HospitalEndpoints::queryPatientManageById);
        e.put("appDoctor/editPatientManage", HospitalEndpoints::editPatientManage);
        e.put("appDoctor/queryPatientServerRecords", HospitalEndpoints::queryPatientServerRecords);
        e.put("appDoctor/queryConditionsByPatientId", HospitalEndpoints::queryConditionsByPatientId);
        e.put("appDoctor/queryPatientImg", HospitalEndpoints::queryPatientImg);
        e.putIfAbsent("drug/queryHealthProducts", HospitalEndpoints::queryHealthProducts);
        e.put("appDoctor/queryDoctorEvaCensus", HospitalEndpoints::queryDoctorEvaCensus);
        e.put("appDoctor/queryDoctorEvaList", HospitalEndpoints::queryDoctorEvaList);
        e.put("appDoctor/updateEvaState", HospitalEndpoints::updateEvaState);
        e.put("appDoctor/replyMemberEva", HospitalEndpoints::replyMemberEva);
        e.put("appDoctor/queryWeekData", HospitalEndpoints::queryWeekData);
        e.put("appDoctor/queryFourTeenZzStatus", HospitalEndpoints::queryFourTeenZzStatus);
        e.put("appDoctor/queryDoctorZzList", HospitalEndpoints::queryDoctorZzList);
        e.put("appDoctor/editDoctorZzData", HospitalEndpoints::editDoctorZzData);
        e.put("appDoctor/queryDoctorZzDataById", HospitalEndpoints::queryDoctorZzDataById);
        e.put("appDoctor/updateDoctroZzState", HospitalEndpoints::updateDoctroZzState);
        e.putIfAbsent("appDoctor/queryInfirmaryList", HospitalEndpoints::queryInfirmaryList);
        e.put("appDoctor/queryPrescriptions", HospitalEndpoints::queryPrescriptions);
        e.put("appDoctor/queryPrescriptionCount", HospitalEndpoints::queryPrescriptionCount);
        e.put("appDoctor/queryPrescription", HospitalEndpoints::queryPrescription);
        e.putIfAbsent("appDoctor/updateRecipeRecordState", HospitalEndpoints::updateRecipeRecordState);
        e.put("appDoctor/querySpecialTestClassic", HospitalEndpoints::querySpecialTestClassic);
        e.put("appDoctor/querySendModePage", HospitalEndpoints::querySendModePage);
        e.put("app/queryPlatformMessegeById", HospitalEndpoints::queryPlatformMessegeById);
        e.put("appDoctor/readSendMode", HospitalEndpoints::readSendMode);
        e.put("appDoctor/queryPatientByOrderNo", HospitalEndpoints::queryPatientByOrderNo);
        e.putIfAbsent("appDoctor/queryPharmacistMsg", HospitalEndpoints::queryPharmacistMsg);
        e.putIfAbsent("appDoctor/updatePharmacistIsLook", HospitalEndpoints::updatePharmacistIsLook);
        e.putIfAbsent("appDoctor/queryPhotos", HospitalEndpoints::queryPhotos);
    }

    // ---- notices -------------------------------------------------------------------------------

    /** How many notices the doctor may still send to all patients this month: {"result": "n"}. */
    static Object queryDoctorSendNotice(Params p, Store s) {
        String doctorId = p.need("doctorId");
        Map<String, Object> quota = s.find("noticeQuotas", "doctorId", doctorId);
        long perMonth = quota == null ? 0 : ((Number) quota.get("perMonth")).longValue();
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        long used = 0;
        for (Map<String, Object> n : s.where("notices", "doctorId", doctorId)) {
            if (Store.same(n.get("isMass"), 1) && !Store.same(n.get("state"), 0) && String.valueOf(n.get("sendtime")).startsWith(month)) {
                used++;
            }
        }
        return result(String.valueOf(Math.max(0, perMonth - used)));
    }

    /** The doctor's notices, newest first, a page at a time. */
    static Object queryNoticeList(Params p, Store s) {
        List<Map<String, Object>> all = new ArrayList<>(s.where("notices", "doctorId", p.need("doctorId")));
        java.util.Collections.reverse(all);
        return page(all, p);
    }

    /**
     * Saves a notice: without id a new one, else the doctor's notice with that id. state 0 keeps it
     * as a draft, 4 (or none) sends it for review; sending to all (isMass 1) needs a quota left this
     * month.
     */
    static Object editNotice(Params p, Store s) {
        String doctorId = p.need("doctorId");
        String content = p.need("content");
        String state = p.get("state", "4");
        boolean mass = "1".equals(p.get("isMass"));
        Map<String, Object> notice = p.get("id", "").isEmpty() ? null : s.find("notices", "id", p.get("id"));
        if (mass && !"0".equals(state) && !(notice != null && Store.same(notice.get("isMass"), 1) && !Store.same(notice.get("state"), 0))
                && "0".equals(((Map<?, ?>) queryDoctorSendNotice(p, s)).get("result"))) {
            throw new ApiError("本月群发次数已用完");
        }
        if (notice == null) {
            notice = new LinkedHashMap<>();
            notice.put("doctorId", doctorId);
            s.insert("notices", notice, "id");
        } else if (!Store.same(notice.get("doctorId"), doctorId)) {
            throw new ApiError("公告不存在");
        }
        notice.put("title", p.get("title", content));
        notice.put("content", content);
        notice.put("state", Long.parseLong(state));
        notice.put("isMass", mass ? "1" : "0");
        notice.put("sendtime", second(System.currentTimeMillis()));
        notice.put("failNote", null);
        return result(String.valueOf(notice.get("id")));
    }

    static Object deleteNoticeById(Params p, Store s) {
        if (s.delete("notices", "id", p.need("id")) == 0) throw new ApiError("公告不存在");
        return result("1");
    }

    // ---- patients ------------------------------------------------------------------------------

    /** The doctor's management record of a patient (created on first use). */
    static Map<String, Object> manage(Store s, String doctorId, String patientId) {
        for (Map<String, Object> m : s.where("patientManage", "patientId", patientId)) {
            if (Store.same(m.get("doctorId"), doctorId)) return m;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("doctorId", doctorId);
        m.put("patientId", patientId);
        m.put("remarks", "");
        m.put("isBlack", 0L);
        m.put("isFollow", 0L);
        return s.insert("patientManage", m, "id");
    }

    /** A patient record in the fields the patient lists read. */
    static Map<String, Object> patientRow(Store s, Map<String, Object> pt, String doctorId) {
        Map<String, Object> m = manage(s, doctorId, String.valueOf(pt.get("patientId")));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", pt.get("patientId"));
        r.put("patientId", pt.get("patientId"));
        r.put("memberId", pt.get("memberId"));
        r.put("doctorId", doctorId);
        r.put("name", pt.get("name"));
        r.put("patientName", pt.get("name"));
        r.put("patientSex", ImEndpoints.sex(pt.get("patientSex")));
        r.put("age", pt.get("age"));
        r.put("patientPhone", pt.get("patientPhone"));
        r.put("imgUrl", pt.get("imgUrl"));
        r.put("remarks", m.get("remarks") == null || "".equals(m.get("remarks")) ? pt.get("remarks") : m.get("remarks"));
        r.put("initialNum", pt.get("initialNum"));
        r.put("shortTag", pt.get("initialNum"));
        r.put("payTime", Long.parseLong(String.valueOf(pt.get("createTime"))) / 1000);
        r.put("lastTime", day(Long.parseLong(String.valueOf(pt.get("createTime")))));
        r.put("time", r.get("lastTime"));
        r.put("serverName", "图文咨询");
        r.put("isBlack", m.get("isBlack"));
        r.put("isFollow", m.get("isFollow"));
        r.put("isRead", pt.get("isRead") == null ? 1L : pt.get("isRead"));
        r.put("vis", Store.same(pt.get("visitCount"), 0) ? 1L : 0L);
        return r;
    }

    /**
     * The doctor's patients: _sign "follow" only the specially followed, "black" only the
     * blacklisted, otherwise all; name filters by name. newpatients are those of the last 30 days.
     */
    static Object queryPatientList(Params p, Store s) {
        String doctorId = p.need("doctorId");
        String sign = p.get("_sign", "xm");
        String name = p.get("name", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> fresh = new ArrayList<>();
        long since = System.currentTimeMillis() / 1000 - 30L * 24 * 3600;
        for (Map<String, Object> pt : s.where("patients", "doctorId", doctorId)) {
            Map<String, Object> r = patientRow(s, pt, doctorId);
            if ("follow".equals(sign) && !Store.same(r.get("isFollow"), 1)) continue;
            if ("black".equals(sign) && !Store.same(r.get("isBlack"), 1)) continue;
            if (!name.isEmpty() && !String.valueOf(r.get("patientName")).contains(name)) continue;
            rows.add(r);
            if ((Long) r.get("payTime") >= since) fresh.add(r);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("lasttime", System.currentTimeMillis());
        answer.put("total", rows.size());
        answer.put("newtotal", fresh.size());
        answer.put("patients", p.get("page") == null ? rows : page(rows, p));
        answer.put("newpatients", fresh);
        return answer;
    }

    /** Marks the doctor's patients as read. */
    static Object readPatients(Params p, Store s) {
        for (Map<String, Object> pt : s.where("patients", "doctorId", p.need("doctorId"))) pt.put("isRead", 1L);
        return result("1");
    }

    static Object queryPatientById(Params p, Store s) {
        Map<String, Object> pt = s.find("patients", "patientId", p.need("patientId"));
        if (pt == null) throw new ApiError("患者不存在");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", pt.get("patientId"));
        r.put("name", pt.get("name"));
        r.put("patientSex", ImEndpoints.sex(pt.get("patientSex")));
        r.put("age", pt.get("age") == null ? -1 : Long.parseLong(String.valueOf(pt.get("age"))));
        r.put("phone", pt.get("patientPhone"));
        r.put("imgUrl", pt.get("imgUrl"));
        return r;
    }

    /** Members following the doctor: {"list": [...]}. */
    static Object queryFollowMembers(Params p, Store s) {
        String name = p.get("name", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : s.where("followers", "doctorId", p.need("doctorId"))) {
            if (name.isEmpty() || String.valueOf(f.get("patientName")).contains(name)) list.add(Store.copy(f, "doctorId"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", p.get("page") == null ? list : page(list, p));
        return answer;
    }

    static Object queryPatientManageById(Params p, Store s) {
        return manage(s, p.need("doctorId"), p.need("patientId"));
    }

    /** Saves remark, blacklist and special-follow flags of a management record. */
    static Object editPatientManage(Params p, Store s) {
        Map<String, Object> m = s.find("patientManage", "id", p.need("id"));
        if (m == null) throw new ApiError("管理记录不存在");
        m.put("remarks", p.get("remarks", ""));
        m.put("isBlack", (long) p.getInt("isBlack", 0));
        m.put("isFollow", (long) p.getInt("isFollow", 0));
        return result("1");
    }

    static Object queryPatientServerRecords(Params p, Store s) {
        return page(byDoctorAndPatient(s, "serviceRecords", p), p);
    }

    static Object queryPatientImg(Params p, Store s) {
        return page(byDoctorAndPatient(s, "patientImages", p), p);
    }

    /** The patient's prescriptions from this doctor, each with its schemes. */
    static Object queryConditionsByPatientId(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : byDoctorAndPatient(s, "recipeOrders", p)) {
            Map<String, Object> d = detail(s, o);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("orderNo", o.get("orderNo"));
            r.put("patientId", o.get("patientId"));
            r.put("patientName", d.get("patientName"));
            r.put("diagnostics", o.get("otherDia") == null ? "" : o.get("otherDia"));
            r.put("serverName", "调理方");
            r.put("recordId", o.get("recordId") == null ? o.get("orderNo") : o.get("recordId"));
            r.put("time", minute(o.get("createTime")));
            List<Map<String, Object>> conds = new ArrayList<>();
            for (Map<String, Object> c : asList(d.get("conditions"))) {
                Map<String, Object> cond = new LinkedHashMap<>();
                cond.put("agentType", c.get("agentType"));
                cond.put("agentName", agentName(s, c.get("agentType")));
                cond.put("dose", c.get("dose"));
                cond.put("useCount", c.get("useCount"));
                StringBuilder drugs = new StringBuilder();
                for (Map<String, Object> dr : asList(c.get("drugs"))) {
                    drugs.append(drugs.length() == 0 ? "" : "、").append(dr.get("drugName")).append(num(dr.get("drugDose"))).append(dr.get("util"));
                }
                cond.put("drugList", drugs.toString());
                cond.put("conditionPrice", c.get("price"));
                conds.add(cond);
            }
            r.put("contidionlist", conds);
            out.add(r);
        }
        return page(out, p);
    }

    static List<Map<String, Object>> byDoctorAndPatient(Store s, String collection, Params p) {
        String doctorId = p.need("doctorId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.where(collection, "patientId", p.need("patientId"))) {
            if (Store.same(r.get("doctorId"), doctorId)) out.add(r);
        }
        return out;
    }

    // ---- drugs ---------------------------------------------------------------------------------

    /** The catalogue's drugs of a type (1 granules, 2 decoction pieces) whose name, alias or pinyin code contains name. */
    static Object queryHealthProducts(Params p, Store s) {
        String name = p.get("name", "").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : s.where("drugs", "type", p.get("type", "1"))) {
            String text = (d.get("name") + " " + d.get("otherName") + " " + d.get("pinyinCode")).toLowerCase(Locale.ROOT);
            if (name.isEmpty() || "null".equals(name) || text.contains(name)) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", d.get("id"));
                r.put("name", d.get("name"));
                r.put("otherName", d.get("otherName"));
                r.put("price", d.get("price"));
                out.add(r);
            }
        }
        return out;
    }

    // ---- evaluations ---------------------------------------------------------------------------

    /** Levels 4-5 are good, 3 middle, 1-2 low; _sign 1 marks a gift (送心意). */
    static String kind(Map<String, Object> ev) {
        long level = ((Number) ev.get("evaluateLevel")).longValue();
        return level >= 4 ? "good" : level == 3 ? "middle" : "low";
    }

    static boolean replied(Map<String, Object> ev) {
        return ev.get("explain") != null && !String.valueOf(ev.get("explain")).isEmpty();
    }

    static Object queryDoctorEvaCensus(Params p, Store s) {
        int total = 0, good = 0, middle = 0, low = 0, noReply = 0, gifts = 0;
        for (Map<String, Object> ev : s.where("evaluations", "doctorId", p.need("doctorId"))) {
            if (Store.same(ev.get("_sign"), 1)) {
                gifts++;
                continue;
            }
            total++;
            String k = kind(ev);
            if ("good".equals(k)) good++;
            else if ("middle".equals(k)) middle++;
            else low++;
            if (!replied(ev)) noReply++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sxyCount", gifts);
        r.put("noReplyCnt", noReply);
        r.put("totalEvaCnt", total);
        r.put("goodEvaCnt", good);
        r.put("middleEvaCnt", middle);
        r.put("lowEvaCnt", low);
        r.put("goodEvaRate", total == 0 ? 0 : Math.round(good * 1000.0 / total) / 10.0);
        return r;
    }

    /** _sign: "" or "all" every evaluation, good / middle / low by level, noReply without a reply, sxy the gifts. */
    static Object queryDoctorEvaList(Params p, Store s) {
        String sign = p.get("_sign", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ev : s.where("evaluations", "doctorId", p.need("doctorId"))) {
            boolean gift = Store.same(ev.get("_sign"), 1);
            boolean keep = sign.isEmpty() || "all".equals(sign) || ("sxy".equals(sign) ? gift
                    : !gift && ("noReply".equals(sign) ? !replied(ev) : sign.equals(kind(ev))));
            if (keep) out.add(ev);
        }
        return page(out, p);
    }

    /** Asks the back office to delete the evaluation (state 1). */
    static Object updateEvaState(Params p, Store s) {
        Map<String, Object> ev = s.find("evaluations", "id", p.need("id"));
        if (ev == null) throw new ApiError("评价不存在");
        ev.put("state", "1");
        return ev;
    }

    static Object replyMemberEva(Params p, Store s) {
        Map<String, Object> ev = s.find("evaluations", "id", p.need("id"));
        if (ev == null) throw new ApiError("评价不存在");
        if (replied(ev)) throw new ApiError("已回复过该评价");
        ev.put("explain", p.need("repalyContent"));
        ev.put("replyState", "1");
        return result("1");
    }

    // ---- sitting schedule ----------------------------------------------------------------------

    static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /** The week-day headers of the fourteen-day grid, starting with today's. */
    static Object queryWeekData(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("weeks", WEEK[(c.get(Calendar.DAY_OF_WEEK) - 1 + i) % 7]);
            out.add(w);
        }
        return out;
    }

    /**
     * Today and the next thirteen days with the doctor's state on each: x free, cz sitting, kyy
     * bookable (sitting with numbers left), ym fully booked.
     */
    static Object queryFourTeenZzStatus(Params p, Store s) {
        String doctorId = p.need("doctorId");
        List<Map<String, Object>> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 14; i++) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
            String sign = "x";
            for (Map<String, Object> z : sittingsOn(s, doctorId, date)) {
                long left = ((Number) z.get("num")).longValue() - ((Number) z.get("booked")).longValue();
                String st = ((Number) z.get("num")).longValue() == 0 ? "cz" : left > 0 ? "kyy" : "ym";
                if (!"kyy".equals(sign)) sign = st;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("tdate", date);
            d.put("tday", String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            d.put("showDate", new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(c.getTime()) + " 星期" + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
            d.put("zzStaus", sign.equals("x") ? "0" : "1");
            d.put("zzStausSign", sign);
            out.add(d);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /**
     * Whether the sitting falls on the date: on its own date, and after it every day (repeatWay 1),
     * on working days (2), weekly (3) or on the listed days "2025-12-03,2025-12-05," (4).
     */
    static boolean fallsOn(Map<String, Object> z, String date) {
        String start = String.valueOf(z.get("zzDate"));
        if (start.equals(date)) return true;
        if (date.compareTo(start) < 0) return false;
        Calendar c = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            first.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(start));
        } catch (java.text.ParseException e) {
            return false;
        }
        int dow = c.get(Calendar.DAY_OF_WEEK);
        switch (String.valueOf(z.get("repeatWay"))) {
            case "1":
                return true;
            case "2":
                return dow != Calendar.SATURDAY && dow != Calendar.SUNDAY;
            case "3":
                return dow == first.get(Calendar.DAY_OF_WEEK);
            case "4":
                return ("," + z.get("dates") + ",").contains("," + date + ",");
            default:
                return false;
        }
    }

    static List<Map<String, Object>> sittingsOn(Store s, String doctorId, String date) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> z : s.where("sittings", "doctorId", doctorId)) {
            if (!Store.same(z.get("state"), 1) && fallsOn(z, date)) out.add(z);
        }
        return out;
    }

    static final String[] PERIOD = {"上午", "下午", "晚上", "全天"};

    /** The doctor's sittings on zzDate, grouped by period (zzState). */
    static Object queryDoctorZzList(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int period = 0; period < PERIOD.length; period++) {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> z : sittingsOn(s, p.need("doctorId"), p.need("zzDate"))) {
                if (!Store.same(z.get("zzState"), period)) continue;
                Map<String, Object> infirmary = s.find("infirmaries", "infirmaryId", z.get("infirmaryId"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", z.get("id"));
                d.put("price", String.valueOf(z.get("price")));
                d.put("totalNum", z.get("num"));
                d.put("sjNum", ((Number) z.get("num")).longValue() - ((Number) z.get("booked")).longValue());
                d.put("infirmaryName", infirmary == null ? null : infirmary.get("infirmaryName"));
                d.put("address", infirmary == null ? null : infirmary.get("address"));
                d.put("isHis", ((Number) z.get("num")).longValue() > 0 ? 1 : 0);
                d.put("zzState", z.get("zzState"));
                data.add(d);
            }
            if (!data.isEmpty()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("czTime", PERIOD[period] + "出诊");
                g.put("zzState", period);
                g.put("zzData", data);
                out.add(g);
            }
        }
        return out;
    }

    /** Adds (empty id) or changes a sitting: date, period, hospital, fee, numbers and repeat way. */
    static Object editDoctorZzData(Params p, Store s) {
        String doctorId = p.need("doctorId");
        String infirmaryId = p.get("infirmaryId", "");
        if (infirmaryId.isEmpty() || "null".equals(infirmaryId) || s.find("infirmaries", "infirmaryId", infirmaryId) == null) {
            throw new ApiError("请选择坐诊地点");
        }
        String price = p.need("price");
        Map<String, Object> z = p.get("id", "").isEmpty() ? null : s.find("sittings", "id", p.get("id"));
        if (z == null) {
            z = new LinkedHashMap<>();
            z.put("doctorId", doctorId);
            z.put("booked", 0L);
            z.put("state", 0L);
            s.insert("sittings", z, "id");
        }
        z.put("zzDate", p.need("zzDate"));
        String period = p.get("zzState", "0");
        z.put("zzState", period.matches("\\d+") ? Long.parseLong(period) : 0L);
        z.put("infirmaryId", infirmaryId);
        z.put("price", price);
        String num = p.get("num", "");
        z.put("num", num.isEmpty() || "null".equals(num) ? 0L : Long.parseLong(num));
        String repeat = p.get("repeatWay", "0");
        z.put("repeatWay", "null".equals(repeat) ? "0" : repeat);
        String dates = p.get("zzDates", "");
        z.put("dates", "null".equals(dates) ? "" : dates);
        return result(String.valueOf(z.get("id")));
    }

    static Object queryDoctorZzDataById(Params p, Store s) {
        Map<String, Object> z = s.find("sittings", "id", p.need("id"));
        if (z == null) return null;
        Map<String, Object> infirmary = s.find("infirmaries", "infirmaryId", z.get("infirmaryId"));
        Map<String, Object> r = Store.copy(z, "doctorId", "booked", "state");
        r.put("infirmaryName", infirmary == null ? null : infirmary.get("infirmaryName"));
        return r;
    }

    /** Cancels (deletes) a sitting. */
    static Object updateDoctroZzState(Params p, Store s) {
        Map<String, Object> z = s.find("sittings", "id", p.need("id"));
        if (z == null) throw new ApiError("坐诊信息不存在");
        z.put("state", 1L);
        return result("1");
    }

    static Object queryInfirmaryList(Params p, Store s) {
        String name = p.get("name", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : s.list("infirmaries")) {
            if (name.isEmpty() || String.valueOf(h.get("infirmaryName")).contains(name)) out.add(h);
        }
        return page(out, p);
    }

    // ---- prescriptions -------------------------------------------------------------------------

    /** 0 unpaid (state 1), 1 paid (state 2), 3 void (voided through cancleRecipeState). */
    static String stateNum(Store s, Map<String, Object> o) {
        if (!s.where("imVoided", "orderNo", o.get("orderNo")).isEmpty()) return "3";
        return Store.same(o.get("state"), 2) ? "1" : "0";
    }

    static final String[] STATE_TEXT = {"未支付", "已支付", "待修改", "已作废"};

    static List<Map<String, Object>> ordersOf(Store s, String doctorId) {
        List<Map<String, Object>> out = new ArrayList<>(s.where("recipeOrders", "doctorId", doctorId));
        java.util.Collections.reverse(out);
        return out;
    }

    /** The doctor's prescriptions, newest first; type "1" only the unpaid ones, "2" all. */
    static Object queryPrescriptions(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(s, p.need("memberId"))) {
            String state = stateNum(s, o);
            if ("1".equals(p.get("type")) && !"0".equals(state)) continue;
            Map<String, Object> d = detail(s, o);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("orderNO", o.get("orderNo"));
            r.put("patientName", d.get("patientName"));
            r.put("sex", Store.same(d.get("sex"), 1) ? "女" : "男");
            r.put("age", d.get("age"));
            r.put("isPhone", o.get("sendPhone") == null ? "0" : "1");
            r.put("createTime", minute(o.get("createTime")));
            r.put("lastTime", String.valueOf(o.get("createTime")));
            r.put("diagnostic", o.get("otherDia") == null ? "" : o.get("otherDia"));
            StringBuilder drugs = new StringBuilder();
            for (Map<String, Object> dr : asList(o.get("drug"))) {
                drugs.append(drugs.length() == 0 ? "" : "、").append(dr.get("name"));
            }
            r.put("drugs", drugs.toString());
            r.put("orderState", STATE_TEXT[Integer.parseInt(state)]);
            r.put("receiptsPrice", o.get("price"));
            r.put("healthProImg", new ArrayList<>());
            out.add(r);
        }
        return page(out, p);
    }

    static Object queryPrescriptionCount(Params p, Store s) {
        int all = 0, unpaid = 0;
        for (Map<String, Object> o : ordersOf(s, p.need("memberId"))) {
            all++;
            if ("0".equals(stateNum(s, o))) unpaid++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("allNum", all);
        r.put("unpayNum", unpaid);
        return r;
    }

    static Object queryPrescription(Params p, Store s) {
        Map<String, Object> o = s.find("recipeOrders", "orderNo", p.need("orderNo"));
        if (o == null) throw new ApiError("处方不存在");
        return detail(s, o);
    }

    /** A prescription order in the fields of the detail screen; orders listed only by drugs make one scheme of one dose. */
    static Map<String, Object> detail(Store s, Map<String, Object> o) {
        Map<String, Object> pt = o.get("patientId") == null ? null : s.find("patients", "patientId", o.get("patientId"));
        Map<String, Object> r = new LinkedHashMap<>();
        String state = stateNum(s, o);
        r.put("orderNO", o.get("orderNo"));
        r.put("patientId", o.get("patientId"));
        r.put("patientName", pt != null ? pt.get("name") : o.get("patientName"));
        Object sex = pt != null ? pt.get("patientSex") : o.get("patientSex");
        r.put("sex", Store.same(sex, 2) || Store.same(sex, "女") ? 1 : 0);
        Object age = pt != null ? pt.get("age") : o.get("patientAge");
        r.put("age", age == null || String.valueOf(age).isEmpty() ? 0 : Long.parseLong(String.valueOf(age)));
        r.put("orderStateNum", state);
        r.put("orderState", STATE_TEXT[Integer.parseInt(state)]);
        r.put("visitTime", o.get("visitTime") == null ? 0 : o.get("visitTime"));
        r.put("wzPrice", o.get("wzPrice") == null ? null : String.valueOf(o.get("wzPrice")));
        r.put("remarks", o.get("remarks"));
        r.put("receiptsPrice", o.get("price"));
        List<Map<String, Object>> diagnostics = new ArrayList<>();
        if (o.get("otherDia") != null) {
            Map<String, Object> dia = new LinkedHashMap<>();
            dia.put("diagnostic", o.get("otherDia"));
            diagnostics.add(dia);
        }
        r.put("diagnostics", diagnostics);
        List<Map<String, Object>> conditions = new ArrayList<>();
        if (o.get("conditioningRecord") != null) {
            for (Map<String, Object> c : asList(o.get("conditioningRecord"))) {
                Map<String, Object> cond = new LinkedHashMap<>(c);
                cond.remove("drugRecord");
                double dose = Double.parseDouble(String.valueOf(c.get("dose")));
                cond.put("unitPrice", c.get("summary"));
                cond.put("price", c.get("drugPrice"));
                cond.put("dose", (long) dose);
                cond.put("drugs", c.get("drugRecord"));
                conditions.add(cond);
            }
        } else {
            Map<String, Object> cond = new LinkedHashMap<>();
            cond.put("agentType", o.get("agentType"));
            cond.put("dose", 1);
            cond.put("useCount", 2);
            cond.put("outOrIn", "口服");
            List<Map<String, Object>> drugs = new ArrayList<>();
            for (Map<String, Object> dr : asList(o.get("drug"))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("drugName", dr.get("name"));
                d.put("drugDose", dr.get("count"));
                d.put("util", dr.get("unit"));
                drugs.add(d);
            }
            cond.put("drugs", drugs);
            cond.put("unitPrice", o.get("price"));
            cond.put("price", o.get("price"));
            conditions.add(cond);
        }
        r.put("conditions", conditions);
        r.put("customDrug", o.get("customDrug") == null ? new ArrayList<>() : o.get("customDrug"));
        return r;
    }

    /** Marks a prescription record as opened (state 1) or, without state, as being changed (2). */
    static Object updateRecipeRecordState(Params p, Store s) {
        Map<String, Object> o = s.find("recipeOrders", "recordId", p.need("recordId"));
        if (o == null) o = s.find("recipeOrders", "orderNo", p.need("recordId"));
        if (o == null) throw new ApiError("处方不存在");
        o.put("recordState", p.get("state", "2"));
        return result("1");
    }

    static Object querySpecialTestClassic(Params p, Store s) {
        String name = p.get("name", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.list("classicPrescriptions")) {
            if (name.isEmpty() || String.valueOf(c.get("name")).contains(name)) out.add(c);
        }
        return page(out, p);
    }

    // ---- platform assistant and pharmacist -----------------------------------------------------

    static Object querySendModePage(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>(s.where("assistantMessages", "userId", p.need("userId")));
        java.util.Collections.reverse(out);
        return page(out, p);
    }

    /** A platform message's page: {"url"}. */
    static Object queryPlatformMessegeById(Params p, Store s) {
        Map<String, Object> m = s.find("platformMesseges", "id", p.need("id"));
        if (m == null) throw new ApiError("消息不存在");
        return m;
    }

    /** Marks the assistant's messages to the signed-in doctor (phYsId, added by the signing) as read: {"result": count}. */
    static Object readSendMode(Params p, Store s) {
        int n = 0;
        for (Map<String, Object> m : s.where("assistantMessages", "userId", p.need("phYsId"))) {
            if (!Store.same(m.get("isRead"), 1)) {
                m.put("isRead", 1L);
                n++;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result", n);
        return r;
    }

    static Object queryPatientByOrderNo(Params p, Store s) {
        Map<String, Object> o = s.find("recipeOrders", "orderNo", p.need("orderNo"));
        if (o == null) throw new ApiError("订单不存在");
        Map<String, Object> pt = o.get("patientId") == null ? null : s.find("patients", "patientId", o.get("patientId"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("openId", o.get("openId") != null ? o.get("openId") : pt == null ? null : pt.get("memberId"));
        return r;
    }

    /** Prescriptions the platform pharmacist made for the doctor: type 1 from photos, 2 by phone, 3 made and waiting to be sent. */
    static Object queryPharmacistMsg(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(s.where("pharmacistMsgs", "doctorId", p.need("doctorId")));
        java.util.Collections.reverse(all);
        for (Map<String, Object> m : all) {
            Map<String, Object> pt = m.get("patientId") == null ? null : s.find("patients", "patientId", m.get("patientId"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("photoId", m.get("id"));
            r.put("recordId", m.get("id"));
            r.put("orderNo", m.get("orderNo"));
            r.put("patientId", m.get("patientId"));
            r.put("memberId", pt == null ? m.get("openId") : pt.get("memberId"));
            r.put("name", pt == null ? null : pt.get("name"));
            r.put("sex", pt == null ? null : Store.same(pt.get("patientSex"), 2) ? "1" : "0");
            r.put("age", pt == null ? null : pt.get("age"));
            r.put("type", "photo".equals(m.get("way")) ? 1 : 2);
            // once the pharmacist has made the prescription (orderNo), it waits for the doctor to send it: type 3
            Map<String, Object> o = m.get("orderNo") == null ? null : s.find("recipeOrders", "orderNo", m.get("orderNo"));
            if (o != null) {
                r.put("type", 3);
                r.put("otherDia", o.get("otherDia"));
                StringBuilder drugs = new StringBuilder();
                for (Map<String, Object> dr : asList(o.get("drug"))) drugs.append(drugs.length() == 0 ? "" : "、").append(dr.get("name"));
                r.put("drug", drugs.toString());
                r.put("price", o.get("price") == null ? null : num(o.get("price")));
            }
            r.put("isLook", m.get("isLook"));
            r.put("createTime", second(m.get("createTime")));
            out.add(r);
        }
        return page(out, p);
    }

    static Object updatePharmacistIsLook(Params p, Store s) {
        Map<String, Object> m = s.find("pharmacistMsgs", "id", p.need("recordId"));
        if (m == null) throw new ApiError("记录不存在");
        m.put("isLook", 1L);
        return result("1");
    }

    static Object queryPhotos(Params p, Store s) {
        Map<String, Object> m = s.find("pharmacistMsgs", "id", p.need("photoId"));
        if (m == null) throw new ApiError("记录不存在");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("imgUrl", m.get("imgUrls"));
        r.put("remarks", m.get("remarks"));
        r.put("createTime", second(m.get("createTime")));
        return r;
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The page of the list asked for by page (from 1) and row; without page, the whole list. */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, Params p) {
        if (p.get("page") == null) return all;
        int page = Math.max(1, p.getInt("page", 1)), row = Math.max(1, p.getInt("row", 10));
        int from = Math.min(all.size(), (page - 1) * row);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + row)));
    }

    static Map<String, Object> result(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", text);
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> asList(Object o) {
        return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
    }

    static String agentName(Store s, Object type) {
        Map<String, Object> t = s.find("agentTypes", "typeId", type);
        return t == null ? "" : String.valueOf(t.get("typeName"));
    }

    static String num(Object n) {
        double d = Double.parseDouble(String.valueOf(n));
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    static String minute(Object millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(String.valueOf(millis))));
    }

    static String second(Object millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(String.valueOf(millis))));
    }
}
