/*
 * Stand-in for the app's backend, mall part: classifies, zones, search, product detail, coupons,
 * collections, cart, freight, orders (one shop and several), payment requests, points exchange,
 * shipping addresses, my orders and their after-sale, logistics, rebates, and the seller's order
 * and after-sale handling. Products, classifies, shops and delivery companies are seeded from the
 * "mall" entry of seed.json; carts, addresses, orders and collections live in memory.
 */
package com.telvavio.yuyueba.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.api.ApiUrls;

public class MallEndpoints implements Endpoints {

    /** Order states as the order screens read them. */
    static final int WAIT_PAY = 1, WAIT_SEND = 2, WAIT_GET = 3, FINISHED = 4, CANCELLED = -1;

    private StubServer s;
    private final List<JsonObject> products = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> carts = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> addresses = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    /** The instance the running server registered (the user center lists the collections). */
    static MallEndpoints registered;
    final Map<String, Set<Long>> collections = new LinkedHashMap<>();
    final Map<String, Set<Integer>> coupons = new LinkedHashMap<>();
    /** The taken coupons each user has used in an order. */
    final Map<String, Set<Integer>> usedCoupons = new LinkedHashMap<>();
    private static final Map<String, List<String>> searches = new LinkedHashMap<>();
    private int ids = 5000;

