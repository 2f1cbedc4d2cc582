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
 * Goods: shopGoods (id, name, picture, description, originalPrice, city, remark, isProprietary, stock,
 * postage, banner, activity — type 1 activity / type 2 coupon with activityType and activityDetail
 * tiers — promise, specifications "id,name@id,name", pricenum: option-id key -> id, price, stock),
 * goodsSubTypes (id, parentId, name, picture), goodsServices, goodsBrands, commonSearches (name),
 * goodsKeeps (id, memberId, goodsId), shopCarts (id, memberId, goodsId, priceNumId, buyCount).
 * A new order is unpaid (paymentStatus and orderStatus "1"); nothing here marks it paid.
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
        e.put("goods/queryGoodsById", ShopEndpoints::queryGoodsById);
        e.put("keep/addKeep", ShopEndpoints::addKeep);
        e.put("centerCollect/queryCollectGoods", ShopEndpoints::queryCollectGoods);
        e.put("goods/queryGoodsTypeByTypeId", ShopEndpoints::queryGoodsTypeByTypeId);
        e.put("goods/queryService", (p, s) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("services", s.list("goodsServices"));
            m.put("brands", s.list("goodsBrands"));
            return m;
        });
        e.put("goods/queryGoods", ShopEndpoints::queryGoods);
        e.put("goods/queryGoodsByName", (p, s) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : s.list("shopGoods")) {
                if (String.valueOf(g.get("name")).contains(p.get("name", ""))) out.add(Store.copy(g, "id"));
            }
            return out.stream().map(g -> java.util.Collections.singletonMap("name", g.get("name"))).collect(java.util.stream.Collectors.toList());
        });
        e.put("goods/queryCommonSearch", (p, s) -> s.list("commonSearches"));
        e.put("goodsShopCart/queryPostageByCityName", (p, s) -> PatientEndpoints.result(goods(p.need("goodsId"), s).get("postage")));
        e.put("goodsShopCart/queryPostageByCartIds", (p, s) -> PatientEndpoints.result(postage(carts(p, s, "ids"), s)));
        e.put("goodsShopCart/addGoodsShopCart", ShopEndpoints::addGoodsShopCart);
        e.put("goodsShopCart/queryShopCart", ShopEndpoints::queryShopCart);
        e.put("goodsShopCart/updateShopCartNum", ShopEndpoints::updateShopCartNum);
        e.put("goodsShopCart/deleteShopCart", (p, s) -> {
            for (Map<String, Object> c : carts(p, s, "ids")) s.list("shopCarts").remove(c);
            return PatientEndpoints.result("1");
        });
        e.put("goodsShopCart/queryShopCartById", (p, s) -> lines(carts(p, s, "id"), s));
        e.put("goodsShopCart/queryGoodsById", (p, s) -> lines(java.util.Collections.singletonList(oneLine(p)), s));
        e.put("goodsOrder/addGoodsOrder", (p, s) -> addOrder(p, s, carts(p, s, "shopCarts"), true));
        e.put("goodsOrder/addGoodsOrderByGoods", (p, s) -> addOrder(p, s, java.util.Collections.singletonList(oneLine(p)), false));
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

    static Map<String, Object> goods(String id, Store s) {
        Map<String, Object> g = s.find("shopGoods", "id", id);
        if (g == null) throw new ApiError("商品不存在");
        return g;
    }

    /** The goods detail with the member's keepId (null while not collected). */
    static Object queryGoodsById(Params p, Store s) {
        Map<String, Object> g = Store.copy(goods(p.need("goodsIds"), s), "postage");
        for (Map<String, Object> k : s.where("goodsKeeps", "goodsId", g.get("id"))) {
            if (Store.same(k.get("memberId"), p.get("memberId"))) g.put("keepId", k.get("id"));
        }
        return g;
    }

    /** Collects the goods, or, when id names the member's collection record, un-collects it ("1"). */
    static Object addKeep(Params p, Store s) {
        Map<String, Object> k = s.find("goodsKeeps", "id", p.get("id", ""));
        if (k != null && Store.same(k.get("memberId"), p.need("memberId"))) {
            s.list("goodsKeeps").remove(k);
            return PatientEndpoints.result("1");
        }
        Map<String, Object> keep = new LinkedHashMap<>();
        keep.put("memberId", p.need("memberId"));
        keep.put("goodsId", goods(p.need("goodsId"), s).get("id"));
        return PatientEndpoints.result(s.insert("goodsKeeps", keep, "id").get("id"));
    }

    /** The goods the member collected (goodsKeeps), last collected first, whose name holds name; ten (row) a page. */
    static Object queryCollectGoods(Params p, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> k : s.where("goodsKeeps", "memberId", p.need("memberId"))) {
            Map<String, Object> g = s.find("shopGoods", "id", k.get("goodsId"));
            if (g == null || !String.valueOf(g.get("name")).contains(p.get("name", ""))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : new String[]{"id", "name", "picture", "stock", "originalPrice"}) m.put(f, g.get(f));
            out.add(0, m);
        }
        return HospitalEndpoints.page(out, p);
    }

    /** The price combination (pricenum entry) with the given id, its key added as "key". */
    @SuppressWarnings("unchecked")
    static Map<String, Object> combination(Map<String, Object> g, Object priceNumId) {
        for (Map.Entry<String, Object> en : ((Map<String, Object>) g.get("pricenum")).entrySet()) {
            Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) en.getValue());
            c.put("key", en.getKey());
            if (Store.same(c.get("id"), priceNumId)) return c;
        }
        throw new ApiError("商品规格不存在");
    }

    /** The option names of a combination key ("11-21" -> "50g 白色"). */
    @SuppressWarnings("unchecked")
    static String specText(Map<String, Object> g, String key) {
        List<String> names = new ArrayList<>();
        for (String id : key.split("-")) {
            for (Object spe : (List<?>) g.get("specifications")) {
                for (String entry : String.valueOf(((Map<String, Object>) spe).get("specificationsDetail")).split("@")) {
                    if (entry.startsWith(id + ",")) names.add(entry.substring(id.length() + 1));
                }
            }
        }
        return String.join(" ", names);
    }

    static List<Map<String, Object>> carts(Params p, Store s, String idsParam) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : p.need(idsParam).split(",")) {
            Map<String, Object> c = s.find("shopCarts", "id", id);
            if (c == null || (p.get("memberId") != null && !Store.same(c.get("memberId"), p.get("memberId")))) {
                throw new ApiError("购物车商品不存在");
            }
            found.add(c);
        }
        return found;
    }

    static Map<String, Object> oneLine(Params p) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("goodsId", p.need("goodsId"));
        c.put("priceNumId", p.need("priceNumId"));
        c.put("buyCount", (long) p.getInt("buyCount", 1));
        return c;
    }

    /** Order lines for cart records: goods, option names, combination price and stock, activities. */
    static List<Map<String, Object>> lines(List<Map<String, Object>> carts, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : carts) {
            Map<String, Object> g = goods(String.valueOf(c.get("goodsId")), s);
            Map<String, Object> comb = combination(g, c.get("priceNumId"));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", c.get("id"));
            line.put("goodsId", g.get("id"));
            line.put("name", g.get("name"));
            line.put("picture", g.get("picture"));
            line.put("description", g.get("description"));
            line.put("specifications", specText(g, String.valueOf(comb.get("key"))));
            line.put("price", comb.get("price"));
            line.put("stock", comb.get("stock"));
            line.put("buyCount", c.get("buyCount"));
            line.put("activity", g.get("activity"));
            out.add(line);
        }
        return out;
    }

    static String postage(List<Map<String, Object>> carts, Store s) {
        double most = 0;
        for (Map<String, Object> c : carts) {
            most = Math.max(most, Double.parseDouble(String.valueOf(goods(String.valueOf(c.get("goodsId")), s).get("postage"))));
        }
        return String.format("%.2f", most);
    }

    /** Adds one to the member's cart line of the same combination, or a new line. */
    static Object addGoodsShopCart(Params p, Store s) {
        Map<String, Object> comb = combination(goods(p.need("goodsId"), s), p.need("priceNumId"));
        long count = p.getInt("buyCount", 1);
        for (Map<String, Object> c : s.where("shopCarts", "memberId", p.need("memberId"))) {
            if (Store.same(c.get("priceNumId"), comb.get("id"))) {
                c.put("buyCount", ((Number) c.get("buyCount")).longValue() + count);
                return PatientEndpoints.result("1");
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("memberId", p.need("memberId"));
        c.put("goodsId", p.need("goodsId"));
        c.put("priceNumId", comb.get("id"));
        c.put("buyCount", count);
        s.insert("shopCarts", c, "id");
        return PatientEndpoints.result("1");
    }

    /** The member's cart as one block of lines (none: an empty list). */
    static Object queryShopCart(Params p, Store s) {
        List<Map<String, Object>> carts = s.where("shopCarts", "memberId", p.need("memberId"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (!carts.isEmpty()) {
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("name", "自营商品");
            block.put("goods", lines(carts, s));
            out.add(block);
        }
        return out;
    }

    static Object updateShopCartNum(Params p, Store s) {
        Map<String, Object> c = s.find("shopCarts", "id", p.need("id"));
        if (c == null) throw new ApiError("购物车商品不存在");
        int count = p.getInt("buyCount", 0);
        Object stock = combination(goods(String.valueOf(c.get("goodsId")), s), c.get("priceNumId")).get("stock");
        if (count < 1 || count > ((Number) stock).intValue()) throw new ApiError("库存不足");
        c.put("buyCount", (long) count);
        return PatientEndpoints.result("1");
    }

    /**
     * What the lines cost after their activities, by the confirm screen's rules: a type 1 activity
     * takes off the fold of the highest tier the line passes; a type 2 coupon (first one of a line)
     * applies when the line reaches its highest tier, a discount (activityType 1, fold in tenths)
     * on the line less its own activity deductions, or fold yuan off (activityType 2).
     */
    @SuppressWarnings("unchecked")
    static double payable(List<Map<String, Object>> lines) {
        double total = 0, activities = 0, coupons = 0;
        List<Object[]> couponLines = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            double sum = ((Number) line.get("price")).doubleValue() * ((Number) line.get("buyCount")).longValue();
            double before = activities;
            total += sum;
            Object[] coupon = null;
            for (Object a : (List<?>) line.get("activity")) {
                Map<String, Object> act = (Map<String, Object>) a;
                List<Map<String, Object>> tiers = new ArrayList<>((List<Map<String, Object>>) act.get("activityDetail"));
                tiers.sort((x, y) -> Double.compare(((Number) y.get("activityPrice")).doubleValue(), ((Number) x.get("activityPrice")).doubleValue()));
                if (Store.same(act.get("type"), 1)) {
                    for (Map<String, Object> t : tiers) {
                        if (sum > ((Number) t.get("activityPrice")).doubleValue()) {
                            activities += ((Number) t.get("activityFold")).doubleValue();
                            break;
                        }
                    }
                } else if (Store.same(act.get("type"), 2) && coupon == null) {
                    coupon = new Object[]{sum, sum - (activities - before), act, tiers.isEmpty() ? null : tiers.get(0)};
                }
            }
            if (coupon != null && coupon[3] != null) couponLines.add(coupon);
        }
        for (Object[] c : couponLines) {
            Map<String, Object> act = (Map<String, Object>) c[2], tier = (Map<String, Object>) c[3];
            if ((double) c[0] < ((Number) tier.get("activityPrice")).doubleValue()) continue;
            double fold = ((Number) tier.get("activityFold")).doubleValue();
            coupons += Store.same(act.get("activityType"), 1) ? (double) c[1] * (100 - fold * 10) / 100 : Store.same(act.get("activityType"), 2) ? fold : 0;
        }
        return total - Math.round((activities + coupons) * 100) / 100.0;
    }

    /** Stores an unpaid order of the lines (total: what they cost after activities, plus postage) and answers its number. */
    static Object addOrder(Params p, Store s, List<Map<String, Object>> carts, boolean fromCart) {
        Map<String, Object> a = address(p.need("shippingAddressId"), s);
        List<Map<String, Object>> lines = lines(carts, s);
        double total = Double.parseDouble(postage(carts, s)) + payable(lines);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> g = new LinkedHashMap<>();
            for (String f : new String[]{"goodsId", "name", "picture", "price", "buyCount", "specifications"}) g.put(f, line.get(f));
            goods.add(g);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderNo", "S" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + s.newId());
        o.put("memberId", p.need("memberId"));
        o.put("paymentStatus", "1");
        o.put("orderStatus", "1");
        o.put("totalPrice", Math.round(total * 100) / 100.0);
        o.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        o.put("shippingAddressId", a.get("id"));
        o.put("goods", goods);
        s.list("shopOrders").add(o);
        if (fromCart) s.list("shopCarts").removeAll(carts);
        return PatientEndpoints.result(o.get("orderNo"));
    }

    /** A type's sub-types as one block: "id,name,picture" entries joined by "&". */
    static Object queryGoodsTypeByTypeId(Params p, Store s) {
        Map<String, Object> type = s.find("goodsTypes", "id", p.need("typeId"));
        List<String> entries = new ArrayList<>();
        for (Map<String, Object> sub : s.where("goodsSubTypes", "parentId", p.need("typeId"))) {
            entries.add(sub.get("id") + "," + sub.get("name") + "," + sub.get("picture"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (type != null && !entries.isEmpty()) {
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("typeName", type.get("name"));
            block.put("goods", String.join("&", entries));
            out.add(block);
        }
        return out;
    }

    /**
     * Goods of a sub-type (goodsTypeId) or whose name contains name, of every service (serviceId,
     * comma list) and any brand (brandId, comma list) given, priced within lowPrice..highPrice;
     * order pdesc/pasc by price, sdesc by sales. A page of row, with the total found.
     */
    static Object queryGoods(Params p, Store s) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> g : s.list("shopGoods")) {
            double price = price(g);
            boolean ok = (p.get("goodsTypeId", "").isEmpty() || Store.same(g.get("typeId"), p.get("goodsTypeId")))
                    && String.valueOf(g.get("name")).contains(p.get("name", ""))
                    && (p.get("lowPrice", "").isEmpty() || price >= Double.parseDouble(p.get("lowPrice")))
                    && (p.get("highPrice", "").isEmpty() || price <= Double.parseDouble(p.get("highPrice")));
            for (String service : p.get("serviceId", "").split(",")) {
                ok &= service.isEmpty() || java.util.Arrays.asList(String.valueOf(g.get("serviceIds")).split(",")).contains(service);
            }
            String brands = p.get("brandId", "");
            ok &= brands.replace(",", "").isEmpty() || java.util.Arrays.asList(brands.split(",")).contains(String.valueOf(g.get("brandId")));
            if (ok) found.add(Store.copy(g, "pricenum", "specifications", "remark", "banner", "activity", "promise", "postage"));
        }
        String order = p.get("order", "");
        if (order.startsWith("p")) found.sort(java.util.Comparator.comparingDouble(ShopEndpoints::price));
        if (order.equals("pdesc")) java.util.Collections.reverse(found);
        if (order.equals("sdesc")) found.sort((a, b) -> Long.compare(((Number) b.get("sales")).longValue(), ((Number) a.get("sales")).longValue()));
        int row = p.getInt("row", 10), from = (p.getInt("page", 1) - 1) * row;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", (long) found.size());
        m.put("data", from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + row)));
        return m;
    }

    /** The price a goods sells at: its activity price when it has one. */
    static double price(Map<String, Object> g) {
        String activity = String.valueOf(g.get("activityPrice"));
        return Double.parseDouble(activity.isEmpty() || "null".equals(activity) || "0".equals(activity)
                ? String.valueOf(g.get("originalPrice")) : activity);
    }
}
