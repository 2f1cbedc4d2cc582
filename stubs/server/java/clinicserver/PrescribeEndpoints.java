/*
 * Path handlers that each take the request's Params and the shared Store, and read or write the
 * store's named collections of maps. addRecipeOrder turns the JSON scheme lists into maps through
 * parse and plainNumbers, prices each scheme from catalogue prices rounded by cents, and either
 * inserts a new order or copies a change over the stored one once every check has passed.
 * queryRecord rebuilds a one-dose scheme for orders that have only a drug list, and
 * queryPatientRecords reuses it for each order by building a one-parameter Params. addRecipeOrder
 * and queryRecord are registered with putIfAbsent, so an area registered before this one keeps
 * those paths.
 */
package clinicserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Prescribing: the drug catalogue and its helpers (dose prices, packs and excipients, syndromes),
 * writing and changing prescriptions (recipe orders), sending them to a patient's phone, a
 * patient's past prescriptions, the follow-up questionnaire, prescribing by phone or by photo, and
 * the banner on the online prescription.
 * Collections: drugCatalog (one record: lastUpdatedAt), drugs, diagnoses, dosePrices, drugHelp,
 * recipeOrders, sentPrescriptions, followUpManage, pharmacistMsgs, plasterBanners, closedBanners,
 * customDrugs (the products the custom drug page offers, each with its specifications and prices).
 * Endpoints other areas also call are registered only when no other area has taken them.
 */
public class PrescribeEndpoints implements Area {
    private static final Gson GSON = new Gson();
    private static final TypeToken<List<Map<String, Object>>> LIST = new TypeToken<List<Map<String, Object>>>() {
    };
    /** A scheme's number fields. */
    private static final String[] NUMBERS = {"dose", "agentType", "jgServerType", "useCount", "drugMultiple", "oneTimeDose", "useDay", "customUseAmount"};

    @Override
    public void register(Map<String, Handler> e) {
        e.put("appDoctor/queryGfPriceAndDose", PrescribeEndpoints::queryGfPriceAndDose);
        e.put("appDoctor/queryExtractBasicData", PrescribeEndpoints::queryExtractBasicData);
        e.put("drug/drugHelp", PrescribeEndpoints::drugHelp);
        e.putIfAbsent("appDoctor/addRecipeOrder", PrescribeEndpoints::addRecipeOrder);
        e.putIfAbsent("appDoctor/queryRecord", PrescribeEndpoints::queryRecord);
        e.put("appDoctor/sendPatientByPhone", PrescribeEndpoints::sendPatientByPhone);
        e.put("appDoctor/queryPatientRecords", PrescribeEndpoints::queryPatientRecords);
        e.put("appDoctor/queryFollowUpManage", PrescribeEndpoints::queryFollowUpManage);
        e.put("appDoctor/phoneExtract", (p, s) -> extract(p, s, "phone"));
        e.put("appDoctor/photoExtract", (p, s) -> extract(p, s, "photo"));
        e.put("banner/plasterBanner", PrescribeEndpoints::plasterBanner);
        e.put("banner/cleanPlasterBanner", PrescribeEndpoints::cleanPlasterBanner);
    }

    /** The processing prices and doses (加工费, 打粉) in force. */
    static Object queryGfPriceAndDose(Params p, Store s) {
        List<Map<String, Object>> prices = s.list("dosePrices");
        return prices.isEmpty() ? null : prices.get(0);
    }

    /**
     * The drug catalogue for the doctor's store. code 1 carries druglist (each drug also under "Id"
     * and with its unit) and diagnos; code 0 means the app's cached copy (lastUpdatedAt, oldYztId)
     * is still current.
     */
    static Object queryExtractBasicData(Params p, Store s) {
        Map<String, Object> doctor = p.get("doctorId") == null ? null : s.find("doctors", "doctorId", p.get("doctorId"));
        Object yztId = doctor == null ? null : doctor.get("yztId");
        List<Map<String, Object>> catalog = s.list("drugCatalog");
        Object updatedAt = catalog.isEmpty() ? 0L : catalog.get(0).get("lastUpdatedAt");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("yztId", yztId);
        answer.put("lastUpdatedAt", updatedAt);
        boolean current = Store.same(updatedAt, p.get("lastUpdatedAt")) && Store.same(yztId, p.get("oldYztId"));
        answer.put("code", current ? 0 : 1);
        if (!current) {
            List<Map<String, Object>> drugs = new ArrayList<>();
            for (Map<String, Object> d : s.list("drugs")) {
                Map<String, Object> drug = Store.copy(d);
                drug.put("Id", d.get("id"));
                drug.put("unit", d.get("util"));
                drugs.add(drug);
            }
            answer.put("druglist", drugs);
            answer.put("diagnos", s.list("diagnoses"));
            answer.put("visitTimes", new ArrayList<>());
        }
        return answer;
    }

