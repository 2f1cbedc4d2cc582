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
 * evaluateLevel, evaluate_note, labels, choosePicture).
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
            s.insert("goodsEvaluations", ev, "id");
        }
        o.put("orderStatus", "7");
        return PatientEndpoints.result("1");
    }
}
