package com.evnerex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.evnerex.stubserver.StubServer.BAD_INPUT;
import static com.evnerex.stubserver.StubServer.DENIED;
import static com.evnerex.stubserver.StubServer.DENIED_NET;
import static com.evnerex.stubserver.StubServer.NOT_LOGGED_IN;
import static com.evnerex.stubserver.StubServer.SESSION_UNKNOWN;
import static com.evnerex.stubserver.StubServer.money;
import static com.evnerex.stubserver.StubServer.page;
import static com.evnerex.stubserver.StubServer.pick;
import static com.evnerex.stubserver.StubServer.put;
import static com.evnerex.stubserver.StubServer.str;

/**
 * STAND-IN for the app's backend: the routing table of {@link StubServer}, one line or a few per
 * endpoint, over the tables and records of seed.json. The paths are those of HttpUtils'
 * endpoint table, of the uploaders and of the addresses the screens name, under /app/.
 */
final class Routes {

    private final StubServer s;

    private Routes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        new Routes(s).all();
    }

    private JsonObject driver() {
        return s.record("driver");
    }

    private JsonObject wallet() {
        return s.record("wallet");
    }

    /** The records of a table whose field has the value; an empty value matches all. */
    private List<JsonElement> where(String table, String field, String value) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            if (value.isEmpty() || value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray array(List<JsonElement> list) {
        JsonArray out = new JsonArray();
        list.forEach(e -> out.add(e.deepCopy()));
        return out;
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], StubServer.toJson(pairs[i + 1]));
        }
        return o;
    }

    private static void mobile(String mobile) {
        if (!mobile.matches("1[0-9]{10}")) {
            throw new StubServer.Fail(BAD_INPUT, "手机号格式不正确");
        }
    }

    /** The mobile of the session the call's token names, or a failure with the given code. */
    private String session(StubServer.Call c, int code) {
        String mobile = c.token == null ? "" : str(s.record("sessions"), c.token);
        if (mobile.isEmpty()) {
            throw new StubServer.Fail(code, "登录已失效，请重新登录");
        }
        return mobile;
    }

    /** The bank (code, name, icon) of a card number by its first digits, or a failure. */
    private JsonObject bankOf(String cardNo) {
        String digits = cardNo.replace(" ", "");
        if (digits.matches("[0-9]{12,19}")) {
            for (JsonElement e : s.table("banks")) {
                if (digits.startsWith(str(e.getAsJsonObject(), "bin"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new StubServer.Fail(BAD_INPUT, "不支持该银行卡，请更换");
    }

    /** The bank card of the kind that is bound, or null. */
    private JsonObject boundCard(String kind) {
        for (JsonElement e : s.table("bankCards")) {
            JsonObject card = e.getAsJsonObject();
            if (kind.equals(str(card, "kind")) && card.get("bound").getAsBoolean()) {
                return card;
            }
        }
        return null;
    }

    private JsonObject addCard(String kind, String cardNo, String mobile, String name) {
        JsonObject bank = bankOf(cardNo);
        JsonObject card = obj("cardId", s.newId("card"), "kind", kind, "cardNo", cardNo.replace(" ", ""),
                "cardName", str(bank, "bankName"), "bankCode", str(bank, "bankCode"),
                "cardIcon", str(bank, "cardIcon"), "mobile", mobile, "name", name, "bound", false,
                "canUnBindCard", true);
        s.table("bankCards").add(card);
        return card;
    }

    /** Binds the card and unbinds the card of the same kind bound before (it becomes the old one). */
    private void bind(JsonObject card) {
        JsonObject before = boundCard(str(card, "kind"));
        if (before != null && before != card) {
            before.addProperty("bound", false);
            before.addProperty("replaced", true);
        }
        card.addProperty("bound", true);
    }

    private void checkPassword(String field, String password, int code) {
        JsonObject w = wallet();
        if (str(w, field).isEmpty()) {
            throw new StubServer.Fail(code, "请先设置支付密码");
        }
        int wrong = w.has(field + "Wrong") ? w.get(field + "Wrong").getAsInt() : 0;
        if (wrong >= 3) {
            throw new StubServer.Fail(code, "支付密码已锁定，请重置", obj("correctnum", wrong));
        }
        if (!str(w, field).equals(password)) {
            w.addProperty(field + "Wrong", wrong + 1);
            throw new StubServer.Fail(code, "支付密码错误", obj("correctnum", wrong + 1));
        }
        w.addProperty(field + "Wrong", 0);
    }

    private static void newPassword(String password) {
        if (!password.matches("[0-9]{6}")) {
            throw new StubServer.Fail(BAD_INPUT, "支付密码须为6位数字");
        }
        if (password.matches("(\\d)\\1{5}") || "123456".equals(password) || "654321".equals(password)) {
            throw new StubServer.Fail(BAD_INPUT, "支付密码过于简单");
        }
    }

    private void record(String table, Object... pairs) {
        s.table(table).add(obj(pairs));
    }

    /** The unread messages: in all, of payments ("1", finance) and of reminders ("2", remind). */
    private JsonObject unreadCounts() {
        return obj("count", s.unread(""), "finance", s.unread("1"), "remind", s.unread("2"));
    }

    private static StubServer.Raw png(String name) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StubServer.Raw("image/png", out.toByteArray());
    }

    /** Keeps each uploaded file; gives their addresses in upload order. */
    private List<String> keep(StubServer.Call c) {
        if (c.files.isEmpty()) {
            throw new StubServer.Fail(BAD_INPUT, "请选择要上传的图片");
        }
        List<String> urls = new ArrayList<>();
        c.files.forEach((name, bytes) -> urls.add(s.keepFile(name, bytes)));
        return urls;
    }

    private void all() {
        account();
        goodsAndWaybills();
        walletRoutes();
        cards();
        loans();
        carsAndInfo();
        messagesAndAds();
        uploadsAndFiles();
    }

    // ------------------------------------------------------------ login, codes, session

    private void account() {
        // A code by text message: for a mobile (login, change of mobile, advance freight) ...
        s.route("getVerifyCode", c -> {
            String mobile = c.need("mobile");
            mobile(mobile);
            s.issueCode(mobile, c.p("verifyType"));
            return null;
        });
        s.route("getAdvanceFreightCaptcha", c -> {
            mobile(c.need("mobile"));
            s.issueCode(c.p("mobile"), "advance freight");
            return null;
        });
        s.route("validVerifyCode", c -> {
            s.checkCode(c.need("mobile"), c.p("verifyCode"));
            return null;
        });
        // ... or for an action of the driver's wallet (bind a card, reset a password).
        s.route("sendCommonVerifyCode", c -> {
            s.issueCode(c.need("codeType"), "to " + str(driver(), "mobile"));
            return null;
        });
        s.route("checkVerifyCode", c -> {
            String code = c.p("verificationCode");
            s.checkCode(c.need("codeType"), code);
            s.codes.put(c.p("codeType") + ":checked", code);
            return null;
        });
        s.route("login", c -> {
            String mobile = c.need("mobile");
            s.checkCode(mobile, c.p("verifyCode"));
            return login(mobile, c);
        });
        s.route("loginWithNoCaptcha", c -> login(c.need("mobile"), c));
        s.route("loginToken", c -> obj("mobile", session(c, SESSION_UNKNOWN)));
        s.route("doCancelPush", c -> {
            // The app cancels with the token it had, live or not (AppUtil.exitApp).
            s.record("pushClients").remove(c.token == null ? "" : str(s.record("sessions"), c.token));
            return null;
        });
        s.route("isUsed", c -> {
            String mobile = c.seg(0);
            mobile(mobile);
            if (s.find("accounts", "mobile", mobile) != null) {
                throw new StubServer.Fail(DENIED, "该手机号已被注册");
            }
            return null;
        });
        s.route("changePhone", c -> {
            String mobile = c.need("mobile");
            s.checkCode(mobile, c.p("verifyCode"));
            if (s.find("accounts", "mobile", mobile) != null) {
                throw new StubServer.Fail(DENIED, "该手机号已被注册");
            }
            JsonObject account = s.need("accounts", "mobile", str(driver(), "mobile"), "账户不存在");
            account.addProperty("mobile", mobile);
            driver().addProperty("mobile", mobile);
            return obj("token", newSession(mobile));
        });
    }

    private String newSession(String mobile) {
        String token = s.newId("token-");
        s.record("sessions").addProperty(token, mobile);
        return token;
    }

    private JsonObject login(String mobile, StubServer.Call c) {
        mobile(mobile);
        JsonObject account = s.find("accounts", "mobile", mobile);
        boolean existed = account != null;
        if (!existed) {
            account = obj("mobile", mobile, "userId", s.newId("u"), "loginId", s.newId("l"));
            s.table("accounts").add(account);
        }
        if (!c.p("clientId").isEmpty()) {
            s.record("pushClients").addProperty(mobile, c.p("clientId"));
        }
        return obj("mobile", mobile, "userId", str(account, "userId"), "loginId", str(account, "loginId"),
                "token", newSession(mobile), "isExist", existed ? "Y" : "N");
    }

    // ------------------------------------------------------------ goods, quotes, waybills

    private void goodsAndWaybills() {
        s.route("getSourceOfGoodsList", c -> {
            if ("grabbed".equals(c.p("type"))) {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement e : s.table("quotes")) {
                    JsonObject q = e.getAsJsonObject();
                    if (matches(q, c, "sendCity", "arriveCity")) {
                        list.add(q);
                    }
                }
                return page(list, c, "dataList", "pages");
            }
            for (JsonElement t : s.record("globalConfig").getAsJsonArray("carTypeInfoNew")) { // the app filters by code
                if (t.getAsJsonObject().has(c.p("carModel"))) {
                    c.params.put("carModel", str(t.getAsJsonObject(), c.p("carModel")));
                }
            }
            List<JsonElement> list = new ArrayList<>();
            long newest = 0;
            for (JsonElement e : s.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                newest = Math.max(newest, g.get("createTime").getAsLong());
                if (matches(g, c, "sendProvince", "sendCity", "sendDistrict", "arriveProvince",
                        "arriveCity", "arriveDistrict", "carModel", "carLength")) {
                    list.add(g);
                }
            }
            JsonObject page = page(list, c, "dataList", "pages");
            page.addProperty("timestamp", newest);
            return page;
        });
        s.route("getGoodSourceDetail", c -> s.need("goods", "sourceGoodsId", c.need("sourceGoodsId"), "货源不存在"));
        // Red point of the goods tab: goods newer than the list the driver saw.
        s.route("getSourceRedHot", c -> {
            long seen;
            try {
                seen = Long.parseLong(c.p("sourceGoods"));
            } catch (NumberFormatException e) {
                seen = 0;
            }
            int n = 0;
            for (JsonElement e : s.table("goods")) {
                n += e.getAsJsonObject().get("createTime").getAsLong() > seen ? 1 : 0;
            }
            return obj("sourceGoods", n);
        });
        s.route("callCount", c -> {
            JsonObject g = s.need("goods", "sourceGoodsId", c.need("sourceGoodsId"), "货源不存在");
            g.addProperty("contactNumberByDriver", g.get("contactNumberByDriver").getAsInt() + 1);
            g.addProperty("contactNumberOfPeople", g.get("contactNumberOfPeople").getAsInt() + 1);
            return null;
        });
        // A quote (抢单) on a goods source; it then shows under "already quoted". The app's H5
        // page posts it (postForH5); no screen of the app names the path.
        s.route("grabSingle", c -> {
            JsonObject g = s.need("goods", "sourceGoodsId", c.need("sourceGoodsId"), "货源不存在");
            if (s.find("quotes", "demandId", str(g, "sourceGoodsId")) != null) {
                throw new StubServer.Fail(BAD_INPUT, "您已报价");
            }
            JsonObject q = obj("demandId", str(g, "sourceGoodsId"), "cargoName", str(g, "cargoName"),
                    "shipperName", str(g, "partnerName"), "shipperMobile", str(g, "yardmanMobileNum"),
                    "sendCity", str(g, "sendCity"), "sendDistrict", str(g, "sendDistrict"),
                    "arriveCity", str(g, "arriveCity"), "arriveDistrict", str(g, "arriveDistrict"),
                    "createDate", String.valueOf(System.currentTimeMillis() / 1000),
                    "useCarDate", String.valueOf(seconds(str(g, "applyDate") + " " + str(g, "applyTimeStart"))),
                    "label", c.p("billFee").isEmpty() ? str(g, "billFee") : c.p("billFee"),
                    "grabSingleStatus", "W", "weight", str(g, "cargoWeight"));
            s.table("quotes").add(q);
            return null;
        });

        s.route("getMyWayBillList", c -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : s.table("waybills")) {
                if (matches(e.getAsJsonObject(), c, "billStatus", "sendProvince", "sendCity", "sendDistrict",
                        "arriveProvince", "arriveCity", "arriveDistrict")) {
                    list.add(e);
                }
            }
            return page(list, c, "dataList", "pages");
        });
        // A partner's waybills of this driver, for advance freight.
        s.route("findWayBill", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("waybills")) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "partnerNo").equals(c.p("partnerNo")) && str(b, "mobile").equals(c.p("mobile"))) {
                    out.add(obj("id", str(b, "billId"), "applyDate", str(b, "applyDate"), "sendCity", str(b, "sendCity"),
                            "arriveCity", str(b, "arriveCity"), "billMakeLoan", str(b, "totalAmt"), "feeAmt", str(b, "totalAmt"),
                            "cash", str(b, "preAmt"), "oilFee", str(b, "oilAmt")));
                }
            }
            return out;
        });
        s.route("getWayBillDetail", c -> {
            JsonObject bill = bill(c.p("billId").isEmpty() ? c.p("id") : c.p("billId")).deepCopy();
            // The stops between send and arrive city; the detail screens read the list as given.
            if (!bill.has("station")) {
                bill.add("station", new JsonArray());
            }
            // The bill's goods as the detail screens read them (WayBillInfo.GoodsDetails).
            if (!bill.has("goodsDetails")) {
                JsonArray goods = new JsonArray();
                goods.add(obj("goodsName", str(bill, "cargoName"), "goodsWeight", str(bill, "weight"),
                        "goodsVolume", str(bill, "volume")));
                bill.add("goodsDetails", goods);
            }
            return bill;
        });
        s.route("gainCountWayBill", c -> {
            int all = 0;
            int wait = 0;
            int come = 0;
            for (JsonElement e : s.table("waybills")) {
                String status = str(e.getAsJsonObject(), "billStatus");
                all++;
                wait += "W".equals(status) || "X".equals(status) ? 1 : 0;
                come += "D".equals(status) && "1".equals(str(e.getAsJsonObject(), "hasReceipt")) ? 1 : 0;
            }
            return obj("countAll", all, "countWait", wait, "countCome", come);
        });
        StubServer.Route confirm = c -> {
            JsonObject bill = bill(c.p("id"));
            String status = str(bill, "billStatus");
            if ("Q".equals(status) || "R".equals(status)) {
                return obj("status", "C");
            }
            if (!"W".equals(status) && !"X".equals(status)) {
                return obj("status", "R");
            }
            put(bill, c, "receiverId", "partnerNo", "fromType", "totalAmt", "preAmt", "oilAmt", "destAmt",
                    "lastAmt", "address", "lat", "lon");
            if (!c.files.isEmpty()) {
                String url = keep(c).get(0);
                bill.add("photoAirWay", obj("bigImg", url, "smallImg", url));
            } else if (!c.p("photoAirWay").isEmpty()) {
                // ConfirmWayBillActivity uploads the photo first and sends its server path.
                bill.add("photoAirWay", obj("bigImg", c.p("photoAirWay"), "smallImg", c.p("photoAirWay")));
            }
            bill.addProperty("billStatus", "Y");
            return obj("status", "S");
        };
        s.route("confirmWayBill", confirm);
        s.route("payment/confirmWayBill", confirm);
        s.route("shipper/uploadReceipt", c -> {
            JsonObject bill = bill(c.need("id"));
            if (!"D".equals(str(bill, "billStatus"))) {
                throw new StubServer.Fail(BAD_INPUT, "运单未到达，不能上传回单");
            }
            keep(c);
            put(bill, c, "abnormal", "damaged", "losted", "memo");
            bill.addProperty("billStatus", "H");
            return null;
        });
        // 预付运费 (advance freight) with the captcha: a new bill of the partner, to be confirmed.
        StubServer.Route advance = c -> {
            s.checkCode(str(driver(), "mobile"), c.p("verifyCode"));
            JsonObject partner = s.need("partners", "partnerNo", c.need("partnerNo"), "合作公司不存在");
            keep(c);
            JsonObject bill = put(obj("billId", s.newId("B"), "billStatus", "W", "hasReceipt", "1",
                    "enterName", str(partner, "name"), "partnerNo", str(partner, "partnerNo"),
                    "applyDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                    "fromType", c.path), c, "realName", "idNo", "sendProvince", "sendCity", "arriveProvince",
                    "arriveCity", "totalAmt", "preAmt", "oilAmt");
            s.table("waybills").add(bill);
            return obj("billId", str(bill, "billId"));
        };
        s.route("loan", advance);
        s.route("credit", advance);
    }

    /** A "yyyy-MM-dd HH:mm" time as seconds, as the quotes carry their dates. */
    private static long seconds(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private JsonObject bill(String id) {
        return s.need("waybills", "billId", id, "运单不存在");
    }

    /** Whether the record has each non-empty filter param of the call. */
    private static boolean matches(JsonObject rec, StubServer.Call c, String... fields) {
        for (String f : fields) {
            String want = c.p(f);
            if (!want.isEmpty() && !"不限".equals(want) && !want.equals(str(rec, f))) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------ wallet, passwords, payments

    private void walletRoutes() {
        s.route("getWalletDetail", c -> walletDetail("availBalance", "wallet"));
        s.route("getWalletDetailNet", c -> walletDetail("netBalance", "net"));
        s.route("getBalanceAndCardNo", c -> balance("availBalance", "wallet"));
        s.route("getNetBalanceAndCardNo", c -> balance("netBalance", "net"));
        s.route("getFoundOpenSate", c -> obj("showFund", wallet().get("fundOpen").getAsBoolean()));
        s.route("getFoundOpenUrl", c -> obj("url", "{base}pages/fund?userId=" + str(driver(), "userId")));
        s.route("silentOpentWallet", c -> {
            wallet().addProperty("opened", true);
            return null;
        });
        // The wallets under the driver's identity card (the driver's own).
        s.route("getWalletList", c -> {
            JsonArray out = new JsonArray();
            out.add(pick(driver(), "name", "mobile", "loginId"));
            return out;
        });
        s.route("setPaymentPassword", c -> setPassword("password", c.need("password")));
        s.route("setNetPaymentPassword", c -> setPassword("netPassword", c.need("password")));
        s.route("checkSimplePassword", c -> {
            newPassword(c.need("password"));
            return null;
        });
        s.route("validatePass", c -> {
            checkPassword("password", c.need("password"), DENIED);
            return null;
        });
        s.route("updatePaymentPassword", c -> {
            checkPassword("password", c.need("oldPassword"), DENIED);
            return setPassword("password", c.need("password"));
        });
        s.route("updatePaymentPasswordNet", c -> {
            checkPassword("netPassword", c.need("oldPassword"), DENIED_NET);
            return setPassword("netPassword", c.need("password"));
        });
        s.route("resetPaymentPassword", c -> {
            JsonObject card = s.need("bankCards", "cardId", c.need("cardId"), "银行卡不存在");
            if (!card.get("bound").getAsBoolean()) {
                throw new StubServer.Fail(BAD_INPUT, "银行卡未绑定");
            }
            return setPassword("password", c.need("password"));
        });
        s.route("resetPaymentPasswordNet", c -> {
            String code = c.p("verificationCode");
            if (!code.isEmpty() && code.equals(s.codes.remove("RESET_PASSWORD_BIND:checked"))) {
                return setPassword("netPassword", c.need("password"));
            }
            s.checkCode("RESET_PASSWORD_BIND", code);
            return setPassword("netPassword", c.need("password"));
        });
        s.route("walletWithDrawals", c -> withdraw(c, "availBalance", "password", DENIED, "wallet"));
        s.route("walletNetWithDrawals", c -> withdraw(c, "netBalance", "netPassword", DENIED_NET, "net"));
        s.route("getTradingRecord", c -> page(where("tradingRecords", "incomeType", c.p("incomeType")), c,
                "dataList", "pages"));
        s.route("getTradingRecordV2", c -> {
            JsonObject page = page(where("withdrawRecords", "tradeType", c.p("tradeType")), c,
                    "resultList", "countPage");
            return page;
        });
        s.route("getTransactionRecord", c -> page(where("transactions", "", ""), c, "dataList", "pages"));

        // Entrusted receivers of the freight (委托收款).
        s.route("getCheckingsStatus", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where("receivers", "status", "confirmed")) {
                out.add(pick(e.getAsJsonObject(), "receiverName", "receiverId", "receiverMobile"));
            }
            return out;
        });
        s.route("getReceiverList", c -> where("receivers", "", ""));
        s.route("openPayment", c -> {
            if (!wallet().get("opened").getAsBoolean()) {
                throw new StubServer.Fail(DENIED, "请先开通钱包");
            }
            mobile(c.need("receiverMobile"));
            JsonObject r = put(obj("receiverId", s.newId("r"), "status", "waiting", "isAvailable", "N"), c,
                    "receiverName", "receiverIdNo", "receiverMobile", "receiverRelation");
            c.need("receiverName");
            s.table("receivers").remove(s.find("receivers", "receiverIdNo", c.need("receiverIdNo")));
            s.table("receivers").add(r);
            return obj("receiverId", str(r, "receiverId"));
        });
        s.route("confirmOpenPayment", c -> {
            JsonObject r = s.need("receivers", "receiverId", c.need("receiverId"), "收款人不存在");
            r.addProperty("status", "confirmed");
            r.addProperty("isAvailable", "Y");
            return null;
        });
        s.route("closeOpenPayment", c -> {
            JsonObject r = s.need("receivers", "receiverId", c.need("receiverId"), "收款人不存在");
            s.table("receivers").remove(r);
            return null;
        });

        // Orders paid by WeChat or Alipay: the stand-in takes no money, so each stays unpaid.
        s.route("getOrderNo", c -> {
            JsonObject order = obj("orderNo", s.newId("NO"), "penalSum",
                    str(s.record("carLoan").getAsJsonObject("exceedBill"), "exceedFee"), "status", "unpaid");
            s.table("orders").add(order);
            return pick(order, "orderNo", "penalSum");
        });
        s.route("getPaymentParam", c -> {
            JsonObject order = s.need("orders", "orderNo", c.need("orderNo"), "订单不存在");
            String type = c.need("type");
            order.addProperty("payType", type);
            if ("alipay".equals(type)) {
                // This order string carries no signature, which Alipay's SDK needs for a real
                // payment. PayTask here never checks it.
                return obj("orderInfo", "out_trade_no=" + str(order, "orderNo") + "&total_amount="
                        + str(order, "penalSum"));
            }
            if (!"weixin".equals(type)) {
                throw new StubServer.Fail(BAD_INPUT, "不支持的支付方式");
            }
            // The sign is a fixed word, not a signature made over these fields, so WeChat's SDK
            // would refuse the payment request.
            return obj("appid", "stub-app", "partnerid", "stub-partner", "prepayid", "wx" + str(order, "orderNo"),
                    "noncestr", Long.toHexString(System.nanoTime()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub", "package",
                    "Sign=WXPay");
        });
        s.route("getStatusByOrderNo", c -> {
            s.need("orders", "orderNo", c.need("orderNo"), "订单不存在");
            return obj("status", "unpaid");
        });
        // Unsigned as well, unlike the signed sign-in request that Alipay's AuthTask expects.
        s.route("getAlipaySignInfo", c -> "apiname=com.alipay.account.auth&app_id=stub&target_id="
                + str(driver(), "userId"));
    }

    private JsonObject walletDetail(String balanceField, String kind) {
        JsonObject w = wallet();
        return obj("availBalance", str(w, balanceField), "cardBindFlag", boundCard(kind) != null ? "Y" : "N",
                "haveValidity", str(driver().getAsJsonObject("identity"), "cardEndDate").isEmpty() ? "N" : "Y",
                "haveAddr", str(driver(), "addrInfo").isEmpty() ? "N" : "Y");
    }

    private JsonObject balance(String balanceField, String kind) {
        JsonObject card = boundCard(kind);
        if (card == null) {
            throw new StubServer.Fail(DENIED_NET, "请先绑定银行卡");
        }
        return obj("availBalance", str(wallet(), balanceField), "cardName", str(card, "cardName"),
                "cardNo", str(card, "cardNo"), "cardIcon", str(card, "cardIcon"));
    }

    private Object setPassword(String field, String password) {
        newPassword(password);
        wallet().addProperty(field, password);
        wallet().addProperty(field + "Wrong", 0);
        return null;
    }

    private Object withdraw(StubServer.Call c, String balanceField, String passwordField, int code, String kind) {
        double amount;
        try {
            amount = Double.parseDouble(c.need("balance"));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(BAD_INPUT, "金额格式不正确");
        }
        JsonObject card = boundCard(kind);
        if (card == null) {
            throw new StubServer.Fail(BAD_INPUT, "请先绑定银行卡");
        }
        checkPassword(passwordField, c.need("password"), code);
        double balance = money(wallet(), balanceField);
        if (amount <= 0 || amount > balance) {
            throw new StubServer.Fail(BAD_INPUT, "可提现余额不足");
        }
        wallet().addProperty(balanceField, money(balance - amount));
        long now = System.currentTimeMillis();
        record("tradingRecords", "detailType", "提现", "incomeType", "2", "balance", "-" + money(amount),
                "busiType", "PAY_TO_CARD", "statusEn", "处理中", "detailDate", now, "cardNo", str(card, "cardNo"),
                "detailName", "提现到" + str(card, "cardName"), "remark", "", "enterName", "", "sendCity", "",
                "arriveCity", "");
        record("withdrawRecords", "tradeType", "PAY_TO_CARD", "payToCardStatus", "PAY_TO_CARD_SUCCESS",
                "bankAccountNo", str(card, "cardNo"), "enterpriseName", "", "subject", "提现",
                "createdDate", now, "amount", amount);
        return obj("correctnum", 0);
    }

    // ------------------------------------------------------------ bank cards

    private void cards() {
        s.route("getBankType", c -> pick(bankOf(c.seg(0)), "bankCode", "bankName"));
        s.route("getDriverLoanBankCardState", c -> pick(bankOf(c.need("bankNo")), "bankCode", "bankName"));
        s.route("getBankCardInfo", c -> {
            JsonObject out = new JsonObject();
            // The card that BankCardActivity adds (AddNetCardActivity) is the net wallet's.
            JsonObject card = boundCard("net");
            if (card == null) {
                card = boundCard("wallet");
            }
            if (card != null) {
                out.add("newCard", pick(card, "cardNo", "cardName", "cardIcon", "name", "mobile"));
            }
            for (JsonElement e : s.table("bankCards")) {
                if (e.getAsJsonObject().has("replaced") && "wallet".equals(str(e.getAsJsonObject(), "kind"))) {
                    out.add("oldCard", pick(e.getAsJsonObject(), "cardNo", "mobile"));
                }
            }
            JsonObject repay = boundCard("repayment");
            if (repay != null) {
                JsonObject r = pick(repay, "cardId", "cardNo", "cardName", "cardIcon", "canUnBindCard");
                r.addProperty("isBind", true);
                out.add("repaymentCard", r);
            }
            return out;
        });
        // Wallet card: add (a code goes to the card's mobile), then confirm with the code.
        s.route("addBankCard", c -> {
            String mobile = c.need("mobile");
            mobile(mobile);
            JsonObject card = addCard("wallet", c.need("cardNo"), mobile, str(driver(), "name"));
            s.issueCode(mobile, "bind card " + str(card, "cardId"));
            return obj("cardId", str(card, "cardId"));
        });
        s.route("confirmVerifyCode", c -> {
            JsonObject card = s.need("bankCards", "cardId", c.need("cardId"), "银行卡不存在");
            s.checkCode(str(card, "mobile"), c.p("verifyCode"));
            bind(card);
            return null;
        });
        s.route("bindLLCard", c -> {
            JsonObject card = s.need("bankCards", "cardId", c.need("cardId"), "银行卡不存在");
            bind(card);
            return obj("token", newSession(str(driver(), "mobile")));
        });
        s.route("unBindBankCard", c -> {
            JsonObject card = s.need("bankCards", "cardNo", c.need("bankAccountNo"), "银行卡不存在");
            checkPassword("password", c.need("password"), DENIED);
            s.table("bankCards").remove(card);
            return null;
        });
        // A new mobile for the wallet's card: a code goes to it, and once that code is checked the
        // card takes the number and the wallet's owner is named for the confirmation.
        s.route("updateMobileForLL", c -> {
            s.need("bankCards", "cardNo", c.need("cardNo"), "银行卡不存在");
            mobile(c.need("mobile"));
            s.issueCode(c.p("mobile"), "wallet mobile of card " + c.p("cardNo"));
            return null;
        });
        s.route("updateMobileValidVerifyCode", c -> {
            JsonObject card = s.need("bankCards", "cardNo", c.need("cardNo"), "银行卡不存在");
            s.checkCode(c.need("mobile"), c.p("verifyCode"));
            card.addProperty("mobile", c.p("mobile"));
            JsonObject identity = driver().getAsJsonObject("identity");
            return obj("name", str(identity, "realName"), "idNo", str(identity, "idNo"),
                    "mobile", c.p("mobile"), "cardId", str(card, "cardId"));
        });
        s.route("commitBankCard", c -> {
            JsonObject card = addCard("wallet", c.need("cardNo"), c.need("mobileNo"), str(driver(), "name"));
            return obj("url", "{base}pages/bindCard?cardId=" + str(card, "cardId"));
        });
        // Repayment card of the loans.
        s.route("addBankCardForReapayment", c -> {
            String mobile = c.need("bind_mob");
            mobile(mobile);
            c.need("id_no");
            JsonObject card = addCard("repayment", c.need("card_no"), mobile, c.need("acct_name"));
            s.issueCode(mobile, "bind repayment card " + str(card, "cardId"));
            return obj("cardId", str(card, "cardId"));
        });
        s.route("confirmVerifyCodeForRepayment", c -> {
            JsonObject card = s.need("bankCards", "cardId", c.need("cardId"), "银行卡不存在");
            s.checkCode(str(card, "mobile"), c.p("vercode"));
            bind(card);
            return null;
        });
        s.route("signFdadaForBandcard", c -> {
            bankOf(c.need("card_no"));
            c.need("acct_name");
            return null;
        });
        s.route("unBindRepaymentBankCard", c -> {
            JsonObject card = s.need("bankCards", "cardId", c.need("cardId"), "银行卡不存在");
            checkPassword("password", c.need("password"), DENIED);
            if (!card.get("canUnBindCard").getAsBoolean()) {
                throw new StubServer.Fail(BAD_INPUT, "有未还清的借款，不能解绑");
            }
            s.table("bankCards").remove(card);
            return null;
        });
        // Net wallet card, with the code of sendCommonVerifyCode(BIND).
        s.route("addBankCardNet", c -> {
            s.checkCode("BIND", c.p("verificationCode"));
            mobile(c.need("reservedMobile"));
            bind(addCard("net", c.need("cardNo"), c.p("reservedMobile"), str(driver(), "name")));
            return null;
        });
        // The driver's own bank account in the profile.
        s.route("addBankInfo", c -> {
            JsonObject bank = bankOf(c.need("bankCard"));
            c.need("cardholder");
            mobile(c.need("mobile"));
            JsonObject info = put(obj("bankCode", str(bank, "bankCode"), "bankName", str(bank, "bankName")), c,
                    "cardholder", "bankCard", "mobile");
            driver().add("bank", info);
            driver().addProperty("cardBindFlag", "Y");
            return info;
        });
    }

    // ------------------------------------------------------------ loans

    private void loans() {
        JsonObject loan = s.record("driverLoan");
        s.route("getAllLoanStatus", c -> {
            JsonObject out = s.record("allLoanStatus").deepCopy();
            out.addProperty("isBindCard", boundCard("repayment") != null);
            JsonObject limit = obj("code", 0, "msg", "", "content", amountLimit());
            out.add("driverAmountLimit", limit);
            out.add("appCarLoan", s.record("carLoan").deepCopy());
            return out;
        });
        s.route("getDriverAmountLimit", c -> amountLimit());
        s.route("getDriverLoanMountDetail", c -> pick(loan, "shallRepayAmount", "shallRepayNumber",
                "shallRepayDate", "exceedFee"));
        s.route("getDriverLoanInputList", c -> page(where("loans", "", ""), c, "dataList", "pages"));
        s.route("getDriverLoanInputDetail", c -> s.need("loans", "demandId", c.need("demandId"), "借款不存在"));
        s.route("getDriverLoanOutputList", c -> page(where("repaids", "", ""), c, "dataList", "pages"));
        s.route("getDriverLoanRepayDetail", c -> s.need("repaids", "repaidId", c.need("repaidId"), "还款记录不存在")
                .getAsJsonObject("detail"));
        s.route("getDriverLoanRepayPlan", c -> s.need("loans", "demandId", c.need("demandId"), "借款不存在")
                .getAsJsonObject("plan"));
        s.route("getDriverLoanRepayRate", c -> loan.getAsJsonObject("repayRate"));
        s.route("getDriverLoanUseType", c -> obj("dataList", loan.get("useTypes")));
        s.route("getDriverLoanMessageList", c -> {
            JsonObject page = page(where("loanMessages", "", ""), c, "dataList", "pages");
            for (JsonElement e : s.table("loanMessages")) {
                e.getAsJsonObject().addProperty("read", true);
            }
            return page;
        });
        s.route("gainDriverLoanHistoryApplcationInformation", c -> s.record("loanApplication"));
        s.route("driverLoan/openDriverLoan", c -> {
            c.need("contact");
            c.need("contactPhone");
            JsonObject form = s.record("loanApplication");
            c.params.forEach(form::addProperty);
            s.record("allLoanStatus").add("driverLoanApplyStatus",
                    obj("code", 0, "msg", "", "content", obj("status", "checking", "rejectReason", "",
                            "rejectComment", "")));
            return null;
        });
        s.route("electricSign/driverLoadSignAgreement", c -> {
            c.need("parameter_map");
            String id = s.newId("T");
            s.table("signs").add(obj("transaction_id", id, "signed", false));
            return obj("transaction_id", id, "sign_url", "{base}pages/sign?transaction_id=" + id);
        });
        s.route("autoSing", c -> {
            s.need("signs", "transaction_id", c.need("transaction_id"), "签章不存在").addProperty("signed", true);
            return null;
        });
        // 提款: a new loan of the signed agreement, taken from the available amount.
        s.route("electricSign/driverLoadConfirmDrawings", c -> {
            s.need("signs", "transaction_id", c.need("transaction_id"), "签章不存在");
            double amount;
            try {
                amount = Double.parseDouble(c.need("loanAmt"));
            } catch (NumberFormatException e) {
                throw new StubServer.Fail(BAD_INPUT, "借款金额不正确");
            }
            double available = money(loan, "availableAmount");
            if (amount <= 0 || amount > available) {
                throw new StubServer.Fail(BAD_INPUT, "可借额度不足");
            }
            loan.addProperty("availableAmount", available - amount);
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            s.table("loans").add(obj("demandId", s.newId("D"), "loanAmount", amount, "loanDate", today,
                    "loanStatus", "lending", "currStagesShallRepay", 0, "havaExpensePhotos", false, "startDate", today,
                    "endDate", "", "period", c.num("loanDays", 0), "repaidAmount", 0, "repaidInterest", 0,
                    "penalty", 0, "poundage", 0, "usingAmount", amount, "expensePhotos", "[]",
                    "contractUrl", new JsonArray(), "plan", obj("accountNo", c.p("cardNo"), "dataList", new JsonArray())));
            return null;
        });
        s.route("driverLoan/updateExpensePhoto", c -> {
            JsonObject l = s.need("loans", "demandId", c.need("demandId"), "借款不存在");
            l.addProperty("expensePhotos", c.need("expensePhotos"));
            l.addProperty("havaExpensePhotos", true);
            return null;
        });
        s.route("querryExpensePhoto", c -> pick(s.need("loans", "demandId", c.need("demandId"), "借款不存在"),
                "expensePhotos"));
        s.route("getMyBills", c -> s.record("myBills"));
        s.route("getCreditState", c -> obj("isExist",
                s.need("partners", "partnerNo", c.need("partenerNo"), "合作公司不存在").get("credit").getAsBoolean()
                        ? "Y" : "N"));

        // Car loan (购车贷).
        s.route("getPaymentPlan", c -> s.record("carLoan"));
        s.route("getRepaymentPlan", c -> {
            // The screen's tabs ask by name (RepaymentPlanActivity.StatusRepayment); the plan keeps the flag.
            String type = c.p("type");
            String stats = "repayment".equals(type) ? "Y" : "overdue".equals(type) ? "O" : "nonRepayment".equals(type) ? "N" : type;
            JsonObject page = page(where("repaymentPlan", "repayStats", stats), c, "dataList", "pages");
            double fee = 0;
            double factFee = 0;
            for (JsonElement e : s.table("repaymentPlan")) {
                fee += money(e.getAsJsonObject(), "fee");
                factFee += "Y".equals(str(e.getAsJsonObject(), "repayStats")) ? money(e.getAsJsonObject(), "fee") : 0;
            }
            page.addProperty("sumFee", money(fee));
            page.addProperty("sumFactFee", money(factFee));
            return page;
        });
        s.route("monthRepayment", c -> repay(c, "monthRecentBill"));
        s.route("overdueRepayment", c -> repay(c, "exceedBill"));
        s.route("driver/carLoanRepay", c -> {
            c.need("demandId");
            c.need("repayAmt");
            record("carLoanRepays", "demandId", c.p("demandId"), "repayAmt", c.p("repayAmt"));
            return null;
        });
        s.route("applyCarLoan", c -> {
            JsonObject car = s.record("carLoan");
            JsonObject info = put(new JsonObject(), c, "brand", "feeAmt", "purchaseNum");
            c.need("brand");
            c.need("feeAmt");
            info.addProperty("purchaseAddr", c.p("purchaseProvince") + c.p("purchaseCity"));
            car.add("loanBuyCarInfo", info);
            car.addProperty("isApplyLoanBuyCar", "Y");
            return null;
        });
    }

    private JsonObject amountLimit() {
        JsonObject loan = s.record("driverLoan");
        int unread = 0;
        for (JsonElement e : s.table("loanMessages")) {
            unread += e.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
        }
        JsonObject out = pick(loan, "totalAmount", "availableAmount", "shallRepayAmount");
        out.addProperty("unreadNumber", unread);
        return out;
    }

    /** Repays the car loan's bill by the repayment card: the bill goes, the next month's moves up. */
    private Object repay(StubServer.Call c, String billName) {
        c.need("repayMentParam");
        JsonObject car = s.record("carLoan");
        int allow = car.get("allowCount").getAsInt();
        if (allow <= 0) {
            throw new StubServer.Fail(BAD_INPUT, "今日还款次数已用完");
        }
        if (boundCard("repayment") == null) {
            throw new StubServer.Fail(DENIED_NET, "请先绑定还款银行卡");
        }
        if (!car.has(billName) || car.get(billName).isJsonNull()) {
            throw new StubServer.Fail(BAD_INPUT, "没有待还账单");
        }
        car.addProperty("allowCount", allow - 1);
        car.remove(billName);
        if ("monthRecentBill".equals(billName) && car.has("proximoRecentBill")) {
            car.add("monthRecentBill", car.remove("proximoRecentBill"));
        }
        return obj("allowCount", allow - 1, "state", "Y", "repayMsg", "还款成功");
    }

    // ------------------------------------------------------------ driver, cars, routes, partners

    private void carsAndInfo() {
        s.route("getUserDetails", c -> {
            session(c, NOT_LOGGED_IN);
            return driver();
        });
        s.route("personCenter", c -> {
            JsonObject d = driver();
            int waybills = s.table("waybills").size();
            int receipts = 0;
            int sendCar = 0;
            for (JsonElement e : s.table("waybills")) {
                String status = str(e.getAsJsonObject(), "billStatus");
                receipts += "D".equals(status) && "1".equals(str(e.getAsJsonObject(), "hasReceipt")) ? 1 : 0;
                sendCar += "W".equals(status) || "X".equals(status) ? 1 : 0;
            }
            return obj("name", str(d, "name"), "mobile", str(d, "mobile"), "portrait", d.get("portrait"),
                    "msgCount", s.unread(""), "walletCount", s.table("tradingRecords").size(),
                    "wayBillCount", waybills, "availBalance", str(wallet(), "availBalance"),
                    "goodsCount", s.table("goods").size(), "receiptUploadCount", receipts, "sendCarCount", sendCar);
        });
        s.route("perfectUserInfo", c -> {
            if (!"长期".equals(c.p("cardType"))) { // a long-term card has no end date
                c.need("cardEndDate");
            }
            put(driver(), c, "addrPro", "addrCity", "addrDist", "addrInfo");
            put(driver().getAsJsonObject("identity"), c, "cardType", "cardEndDate");
            return null;
        });
        s.route("saveAuthInfo", c -> put(s.record("auth"), c, "userId", "memberType"));
        s.route("addReference", c -> {
            String phone = c.need("introducerPhone");
            mobile(phone);
            if (phone.equals(str(driver(), "mobile"))) {
                throw new StubServer.Fail(BAD_INPUT, "不能推荐自己");
            }
            driver().addProperty("introducerPhone", phone);
            return null;
        });
        s.route("addFeedback", c -> {
            record("feedback", "content", c.need("content"), "images", c.p("images"));
            return null;
        });
        s.route("realCarUpload", c -> car(c));
        s.route("cars", c -> {
            JsonObject car = car(c);
            List<String> urls = c.files.isEmpty() ? new ArrayList<>() : keep(c);
            int i = 0;
            for (String part : c.files.keySet()) {
                car.addProperty(part, urls.get(i));
                car.addProperty(part + "Origin", urls.get(i++));
            }
            return null;
        });
        s.route("user/certificate", c -> {
            JsonObject identity = driver().getAsJsonObject("identity");
            put(identity, c, "realName", "idNo", "cardType", "cardEndDate");
            for (String part : new String[]{"photoIdFront", "photoIdReverse"}) { // already uploaded
                if (!c.p(part).isEmpty()) {
                    identity.getAsJsonObject("photos").addProperty(part, c.p(part));
                    identity.getAsJsonObject("photos").addProperty(part + "Origin", c.p(part));
                }
            }
            List<String> urls = c.files.isEmpty() && !c.p("photoIdFront").isEmpty() ? new ArrayList<>() : keep(c);
            int i = 0;
            for (String part : c.files.keySet()) {
                identity.getAsJsonObject("photos").addProperty(part, urls.get(i));
                identity.getAsJsonObject("photos").addProperty(part + "Origin", urls.get(i++));
            }
            if (!c.p("realName").isEmpty()) {
                driver().addProperty("name", c.p("realName"));
            }
            driver().addProperty("realAuthFlag", "Y");
            return null;
        });
        s.route("certificate/upload", c -> obj("partnerNo", c.p("partnerNo"), "url", keep(c).get(0)));

        s.route("getRunningRoute", c -> s.table("routes"));
        s.route("addRunningRoute", c -> {
            record("routes", "lineId", s.newId("L"), "sendCity", c.need("sendCity"), "arriveCity",
                    c.need("arriveCity"));
            return null;
        });
        s.route("updateRunningRoute", c -> {
            JsonObject line = s.need("routes", "lineId", c.need("lineId"), "线路不存在");
            line.addProperty("sendCity", c.need("sendCity"));
            line.addProperty("arriveCity", c.need("arriveCity"));
            return null;
        });
        s.route("deleteRunningRoute", c -> {
            s.table("routes").remove(s.need("routes", "lineId", c.need("lineId"), "线路不存在"));
            return null;
        });

        s.route("getCooCompanyList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("partners")) {
                if (e.getAsJsonObject().get("joined").getAsBoolean()) {
                    out.add(pick(e.getAsJsonObject(), "partnerNo", "name"));
                }
            }
            return out;
        });
        s.route("matchCooperateCompany", c -> {
            JsonObject p = s.need("partners", "name", c.need("partnerName"), "未找到该合作公司");
            return obj("partnerNo", str(p, "partnerNo"), "partnerName", str(p, "name"));
        });
        s.route("addCooperateCompany", c -> {
            JsonObject p = s.need("partners", "partnerNo", c.need("partnerNo"), "未找到该合作公司");
            if (p.get("joined").getAsBoolean()) {
                throw new StubServer.Fail(BAD_INPUT, "已添加该合作公司");
            }
            p.addProperty("joined", true);
            return null;
        });
        s.route("getPartnerLogo", c -> png("partner" + c.p("partnerNo") + c.seg(0)));
        s.route("showBlankProtocol", c -> new StubServer.Raw("text/html; charset=utf-8",
                ("<html><body><h3>" + str(s.find("partners", "partnerNo", c.seg(0)), "name") + " 协议 "
                        + c.seg(1) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8)));

        // Violations (违章查询).
        s.route("findCityParam", c -> {
            String plate = c.need("hphm");
            for (JsonElement e : s.table("cityParams")) {
                if (plate.startsWith(str(e.getAsJsonObject(), "prefix"))) {
                    return e;
                }
            }
            throw new StubServer.Fail(BAD_INPUT, "暂不支持该地区车辆");
        });
        s.route("getViolationCarByLoginId", c -> s.record("violationCar"));
        s.route("updateViolationCar", c -> {
            c.need("hphm");
            put(s.record("violationCar"), c, "city", "hphm", "engineno", "classno");
            return null;
        });
        s.route("queryViolationCar", c -> obj("lists", array(where("violations", "hphm", c.need("hphm")))));

        s.route("getDriverAccessableService", c -> obj("noPermissions", driver().get("noPermissions")));
    }

    /** Adds or updates a car of the driver from the params. */
    private JsonObject car(StubServer.Call c) {
        JsonArray cars = driver().getAsJsonArray("cars");
        JsonObject car = null;
        for (JsonElement e : cars) {
            if (str(e.getAsJsonObject(), "carId").equals(c.p("carId"))) {
                car = e.getAsJsonObject();
            }
        }
        if (car == null) {
            car = obj("carId", s.newId("C"));
            c.need("carNo");
            cars.add(car);
        }
        put(car, c, "carNo", "carModel", "carLength", "carLoad", "carAge", "isOwner", "photoTransProt",
                "photoAffiliatedProt");
        for (String photo : new String[]{"photoTransProt", "photoAffiliatedProt"}) { // the big picture too
            if (car.has(photo)) {
                car.add(photo + "Origin", car.get(photo));
            }
        }
        driver().addProperty("carsAuthFlag", "Y");
        return car;
    }

    // ------------------------------------------------------------ messages, notices, ads, config

    private void messagesAndAds() {
        s.route("getMyMessage", c -> page(where("messages", "msgType", c.p("msgType")), c, "dataList", "pages"));
        s.route("messageCenter", c -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : where("messages", "msgType", c.p("type"))) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.add("msgDates", m.get("msgDate"));
                list.add(m);
            }
            return page(list, c, "dataList", "pages");
        });
        // Reading a type's messages clears its red point.
        s.route("messageReaded", c -> {
            for (JsonElement e : where("messages", "msgType", c.p("type"))) {
                e.getAsJsonObject().addProperty("read", true);
            }
            return unreadCounts();
        });
        s.route("getUnReadMsg", c -> unreadCounts());
        s.route("getNoticeList", c -> s.table("notices"));
        s.route("getAdsImg", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where("ads", "type", "0")) {
                out.add(obj("beginDate", e.getAsJsonObject().get("beginDate"), "cutOffDate",
                        e.getAsJsonObject().get("cutOffDate"), "android_pic_url",
                        obj("Android_pic_1080x1920", str(e.getAsJsonObject(), "adPictureUrl")).toString()));
            }
            return out;
        });
        s.route("getAdsByType", c -> obj("adList", array(where("ads", "type", c.need("type")))));
        s.route("gainIndex", c -> {
            JsonObject out = new JsonObject();
            for (String type : c.need("types").split(",")) {
                out.add(type.trim(), "2".equals(type.trim()) ? s.table("news") : array(where("ads", "type", type.trim())));
            }
            return out;
        });
        s.route("getConfigParam", c -> {
            JsonElement values = s.record("configParams").get(c.need("type"));
            if (values == null) {
                throw new StubServer.Fail(BAD_INPUT, "未知的配置类型");
            }
            return values;
        });
        s.route("getGlobalConfig", c -> s.record("globalConfig"));
        s.route("getVersion", c -> {
            JsonObject v = s.record("version");
            int mine = c.num("version", -1);
            String status = mine < 0 ? "n" : mine < v.get("minCode").getAsInt() ? "f"
                    : mine < v.get("latestCode").getAsInt() ? "a" : mine == v.get("latestCode").getAsInt() ? "n" : "r";
            return obj("latest", str(v, "latest"), "forceUpdate", status, "desc", str(v, "desc"));
        });
        s.route("getDownloadUrl", c -> obj("url", "{base}files/" + str(s.record("version"), "file")));
    }

    // ------------------------------------------------------------ uploads, files, images, stats

    private void uploadsAndFiles() {
        s.route("uploadFile", c -> {
            String url = keep(c).get(0);
            JsonObject portrait = obj("bigImg", url, "smallImg", url);
            driver().add("portrait", portrait);
            return portrait;
        });
        s.route("common/upload/driverUploadFile", c -> {
            JsonArray out = new JsonArray();
            keep(c).forEach(url -> out.add(obj("bigImgRtnPath", url, "smallImgRtnPath", url)));
            return out;
        });
        // OCR of an image uploaded before: the stand-in can't read images, so it answers with what
        // the driver's record holds for the kind of document.
        s.route("common/ocr", c -> {
            String url = c.need("imgUrl");
            if (!s.files.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                throw new StubServer.Fail(BAD_INPUT, "图片不存在，请重新上传");
            }
            JsonObject identity = driver().getAsJsonObject("identity");
            switch (c.need("type")) {
                case "2001":
                    return obj("姓名", obj("words", str(identity, "realName")), "公民身份号码",
                            obj("words", str(identity, "idNo")));
                case "2002":
                    return obj("失效日期", obj("words", str(identity, "cardEndDate")));
                case "2003":
                    JsonArray cars = driver().getAsJsonArray("cars");
                    return obj("号牌号码", obj("words", cars.size() > 0 ? str(cars.get(0).getAsJsonObject(), "carNo") : ""));
                case "2004":
                    JsonObject card = boundCard("wallet");
                    if (card == null) {
                        throw new StubServer.Fail(BAD_INPUT, "识别失败");
                    }
                    return obj("bank_card_number", str(card, "cardNo"));
                default:
                    throw new StubServer.Fail(BAD_INPUT, "不支持的识别类型");
            }
        });
        s.route("uploadLogFile", c -> {
            keep(c);
            return null;
        });
        s.route("gps", c -> {
            if (c.token == null || c.token.isEmpty()) {
                throw new StubServer.Fail(NOT_LOGGED_IN, "登录已失效");
            }
            JsonArray points = s.table("gps");
            points.add(StubServer.toJson(new String(c.body, StandardCharsets.UTF_8)));
            return obj("result", points.size());
        });
        // Statistics: protobuf batches are kept; the answer names the time they are kept up to.
        s.route("InforStatisticService/rest/webservice/upload", c -> {
            if (c.body.length == 0) {
                throw new StubServer.Fail(BAD_INPUT, "empty");
            }
            s.files.put(s.newId("stat-"), c.body);
            return new StubServer.Raw("application/json", ("{\"code\":0,\"msg\":\"\",\"data\":{\"lastTimestamp\":"
                    + System.currentTimeMillis() / 1000 + "}}").getBytes(StandardCharsets.UTF_8));
        });
        // "1" once a batch holding the device's UUID (its hardware report) has come.
        s.route("InforStatisticService/rest/webservice/getDeviceSystemByUUid", c -> {
            byte[] uuid = c.seg(0).getBytes(StandardCharsets.UTF_8);
            boolean known = uuid.length > 0 && s.files.entrySet().stream()
                    .anyMatch(e -> e.getKey().startsWith("stat-") && contains(e.getValue(), uuid));
            return new StubServer.Raw("text/plain", (known ? "1" : "0").getBytes(StandardCharsets.UTF_8));
        });
        s.route("files", c -> {
            byte[] file = s.files.get(c.seg(0));
            if (file == null) {
                JsonObject v = s.record("version");
                if (!c.seg(0).equals(str(v, "file"))) {
                    throw new StubServer.Fail(BAD_INPUT, "文件不存在");
                }
                file = ("stand-in package of version " + str(v, "latest")).getBytes(StandardCharsets.UTF_8);
            }
            return new StubServer.Raw("application/octet-stream", file);
        });
        s.route("images", c -> png(c.seg(0)));
        s.route("pages", c -> new StubServer.Raw("text/html; charset=utf-8",
                ("<html><body>" + c.seg(0) + " " + c.params + "</body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
