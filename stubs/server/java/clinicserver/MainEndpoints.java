package clinicserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The main screen and the shop home: the doctor's IM signature, the latest chats with patients
 * (and clearing them), the shop's banners, menu, goods types, activities and areas.
 * Collections: imSigns (identifier, sig), chatClears (doctorId, patientId, clearTime in seconds),
 * doctorBaseSets (doctorId, chat: 1 none, 2 clear after 7 days, 3 after 14), banners (id, type,
 * name, imageUrl, linkType, data, url), shopMenus (name, picture, androidActivity, data),
 * mallActivities (id, picture, remark, goodsIds), areas (name, city [name, area [names]]);
 * it reads patients, patientManage, imMessages, imOrders, goods and goodsTypes, and marks
 * assistantMessages read.
 */
public class MainEndpoints implements Area {

    @Override
    public void register(Map<String, Handler> e) {
        e.put("app/queryImSign", MainEndpoints::queryImSign);
        e.put("appDoctor/queryImPatientList", MainEndpoints::queryImPatientList);
        e.put("appDoctor/queryDoctorBaseSetById", MainEndpoints::queryDoctorBaseSetById);
        e.put("appDoctor/cleanChat", MainEndpoints::cleanChat);
        e.put("appDoctor/cleanChatByType", MainEndpoints::cleanChatByType);
        e.putIfAbsent("banner/queryBannerList", MainEndpoints::queryBannerList);
        e.putIfAbsent("goods/queryGoodsType", MainEndpoints::queryGoodsType);
        e.put("goods/queryMallActivity", MainEndpoints::queryMallActivity);
        e.put("goods/queryMallActivityDetail", MainEndpoints::queryMallActivityDetail);
        e.putIfAbsent("queryAreas", MainEndpoints::queryAreas);
        e.putIfAbsent("appDoctor/updateSendMode", MainEndpoints::updateSendMode);
    }

