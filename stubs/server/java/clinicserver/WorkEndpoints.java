package clinicserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The workbench (com.example.work_module): its counts, the first-certification reward, the doctor's
 * service settings and their price options, and the notices' details with the patients they go to.
 * Collections: doctorSets (doctorId, isHide, isAccpetAsk, isHideGram, channelSet [{serviceType,
 * serviceState, chargeType, money, newsCount, daysCount, freeNewsCount, freeDaysCount}]),
 * channelOptions (type, number, day, money), newDoctorRewards (doctorId, newDocMoney,
 * showNewDoctorMoney, isInvite, docIsOn); it also reads doctors, patients, patientGroups,
 * assistantMessages and HospitalEndpoints' notices. The signed-in doctor is the phYsId parameter.
 */
public class WorkEndpoints implements Area {

    @Override
    public void register(Map<String, Handler> e) {
        e.put("appDoctor/querySendModeCount", WorkEndpoints::querySendModeCount);
        e.put("appDoctor/queryIndexCount135", WorkEndpoints::queryIndexCount135);
        e.put("appDoctor/queryPatientCount", WorkEndpoints::queryPatientCount);
        e.put("app/invitenewDoctor", WorkEndpoints::invitenewDoctor);
        e.put("app/updateInvitenewMoney", WorkEndpoints::updateInvitenewMoney);
        e.put("appDoctor/editDocShowSet", WorkEndpoints::editDocShowSet);
        e.put("appDoctor/queryDoctorSetById", WorkEndpoints::queryDoctorSetById);
        e.put("appDoctor/editDoctorSet", WorkEndpoints::editDoctorSet);
        e.put("appDoctor/UpdateDoctorSet", WorkEndpoints::updateDoctorSet);
        e.put("appDoctor/queryChannelData", WorkEndpoints::queryChannelData);
        e.put("appDoctor/queryNoticeDetailById", WorkEndpoints::queryNoticeDetailById);
        // The workbench's notices also name who they go to: the notice saved by the hospital area
        // keeps massType, memberIds and dpIds too.
        Handler saveNotice = e.get("appDoctor/editNotice");
        if (saveNotice != null) {
            e.put("appDoctor/editNotice", (p, s) -> {
                Object answer = saveNotice.handle(p, s);
                Map<String, Object> notice = s.find("notices", "id", ((Map<?, ?>) answer).get("result"));
                notice.put("massType", Long.parseLong(p.get("massType", "1")));
                notice.put("memberIds", p.get("memberIds"));
                notice.put("dpIds", p.get("dpIds"));
                return answer;
            });
        }
    }

    /** Unread messages from the platform assistant to the signed-in doctor: {"result": n}. */
    static Object querySendModeCount(Params p, Store s) {
        int n = 0;
        for (Map<String, Object> m : s.where("assistantMessages", "userId", p.need("phYsId"))) {
            if (!Store.same(m.get("isRead"), 1)) n++;
        }
        return result(n);
    }

