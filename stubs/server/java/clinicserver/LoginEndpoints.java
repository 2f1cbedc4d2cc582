package clinicserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's start and login: tokens, splash advert, phone codes, login/logout, latest app version
 * and the doctor's store (yzt) settings.
 * Collections: doctors, tokens, adverts, appVersions, yztAppSets, agentTypes.
 */
public class LoginEndpoints implements Area {
    @Override
    public void register(Map<String, Handler> e) {
        e.put("app/getToken", LoginEndpoints::getToken);
        e.put("app/queryAdvertising", LoginEndpoints::queryAdvertising);
        e.put("appDoctor/getPhoneCode", LoginEndpoints::getPhoneCode);
        e.put("appDoctor/login", LoginEndpoints::login);
        e.put("appDoctor/loginOut", LoginEndpoints::loginOut);
        e.put("app/queryAppByLast", LoginEndpoints::queryAppByLast);
        e.put("app/queryYztAppSet", LoginEndpoints::queryYztAppSet);
    }

    /** A new token pair: before login for a phone; after login (memberId + oldToken) renewing the doctor's. */
    static Object getToken(Params p, Store s) {
        String memberId = p.get("memberId");
        Map<String, Object> token = new LinkedHashMap<>();
        if (memberId != null) {
            Map<String, Object> old = s.find("tokens", "_token", p.need("oldToken"));
            if (old == null || !Store.same(old.get("memberId"), memberId)) throw new ApiError("登录已失效，请重新登录");
            s.list("tokens").remove(old);
            token.put("memberId", memberId);
        } else {
            token.put("phone", p.need("phone"));
        }
        return pair(issue(s, token));
    }

    private static Map<String, Object> issue(Store s, Map<String, Object> token) {
        token.put("_token", UUID.randomUUID().toString().replace("-", ""));
        token.put("_encry_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        return s.insert("tokens", token, null);
    }

    private static Map<String, Object> pair(Map<String, Object> token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_token", token.get("_token"));
        m.put("_encry_token", token.get("_encry_token"));
        return m;
    }

    /** The advert switched on (status 1) for the asking port (3 = splash), latest first; null when none. */
    static Object queryAdvertising(Params p, Store s) {
        List<Map<String, Object>> on = new ArrayList<>();
        for (Map<String, Object> a : s.where("adverts", "port", p.get("port", "3"))) {
            if (Store.same(a.get("status"), 1)) on.add(a);
        }
        return on.isEmpty() ? null : Store.copy(on.get(on.size() - 1), "port", "status");
    }

    /** Sends a code to the phone by the SMS stand-in; the answer carries no code. */
    static Object getPhoneCode(Params p, Store s) {
        String phone = p.get("phone", "");
        if (!phone.matches("^1[0-9]{10}$")) throw new ApiError("请输入正确的手机号码");
        s.sms.sendCode(phone);
        return null;
    }

    /** Phone + code: the doctor with that phone (a new, uncertified one on first login) and a fresh token pair. */
    static Object login(Params p, Store s) {
        String phone = p.need("loginName");
        if (!s.sms.verify(phone, p.get("code"))) throw new ApiError("验证码错误或已失效");
        Map<String, Object> doctor = s.find("doctors", "docPhone", phone);
        if (doctor == null) {
            doctor = new LinkedHashMap<>();
            doctor.put("docPhone", phone);
            doctor.put("docName", "");
            doctor.put("type", -1L);
            doctor.put("docUrl", "${server}/files/img/defaultPhoto.png");
            doctor.put("applyStatus", "0");
            List<Map<String, Object>> yzt = s.list("yztAppSets");
            doctor.put("yztId", yzt.isEmpty() ? null : yzt.get(0).get("id"));
            s.insert("doctors", doctor, "doctorId");
        }
        Object id = doctor.get("doctorId");
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("memberId", id);
        Map<String, Object> answer = pair(issue(s, token));
        answer.put("memberId", id);
        answer.put("type", doctor.get("type"));
        answer.put("yztId", doctor.get("yztId"));
        return answer;
    }

    /** Ends the doctor's session: the doctor's tokens (userId, else the one oldToken) stop working. */
    static Object loginOut(Params p, Store s) {
        String userId = p.get("userId");
        if (userId != null) s.delete("tokens", "memberId", userId);
        else s.delete("tokens", "_token", p.need("oldToken"));
        return null;
    }

    /** The latest version (highest versionCode) published for the port and phone type; null when none. */
    static Object queryAppByLast(Params p, Store s) {
        Map<String, Object> last = null;
        for (Map<String, Object> v : s.where("appVersions", "port", p.get("port", "1"))) {
            if (!Store.same(v.get("phoneType"), p.get("phoneType", "1"))) continue;
            if (last == null || ((Number) v.get("versionCode")).longValue() > ((Number) last.get("versionCode")).longValue()) last = v;
        }
        return last == null ? null : Store.copy(last, "port", "phoneType");
    }

    /** The doctor's store settings, with agentList = the agent (dosage form) types its availableAgents names. */
    static Object queryYztAppSet(Params p, Store s) {
        Map<String, Object> doctor = s.find("doctors", "doctorId", p.need("doctorId"));
        if (doctor == null) throw new ApiError("医生不存在");
        Map<String, Object> yzt = s.find("yztAppSets", "id", doctor.get("yztId"));
        if (yzt == null) return null;
        Map<String, Object> answer = Store.copy(yzt);
        List<Map<String, Object>> agents = new ArrayList<>();
        List<String> ids = Arrays.asList(String.valueOf(yzt.get("availableAgents")).split(","));
        for (Map<String, Object> t : s.list("agentTypes")) {
            if (ids.contains(String.valueOf(t.get("typeId")))) agents.add(t);
        }
        answer.put("agentList", agents);
        return answer;
    }
}