    /** Packs and excipients for paste (膏方) schemes. */
    static Object drugHelp(Params p, Store s) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String kind : new String[]{"pack", "excipient"}) {
            answer.put(kind, s.where("drugHelp", "kind", kind));
        }
        return answer;
    }

    /**
     * Writes a prescription, or changes the unpaid one named by orderNo. It needs a diagnosis and
     * at least one scheme or custom drug; every drug must be in the catalogue. A new one for a
     * patient reaches the patient's chat as its card (type 12). Answers {result: its order number}.
     */
    static Object addRecipeOrder(Params p, Store s) {
        String doctorId = p.need("doctorId");
        String diagnostics = p.get("diagnostics", "");
        if (diagnostics.isEmpty() || "null".equals(diagnostics)) throw new ApiError("请填写诊断信息");
        List<Map<String, Object>> conditions = parse(p.get("conditions"));
        List<Map<String, Object>> customs = parse(p.get("cusComConditions"));
        if (conditions.isEmpty() && customs.isEmpty()) throw new ApiError("请添加调理方");
        Map<String, Object> order = p.get("orderNo") == null ? null : s.find("recipeOrders", "orderNo", p.get("orderNo"));
        boolean isNew = order == null;
        if (order != null && !(Store.same(order.get("paymentStatus"), 1) && Store.same(order.get("orderState"), 1))) {
            throw new ApiError("该调理方无法修改");
        }
        // a change is made on a copy, which replaces the stored order once the checks pass
        Map<String, Object> stored = order;
        if (stored != null) {
            order = new LinkedHashMap<>(stored);
        } else {
            order = new LinkedHashMap<>();
            order.put("receipeOrderNo", "RX" + s.newId());
            order.put("orderNo", order.get("receipeOrderNo"));
            order.put("recordId", order.get("receipeOrderNo"));
            order.put("paymentStatus", 1L);
            order.put("orderState", 1L);
            order.put("state", 1L);
            order.put("createTime", String.valueOf(System.currentTimeMillis()));
        }
        order.put("doctorId", doctorId);
        order.put("patientId", p.get("patientId", order.get("patientId") == null ? null : String.valueOf(order.get("patientId"))));
        order.put("openId", p.get("openId"));
        order.put("firstCreateWay", p.getInt("firstCreateWay", 2));
        order.put("sendPhone", p.get("sendPhone"));
        order.put("followManage", p.getInt("followManage", 0));
        order.put("visitTime", p.getInt("visitTime", 0));
        order.put("isHideGram", p.get("isHideGram", "0"));
        order.put("wzPrice", p.get("wzPrice") == null ? null : Double.parseDouble(p.get("wzPrice")));
        order.put("otherDia", diagnostics);
        order.put("remarks", p.get("remarks"));
        order.put("patientName", p.get("patientName"));
        order.put("patientSex", p.get("patientSex"));
        order.put("patientAge", p.get("patientAge"));
        List<Map<String, Object>> records = new ArrayList<>();
        double drugTotal = 0;
        for (Map<String, Object> c : conditions) {
            Map<String, Object> r = new LinkedHashMap<>(c);
            r.remove("drugs");
            // a number the form left out comes as the text "null" or ""; it is stored as no value
            for (String k : NUMBERS) if ("null".equals(r.get(k)) || "".equals(r.get(k))) r.remove(k);
            List<Map<String, Object>> drugRecords = new ArrayList<>();
            double perDose = 0;
            for (Map<String, Object> d : asList(c.get("drugs"))) {
                Map<String, Object> drug = s.find("drugs", "id", d.get("drugId"));
                if (drug == null) throw new ApiError("药品不存在: " + d.get("drugId"));
                double num = Double.parseDouble(String.valueOf(d.get("drugNum")));
                double price = Double.parseDouble(String.valueOf(drug.get("price")));
                Map<String, Object> dr = new LinkedHashMap<>();
                dr.put("id", drug.get("id"));
                dr.put("masterId", drug.get("masterId"));
                dr.put("drugName", drug.get("name"));
                dr.put("drugDose", num);
                dr.put("drugPrice", price);
                dr.put("drugMultiple", r.get("drugMultiple") == null ? 1 : r.get("drugMultiple"));
                dr.put("convertRate", drug.get("convertRate"));
                dr.put("util", drug.get("util"));
                drugRecords.add(dr);
                perDose += num * price;
            }
            double dose = Double.parseDouble(String.valueOf(c.get("dose")));
            perDose = cents(perDose);
            r.put("summary", perDose);
            r.put("drugPrice", cents(perDose * dose));
            // the scheme's price, which the app reads back per dose
            r.put("price", r.get("drugPrice"));
            r.put("drugRecord", drugRecords);
            records.add(r);
            drugTotal += (Double) r.get("drugPrice");
        }
        order.put("conditioningRecord", records);
        order.put("agentType", conditions.isEmpty() ? null : conditions.get(0).get("agentType"));
        List<Map<String, Object>> summary = new ArrayList<>();
        for (Map<String, Object> r : records) {
            for (Map<String, Object> d : asList(r.get("drugRecord"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", d.get("id"));
                item.put("name", d.get("drugName"));
                item.put("count", ((Number) d.get("drugDose")).longValue());
                item.put("unit", d.get("util"));
                summary.add(item);
            }
        }
        order.put("drug", summary);
        List<Map<String, Object>> goods = new ArrayList<>();
        double goodsPrice = 0;
        for (Map<String, Object> g : parse(p.get("goods"))) {
            Map<String, Object> item = new LinkedHashMap<>(g);
            Map<String, Object> known = s.find("goods", "goodsId", g.get("goodsId"));
            if (known != null) {
                item.putAll(known);
                item.put("buyCount", g.get("buyCount"));
                goodsPrice += Double.parseDouble(String.valueOf(known.get("price"))) * Double.parseDouble(String.valueOf(g.get("buyCount")));
            }
            goods.add(item);
        }
        order.put("goods", goods);
        order.put("goodsPrice", cents(goodsPrice));
        List<Map<String, Object>> customDrugs = new ArrayList<>();
        double customPrice = 0;
        for (Map<String, Object> c : customs) {
            Map<String, Object> d = asList(c.get("customdrugs")).get(0), product = null, spec = null;
            for (Map<String, Object> cd : s.list("customDrugs")) {
                for (Map<String, Object> sp : asList(cd.get("specificationList"))) {
                    if (Store.same(sp.get("healthProId"), d.get("drugId"))) { product = cd; spec = sp; }
                }
            }
            if (spec == null) throw new ApiError("药品不存在: " + d.get("drugId"));
            Map<String, Object> dr = new LinkedHashMap<>(product);
            dr.put("checkid", spec.get("healthProId"));
            dr.put("checknum", d.get("drugNum"));
            dr.put("healthProImg", spec.get("healthProImg"));
            Map<String, Object> custom = new LinkedHashMap<>(c);
            custom.remove("customdrugs");
            custom.put("healthProImg", spec.get("healthProImg"));
            custom.put("drugRecord", java.util.Collections.singletonList(dr));
            customDrugs.add(custom);
            customPrice += Double.parseDouble(String.valueOf(spec.get("price"))) * Double.parseDouble(String.valueOf(d.get("drugNum")));
        }
        order.put("customDrug", customDrugs);
        // other goods: the recommended goods and the custom drugs
        order.put("otherPrice", String.valueOf(cents(goodsPrice + customPrice)));
        order.put("orderPrice", cents(drugTotal + goodsPrice + customPrice + (order.get("wzPrice") == null ? 0 : (Double) order.get("wzPrice"))));
        order.put("price", String.format("%.2f", (Double) order.get("orderPrice")));
        if (isNew) s.insert("recipeOrders", order, null);
        else stored.putAll(order);
        if (isNew && order.get("patientId") != null) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("msgType", 12);
            card.put("content", "已开药方");
            card.put("orderNo", order.get("orderNo"));
            card.put("serverOrderNo", order.get("orderNo"));
            ImEndpoints.sendAsDoctor(s, doctorId, order.get("patientId"), card);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", order.get("receipeOrderNo"));
        return answer;
    }

    /**
     * A prescription by its order number. One listed only by its drugs (no schemes) answers them
     * as a single scheme of one dose.
     */
    static Object queryRecord(Params p, Store s) {
        Map<String, Object> order = s.find("recipeOrders", "orderNo", p.need("orderNo"));
        if (order == null) throw new ApiError("调理方不存在");
        Map<String, Object> answer = Store.copy(order, "doctorId", "openId", "followManage", "drug", "state", "price");
        // orders made outside the app (seed data) have no record of their own: the order stands for it
        answer.putIfAbsent("recordId", order.get("orderNo"));
        // the app reads the time in seconds, the custom drugs as a list, and no fee as 0
        answer.put("createTime", Long.parseLong(String.valueOf(order.get("createTime"))) / 1000);
        answer.putIfAbsent("customDrug", new ArrayList<>());
        answer.putIfAbsent("wzPrice", 0);
        answer.putIfAbsent("isHideGram", "0");
        answer.putIfAbsent("otherPrice", String.valueOf(order.get("goodsPrice") == null ? 0 : order.get("goodsPrice")));
        // the number, the patient (as the order names them when the form did not send them) and the doctor
        answer.put("treatNo", order.get("orderNo"));
        Map<String, Object> patient = order.get("patientId") == null ? null : s.find("patients", "patientId", order.get("patientId"));
        if (patient != null) {
            answer.putIfAbsent("patientName", patient.get("name"));
            answer.putIfAbsent("patientSex", Store.same(patient.get("patientSex"), 2) ? 1 : 0);
            answer.putIfAbsent("patientAge", patient.get("age"));
        }
        Map<String, Object> doctor = s.find("doctors", "doctorId", order.get("doctorId"));
        answer.put("docName", doctor == null ? null : doctor.get("docName"));
        if (order.get("conditioningRecord") == null) {
            answer.put("receipeOrderNo", order.get("orderNo"));
            answer.put("paymentStatus", Store.same(order.get("state"), 1) ? 1 : 2);
            // voided through appDoctor/cancleRecipeState
            answer.put("orderState", s.where("imVoided", "orderNo", order.get("orderNo")).isEmpty() ? 1 : 2);
            Map<String, Object> scheme = new LinkedHashMap<>();
            scheme.put("agentType", order.get("agentType"));
            scheme.put("dose", 1);
            scheme.put("useCount", 2);
            scheme.put("outOrIn", "口服");
            List<Map<String, Object>> drugRecords = new ArrayList<>();
            double perDose = 0;
            for (Map<String, Object> d : asList(order.get("drug"))) {
                Map<String, Object> drug = s.find("drugs", "id", d.get("id"));
                Map<String, Object> dr = new LinkedHashMap<>();
                dr.put("id", d.get("id"));
                dr.put("masterId", drug == null ? d.get("id") : drug.get("masterId"));
                dr.put("drugName", d.get("name"));
                dr.put("drugDose", d.get("count"));
                dr.put("drugPrice", drug == null ? 0 : Double.parseDouble(String.valueOf(drug.get("price"))));
                dr.put("drugMultiple", 1);
                dr.put("util", d.get("unit"));
                drugRecords.add(dr);
                perDose += ((Number) d.get("count")).doubleValue() * ((Number) dr.get("drugPrice")).doubleValue();
            }
            scheme.put("summary", cents(perDose));
            scheme.put("price", cents(perDose));
            scheme.put("drugRecord", drugRecords);
            List<Map<String, Object>> schemes = new ArrayList<>();
            schemes.add(scheme);
            answer.put("conditioningRecord", schemes);
            answer.put("goods", new ArrayList<>());
        }
        return answer;
    }

    /** Sends the prescription's link to the patient's phone (kept in sentPrescriptions). */
    static Object sendPatientByPhone(Params p, Store s) {
        String phone = p.get("phone", "");
        if (!phone.matches("^1[0-9]{10}$")) throw new ApiError("请输入正确手机号");
        Map<String, Object> order = s.find("recipeOrders", "orderNo", p.need("orderNo"));
        if (order == null) throw new ApiError("调理方不存在");
        order.put("sendPhone", phone);
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("phone", phone);
        sent.put("orderNo", order.get("orderNo"));
        sent.put("sendTime", System.currentTimeMillis());
        s.insert("sentPrescriptions", sent, null);
        // Nothing is sent to the phone here: the text is only written to standard output, and the
        // record in sentPrescriptions is the only trace kept.
        System.out.println("[SMS to " + phone + "] 医生为您开具了调理方案 " + order.get("orderNo"));
        return null;
    }

    /** The doctor's prescriptions for the patient, newest first, a page of `row` at a time. */
    @SuppressWarnings("unchecked")
    static Object queryPatientRecords(Params p, Store s) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : s.where("recipeOrders", "doctorId", p.need("doctorId"))) {
            if (Store.same(o.get("patientId"), p.need("patientId"))) mine.add(o);
        }
        mine.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(b.get("createTime"))), Long.parseLong(String.valueOf(a.get("createTime")))));
        int row = p.getInt("row", 10);
        int from = (p.getInt("page", 1) - 1) * row;
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = from; i < Math.min(mine.size(), from + row); i++) {
            Map<String, Object> o = mine.get(i);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("orderNo", o.get("orderNo"));
            r.put("otherDia", o.get("otherDia"));
            r.put("createTime", HospitalEndpoints.second(o.get("createTime")));
            List<Map<String, Object>> conditions = new ArrayList<>();
            for (Map<String, Object> c : asList(((Map<String, Object>) queryRecord(one(o), s)).get("conditioningRecord"))) {
                StringBuilder drugs = new StringBuilder();
                for (Map<String, Object> d : asList(c.get("drugRecord"))) {
                    if (drugs.length() > 0) drugs.append("、");
                    drugs.append(d.get("drugName")).append(((Number) d.get("drugDose")).intValue()).append(d.get("util"));
                }
                Map<String, Object> cond = new LinkedHashMap<>();
                cond.put("agentType", c.get("agentType"));
                cond.put("drug", drugs.toString());
                conditions.add(cond);
            }
            r.put("conditions", conditions);
            List<Object> images = new ArrayList<>();
            for (Map<String, Object> c : asList(o.get("customDrug"))) {
                if (c.get("healthProImg") != null) images.add(c.get("healthProImg"));
            }
            r.put("healthProImg", images);
            page.add(r);
        }
        return page;
    }

    private static Params one(Map<String, Object> order) {
        Params p = new Params();
        p.add("orderNo", String.valueOf(order.get("orderNo")));
        return p;
    }

    /** The questionnaire patients answer on follow-up visits. */
    static Object queryFollowUpManage(Params p, Store s) {
        List<Map<String, Object>> all = s.list("followUpManage");
        return all.isEmpty() ? null : all.get(0);
    }

    /** Asks the platform pharmacist to prescribe by phone or from photos (kept in pharmacistMsgs). */
    static Object extract(Params p, Store s, String way) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("doctorId", p.need("doctorId"));
        msg.put("way", way);
        msg.put("patientId", p.get("patientId"));
        msg.put("openId", p.get("openId"));
        msg.put("firstCreateWay", p.get("firstCreateWay"));
        msg.put("sendPhone", p.get("sendPhone"));
        if ("photo".equals(way)) msg.put("imgUrls", p.need("imgUrls"));
        msg.put("createTime", System.currentTimeMillis());
        msg.put("isLook", 0L);
        s.insert("pharmacistMsgs", msg, "id");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", msg.get("id"));
        return answer;
    }

    /** The banner over the online prescription, unless this doctor has closed it. */
    static Object plasterBanner(Params p, Store s) {
        String doctorId = p.need("doctorId");
        List<Map<String, Object>> banners = s.list("plasterBanners");
        if (banners.isEmpty()) return null;
        Map<String, Object> banner = banners.get(0);
        for (Map<String, Object> c : s.where("closedBanners", "doctorId", doctorId)) {
            if (Store.same(c.get("bannerId"), banner.get("id"))) return null;
        }
        return banner;
    }

    static Object cleanPlasterBanner(Params p, Store s) {
        List<Map<String, Object>> banners = s.list("plasterBanners");
        if (banners.isEmpty()) return null;
        Map<String, Object> closed = new LinkedHashMap<>();
        closed.put("doctorId", p.need("doctorId"));
        closed.put("bannerId", banners.get(0).get("id"));
        s.insert("closedBanners", closed, null);
        return null;
    }

    /** Money kept to the cent. */
    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static List<Map<String, Object>> parse(String json) {
        if (json == null || json.isEmpty()) return new ArrayList<>();
        List<Map<String, Object>> list = GSON.fromJson(json, LIST.getType());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) out.add(plainNumbers(m));
        return out;
    }

    /** Gson reads every JSON number as a Double; whole ones become Long like the store's own. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> plainNumbers(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) v = ((Double) v).longValue();
            if (v instanceof List) {
                List<Object> l = new ArrayList<>();
                for (Object x : (List<Object>) v) l.add(x instanceof Map ? plainNumbers((Map<String, Object>) x) : x);
                v = l;
            }
            out.put(e.getKey(), v);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> asList(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }
}
