package clinicserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's orders and their evaluations (hky.special.dermatology.order).
 * Collections: shopOrders (orderNo, memberId, paymentStatus, orderStatus — 1 unpaid, 2 on the way,
 * 5 received, 6 cancelled; orderStatus 7 once evaluated — totalPrice, createTime, goods: goodsId,
 * name, picture, price, buyCount, specifications), evalLabels (id, name, type), evaPics (picId,
 * memberId, size), goodsEvaluations (one per goods row sent: memberId, orderNo, goodsId,
 * evaluateLevel, evaluate_note, labels, choosePicture, time, specifications), shippingAddresses (id, memberId, consignee,
 * phone, province, city, area, detailedAddress, isDefault).
 */
public class ShopEndpoints implements Area {
    @Override
    public void register(Map<String, Handler> e) {
        e.put("goodsOrder/queryOrderList", ShopEndpoints::queryOrderList);
        e.put("goodsOrder/queryOrderDetailByOrderNo", (p, s) -> order(p, s).get("goods"));
        e.put("order/cancelOrder", (p, s) -> setStatus(p, s, "6", null));
        e.put("order/successOrder", (p, s) -> setStatus(p, s, "5", "5"));
        e.put("order/deleteOrder", (p, s) -> PatientEndpoints.result(
                s.delete("shopOrders", "orderNo", order(p, s).get("orderNo")) > 0 ? "1" : "0"));
        e.put("evaluate/queryEvalabels", (p, s) -> s.where("evalLabels", "type", p.need("type")));
        e.put("evaluate/uploadEvaPics", ShopEndpoints::uploadEvaPics);
        e.put("evaluate/addEvaluate", ShopEndpoints::addEvaluate);
        e.put("evaluate/queryEvaluateList", ShopEndpoints::queryEvaluateList);
        e.put("evaluate/queryEvaluateNum", ShopEndpoints::queryEvaluateNum);
        e.put("evaluate/queryEvaluateRate", (p, s) -> PatientEndpoints.result(rate(evaluations(p, s, ""))));
        e.put("shippingAddress/addShippingAddress", (p, s) -> saveAddress(p, s, new LinkedHashMap<>()));
        e.put("shippingAddress/updateShippingAddress", (p, s) -> saveAddress(p, s, address(p.need("id"), s)));
        e.put("shippingAddress/queryShippingAddress", (p, s) -> s.where("shippingAddresses", "memberId", p.need("memberId")));
        e.put("shippingAddress/queryShippingAddressById", (p, s) -> address(p.need("shippingAddressId"), s));
        e.put("shippingAddress/queryShippingAddressByDefault", (p, s) -> s.where("shippingAddresses", "memberId",
                p.need("memberId")).stream().filter(a -> Boolean.TRUE.equals(a.get("isDefault"))).findFirst().orElse(null));
        e.put("shippingAddress/deleteShippingAddress", (p, s) -> PatientEndpoints.result(
                s.delete("shippingAddresses", "id", address(p.need("shippingAddressId"), s).get("id")) > 0 ? "1" : "0"));
    }

    static Map<String, Object> address(String id, Store s) {
        Map<String, Object> a = s.find("shippingAddresses", "id", id);
        if (a == null) throw new ApiError("收货地址不存在");
        return a;
    }

    /**
     * Adds or updates an address with the fields sent (an update sends only those it changes).
     * A default address makes the member's other addresses not default.
     */
    static Object saveAddress(Params p, Store s, Map<String, Object> a) {
        for (String f : new String[]{"memberId", "consignee", "phone", "province", "city", "area", "detailedAddress"}) {
            if (p.get(f) != null) a.put(f, p.get(f));
        }
        if (p.get("isDefault") != null) a.put("isDefault", Boolean.parseBoolean(p.get("isDefault")));
        if (Boolean.TRUE.equals(a.get("isDefault"))) {
            for (Map<String, Object> other : s.where("shippingAddresses", "memberId", a.get("memberId"))) {
                if (other != a) other.put("isDefault", false);
            }
        }
        if (a.get("id") == null) s.insert("shippingAddresses", a, "id");
        return PatientEndpoints.result("1");
    }