    @Override
    public void register(final StubServer s) {
        registered = this;
        searches.clear();
        this.s = s;
        for (JsonElement e : mall().getAsJsonArray("products")) {
            products.add(e.getAsJsonObject());
        }
        // ---- browsing ----
        s.on(ApiUrls.PRODUCT_CLASSIFY_LIST, false, call -> mall().get("classifies"));
        s.on(ApiUrls.MALL_DATA, false, call -> {
            int classify = num(call, "classifyId");
            List<Object> list = new ArrayList<>();
            for (JsonObject p : products) {
                if (classify == 0 || p.get("classifyId").getAsInt() == classify) {
                    list.add(product(p));
                }
            }
            return mallData(call, list);
        });
        s.on(ApiUrls.MALL_AGGREGATION, false, call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("loopingPictureList", pictures("loopingPictures", "pictureUrl", "backgroundImageUrl"));
            d.put("specialProductList", ofType(2));
            d.put("specialPriceProductList", ofType(6));
            d.put("purchaseProductList", ofType(1));
            d.put("giftProductList", ofType(5));
            d.put("exchangeProductList", exchangeable());
            d.put("promoteProductList", ofType(3));
            d.put("activityBannerList", pictures("activityBanners", "activityBannerImageUrl"));
            return d;
        });
        for (String url : new String[]{ApiUrls.MALL_PRODUCT_LIST_URL, ApiUrls.productListUrl, ApiUrls.TODAY_SPECIAL_PRODUCT_LIST}) {
            s.on(url, false, call -> mallData(call, ofType(num(call, "productType"))));
        }
        s.on(ApiUrls.EXCHANGE_ZONE_DATA, false, call -> mallData(call, exchangeable()));
        s.on(ApiUrls.PRODUCT_TYPE_LIST, false, call -> byCategory("productCategoryId", "productCategoryName", "productList", null));
        for (String url : new String[]{ApiUrls.PROMOTE_PRODUCT_TYPE_LIST, ApiUrls.MALL_ACTIVITY_PRODUCT_TYPES}) {
            s.on(url, false, call -> byCategory("classifyId", "classifyName", "activityClassifyProductList",
                    navigationProducts(num(call, "navigationId"))));
        }
        // ---- search ----
        s.on(ApiUrls.SEARCH_TAGS_URL, false, call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("hotSearchList", mall().get("hotSearch"));
            d.put("searchHistoryList", history(call.param("userId")));
            return d;
        });
        s.on(ApiUrls.CLEAR_SEARCH_HISTORY, false, call -> {
            history(call.param("userId")).clear();
            return null;
        });
        s.on(ApiUrls.SEARCH_PRODUCTS, false, call -> {
            String key = call.param("keyword") == null ? "" : call.param("keyword").trim();
            if (!key.isEmpty() && call.param("userId") != null) {
                history(call.param("userId")).remove(key);
                history(call.param("userId")).add(0, key);
            }
            float min = fnum(call, "minPrice"), max = fnum(call, "maxPrice");
            Set<String> shops = new HashSet<>();
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                if (e.getKey().startsWith("shopUserId[")) {
                    shops.add(e.getValue());
                }
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : products) {
                float price = p.get("productCurrentPrice").getAsFloat();
                if (p.get("productName").getAsString().contains(key) && price >= min && (max <= 0 || price <= max)
                        && (shops.isEmpty() || shops.contains(p.get("userId").getAsString()))) {
                    found.add(p);
                }
            }
            // orderType 1 sorts by price, 2 by sales; sortType 1 ascending, 2 descending.
            String by = num(call, "orderType") == 2 ? "buyersNumber" : "productCurrentPrice";
            found.sort((x, y) -> Float.compare(x.get(by).getAsFloat(), y.get(by).getAsFloat()) * (num(call, "sortType") == 2 ? -1 : 1));
            List<Object> list = new ArrayList<>();
            for (JsonObject p : found) {
                list.add(product(p));
            }
            return page(call, list);
        });
        s.on(ApiUrls.SHOP_NAMES, false, call -> mall().get("shops"));
        // ---- product detail, coupons, collections, report ----
        // A read of the detail is a view of the product: it uses one show of its bought 上推荐.
        s.on(ApiUrls.PRODUCT_DETAIL, false, call -> {
            JsonObject p = find(call);
            UserToolsEndpoints.current.viewed(2, p.get("productId"));
            return detail(p, call.param("userId"));
        });
        s.on(ApiUrls.RECEIVE_COUPON, false, call -> {
            s.requireUser(call);
            int id = num(call, "couponId");
            if (coupon(id) == null) {
                throw new StubServer.Refusal(201, "优惠券不存在");
            }
            if (useType(coupon(id)) == 3 && !newShopUser(call.param("userId"), coupon(id).get("shopUserId").getAsInt())) {
                throw new StubServer.Refusal(201, "仅限新用户领取");
            }
            if (!set(coupons, call.param("userId")).add(id)) {
                throw new StubServer.Refusal(201, "您已领取过该优惠券");
            }
            return null;
        });
        s.on(ApiUrls.ADD_COLLECTION, false, call -> {
            s.requireUser(call);
            set(collections, call.param("userId")).add(find(call).get("productId").getAsLong());
            return null;
        });
        s.on(ApiUrls.CANCEL_COLLECTION, false, call -> {
            s.requireUser(call);
            set(collections, call.param("userId")).remove(find(call).get("productId").getAsLong());
            return null;
        });
        // ---- cart ----
        s.on(ApiUrls.ADD_TO_CART, false, call -> {
            s.requireUser(call);
            JsonObject p = find(call);
            JsonObject sku = sku(p, num(call, "productSkuId"));
            int count = Math.max(1, num(call, "productCount"));
            List<Map<String, Object>> cart = list(carts, call.param("userId"));
            for (Map<String, Object> line : cart) {
                if (line.get("productSkuId").equals(sku.get("skuId").getAsInt())) {
                    line.put("productCount", (Integer) line.get("productCount") + count);
                    return null;
                }
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("shopCartId", ++ids);
            line.put("productId", p.get("productId").getAsInt());
            line.put("productSkuId", sku.get("skuId").getAsInt());
            line.put("productCount", count);
            line.put("giftProductList", gifts(call, "giftProductList"));
            cart.add(line);
            return null;
        });
        s.on(ApiUrls.SHOP_CART_LIST, false, call -> {
            s.requireUser(call);
            Map<Integer, Map<String, Object>> shops = new LinkedHashMap<>();
            for (Map<String, Object> line : list(carts, call.param("userId"))) {
                JsonObject p = product((Integer) line.get("productId"));
                JsonObject sku = sku(p, (Integer) line.get("productSkuId"));
                int shopId = p.get("userId").getAsInt();
                Map<String, Object> shop = shops.get(shopId);
                if (shop == null) {
                    shop = new LinkedHashMap<>();
                    shop.put("shopId", shopId);
                    shop.put("shopName", shopName(shopId));
                    shop.put("shopNewUserCouponList", newShopUser(call.param("userId"), shopId)
                            ? coupons(call.param("userId"), shopId, 3, 0, true) : new ArrayList<>());
                    shop.put("shoppingCartList", new ArrayList<>());
                    shops.put(shopId, shop);
                }
                Map<String, Object> e = new LinkedHashMap<>(line);
                e.put("shopId", shopId);
                e.put("userId", Integer.valueOf(call.param("userId")));
                e.put("productName", p.get("productName").getAsString());
                e.put("productImageUrl", p.get("imageUrl").getAsString());
                e.put("productCurrentPrice", sku.get("currentPrice").getAsFloat());
                e.put("productInventory", sku.get("inventory").getAsInt());
                e.put("productSkuDetail", sku.get("skuAttributeDetail").getAsString());
                e.put("productStatus", 1);
                e.put("productType", p.get("productType").getAsInt());
                e.put("productActivityCouponList", coupons(call.param("userId"), shopId, 2, p.get("productId").getAsLong(), true));
                ((List<Object>) shop.get("shoppingCartList")).add(e);
            }
            return new ArrayList<>(shops.values());
        });
        s.on(ApiUrls.SHOP_CART_DELETE, false, call -> {
            s.requireUser(call);
            Set<String> ids = new HashSet<>();
            for (String k : call.params.keySet()) {
                if (k.startsWith("ids[")) {
                    for (String v : call.param(k).replaceAll("[\\[\\]\\s]", "").split(",")) {
                        ids.add(v);
                    }
                }
            }
            list(carts, call.param("userId")).removeIf(l -> ids.contains(String.valueOf(l.get("shopCartId"))));
            return null;
        });
        // ---- addresses ----
        s.on(ApiUrls.ADDRESS_LIST, false, call -> {
            s.requireUser(call);
            return list(addresses, call.param("userId"));
        });
        s.on(ApiUrls.ADD_ADDRESS_URL, false, call -> {
            s.requireUser(call);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("addressId", ++ids);
            a.put("userId", Integer.valueOf(call.param("userId")));
            fillAddress(call, a);
            list(addresses, call.param("userId")).add(a);
            return null;
        });
        s.on(ApiUrls.EDIT_ADDRESS, false, call -> {
            s.requireUser(call);
            fillAddress(call, address(call.require("addressId")));
            return null;
        });
        s.on(ApiUrls.DELETE_ADDRESS, false, call -> {
            String id = call.require("id");
            for (List<Map<String, Object>> l : addresses.values()) {
                l.removeIf(a -> String.valueOf(a.get("addressId")).equals(id));
            }
            return null;
        });
        // ---- coupons and freight at checkout ----
        s.on(ApiUrls.PRODUCT_CAN_USE_COUPONS, false, call -> {
            s.requireUser(call);
            JsonObject p = find(call);
            float amount = sku(p, num(call, "productSkuId")).get("currentPrice").getAsFloat() * num(call, "productCount");
            return usable(call.param("userId"), p.get("userId").getAsInt(), amount);
        });
        s.on(ApiUrls.PRODUCT_USABLE_QUANS, false, call -> {
            s.requireUser(call);
            int shop = num(call, "shopUserId");
            float amount = 0;
            for (Map<String, Object> line : list(carts, call.param("userId"))) {
                JsonObject p = product((Integer) line.get("productId"));
                if (p.get("userId").getAsInt() == shop) {
                    amount += sku(p, (Integer) line.get("productSkuId")).get("currentPrice").getAsFloat() * (Integer) line.get("productCount");
                }
            }
            return usable(call.param("userId"), shop, amount);
        });
        for (String url : new String[]{ApiUrls.ORDER_FREIGHT, ApiUrls.FREIGHT_FEES}) {
            s.on(url, false, call -> {
                List<Object> list = new ArrayList<>();
                for (JsonElement o : shopOrders(call)) {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("shopUserId", o.getAsJsonObject().get("shopUserId").getAsInt());
                    f.put("orderFreightTotalAmount", freight(o.getAsJsonObject()));
                    list.add(f);
                }
                return list;
            });
        }
        // ---- orders ----
        s.on(ApiUrls.CREATE_ORDER, Arrays.asList("userId", "productId", "productCount"), call -> {
            StubServer.User u = s.requireUser(call);
            JsonObject p = find(call);
            Map<String, Object> line = orderLine(p, sku(p, num(call, "productSkuId")), Math.max(1, num(call, "productCount")),
                    gifts(call, "mallOrderGiftProductList"));
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(line);
            Map<String, Object> o = order(u, call, p.get("userId").getAsInt(), lines, num(call, "orderUseCouponId"), num(call, "orderNewUserCouponId"));
            JsonObject so = s.gson().toJsonTree(java.util.Collections.singletonMap("mallOrderProductList", lines)).getAsJsonObject();
            o.put("freight", freight(so));
            o.put("payMoneyAmount", (Float) o.get("payMoneyAmount") + freight(so));
            return result((String) o.get("orderNumber"), (Float) o.get("payMoneyAmount"));
        });
        s.on(ApiUrls.SUBMIT_LOTS_ORDER, false, call -> {
            StubServer.User u = s.requireUser(userOf(call));
            String number = null;
            float total = 0;
            List<Integer> bought = new ArrayList<>();
            for (JsonElement e : shopOrders(call)) {
                JsonObject so = e.getAsJsonObject();
                List<Map<String, Object>> lines = new ArrayList<>();
                for (JsonElement pe : so.getAsJsonArray("mallOrderProductList")) {
                    JsonObject op = pe.getAsJsonObject();
                    JsonObject p = product(op.get("productId").getAsInt());
                    lines.add(orderLine(p, sku(p, op.get("productSkuId").getAsInt()), op.get("productCount").getAsInt(),
                            gifts(op.getAsJsonArray("mallOrderGiftProductList"))));
                    bought.add(op.get("productSkuId").getAsInt());
                }
                Map<String, Object> o = order(u, call, so.get("shopUserId").getAsInt(), lines,
                        so.has("orderUseCouponId") ? so.get("orderUseCouponId").getAsInt() : 0,
                        so.has("orderNewUserCouponId") ? so.get("orderNewUserCouponId").getAsInt() : 0);
                // Each shop's note comes in its own order entry.
                o.put("orderNote", s.gson().fromJson(so.get("orderNote"), String.class));
                o.put("freight", freight(so));
                o.put("payMoneyAmount", (Float) o.get("payMoneyAmount") + freight(so));
                total += (Float) o.get("payMoneyAmount");
                // Orders placed together are paid together under the first one's number.
                number = number == null ? (String) o.get("orderNumber") : number;
                o.put("payNumber", number);
            }
            if (number == null) {
                throw new StubServer.Refusal(201, "请选择商品");
            }
            list(carts, u.userId).removeIf(l -> bought.contains((Integer) l.get("productSkuId")));
            return result(number, total);
        });
        s.on(ApiUrls.EXCHANGE_ORDER_URL, Arrays.asList("userId", "productId", "productCount"), call -> {
            StubServer.User u = s.requireUser(call);
            JsonObject p = find(call);
            int count = Math.max(1, num(call, "productCount"));
            int need = p.get("integralExchangeCount").getAsInt() * count;
            int have = points(u);
            if (need <= 0) {
                throw new StubServer.Refusal(201, "该商品不可兑换");
            }
            if (have < need) {
                throw new StubServer.Refusal(201, "积分不足，当前积分" + have + "，需要" + need);
            }
            u.profile.put("userScoreCount", have - need);
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(orderLine(p, sku(p, num(call, "productSkuId")), count, new ArrayList<>()));
            lines.get(0).put("integralExchangeCount", p.get("integralExchangeCount").getAsInt());
            Map<String, Object> o = order(u, call, p.get("userId").getAsInt(), lines, 0, 0);
            o.put("orderType", 0);
            return result((String) o.get("orderNumber"), (Float) o.get("payMoneyAmount"));
        });
        // A payment request: the order info the payment SDK takes, with the notify_url that Alipay
        // calls once paid; the order stays unpaid until then (its stand-in pays only when a test says so).
        s.on(ApiUrls.ORDER_PAY, true, call -> {
            StubServer.User u = s.requireUser(call);
            String number = call.require("orderNumber");
            float amount = 0;
            boolean found = false;
            for (Map<String, Object> o : ordersOf(u.userId)) {
                if (number.equals(o.get("payNumber")) || number.equals(o.get("orderNumber"))) {
                    if ((Integer) o.get("orderStatus") != WAIT_PAY) {
                        throw new StubServer.Refusal(201, "订单状态已改变");
                    }
                    amount += (Float) o.get("payMoneyAmount");
                    found = true;
                }
            }
            if (!found) {
                throw new StubServer.Refusal(201, "订单不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orderInfo", "out_trade_no=" + number + "&total_amount=" + amount + "&pay_way=" + call.param("payWayType")
                    + "&notify_url=" + java.net.URLEncoder.encode(ApiUrls.mallBaseUrl + "stub/pay/notify", java.nio.charset.StandardCharsets.UTF_8));
            d.put("prepayId", "prepay" + number);
            d.put("nonceStr", call.param("nonceStr"));
            d.put("timestamp", call.param("timestamp"));
            return d;
        });
        // Alipay's notice that an order number was paid (its SDK stand-in sends it to the order's
        // notify_url when a test set it to paid).
        s.on(ApiUrls.mallBaseUrl + "stub/pay/notify", false, call -> {
            String number = call.require("out_trade_no");
            for (Map<String, Object> o : orders.values()) {
                if ((number.equals(o.get("payNumber")) || number.equals(o.get("orderNumber")))
                        && (Integer) o.get("orderStatus") == WAIT_PAY) {
                    o.put("orderStatus", WAIT_SEND);
                    o.put("payWayType", 1);
                    // A paid order's share reward shows as paid (0) until the goods are received.
                    if ((Integer) o.get("productShareRewardCount") > 0) {
                        o.put("orderShareRewardReceiveStatus", 0);
                    }
                }
            }
            return null;
        });
        s.on(ApiUrls.USER_ORDER_LIST, false, call -> {
            List<Object> list = new ArrayList<>();
            int status = num(call, "orderStatus");
            String shop = call.param("shopUserId");
            for (Map<String, Object> o : orders.values()) {
                boolean mine = shop != null ? shop.equals(String.valueOf(o.get("shopUserId")))
                        : String.valueOf(o.get("userId")).equals(call.param("userId"));
                if (mine && (status == 0 || status == (Integer) o.get("orderStatus"))) {
                    list.add(o);
                }
            }
            return page(call, list);
        });
        s.on(ApiUrls.BUSINESS_ORDER_LIST, false, call -> {
            List<Object> list = new ArrayList<>();
            int status = num(call, "orderStatus");
            for (Map<String, Object> o : orders.values()) {
                if (call.require("shopUserId").equals(String.valueOf(o.get("shopUserId")))
                        && (status == 0 || status == (Integer) o.get("orderStatus"))) {
                    list.add(o);
                }
            }
            return page(call, list);
        });
        for (String url : new String[]{ApiUrls.CANCEL_ORDER, ApiUrls.cancelOrderUrl}) {
            s.on(url, false, call -> {
                Map<String, Object> o = move(call, WAIT_PAY, CANCELLED, "只能取消待付款的订单");
                // A points exchange gives its points back.
                StubServer.User u = s.user(String.valueOf(o.get("userId")));
                for (Map<String, Object> l : (List<Map<String, Object>>) o.get("mallOrderProductList")) {
                    if (l.containsKey("integralExchangeCount") && u != null) {
                        u.profile.put("userScoreCount", points(u) + (Integer) l.get("integralExchangeCount") * (Integer) l.get("productCount"));
                    }
                }
                return null;
            });
        }
        s.on(ApiUrls.CONFIRM_RECEIPT, false, call -> {
            Map<String, Object> o = move(call, WAIT_GET, FINISHED, "订单未发货");
            // Receiving the goods makes the order's share reward claimable.
            if (o.containsKey("orderShareRewardReceiveStatus")) {
                o.put("orderShareRewardReceiveStatus", 1);
            }
            return null;
        });
        s.on(ApiUrls.BUSINESS_SURE_SEND, false, call -> {
            Map<String, Object> o = move(call, WAIT_SEND, WAIT_GET, "订单不是待发货状态");
            if (!call.require("shopUserId").equals(String.valueOf(o.get("shopUserId")))) {
                throw new StubServer.Refusal(201, "不是您的订单");
            }
            o.put("deliveryCode", call.param("deliveryCode"));
            o.put("deliveryCompany", call.param("deliveryCompany"));
            o.put("deliveryNumber", call.require("deliveryNumber"));
            o.put("deliveryTime", now());
            return null;
        });
        for (String url : new String[]{ApiUrls.DELETE_USER_ORDER, ApiUrls.DELETE_BUSINESS_ORDER}) {
            s.on(url, false, call -> {
                Map<String, Object> o = order(call);
                int st = (Integer) o.get("orderStatus");
                if (st != FINISHED && st != CANCELLED) {
                    throw new StubServer.Refusal(201, "只能删除已完成或已取消的订单");
                }
                orders.remove(o.get("orderId"));
                return null;
            });
        }
        s.on(ApiUrls.UPDATE_ORDER_ADDRESS, false, call -> {
            Map<String, Object> o = order(call);
            if ((Integer) o.get("orderStatus") != WAIT_PAY && (Integer) o.get("orderStatus") != WAIT_SEND) {
                throw new StubServer.Refusal(201, "订单已发货，不能修改地址");
            }
            for (String k : new String[]{"buyerName", "buyerPhoneNumber", "buyerAddress"}) {
                o.put(k, call.require(k));
            }
            return null;
        });
        s.on(ApiUrls.DELIVERY_COMPANY_LIST, false, call -> mall().get("deliveryCompanies"));
        s.on(ApiUrls.LOOK_LOGISTICS_URL, false, call -> {
            String number = call.require("deliveryNumber");
            for (Map<String, Object> o : orders.values()) {
                if (number.equals(o.get("deliveryNumber"))) {
                    List<Object> trace = new ArrayList<>();
                    trace.add(trace("运输中", o.get("deliveryCompany") + " 已揽收", (String) o.get("deliveryTime")));
                    if ((Integer) o.get("orderStatus") == FINISHED) {
                        trace.add(0, trace("签收", "已签收", (String) o.get("receiveTime")));
                    }
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("data", trace);
                    return d;
                }
            }
            throw new StubServer.Refusal(201, "未查询到物流信息");
        });
        // ---- after-sale ----
        s.on(ApiUrls.REFUND_USER_ORDER, true, call -> {
            Map<String, Object> line = orderProduct(num(call, "mallOrderProductId"));
            Map<String, Object> o = orders.get((Integer) line.get("orderId"));
            int st = (Integer) o.get("orderStatus");
            if (st == WAIT_PAY || st == CANCELLED) {
                throw new StubServer.Refusal(201, "该订单不能申请售后");
            }
            if ((Integer) line.get("productReturnStatus") != 1) {
                throw new StubServer.Refusal(201, "已申请过售后");
            }
            line.put("productReturnStatus", 2);
            line.put("refundType", num(call, "refundType"));
            line.put("refundReason", call.require("refundReason"));
            for (String k : new String[]{"refundRemark", "refundExpressName", "refundExpressNumber"}) {
                line.put(k, call.param(k));
            }
            List<Object> images = new ArrayList<>();
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                if (e.getKey().startsWith("mallOrderRefundImageList") || e.getKey().startsWith("refundImage")) {
                    Map<String, Object> img = new LinkedHashMap<>();
                    img.put("imageUrl", e.getValue());
                    images.add(img);
                }
            }
            line.put("mallOrderRefundImageList", images);
            line.put("refundTime", now());
            line.put("orderRefundPrice", (Float) line.get("productBuyingPrice") * (Integer) line.get("productCount"));
            return null;
        });
        s.on(ApiUrls.USER_AFTER_SALE_LIST, false, call -> page(call, afterSales("userId", call.require("userId"))));
        s.on(ApiUrls.BUSINESS_AFTER_SALE_LIST_URL, false, call -> page(call, afterSales("shopUserId", call.require("shopUserId"))));
        // The seller agrees (3) or refuses (4) a request that is waiting (2).
        s.on(ApiUrls.returnStatusUrl, true, call -> {
            Map<String, Object> line = orderProduct(num(call, "mallOrderProductId"));
            Map<String, Object> o = orders.get((Integer) line.get("orderId"));
            if (!call.require("shopUserId").equals(String.valueOf(o.get("shopUserId")))) {
                throw new StubServer.Refusal(201, "不是您的订单");
            }
            if ((Integer) line.get("productReturnStatus") != 2) {
                throw new StubServer.Refusal(201, "该售后已处理");
            }
            line.put("productReturnStatus", num(call, "productReturnStatus"));
            return null;
        });
        // ---- rebates ----
        for (String url : new String[]{ApiUrls.MY_REBATE_LIST, ApiUrls.ROLL_BACK_ORDER_LIST, ApiUrls.REBATE_ORDER_LIST_URL}) {
            s.on(url, false, call -> {
                int status = num(call, "rebateStatus");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : ordersOf(call.require("userId"))) {
                    Object reward = o.get("orderShareRewardReceiveStatus");
                    if (reward != null && (status == 0 || status - 1 == (Integer) reward)) {
                        list.add(o);
                    }
                }
                return page(call, list);
            });
        }
        for (String url : new String[]{ApiUrls.RECEIVE_REBATE_URL, ApiUrls.RECEIVE_SHARE_REWARD}) {
            s.on(url, true, call -> {
                StubServer.User u = s.requireUser(call);
                Map<String, Object> o = order(call);
                if (!u.userId.equals(String.valueOf(o.get("userId")))) {
                    throw new StubServer.Refusal(201, "不是您的订单");
                }
                if (!Integer.valueOf(1).equals(o.get("orderShareRewardReceiveStatus"))) {
                    throw new StubServer.Refusal(201, "暂不能领取");
                }
                o.put("orderShareRewardReceiveStatus", 2);
                u.profile.put("userScoreCount", points(u) + (Integer) o.get("productShareRewardCount"));
                return null;
            });
        }
    }

    // ---- seed and products ----

    private JsonObject mall() {
        return s.seed("mall").getAsJsonObject();
    }

    /** A seed list of the mall (looping pictures, activity banners); the mall loads each picture from the address as sent: the full one. */
    private JsonArray pictures(String list, String... fields) {
        JsonArray pictures = mall().getAsJsonArray(list).deepCopy();
        for (String field : fields) {
            pictures.forEach(p -> p.getAsJsonObject().addProperty(field, ApiUrls.imageBaseUrl + p.getAsJsonObject().get(field).getAsString()));
        }
        return pictures;
    }

    private JsonObject product(long id) throws StubServer.Refusal {
        for (JsonObject p : products) {
            if (p.get("productId").getAsLong() == id) {
                return p;
            }
        }
        throw new StubServer.Refusal(201, "商品不存在");
    }

    private JsonObject find(StubServer.Call call) throws StubServer.Refusal {
        return product(Long.parseLong(call.require("productId")));
    }

    /** The sku by id; 0 (no spec picked) means the first. */
    private static JsonObject sku(JsonObject p, int skuId) throws StubServer.Refusal {
        JsonArray skus = p.getAsJsonArray("productSkuList");
        for (JsonElement e : skus) {
            if (skuId == 0 || e.getAsJsonObject().get("skuId").getAsInt() == skuId) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(201, "商品规格不存在");
    }

    /** The list fields of a product (Product, ProductListEntity). */
    private Map<String, Object> product(JsonObject p) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"productId", "productName", "productCurrentPrice", "productOriginalPrice",
                "productInventory", "imageUrl", "categoryId", "integralExchangeCount", "shareRewardScore", "userId",
                "productUnit", "buyersNumber", "productPurchaseCount"}) {
            if (p.has(k)) {
                m.put(k, p.get(k));
            }
        }
        m.put("productStatus", 1);
        m.put("countDownSeconds", 3600);
        m.put("productCouponList", new ArrayList<>());
        m.put("isTrafficRecommend", UserToolsEndpoints.current.recommended(2, p.get("productId")));
        List<Object> gifts = new ArrayList<>();
        for (JsonElement id : p.has("giftProductIds") ? p.getAsJsonArray("giftProductIds") : new JsonArray()) {
            for (JsonObject g : products) {
                if (g.get("productId").getAsLong() == id.getAsLong()) {
                    Map<String, Object> gift = new LinkedHashMap<>();
                    for (String k : new String[]{"productId", "productName", "productCurrentPrice", "productOriginalPrice",
                            "imageUrl", "productSkuList"}) {
                        gift.put(k, g.get(k));
                    }
                    gifts.add(gift);
                }
            }
        }
        m.put("giftProductList", gifts);
        return m;
    }

    private List<Object> ofType(int type) {
        List<Object> list = new ArrayList<>();
        for (JsonObject p : products) {
            if (type == 0 || p.get("productType").getAsInt() == type) {
                list.add(product(p));
            }
        }
        return list;
    }

    private List<Object> exchangeable() {
        List<Object> list = new ArrayList<>();
        for (JsonObject p : products) {
            if (p.has("integralExchangeCount") && p.get("integralExchangeCount").getAsInt() > 0) {
                list.add(product(p));
            }
        }
        return list;
    }

    private Map<String, Object> mallData(StubServer.Call call, List<Object> list) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("productList", page(call, list));
        d.put("recommendProductList", num(call, "pageNum") <= 1 ? list.subList(0, Math.min(2, list.size())) : new ArrayList<>());
        d.put("loopingPictureList", pictures("loopingPictures", "pictureUrl", "backgroundImageUrl"));
        return d;
    }

    /** The products grouped by category, optionally only the given ones. */
    private List<Object> byCategory(String idKey, String nameKey, String listKey, Set<Long> only) {
        Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
        for (JsonObject p : products) {
            if (only != null && !only.contains(p.get("productId").getAsLong())) {
                continue;
            }
            int id = p.get("categoryId").getAsInt();
            Map<String, Object> g = groups.get(id);
            if (g == null) {
                g = new LinkedHashMap<>();
                g.put(idKey, id);
                g.put(nameKey, p.get("categoryName").getAsString());
                g.put(listKey, new ArrayList<>());
                groups.put(id, g);
            }
            ((List<Object>) g.get(listKey)).add(product(p));
        }
        return new ArrayList<>(groups.values());
    }

    /** The products of an activity banner's navigation (seed's activityBanners); none for an unknown one. */
    private Set<Long> navigationProducts(int navigationId) {
        Set<Long> ids = new HashSet<>();
        for (JsonElement b : mall().getAsJsonArray("activityBanners")) {
            for (JsonElement n : b.getAsJsonObject().getAsJsonArray("activityNavigationList")) {
                if (n.getAsJsonObject().get("navigationId").getAsInt() == navigationId) {
                    for (JsonElement id : n.getAsJsonObject().getAsJsonArray("productIds")) {
                        ids.add(id.getAsLong());
                    }
                }
            }
        }
        return ids;
    }

    private Map<String, Object> detail(JsonObject p, String userId) {
        Map<String, Object> d = product(p);
        int shop = p.get("userId").getAsInt();
        d.put("description", p.has("description") ? p.get("description").getAsString() : "");
        d.put("productUserName", shopName(shop));
        d.put("productUserIMUserId", "im" + shop);
        d.put("haveCollection", userId != null && set(collections, userId).contains(p.get("productId").getAsLong()) ? 1 : 0);
        d.put("mailWay", 1);
        boolean fresh = userId != null && newShopUser(userId, shop);
        d.put("isNewShopUser", fresh ? 1 : 0);
        List<Object> banners = new ArrayList<>();
        Map<String, Object> img = new LinkedHashMap<>();
        img.put("imageId", 1);
        img.put("imageUrl", p.get("imageUrl").getAsString());
        img.put("productId", p.get("productId").getAsLong());
        img.put("imageWidth", 100);
        img.put("imageHeight", 100);
        banners.add(img);
        d.put("productBannerImageList", banners);
        d.put("productDetailImageList", banners);
        d.put("productSkuList", p.get("productSkuList"));
        d.put("productSpecificationList", p.get("productSpecificationList"));
        d.put("productCouponList", coupons(userId, shop, 1, 0, false));
        d.put("productActivityCouponList", coupons(userId, shop, 2, p.get("productId").getAsLong(), false));
        d.put("productNewUserCouponList", fresh ? coupons(userId, shop, 3, 0, false) : new ArrayList<>());
        // what the share menu hands on: the link, its title and text, the picture, and the link's QR for the card
        d.put("shareTitle", p.get("productName").getAsString());
        d.put("shareContent", d.get("description"));
        d.put("shareUrl", s.base() + "/share/product?productId=" + p.get("productId").getAsLong() + (userId == null ? "" : "&userId=" + userId));
        d.put("shareAppletIconImageUrl", p.get("imageUrl").getAsString());
        d.put("shareAppletCodeUrl", HomeEndpoints.code(s, "product", p.get("productId").getAsLong()));
        return d;
    }

    /** couponUseType of a seeded coupon: 1 (or none) the shop's, 2 a product's activity coupon, 3 the shop's new-user coupon. */
    private static int useType(JsonObject c) {
        return c.has("couponUseType") ? c.get("couponUseType").getAsInt() : 1;
    }

    /**
     * The shop's coupons of a use type (an activity coupon only for its product) with the user's receive state; an
     * activity or new-user coupon is no longer offered once used. Only the taken ones if asked.
     */
    private List<Map<String, Object>> coupons(String userId, int shop, int type, long productId, boolean takenOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement c : mall().getAsJsonArray("coupons")) {
            JsonObject co = c.getAsJsonObject();
            int id = co.get("couponId").getAsInt();
            boolean taken = userId != null && set(coupons, userId).contains(id);
            if (co.get("shopUserId").getAsInt() == shop && useType(co) == type
                    && (type != 2 || co.getAsJsonArray("productIds").contains(new JsonPrimitive(productId)))
                    && (type == 1 || !taken || !set(usedCoupons, userId).contains(id)) && (!takenOnly || taken)) {
                Map<String, Object> m = gsonMap(co);
                m.put("couponyUserReceiveStatus", taken ? 1 : 0);
                list.add(m);
            }
        }
        return list;
    }

    /** A user who has paid no order of the shop yet. */
    private boolean newShopUser(String userId, int shop) {
        for (Map<String, Object> o : ordersOf(userId)) {
            int st = (Integer) o.get("orderStatus");
            if ((Integer) o.get("shopUserId") == shop && st != WAIT_PAY && st != CANCELLED) {
                return false;
            }
        }
        return true;
    }

    /** The gifts sent as indexed fields (prefix[i].giftProductId, prefix[i].giftProductSkuId). */
    private List<Map<String, Object>> gifts(StubServer.Call call, String prefix) throws StubServer.Refusal {
        JsonArray sent = new JsonArray();
        for (int i = 0; call.param(prefix + "[" + i + "].giftProductId") != null; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("giftProductId", num(call, prefix + "[" + i + "].giftProductId"));
            g.addProperty("giftProductSkuId", num(call, prefix + "[" + i + "].giftProductSkuId"));
            sent.add(g);
        }
        return gifts(sent);
    }

    /** The sent gifts with the name, picture and spec that the cart and order screens show. */
    private List<Map<String, Object>> gifts(JsonArray sent) throws StubServer.Refusal {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : sent == null ? new JsonArray() : sent) {
            JsonObject p = product(e.getAsJsonObject().get("giftProductId").getAsLong());
            JsonObject sku = sku(p, e.getAsJsonObject().get("giftProductSkuId").getAsInt());
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("giftProductId", p.get("productId").getAsInt());
            g.put("giftProductSkuId", sku.get("skuId").getAsInt());
            g.put("productName", p.get("productName").getAsString());
            g.put("productImageUrl", sku.get("imageUrl").getAsString());
            g.put("productSkuDetail", sku.get("skuAttributeDetail").getAsString());
            list.add(g);
        }
        return list;
    }

    private JsonObject coupon(int id) {
        for (JsonElement c : mall().getAsJsonArray("coupons")) {
            if (c.getAsJsonObject().get("couponId").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's taken, unused coupons of the shop that the amount reaches. */
    private List<Object> usable(String userId, int shop, float amount) {
        List<Object> list = new ArrayList<>();
        for (Integer id : set(coupons, userId)) {
            JsonObject c = coupon(id);
            if (c.get("shopUserId").getAsInt() == shop && useType(c) == 1 && amount >= c.get("couponMeetAmount").getAsFloat()
                    && !set(usedCoupons, userId).contains(id)) {
                list.add(gsonMap(c));
            }
        }
        return list;
    }

    private String shopName(int shop) {
        for (JsonElement e : mall().getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("shopUserId").getAsInt() == shop) {
                return e.getAsJsonObject().get("shopName").getAsString();
            }
        }
        return "店铺" + shop;
    }

    // ---- orders ----

    /** The per-shop orders of a JSON body (mallOrdersList). */
    private JsonArray shopOrders(StubServer.Call call) throws StubServer.Refusal {
        String list = call.require("mallOrdersList");
        return JsonParser.parseString(list).getAsJsonArray();
    }

    private StubServer.Call userOf(StubServer.Call call) throws StubServer.Refusal {
        if (call.param("userId") == null) {
            JsonArray list = shopOrders(call);
            if (list.size() > 0 && list.get(0).getAsJsonObject().has("userId")) {
                call.params.put("userId", list.get(0).getAsJsonObject().get("userId").getAsString());
            }
        }
        return call;
    }

    /** A shop's freight: the highest freight of its products, free from the seed's threshold on. */
    private float freight(JsonObject shopOrder) throws StubServer.Refusal {
        float fee = 0, amount = 0;
        for (JsonElement e : shopOrder.getAsJsonArray("mallOrderProductList")) {
            JsonObject op = e.getAsJsonObject();
            JsonObject p = product(op.get("productId").getAsLong());
            fee = Math.max(fee, p.has("freight") ? p.get("freight").getAsFloat() : 0);
            amount += sku(p, op.get("productSkuId").getAsInt()).get("currentPrice").getAsFloat() * op.get("productCount").getAsInt();
        }
        return amount >= mall().get("freeFreightAmount").getAsFloat() ? 0 : fee;
    }

    private Map<String, Object> orderLine(JsonObject p, JsonObject sku, int count, List<Map<String, Object>> gifts) throws StubServer.Refusal {
        if (sku.get("inventory").getAsInt() < count) {
            throw new StubServer.Refusal(201, p.get("productName").getAsString() + " 库存不足");
        }
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("mallOrderProductId", ++ids);
        l.put("productId", p.get("productId").getAsLong());
        l.put("productSkuId", sku.get("skuId").getAsInt());
        l.put("productName", p.get("productName").getAsString());
        l.put("productImageUrl", p.get("imageUrl").getAsString());
        l.put("productSkuDetail", sku.get("skuAttributeDetail").getAsString());
        l.put("productCount", count);
        l.put("productBuyingPrice", sku.get("currentPrice").getAsFloat());
        l.put("productReturnStatus", 1);
        l.put("shareRewardScore", p.has("shareRewardScore") ? p.get("shareRewardScore").getAsInt() : 0);
        for (Map<String, Object> g : gifts) {
            g.put("mallOrderProductId", l.get("mallOrderProductId"));
        }
        l.put("mallOrderGiftProductList", gifts);
        return l;
    }

    private Map<String, Object> order(StubServer.User u, StubServer.Call call, int shop, List<Map<String, Object>> lines,
                                      int couponId, int newUserCouponId) throws StubServer.Refusal {
        float total = 0;
        int reward = 0;
        for (Map<String, Object> l : lines) {
            total += (Float) l.get("productBuyingPrice") * (Integer) l.get("productCount");
            reward += (Integer) l.remove("shareRewardScore") * (Integer) l.get("productCount");
        }
        float discount = couponId > 0 ? use(u, couponId, total) : 0;
        float newUser = newUserCouponId > 0 ? use(u, newUserCouponId, total) : 0;
        // Each product takes off its first taken activity coupon.
        float activity = 0;
        for (Map<String, Object> l : lines) {
            List<Map<String, Object>> taken = coupons(u.userId, shop, 2, (Long) l.get("productId"), true);
            activity += taken.isEmpty() ? 0 : use(u, ((Number) taken.get(0).get("couponId")).intValue(), total);
        }
        int id = ++ids;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderId", id);
        o.put("orderNumber", "M" + id);
        o.put("userId", Integer.valueOf(u.userId));
        o.put("shopUserId", shop);
        o.put("shopUserName", shopName(shop));
        o.put("shopUserHeadImage", "");
        o.put("orderStatus", WAIT_PAY);
        o.put("orderType", 1);
        o.put("orderNote", call.param("orderNote"));
        o.put("orderUseCouponId", couponId);
        // The used shop coupon in the words the app writes elsewhere: 满50减5元, or 满X打Y折.
        JsonObject c = couponId > 0 ? coupon(couponId) : null;
        o.put("shopCouponInfo", c == null ? null : "满" + c.get("couponMeetAmount").getAsInt() + (c.get("couponType").getAsInt() == 1
                ? "减" + c.get("couponReductionAmount").getAsInt() + "元" : "打" + c.get("couponDiscount").getAsFloat() + "折"));
        o.put("shopCouponDiscountAmount", discount);
        o.put("orderNewUserCouponDiscountAmount", newUser);
        o.put("productActivityDiscountAmount", activity);
        o.put("discountsAmount", discount + newUser + activity);
        o.put("totalAmount", total);
        o.put("payMoneyAmount", Math.max(0, total - discount - newUser - activity));
        o.put("orderCreateTime", now());
        o.put("productShareRewardCount", reward);
        for (String k : new String[]{"buyerName", "buyerPhoneNumber", "buyerAddress"}) {
            o.put(k, call.param(k));
        }
        for (Map<String, Object> l : lines) {
            l.put("orderId", id);
        }
        o.put("mallOrderProductList", lines);
        Map<String, Object> first = lines.get(0);
        for (String k : new String[]{"productId", "productName", "productImageUrl", "productSkuId", "productSkuDetail",
                "productCount", "productBuyingPrice"}) {
            o.put(k, first.get(k));
        }
        orders.put(id, o);
        return o;
    }

    /** Marks a taken coupon used, if the amount reaches it, and answers its reduction. */
    private float use(StubServer.User u, int couponId, float total) throws StubServer.Refusal {
        JsonObject c = coupon(couponId);
        if (c == null || !set(coupons, u.userId).contains(couponId) || total < c.get("couponMeetAmount").getAsFloat()
                || !set(usedCoupons, u.userId).add(couponId)) {
            throw new StubServer.Refusal(201, "优惠券不可用");
        }
        return c.get("couponReductionAmount").getAsFloat();
    }

    private static Map<String, Object> result(String number, float amount) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderNumber", number);
        r.put("payMoneyAmount", amount);
        return r;
    }

    private List<Map<String, Object>> ordersOf(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (String.valueOf(o.get("userId")).equals(userId)) {
                list.add(o);
            }
        }
        return list;
    }

    private Map<String, Object> order(StubServer.Call call) throws StubServer.Refusal {
        Map<String, Object> o = orders.get(num(call, "orderId"));
        if (o == null) {
            throw new StubServer.Refusal(201, "订单不存在");
        }
        return o;
    }

    private Map<String, Object> move(StubServer.Call call, int from, int to, String refusal) throws StubServer.Refusal {
        Map<String, Object> o = order(call);
        if (call.param("userId") != null && !call.param("userId").equals(String.valueOf(o.get("userId")))) {
            throw new StubServer.Refusal(201, "不是您的订单");
        }
        if ((Integer) o.get("orderStatus") != from) {
            throw new StubServer.Refusal(201, refusal);
        }
        o.put("orderStatus", to);
        if (to == FINISHED) {
            o.put("receiveTime", now());
        }
        return o;
    }

    private Map<String, Object> orderProduct(int id) throws StubServer.Refusal {
        for (Map<String, Object> o : orders.values()) {
            for (Map<String, Object> l : (List<Map<String, Object>>) o.get("mallOrderProductList")) {
                if ((Integer) l.get("mallOrderProductId") == id) {
                    return l;
                }
            }
        }
        throw new StubServer.Refusal(201, "订单商品不存在");
    }

    private List<Object> afterSales(String key, String id) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (!id.equals(String.valueOf(o.get(key)))) {
                continue;
            }
            for (Map<String, Object> l : (List<Map<String, Object>>) o.get("mallOrderProductList")) {
                if ((Integer) l.get("productReturnStatus") != 1) {
                    Map<String, Object> a = new LinkedHashMap<>(l);
                    a.put("buyerOrderName", o.get("orderNumber"));
                    a.put("productCount", String.valueOf(l.get("productCount")));
                    list.add(a);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> trace(String status, String context, String time) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("status", status);
        t.put("context", context);
        t.put("ftime", time);
        return t;
    }

    // ---- helpers ----

    private Map<String, Object> address(String id) throws StubServer.Refusal {
        for (List<Map<String, Object>> l : addresses.values()) {
            for (Map<String, Object> a : l) {
                if (String.valueOf(a.get("addressId")).equals(id)) {
                    return a;
                }
            }
        }
        throw new StubServer.Refusal(201, "地址不存在");
    }

    private void fillAddress(StubServer.Call call, Map<String, Object> a) throws StubServer.Refusal {
        for (String k : new String[]{"consigneeName", "consigneePhoneNumber", "addressProvince", "addressCity",
                "addressCounty", "addressDetail"}) {
            a.put(k, call.require(k));
        }
        a.put("addressTag", call.param("addressTag"));
        int isDefault = num(call, "isDefault");
        if (isDefault == 1) {
            for (Map<String, Object> other : list(addresses, String.valueOf(a.get("userId")))) {
                other.put("isDefault", 0);
            }
        }
        a.put("isDefault", isDefault);
    }

    private int points(StubServer.User u) {
        Object p = u.profile.get("userScoreCount");
        return p instanceof Number ? ((Number) p).intValue() : 0;
    }

    /** A user's search history, one for the mall and the post search (HomeEndpoints). */
    static List<String> history(String userId) {
        List<String> h = searches.get(userId);
        if (h == null) {
            h = new ArrayList<>();
            searches.put(userId, h);
        }
        return h;
    }

    private static <T> List<T> list(Map<String, List<T>> m, String key) {
        List<T> l = m.get(key);
        if (l == null) {
            l = new ArrayList<>();
            m.put(key, l);
        }
        return l;
    }

    private static <T> Set<T> set(Map<String, Set<T>> m, String key) {
        Set<T> l = m.get(key);
        if (l == null) {
            l = new java.util.LinkedHashSet<>();
            m.put(key, l);
        }
        return l;
    }

    private Map<String, Object> gsonMap(JsonObject o) {
        return s.gson().fromJson(o, Map.class);
    }

    /** One page of the list, by pageNum (from 1) and pageSize; all of it when they are not sent. */
    private static List<Object> page(StubServer.Call call, List<Object> list) {
        int num = num(call, "pageNum"), size = num(call, "pageSize");
        if (num <= 0 || size <= 0) {
            return list;
        }
        int from = Math.min(list.size(), (num - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static int num(StubServer.Call call, String name) {
        try {
            return Integer.parseInt(call.param(name).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static float fnum(StubServer.Call call, String name) {
        try {
            return Float.parseFloat(call.param(name).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