    static Object queryIndexCount135(Params p, Store s) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("patientCount", s.where("patients", "doctorId", p.need("doctorId")).size());
        return r;
    }

    static Object queryPatientCount(Params p, Store s) {
        return result(s.where("patients", "doctorId", p.need("doctorId")).size());
    }

    /** Whether the signed-in doctor still gets the first-certification reward shown. */
    static Object invitenewDoctor(Params p, Store s) {
        Map<String, Object> r = s.find("newDoctorRewards", "doctorId", p.need("phYsId"));
        if (r == null) throw new ApiError("没有认证奖励");
        return Store.copy(r, "doctorId");
    }

    /** The reward has been shown: it is not shown again. */
    static Object updateInvitenewMoney(Params p, Store s) {
        Map<String, Object> r = s.find("newDoctorRewards", "doctorId", p.need("phYsId"));
        if (r == null) throw new ApiError("没有认证奖励");
        r.put("showNewDoctorMoney", 0L);
        return Store.copy(r, "doctorId");
    }

    /** The doctor has been sent to the service settings: docSysSet 1, no more reminders. */
    static Object editDocShowSet(Params p, Store s) {
        doctor(s, p.need("phYsId")).put("docSysSet", "1");
        return null;
    }

    static Object queryDoctorSetById(Params p, Store s) {
        return Store.copy(settings(s, p.need("doctorId")), "doctorId");
    }

    /**
     * Changes what is sent: isHide, isAccpetAsk; with serviceType, that channel's serviceState, or
     * its charging (chargeType 0 with the free counts, 1 with money and the paid counts).
     */
    @SuppressWarnings("unchecked")
    static Object editDoctorSet(Params p, Store s) {
        Map<String, Object> set = settings(s, p.need("doctorId"));
        for (String f : Arrays.asList("isHide", "isAccpetAsk")) {
            if (p.get(f) != null) set.put(f, (long) p.getInt(f, 0));
        }
        if (p.get("serviceType") != null) {
            Map<String, Object> channel = null;
            for (Map<String, Object> c : (List<Map<String, Object>>) set.get("channelSet")) {
                if (Store.same(c.get("serviceType"), p.get("serviceType"))) channel = c;
            }
            if (channel == null) throw new ApiError("没有该服务");
            if (p.get("serviceState") != null) channel.put("serviceState", (long) p.getInt("serviceState", 0));
            if (p.get("chargeType") != null) {
                boolean free = "0".equals(p.get("chargeType"));
                channel.put("chargeType", free ? 0L : 1L);
                for (String f : free ? Arrays.asList("freeNewsCount", "freeDaysCount") : Arrays.asList("money", "newsCount", "daysCount")) {
                    channel.put(f, p.get(f, ""));
                }
            }
        }
        return null;
    }

    /** Whether prescriptions hide the grams of each herb. */
    static Object updateDoctorSet(Params p, Store s) {
        settings(s, p.need("doctorId")).put("isHideGram", (long) p.getInt("isHideGram", 0));
        return null;
    }

    /** The choices offered for a channel: type 1, 3, 5 free settings, 2 and 4 paid ones. */
    static Object queryChannelData(Params p, Store s) {
        Map<String, Object> o = s.find("channelOptions", "type", p.need("type"));
        if (o == null) throw new ApiError("没有该服务的选项");
        return Store.copy(o, "type");
    }

    /**
     * A notice with the patients it goes to (memberIds; when it has none, the doctor's patients but
     * the blacklisted):
     * by name initial, and by the doctor's groups with the ungrouped ones last.
     */
    static Object queryNoticeDetailById(Params p, Store s) {
        Map<String, Object> n = s.find("notices", "id", p.need("id"));
        if (n == null) throw new ApiError("公告不存在");
        String doctorId = String.valueOf(n.get("doctorId"));
        Object memberIds = n.get("memberIds");
        List<String> members = memberIds == null ? null : PatientEndpoints.split(String.valueOf(memberIds));
        List<String> black = PatientEndpoints.blacklist(s, doctorId);
        List<Map<String, Object>> to = new ArrayList<>();
        for (Map<String, Object> pt : s.where("patients", "doctorId", doctorId)) {
            if (members == null ? !black.contains(String.valueOf(pt.get("patientId"))) : members.contains(String.valueOf(pt.get("memberId")))) to.add(pt);
        }

        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", n.get("id"));
        notice.put("state", n.get("state"));
        notice.put("massType", n.get("massType") == null ? 1L : n.get("massType"));
        notice.put("content", n.get("content"));
        notice.put("createtime", n.get("sendtime"));
        notice.put("auditTime", n.get("auditTime") == null ? n.get("sendtime") : n.get("auditTime"));
        notice.put("failNote", n.get("failNote"));

        List<Map<String, Object>> byName = new ArrayList<>();
        for (Map<String, Object> pt : to) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("dpId", Long.parseLong(String.valueOf(pt.get("patientId"))));
            r.put("memberId", pt.get("memberId"));
            r.put("name", pt.get("name"));
            r.put("photo", pt.get("imgUrl"));
            r.put("initialNum", pt.get("initialNum"));
            byName.add(r);
        }
        byName.sort(Comparator.comparing(r -> String.valueOf(r.get("initialNum"))));

        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> rest = new ArrayList<>(to);
        List<Map<String, Object>> own = new ArrayList<>(s.where("patientGroups", "doctorId", doctorId));
        own.sort(Comparator.comparing(g -> ((Number) g.get("rank")).longValue()));
        for (Map<String, Object> g : own) {
            List<Map<String, Object>> in = new ArrayList<>();
            for (Map<String, Object> pt : to) {
                if (PatientEndpoints.members(g).contains(String.valueOf(pt.get("patientId")))) in.add(pt);
            }
            rest.removeAll(in);
            if (!in.isEmpty()) groups.add(group(g.get("grouping"), in));
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("group", groups);
        group.put("noGroup", rest.isEmpty() ? null : group("未分组", rest));

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("notice", notice);
        answer.put("namePatient", byName);
        answer.put("group", group);
        return answer;
    }

    private static Map<String, Object> group(Object name, List<Map<String, Object>> patients) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> pt : patients) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("name", pt.get("name"));
            r.put("photo", pt.get("imgUrl"));
            r.put("remark", pt.get("remarks"));
            r.put("visitCount", pt.get("visitCount"));
            r.put("createTime", Long.parseLong(String.valueOf(pt.get("createTime"))));
            rows.add(r);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("patients", rows);
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("grouping", name);
        g.put("count", rows.size());
        g.put("patientMap", map);
        return g;
    }

    private static Map<String, Object> doctor(Store s, String doctorId) {
        Map<String, Object> d = s.find("doctors", "doctorId", doctorId);
        if (d == null) throw new ApiError("医生不存在");
        return d;
    }

    private static Map<String, Object> settings(Store s, String doctorId) {
        Map<String, Object> set = s.find("doctorSets", "doctorId", doctorId);
        if (set == null) throw new ApiError("没有服务设置");
        return set;
    }

    private static Map<String, Object> result(Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", value);
        return m;
    }
}