    /**
     * The member's orders, newest first, ten (row) a page. Empty or absent status parameters mean
     * every order; orderNo, when given, keeps the orders whose number contains it.
     */
    static Object queryOrderList(Params p, Store s) {
        String pay = p.get("paymentStatus", ""), state = p.get("orderStatus", ""), no = p.get("orderNo", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : s.where("shopOrders", "memberId", p.need("memberId"))) {
            if ((pay.isEmpty() || Store.same(o.get("paymentStatus"), pay))
                    && (state.isEmpty() || Store.same(o.get("orderStatus"), state))
                    && String.valueOf(o.get("orderNo")).contains(no)) {
                found.add(0, Store.copy(o, "memberId"));
            }
        }
        int row = p.getInt("row", 10), from = (p.getInt("page", 1) - 1) * row;
        return from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + row));
    }

    static Map<String, Object> order(Params p, Store s) {
        Map<String, Object> o = s.find("shopOrders", "orderNo", p.need("orderNo"));
        if (o == null || (p.get("memberId") != null && !Store.same(o.get("memberId"), p.get("memberId")))) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    static Object setStatus(Params p, Store s, String pay, String state) {
        Map<String, Object> o = order(p, s);
        o.put("paymentStatus", pay);
        if (state != null) o.put("orderStatus", state);
        return PatientEndpoints.result("1");
    }

    static Object uploadEvaPics(Params p, Store s) {
        List<byte[]> files = p.files.get("multipartFiles");
        if (files == null || files.isEmpty()) throw new ApiError("请选择图片");
        List<Map<String, Object>> out = new ArrayList<>();
        for (byte[] f : files) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("memberId", p.need("memberId"));
            pic.put("size", (long) f.length);
            s.insert("evaPics", pic, "picId");
            out.add(Store.copy(pic, "memberId", "size"));
        }
        return out;
    }

    /** Stores each evaluated goods row and marks the order evaluated (orderStatus 7). */
    static Object addEvaluate(Params p, Store s) {
        Map<String, Object> o = order(p, s);
        List<Map<String, Object>> rows = new Gson().fromJson(p.need("eval"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> row : rows) {
            Map<String, Object> ev = new LinkedHashMap<>(row);
            ev.put("evaluateLevel", ((Number) row.get("evaluateLevel")).longValue());
            ev.put("memberId", p.get("memberId"));
            ev.put("orderNo", o.get("orderNo"));
            ev.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            for (Object g : (List<?>) o.get("goods")) {
                if (Store.same(((Map<?, ?>) g).get("goodsId"), row.get("goodsId"))) {
                    ev.put("specifications", ((Map<?, ?>) g).get("specifications"));
                }
            }
            s.insert("goodsEvaluations", ev, "id");
        }
        o.put("orderStatus", "7");
        return PatientEndpoints.result("1");
    }

    /**
     * The goods' evaluations, newest first, of one level: "" all, "1" good (4-5 stars),
     * "2" middle (2-3), "3" bad (1).
     */
    static List<Map<String, Object>> evaluations(Params p, Store s, String level) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> ev : s.where("goodsEvaluations", "goodsId", p.need("goodsId"))) {
            long l = ((Number) ev.get("evaluateLevel")).longValue();
            String of = l >= 4 ? "1" : l >= 2 ? "2" : "3";
            if (level.isEmpty() || level.equals(of)) found.add(0, ev);
        }
        return found;
    }

    static String rate(List<Map<String, Object>> all) {
        if (all.isEmpty()) return "100%";
        long good = all.stream().filter(ev -> ((Number) ev.get("evaluateLevel")).longValue() >= 4).count();
        return Math.round(good * 100.0 / all.size()) + "%";
    }

    static Object queryEvaluateNum(Params p, Store s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("qb", String.valueOf(evaluations(p, s, "").size()));
        m.put("hp", String.valueOf(evaluations(p, s, "1").size()));
        m.put("zp", String.valueOf(evaluations(p, s, "2").size()));
        m.put("cp", String.valueOf(evaluations(p, s, "3").size()));
        m.put("rate", rate(evaluations(p, s, "")));
        return m;
    }

    /** A page of evaluations with the writer's name and picture, label names and picture urls. */
    static Object queryEvaluateList(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ev : evaluations(p, s, p.get("level", ""))) {
            Map<String, Object> m = Store.copy(ev, "memberId", "labels", "choosePicture");
            Map<String, Object> writer = s.find("doctors", "doctorId", ev.get("memberId"));
            m.put("realName", writer == null ? "" : writer.get("docName"));
            m.put("photo", writer == null ? "" : writer.get("docUrl"));
            List<String> names = new ArrayList<>(), pics = new ArrayList<>();
            for (String id : String.valueOf(ev.get("labels") == null ? "" : ev.get("labels")).split(",")) {
                Map<String, Object> label = id.isEmpty() ? null : s.find("evalLabels", "id", id);
                if (label != null) names.add(String.valueOf(label.get("name")));
            }
            for (String id : String.valueOf(ev.get("choosePicture") == null ? "" : ev.get("choosePicture")).split(",")) {
                if (!id.isEmpty()) pics.add("${server}/files/eva-" + id + ".png");
            }
            m.put("evalName", String.join(",", names));
            m.put("pic", String.join(",", pics));
            out.add(m);
        }
        int row = p.getInt("row", 10), from = (p.getInt("page", 1) - 1) * row;
        return from >= out.size() ? new ArrayList<>() : out.subList(from, Math.min(out.size(), from + row));
    }
}