    /** The IM signature of a user (made on first asking, then kept). */
    static Object queryImSign(Params p, Store s) {
        String identifier = p.need("identifier");
        Map<String, Object> sign = s.find("imSigns", "identifier", identifier);
        if (sign == null) {
            sign = new LinkedHashMap<>();
            sign.put("identifier", identifier);
            sign.put("sig", "sig-" + identifier + "-" + s.newId());
            s.insert("imSigns", sign, null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountType", "36862");
        m.put("sdkAppid", "1400000001");
        m.put("sig", sign.get("sig"));
        return m;
    }

    /**
     * The doctor's chats, newest first: one per patient with messages after the chat was last
     * cleared. unreadNum counts the patient's messages after the doctor's last answer.
     */
    static Object queryImPatientList(Params p, Store s) {
        String doctorId = p.need("doctorId");
        List<Map<String, Object>> chats = new ArrayList<>();
        for (Map<String, Object> patient : s.where("patients", "doctorId", doctorId)) {
            Map<String, Object> chat = chat(s, doctorId, patient);
            if (chat != null) chats.add(chat);
        }
        chats.sort((a, b) -> Long.compare((Long) b.get("lastMessageTime"), (Long) a.get("lastMessageTime")));
        return chats;
    }

    private static Map<String, Object> chat(Store s, String doctorId, Map<String, Object> patient) {
        Object patientId = patient.get("patientId");
        Map<String, Object> clear = clearOf(s, doctorId, patientId);
        long clearTime = clear == null ? 0 : Long.parseLong(String.valueOf(clear.get("clearTime")));
        Map<String, Object> last = null;
        long unread = 0;
        for (Map<String, Object> msg : s.where("imMessages", "patientId", patientId)) {
            if (!Store.same(msg.get("doctorId"), doctorId) || seconds(msg) <= clearTime) continue;
            if (last == null || seconds(msg) >= seconds(last)) last = msg;
            unread = Store.same(msg.get("from_account"), doctorId) ? 0 : unread + 1;
        }
        if (last == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("identify", patientId);
        m.put("patientId", patientId);
        m.put("name", patient.get("name"));
        m.put("patientName", patient.get("name"));
        m.put("sex", Store.same(patient.get("patientSex"), 2) ? "女" : "男");
        m.put("age", patient.get("age"));
        m.put("imgUrl", patient.get("imgUrl"));
        m.put("phone", patient.get("patientPhone"));
        Map<String, Object> manage = null;
        for (Map<String, Object> r : s.where("patientManage", "patientId", patientId)) {
            if (Store.same(r.get("doctorId"), doctorId)) manage = r;
        }
        m.put("remark", manage == null ? patient.get("remarks") : manage.get("remarks"));
        m.put("visitCount", patient.get("visitCount"));
        Map<String, Object> order = null;
        for (Map<String, Object> o : s.where("imOrders", "patientId", patientId)) {
            if (Store.same(o.get("doctorId"), doctorId)) order = o;
        }
        m.put("serverId", order == null ? null : order.get("serverId"));
        m.put("serverName", order == null ? null : order.get("serverName"));
        m.put("type", order == null ? null : String.valueOf(order.get("type")));
        m.put("paymentStatus", order == null ? 0 : Integer.parseInt(String.valueOf(order.get("paymentStatus"))));
        m.put("unreadNum", unread);
        m.put("lastMessageSummary", last.get("content"));
        m.put("lastMessageTime", seconds(last) * 1000);
        m.put("lastMessageTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds(last) * 1000)));
        return m;
    }

    private static long seconds(Map<String, Object> msg) {
        return Long.parseLong(String.valueOf(msg.get("msgTime")));
    }

    private static Map<String, Object> clearOf(Store s, String doctorId, Object patientId) {
        for (Map<String, Object> c : s.where("chatClears", "patientId", patientId)) {
            if (Store.same(c.get("doctorId"), doctorId)) return c;
        }
        return null;
    }

    /** The doctor's chat-clearing setting (chat 1 when never set). */
    static Object queryDoctorBaseSetById(Params p, Store s) {
        Map<String, Object> set = s.find("doctorBaseSets", "doctorId", p.need("doctorId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chat", set == null ? 1 : set.get("chat"));
        return m;
    }

    /** Sets when chats are cleared by themselves: 1 never, 2 after 7 days, 3 after 14 days. */
    static Object cleanChat(Params p, Store s) {
        String doctorId = p.need("doctorId");
        int chat = p.getInt("chat", 0);
        if (chat < 1 || chat > 3) throw new ApiError("清理设置不正确");
        Map<String, Object> set = s.find("doctorBaseSets", "doctorId", doctorId);
        if (set == null) {
            set = new LinkedHashMap<>();
            set.put("doctorId", doctorId);
            s.insert("doctorBaseSets", set, null);
        }
        set.put("chat", (long) chat);
        return null;
    }

    /**
     * Clears chats from the list: allChat all of them, callChat those the doctor answered last,
     * endChat those whose service order has ended (not paid, or past its validity).
     */
    static Object cleanChatByType(Params p, Store s) {
        String doctorId = p.need("doctorId");
        String type = p.need("type");
        if (!type.equals("allChat") && !type.equals("callChat") && !type.equals("endChat")) throw new ApiError("清理类型不正确");
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> patient : s.where("patients", "doctorId", doctorId)) {
            Map<String, Object> chat = chat(s, doctorId, patient);
            if (chat == null) continue;
            boolean clear = type.equals("allChat")
                    || type.equals("callChat") && (Long) chat.get("unreadNum") == 0
                    || type.equals("endChat") && ended(s, doctorId, patient.get("patientId"));
            if (!clear) continue;
            Map<String, Object> c = clearOf(s, doctorId, patient.get("patientId"));
            if (c == null) {
                c = new LinkedHashMap<>();
                c.put("doctorId", doctorId);
                c.put("patientId", patient.get("patientId"));
                s.insert("chatClears", c, null);
            }
            c.put("clearTime", Math.max(now, (Long) chat.get("lastMessageTime") / 1000));
        }
        return null;
    }

    private static boolean ended(Store s, String doctorId, Object patientId) {
        for (Map<String, Object> o : s.where("imOrders", "patientId", patientId)) {
            if (!Store.same(o.get("doctorId"), doctorId)) continue;
            String validity = String.valueOf(o.get("validityTime"));
            if (Store.same(o.get("paymentStatus"), 1) && !validity.isEmpty() && Long.parseLong(validity) > System.currentTimeMillis()) {
                return false;
            }
        }
        return true;
    }

    /** The banners of one place (type 2 the shop home, 3 the goods types screen). */
    static Object queryBannerList(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : s.where("banners", "type", p.need("type"))) out.add(Store.copy(b, "type"));
        return out;
    }

    /** The shop menu and the goods types (the first "row" of them when row is given). */
    static Object queryGoodsType(Params p, Store s) {
        List<Map<String, Object>> types = new ArrayList<>(s.list("goodsTypes"));
        int row = p.getInt("row", types.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("menu", s.list("shopMenus"));
        m.put("goodsTypes", types.subList(0, Math.min(row, types.size())));
        return m;
    }

    /** The shop's activities. */
    static Object queryMallActivity(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.list("mallActivities")) out.add(Store.copy(a, "remark", "goodsIds"));
        return out;
    }

    /** One activity with its goods. */
    static Object queryMallActivityDetail(Params p, Store s) {
        Map<String, Object> a = s.find("mallActivities", "id", p.need("id"));
        if (a == null) throw new ApiError("活动不存在");
        Map<String, Object> m = Store.copy(a, "goodsIds");
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Object id : (List<?>) a.get("goodsIds")) {
            Map<String, Object> g = s.find("goods", "id", id);
            if (g == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", g.get("id"));
            item.put("name", g.get("name"));
            item.put("picture", g.get("imgUrl"));
            item.put("originalPrice", g.get("price"));
            item.put("label", g.get("label"));
            item.put("isProprietary", g.get("isProprietary") == null ? 0 : g.get("isProprietary"));
            goods.add(item);
        }
        m.put("goods", goods);
        return m;
    }

    /** A push was opened: the assistant message it carried (id "models") is marked read. */
    static Object updateSendMode(Params p, Store s) {
        String userId = p.need("userId");
        for (Map<String, Object> m : s.where("assistantMessages", "id", p.need("models"))) {
            if (Store.same(m.get("userId"), userId)) m.put("isRead", 1L);
        }
        return null;
    }

    /** Provinces with their cities and districts. */
    static Object queryAreas(Params p, Store s) {
        return s.list("areas");
    }
}
