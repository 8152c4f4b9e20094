// Stands in for the dispatch server (test stand-in, not the real service): the actions the client app
// sends, answered from in-memory state, and the simulated fleet that moves orders through their states.
package eu.velromex.stubs.dispatch;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import eu.velromex.stubs.dispatch.Model.Bid;
import eu.velromex.stubs.dispatch.Model.Card;
import eu.velromex.stubs.dispatch.Model.Chat;
import eu.velromex.stubs.dispatch.Model.Company;
import eu.velromex.stubs.dispatch.Model.Driver;
import eu.velromex.stubs.dispatch.Model.Order;
import eu.velromex.stubs.dispatch.Model.User;
import eu.velromex.stubs.dispatch.Model.Voucher;

/**
 * One lock guards all state. {@link #handle} answers a request; {@link #tick} advances the orders.
 * Pushes (MQTT only) are collected under the lock and handed to the sink after it is released.
 */
public final class Dispatch {

    /** Receives the pushes meant for {@code <userId>/evt/<kind>}. */
    public interface PushSink {
        void push(long userId, String kind, JsonObject payload);
    }

    /** An error reply: {"error": code} plus any extra fields the client needs. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final JsonObject extra;

        Fail(String code) {
            this(code, null);
        }

        Fail(String code, JsonObject extra) {
            super(code, null, false, false);
            this.code = code;
            this.extra = extra;
        }
    }

    private static final String[] CANCEL_REASON_NAMES = {"NoReason", "CanceledByDriver", "CanceledByClient",
            "RequestTimeout", "AcceptTimeout", "SystemError", "ClientNotShow", "PaymentFailed", "CancelByAdmin"};
    private static final double ROUTE_FACTOR = 1.3; // road distance over straight distance
    private static final double CITY_SPEED = 8.3; // m/s, for the route duration (about 30 km/h)
    private static final double BASE_FARE = 3.5;

    private final DispatchServer.Options options;
    private final ScheduledExecutorService timer;
    private final Random random;
    private final List<PushSink> sinks = new ArrayList<>();
    private final List<Runnable> outbox = new ArrayList<>();

    private final Map<String, User> usersByPhone = new HashMap<>();
    /** Deleted accounts: the app's logout that follows a deletion still goes through. */
    private final Set<Long> deletedUserIds = new HashSet<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<Integer, Company> companies = new LinkedHashMap<>();
    private final Map<Long, Driver> fleet = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private long nextUserId = 1001;
    private long nextOrderId = 500001;
    private long nextCardId = 7001;
    private long nextVoucherId = 9001;
    private long nextPaymentId = 30001;
    private long lastMsgId;

    Dispatch(DispatchServer.Options options, ScheduledExecutorService timer) {
        this.options = options;
        this.timer = timer;
        this.random = new Random(options.seed);
        seedFleet();
        seedCompanies();
    }

    void addSink(PushSink sink) {
        synchronized (this) {
            sinks.add(sink);
        }
    }

    // ------------------------------------------------------------------ seeds

    private void seedFleet() {
        String[] first = {"Andrei", "Maria", "Mihai", "Elena", "Radu", "Ioana", "Stefan", "Ana", "Victor", "Irina",
                "Paul", "Diana"};
        String[] last = {"Popescu", "Ionescu", "Dumitru", "Stan", "Georgescu", "Matei", "Ciobanu", "Rusu", "Munteanu",
                "Lazar", "Dinu", "Toma"};
        String[][] cars = {{"Dacia", "Logan"}, {"Skoda", "Octavia"}, {"Toyota", "Corolla"}, {"Volkswagen", "Passat"},
                {"Renault", "Megane"}, {"Hyundai", "Ioniq"}, {"Ford", "Focus"}, {"Kia", "Ceed"}};
        for (int i = 0; i < options.fleetSize; i++) {
            String[] car = cars[i % cars.length];
            long id = 2001 + i;
            Driver d = new Driver(id, first[i % first.length], last[(i * 5) % last.length],
                    String.format("+4072%07d", 1000 + i * 37), round1(4.3 + random.nextDouble() * 0.7),
                    car[0], car[1], 2015 + random.nextInt(9),
                    String.format("B %02d %s", 10 + random.nextInt(89), letters(3)), 100 + i,
                    round1(0.5 + random.nextDouble() * 0.3), round1(2.4 + random.nextDouble() * 1.2));
            fleet.put(id, d);
        }
    }

    private void seedCompanies() {
        Company acme = new Company(101, "Acme Logistics", 400.0, address("Strada Fabricii 12", 44.4400, 26.0500));
        acme.destinations.add(tariffAddress("Aeroportul Henri Coandă", "Calea Bucureștilor 224E, Otopeni", 44.5711, 26.0850, 1, 65.0));
        acme.destinations.add(tariffAddress("Gara de Nord", "Piața Gării de Nord 1, București", 44.4467, 26.0743, 2, 25.0));
        companies.put(acme.id, acme);
        companies.put(102, new Company(102, "Northwind Trading", 250.0, null));
    }

    private String letters(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append((char) ('A' + random.nextInt(26)));
        return b.toString();
    }

    // ------------------------------------------------------------------ entry points

    /**
     * Answers one request. Returns the reply (with "action", "reply" and "ts"), or null for the
     * lifecycle messages that get none. The caller decides whether the transport sends it.
     */
    public JsonObject handle(JsonObject req) {
        String action = str(req, "action");
        JsonObject reply;
        synchronized (this) {
            try {
                reply = dispatch(action == null ? "" : action, req);
            } catch (Fail f) {
                reply = new JsonObject();
                reply.addProperty("error", f.code);
                if (f.extra != null) for (Map.Entry<String, JsonElement> e : f.extra.entrySet()) reply.add(e.getKey(), e.getValue());
                log("%s -> error %s", action, f.code);
            }
        }
        flush();
        if (reply == null) return null;
        reply.addProperty("action", action);
        reply.addProperty("reply", action);
        reply.addProperty("ts", nowSeconds());
        return reply;
    }

    /** Advances every order by the time that has passed; called by the server's clock. */
    public void tick() {
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (Driver d : fleet.values()) {
                if (d.reservedFor != null && now > d.reservedUntil && d.order == null) release(d);
            }
            for (Order o : orders.values()) {
                if (o.live()) advance(o, now);
                if ((o.live() || o.finalPushes > 0) && now - o.lastPushMs >= options.pushEveryMs) pushStatus(o, now);
            }
        }
        flush();
    }

    private void flush() {
        List<Runnable> out;
        synchronized (this) {
            out = new ArrayList<>(outbox);
            outbox.clear();
        }
        for (Runnable r : out) {
            try {
                r.run();
            } catch (RuntimeException e) {
                log("push failed: %s", e);
            }
        }
    }

    private JsonObject dispatch(String action, JsonObject req) {
        switch (action) {
            case "requestSmsCode": return requestSmsCode(req);
            case "clientRegister": return clientRegister(req);
            case "clientLogin": return clientLogin(req);
            case "connectionLost":
            case "connectionReestablished":
                log("%s from user %s", action, str(req, "userId"));
                return null;
            default:
                break;
        }
        if (action.equals("userOffline") && deletedUserIds.contains(lng(req, "userId", "clientId"))) {
            log("userOffline from deleted user %s", str(req, "userId"));
            return new JsonObject();
        }
        User pending = action.equals("userOffline") ? users.get(lng(req, "userId", "clientId")) : null;
        if (pending != null && !pending.online) { // no session to end (e.g. an SMS resend during sign-up): acknowledged
            log("userOffline from user %d without a session", pending.id);
            return new JsonObject();
        }
        User u = sessionUser(req);
        switch (action) {
            case "userOffline": return userOffline(u, req);
            case "clientUpdate": return clientUpdate(u, req);
            case "recordReferral": return recordReferral(u, req);
            case "fetchActiveCampaigns": return fetchActiveCampaigns(u);
            case "fetchPaymentMethod": return paymentMethods(u);
            case "savePaymentMethod": return savePaymentMethod(u, req);
            case "deletePaymentMethod": return deletePaymentMethod(u, req);
            case "fetchVoucherDetails": return fetchVoucherDetails(u, req);
            case "requestFloatingVoucher": return requestFloatingVoucher(u, req);
            case "deleteClient": return deleteClient(u, req);
            case "retryPayment": return retryPayment(u, req);
            case "releaseDriver": return releaseDriver(u);
            case "fetchDriversNearby": return fetchDriversNearby(u, req);
            case "taxiRequest": return taxiRequest(u, req);
            case "acceptDriver": return acceptDriver(u, req);
            case "requestCancel": return requestCancel(u, req);
            case "fetchOrderStatus": return fetchOrderStatus(u, req);
            case "textMessage": return textMessage(u, req);
            case "fetchOrderHistory": return fetchOrderHistory(u, req);
            case "reviewOrder": return reviewOrder(u, req);
            default:
                throw new Fail("invalid_format");
        }
    }

    // ------------------------------------------------------------------ account

    private JsonObject requestSmsCode(JsonObject req) {
        String phone = str(req, "phone");
        if (phone == null || phone.replaceAll("[^0-9]", "").length() < 6) throw new Fail("invalid_format");
        String key = phoneKey(phone);
        User u = usersByPhone.get(key);
        if (u == null) {
            u = new User(nextUserId++, phone);
            usersByPhone.put(key, u);
            users.put(u.id, u);
        }
        if (u.banned) throw new Fail("account_banned");
        u.smsCode = 1000 + random.nextInt(9000);
        log("SMS code for %s (user %d): %d", phone, u.id, u.smsCode);
        JsonObject r = new JsonObject();
        r.addProperty("userId", u.id);
        r.addProperty("code", u.smsCode);
        return r;
    }

    private JsonObject clientRegister(JsonObject req) {
        User u = users.get(lng(req, "userId", "clientId"));
        if (u == null) throw new Fail("invalid_id");
        if (u.banned) throw new Fail("account_banned");
        Long code = lng(req, "smsCode", "code");
        if (u.smsCode == null || code == null || code.intValue() != u.smsCode) throw new Fail("invalid_code");
        String phone = str(req, "phone");
        if (phone != null && !phoneKey(phone).equals(phoneKey(u.phone))) throw new Fail("invalid_code");
        u.smsCode = null;
        u.registered = true;
        u.online = true;
        log("user %d registered (%s)", u.id, u.phone);
        return profile(u);
    }

    private JsonObject clientLogin(JsonObject req) {
        User u = users.get(lng(req, "userId", "clientId"));
        if (u == null || !u.registered) throw new Fail("client_not_registered");
        if (u.banned) throw new Fail("account_banned");
        u.online = true;
        String identifier = str(req, "identifier", "uuid");
        if (identifier != null) u.identifier = identifier;
        String token = str(req, "token");
        if (token != null) u.token = token;
        String service = str(req, "mobileService", "tokenType");
        if (service != null) u.mobileService = service;
        String lang = str(req, "lang", "locale");
        if (lang != null) u.lang = lang;

        JsonObject r = profile(u);
        r.addProperty("rating", u.rating);
        r.addProperty("sessionTimeout", 3600);
        r.addProperty("acceptTimeout", options.acceptTimeoutSec);
        r.addProperty("pollInterval", 2);
        JsonObject loc = new JsonObject();
        loc.addProperty("minTime", 5000);
        loc.addProperty("minDistance", 10);
        r.add("locationUpdate", loc);
        Order resume = resumableOrder(u);
        if (resume != null) r.add("orderDetails", orderDetails(resume));
        JsonArray vouchers = new JsonArray();
        for (Voucher v : u.vouchers) vouchers.add(v.json());
        r.add("vouchers", vouchers);
        if (u.debtValue > 0) r.add("debt", u.debtJson());
        JsonObject reasons = new JsonObject();
        reasons.add("en", strings("The driver is late", "I changed my plans", "Wrong pickup address", "Other"));
        reasons.add("ro", strings("Soferul intarzie", "Mi-am schimbat planurile", "Adresa gresita", "Alt motiv"));
        r.add("cancelReasons", reasons);
        if (u.identifier != null) r.addProperty("identifier", u.identifier);
        if (u.token != null) r.addProperty("token", u.token);
        if (u.mobileService != null) r.addProperty("mobileService", u.mobileService);
        JsonArray fixed = new JsonArray();
        for (Voucher v : u.vouchers) if ("FIXED".equals(v.type)) fixed.add(v.value);
        r.add("fixedVoucherValues", fixed);
        r.add("allowedPaymentTypes", strings("cash", "card", "voucher"));
        log("user %d logged in", u.id);
        return r;
    }

    private JsonObject profile(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", u.id);
        r.addProperty("firstName", u.firstName);
        r.addProperty("lastName", u.lastName);
        r.addProperty("email", u.email);
        r.addProperty("phone", u.phone);
        r.addProperty("photoUrl", u.photoUrl);
        return r;
    }

    private JsonObject userOffline(User u, JsonObject req) {
        u.online = false;
        String clear = str(req, "clearTokenForIdentifier");
        if (clear != null && clear.equals(u.identifier)) u.token = null;
        releaseReservations(u);
        log("user %d offline%s", u.id, str(req, "reason") == null ? "" : " (" + str(req, "reason") + ")");
        return new JsonObject();
    }

    private JsonObject clientUpdate(User u, JsonObject req) {
        String v;
        if ((v = str(req, "firstName")) != null) u.firstName = v;
        if ((v = str(req, "lastName")) != null) u.lastName = v;
        if ((v = str(req, "email")) != null) {
            if (!v.isEmpty() && !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("invalid_format");
            u.email = v;
        }
        if ((v = str(req, "photoUrl")) != null) u.photoUrl = v;
        if ((v = str(req, "phone")) != null && !phoneKey(v).equals(phoneKey(u.phone))) {
            if (usersByPhone.containsKey(phoneKey(v))) throw new Fail("invalid_format");
            usersByPhone.remove(phoneKey(u.phone));
            u.phone = v;
            usersByPhone.put(phoneKey(v), u);
        }
        return new JsonObject();
    }

    private JsonObject recordReferral(User u, JsonObject req) {
        String ref = str(req, "referrerId", "code");
        User referrer = null;
        if (ref != null && ref.trim().matches("\\d+")) referrer = users.get(Long.parseLong(ref.trim()));
        if (referrer == null || referrer == u || !referrer.registered) throw new Fail("invalid_id");
        if (u.referredBy == null) {
            u.referredBy = referrer.id;
            referrer.refCount++;
            log("user %d referred by %d (refCount %d)", u.id, referrer.id, referrer.refCount);
        }
        return new JsonObject();
    }

    private JsonObject fetchActiveCampaigns(User u) {
        int begin = nowSeconds() - (nowSeconds() % 86400);
        JsonObject ref = new JsonObject();
        ref.addProperty("title", "Invite your friends");
        ref.addProperty("referrerMessage", "Invite 3 friends and get a free ride");
        ref.addProperty("refereeMessage", "Your first ride gets 20% off");
        ref.addProperty("threshold", 3);
        ref.addProperty("refCount", u.refCount);
        ref.addProperty("beginTs", begin);
        ref.addProperty("endTs", begin + 30 * 86400);
        ref.addProperty("userId", u.id);
        JsonObject r = new JsonObject();
        r.add("referral", ref);
        r.add("discount", new JsonArray());
        return r;
    }

    // ------------------------------------------------------------------ payment

    private JsonObject paymentMethods(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("method", u.paymentMethod);
        JsonArray cards = new JsonArray();
        for (Card c : u.cards) cards.add(c.json());
        r.add("card", cards);
        JsonArray vouchers = new JsonArray();
        for (Voucher v : u.vouchers) vouchers.add(v.json());
        r.add("voucher", vouchers);
        return r;
    }

    private JsonObject savePaymentMethod(User u, JsonObject req) {
        String method = str(req, "method", "paymentType");
        if (!"cash".equals(method) && !"card".equals(method) && !"voucher".equals(method)) throw new Fail("invalid_format");
        if ("card".equals(method)) {
            JsonObject card = obj(req, "card");
            Card c = card == null ? null : u.card(lng(card, "id"));
            if (c == null) throw new Fail("invalid_id");
            for (Card other : u.cards) other.active = other == c;
        }
        if ("voucher".equals(method) && u.vouchers.isEmpty()) throw new Fail("voucher_invalid");
        u.paymentMethod = method;
        return new JsonObject();
    }

    private JsonObject deletePaymentMethod(User u, JsonObject req) {
        JsonObject card = obj(req, "card");
        Card c = card == null ? null : u.card(lng(card, "id"));
        if (c == null) throw new Fail("invalid_id");
        u.cards.remove(c);
        if (c.active && "card".equals(u.paymentMethod)) u.paymentMethod = "cash";
        return new JsonObject();
    }

    private JsonObject fetchVoucherDetails(User u, JsonObject req) {
        Long id = lng(req, "voucherId");
        Voucher v = id == null ? null : u.voucher(id);
        if (v == null) throw new Fail("voucher_invalid");
        JsonObject r = new JsonObject();
        if (v.company != null && v.company.location != null) {
            r.add("location", v.company.location.deepCopy());
            List<JsonObject> dest = new ArrayList<>(v.company.destinations);
            Double lat = dbl(req, "lat");
            Double lon = dbl(req, "long", "lon");
            if (lat != null && lon != null) {
                dest.sort(Comparator.comparingDouble(a -> meters(lat, lon, dbl(a, "lat"), dbl(a, "long"))));
            }
            JsonArray arr = new JsonArray();
            for (JsonObject d : dest) arr.add(d.deepCopy());
            r.add("destinations", arr);
        }
        return r;
    }

    private JsonObject requestFloatingVoucher(User u, JsonObject req) {
        Long id = lng(req, "voucherId");
        Company c = id == null ? null : companies.get(id.intValue());
        if (c == null) throw new Fail("invalid_id");
        for (Voucher v : u.vouchers) if (v.company == c) throw new Fail("existing_enrolment");
        u.vouchers.add(new Voucher(nextVoucherId++, "FLOATING", c.budget, c, "Rides paid by " + c.name,
                nowSeconds() + 365 * 86400));
        log("user %d enrolled with company %d", u.id, c.id);
        return new JsonObject();
    }

    private JsonObject deleteClient(User u, JsonObject req) {
        Long code = lng(req, "smsCode", "code");
        if (code == null) {
            u.deletionCode = 1000 + random.nextInt(9000);
            log("account deletion code for user %d (%s): %d", u.id, u.phone, u.deletionCode);
            return new JsonObject();
        }
        if (u.deletionCode == null || code.intValue() != u.deletionCode) throw new Fail("invalid_code");
        for (Order o : orders.values()) if (o.userId == u.id && o.live()) cancel(o, 2, System.currentTimeMillis());
        releaseReservations(u);
        users.remove(u.id);
        usersByPhone.remove(phoneKey(u.phone));
        deletedUserIds.add(u.id);
        log("user %d deleted (%s)", u.id, str(req, "reason", "deletionReason"));
        return new JsonObject();
    }

    private JsonObject retryPayment(User u, JsonObject req) {
        Long paymentId = lng(req, "paymentId");
        if (u.debtValue <= 0 || paymentId == null || paymentId != u.debtPaymentId) throw new Fail("invalid_id");
        Card c = u.card(orZero(lng(req, "cardId")));
        if (c == null) throw new Fail("invalid_id");
        String declined = chargeProblem(c);
        if (declined != null) {
            JsonObject extra = new JsonObject();
            extra.addProperty("paymentResponseCode", c.blocked ? 62 : c.chargesFail ? 51 : 54);
            throw new Fail("request_failed", extra);
        }
        settleDebt(u);
        return new JsonObject();
    }

    // ------------------------------------------------------------------ orders

    private JsonObject releaseDriver(User u) {
        releaseReservations(u);
        return new JsonObject();
    }

    private JsonObject fetchDriversNearby(User u, JsonObject req) {
        JsonObject pickup = address(req, "pickup");
        if (pickup == null) throw new Fail("invalid_format");
        JsonObject destination = address(req, "destination");
        Integer tariffId = integer(req, "destinationTariffId");
        Double fixed = tariff(tariffId);
        long now = System.currentTimeMillis();
        releaseReservations(u);
        List<Driver> near = placeFreeDrivers(pickup, options.bidders);
        for (Driver d : near) {
            d.reservedFor = u.id;
            d.reservedUntil = now + options.reservationSec * 1000L;
            u.reservedDrivers.put(d.id, d.reservedUntil);
        }
        double meters = destination == null ? 0 : routeMeters(pickup, destination);
        double seconds = meters / CITY_SPEED;
        Voucher voucher = "voucher".equals(str(req, "paymentMethod")) && !u.vouchers.isEmpty() ? u.vouchers.get(0) : null;
        JsonArray bids = new JsonArray();
        double min = Double.MAX_VALUE;
        double max = 0;
        double minDiscount = 0;
        double maxDiscount = 0;
        for (Driver d : near) {
            double cost = fixed != null ? fixed : fare(d, meters, seconds);
            double discount = discount(voucher, cost);
            bids.add(new Bid(d, etaSeconds(d, pickup), cost, discount).json());
            if (cost < min) { min = cost; minDiscount = discount; }
            if (cost > max) { max = cost; maxDiscount = discount; }
        }
        JsonObject r = new JsonObject();
        r.add("drivers", bids);
        if (!near.isEmpty()) {
            JsonObject est = new JsonObject();
            est.add("min", estimate(min, minDiscount));
            est.add("max", estimate(max, maxDiscount));
            r.add("estimates", est);
        }
        r.addProperty("minPrice", options.minPrice);
        if (destination != null) {
            r.addProperty("distance", (float) meters);
            r.addProperty("duration", (float) seconds);
        }
        r.addProperty("userId", u.id);
        r.addProperty("timeout", options.reservationSec);
        if (fixed != null) r.addProperty("destinationTariff", fixed.intValue());
        return r;
    }

    private JsonObject taxiRequest(User u, JsonObject req) {
        if (u.debtValue > 0) {
            JsonObject extra = new JsonObject();
            extra.add("debt", u.debtJson());
            throw new Fail("positive_debt", extra);
        }
        for (Order o : orders.values()) {
            if (o.userId != u.id || !o.live()) continue;
            if (o.state == 1 || o.state == 2) {
                JsonObject r = new JsonObject();
                r.addProperty("requestId", o.id);
                r.addProperty("userId", u.id);
                return r;
            }
            throw new Fail("invalid_state");
        }
        JsonObject pickup = address(req, "pickup");
        if (pickup == null) throw new Fail("invalid_format");
        JsonObject destination = address(req, "destination");
        if (destination != null && str(destination, "address").isEmpty()
                && dbl(destination, "lat") == 0 && dbl(destination, "long") == 0) destination = null;
        String method = str(req, "paymentMethod");
        if (!"card".equals(method) && !"voucher".equals(method)) method = "cash";
        Card card = null;
        Voucher voucher = null;
        if ("card".equals(method)) {
            card = u.activeCard();
            if (card == null) throw new Fail("invalid_id");
        }
        JsonObject vj = obj(req, "voucher");
        Integer tariffId = vj == null ? null : integer(vj, "destinationTariffId");
        if (tariffId == null && destination != null) tariffId = integer(destination, "destinationTariffId");
        Double fixed = tariff(tariffId);
        double meters = destination == null ? 0 : routeMeters(pickup, destination);
        if ("voucher".equals(method)) {
            voucher = vj == null ? (u.vouchers.isEmpty() ? null : u.vouchers.get(0)) : u.voucher(orZero(lng(vj, "id")));
            if (voucher == null || voucher.expiration < nowSeconds()) throw new Fail("voucher_invalid");
            if (!"PERCENT".equals(voucher.type) && destination != null) {
                double cheapest = fixed != null ? fixed : Math.max(options.minPrice, BASE_FARE + 2.4 * meters / 1000);
                if (voucher.value < cheapest) throw new Fail("negative_balance");
            }
        }
        long now = System.currentTimeMillis();
        Order o = new Order(nextOrderId++, u.id, nowSeconds(), pickup, destination, method, card, voucher, tariffId,
                fixed, str(req, "notes"), req.has("options") && req.get("options").isJsonArray()
                ? req.getAsJsonArray("options") : new JsonArray());
        o.stateSinceMs = now;
        o.routeMeters = meters;
        o.routeSeconds = meters / CITY_SPEED;
        // The drivers this user was shown bid first; free drivers near the pickup fill up the rest.
        for (Long id : new ArrayList<>(u.reservedDrivers.keySet())) {
            Driver d = fleet.get(id);
            if (d != null && d.order == null && o.bidders.size() < options.bidders) {
                o.bidders.add(d);
                d.order = o.id;
            }
        }
        u.reservedDrivers.clear();
        if (o.bidders.size() < options.bidders) {
            for (Driver d : placeFreeDrivers(pickup, options.bidders - o.bidders.size())) {
                o.bidders.add(d);
                d.order = o.id;
                d.reservedFor = u.id;
            }
        }
        o.bidsAtMs = now + scaled(options.bidDelaySec);
        o.requestDeadlineMs = now + options.requestTimeoutSec * 1000L;
        orders.put(o.id, o);
        log("order %d by user %d: %s -> %s, %s, %d driver(s) asked", o.id, u.id, str(pickup, "address"),
                destination == null ? "-" : str(destination, "address"), method, o.bidders.size());
        pushStatus(o, now);
        JsonObject r = new JsonObject();
        r.addProperty("requestId", o.id);
        r.addProperty("userId", u.id);
        return r;
    }

    private JsonObject acceptDriver(User u, JsonObject req) {
        Order o = userOrder(u, lng(req, "requestId"));
        long driverId = orZero(lng(req, "driverId"));
        // A resent accept (TCP resends after a lost reply) for the driver already assigned is fine.
        if (o.assigned != null && o.assigned.driver.id == driverId && o.live()) return new JsonObject();
        if (o.state != 2) throw new Fail("invalid_state");
        Bid chosen = null;
        for (Bid b : o.bids) if (b.driver.id == driverId) chosen = b;
        if (chosen == null) throw new Fail("invalid_id");
        o.assigned = chosen;
        o.estimate = chosen.cost;
        for (Driver d : o.bidders) if (d != chosen.driver) release(d);
        o.bidders.clear();
        o.bidders.add(chosen.driver);
        long now = System.currentTimeMillis();
        setState(o, 4, now);
        chosen.pickupTime = etaSeconds(chosen.driver, o.pickup);
        pushStatus(o, now);
        log("order %d: driver %d %s accepted", o.id, driverId, chosen.driver.firstName);
        return new JsonObject();
    }

    private JsonObject requestCancel(User u, JsonObject req) {
        long requestId = orZero(lng(req, "requestId"));
        Order o = null;
        if (requestId == 0) {
            for (Order x : orders.values()) if (x.userId == u.id && x.live()) o = x;
            if (o == null) return new JsonObject();
        } else {
            o = userOrder(u, requestId);
        }
        if (o.state == 3 || o.state == 7) return new JsonObject();
        if (o.state == 6 || o.state == 8 || o.state == 9) throw new Fail("invalid_state");
        o.cancelText = str(req, "reason");
        cancel(o, 2, System.currentTimeMillis());
        log("order %d canceled by the client%s", o.id, o.cancelText == null ? "" : ": " + o.cancelText);
        return new JsonObject();
    }

    private JsonObject fetchOrderStatus(User u, JsonObject req) {
        Order o = userOrder(u, lng(req, "requestId"));
        JsonObject r = status(o, false);
        Chat next = o.unpolled.pollFirst();
        if (next != null) r.add("textMessage", next.json(o.id));
        r.addProperty("userId", u.id);
        return r;
    }

    private JsonObject textMessage(User u, JsonObject req) {
        Order o = null;
        for (Order x : orders.values()) if (x.userId == u.id && x.live()) o = x;
        String payload = str(req, "payload");
        if (o == null || payload == null || payload.isEmpty()) throw new Fail("invalid_state");
        String name = (u.firstName.isEmpty() ? "Client" : u.firstName);
        o.chat.add(new Chat(nextMsgId(), name, payload, nowSeconds()));
        Driver d = o.assigned != null ? o.assigned.driver : null;
        if (d != null) {
            long orderId = o.id;
            String answer = answer(payload, o);
            Runnable later = () -> {
                synchronized (Dispatch.this) {
                    Order cur = orders.get(orderId);
                    if (cur == null || !cur.live()) return;
                    Chat c = new Chat(nextMsgId(), d.firstName + " " + d.lastName, answer, nowSeconds());
                    cur.chat.add(c);
                    cur.unpolled.addLast(c);
                    JsonObject push = c.json(cur.id);
                    push.addProperty("action", "textMessage");
                    push.addProperty("ts", nowSeconds());
                    queuePush(cur.userId, "textMessage", push);
                }
                flush();
            };
            timer.schedule(later, scaled(options.chatReplySec), TimeUnit.MILLISECONDS);
        }
        return new JsonObject();
    }

    private String answer(String payload, Order o) {
        String p = payload.toLowerCase();
        if (o.state == 5) return "I am at the pickup point, " + str(o.pickup, "address") + ".";
        if (p.contains("where") || p.contains("unde") || p.contains("how long") || p.contains("cat")) {
            int eta = o.assigned == null ? 0 : o.assigned.pickupTime;
            return o.state == 4 ? "About " + Math.max(1, (eta + 59) / 60) + " min to you." : "On the way to your destination.";
        }
        return "OK, noted: \"" + payload + "\"";
    }

    private JsonObject fetchOrderHistory(User u, JsonObject req) {
        List<Order> done = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId == u.id && !o.live()) done.add(o);
        done.sort(Comparator.comparingLong((Order o) -> o.id).reversed());
        Long start = lng(req, "startIdx", "startIndex");
        Long stop = lng(req, "stopIdx", "stopIndex");
        Long limit = lng(req, "limit");
        int from = start == null ? 0 : (int) Math.max(0, start);
        int to = stop != null ? (int) Math.min(done.size(), stop) : limit != null ? (int) Math.min(done.size(), from + limit) : done.size();
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) {
            Order o = done.get(i);
            JsonObject it = new JsonObject();
            it.addProperty("id", o.id);
            if (o.assigned != null) it.add("driver", o.assigned.driver.json(null));
            it.add("pickup", o.pickup.deepCopy());
            if (o.destination != null) it.add("destination", o.destination.deepCopy());
            it.addProperty("state", o.state);
            if (o.rating != null) it.addProperty("rating", o.rating);
            it.addProperty("ts", o.createTs);
            it.add("fare", o.fare());
            it.addProperty("paymentType", o.paymentMethod);
            if (o.card != null) it.add("card", o.card.json());
            if (o.voucher != null) it.add("voucher", o.voucher.json());
            items.add(it);
        }
        JsonObject r = new JsonObject();
        r.add("orderHistory", items);
        return r;
    }

    private JsonObject reviewOrder(User u, JsonObject req) {
        Order o = userOrder(u, lng(req, "requestId"));
        if (o.state != 8 && o.state != 9) throw new Fail("invalid_state");
        Long rating = lng(req, "rating");
        if (rating == null || rating < 1 || rating > 5) throw new Fail("invalid_format");
        o.rating = rating.intValue();
        o.comment = str(req, "comment");
        Long tips = lng(req, "tips");
        o.tips = tips == null ? 0 : (int) Math.max(0, tips);
        log("order %d rated %d, tips %d", o.id, o.rating, o.tips);
        return new JsonObject();
    }

    // ------------------------------------------------------------------ order simulation

    private void advance(Order o, long now) {
        switch (o.state) {
            case 1:
                if (!o.bidders.isEmpty() && now >= o.bidsAtMs) {
                    for (Driver d : o.bidders) {
                        double meters = o.routeMeters;
                        double cost = o.fixedTariff != null ? o.fixedTariff : fare(d, meters, meters / CITY_SPEED);
                        o.bids.add(new Bid(d, etaSeconds(d, o.pickup), cost, discount(o.voucher, cost)));
                    }
                    o.acceptDeadlineMs = now + options.acceptTimeoutSec * 1000L;
                    setState(o, 2, now);
                    pushStatus(o, now);
                } else if (o.bidders.isEmpty() && now >= o.requestDeadlineMs) {
                    cancel(o, 3, now);
                }
                break;
            case 2:
                if (now >= o.acceptDeadlineMs) cancel(o, 4, now);
                break;
            case 4: {
                Driver d = o.assigned.driver;
                if (moveTowards(d, dbl(o.pickup, "lat"), dbl(o.pickup, "long"))) {
                    setState(o, 5, now);
                    pushStatus(o, now);
                } else {
                    o.assigned.pickupTime = etaSeconds(d, o.pickup);
                }
                break;
            }
            case 5:
                if (now - o.stateSinceMs >= scaled(options.boardDelaySec)) {
                    if (o.destination != null) {
                        o.targetLat = dbl(o.destination, "lat");
                        o.targetLon = dbl(o.destination, "long");
                    } else {
                        // No destination given: the client rides a short trip in the driver's direction.
                        double bearing = random.nextDouble() * 2 * Math.PI;
                        o.targetLat = dbl(o.pickup, "lat") + Math.cos(bearing) * 0.018;
                        o.targetLon = dbl(o.pickup, "long") + Math.sin(bearing) * 0.025;
                        o.routeMeters = meters(dbl(o.pickup, "lat"), dbl(o.pickup, "long"), o.targetLat, o.targetLon) * ROUTE_FACTOR;
                        o.routeSeconds = o.routeMeters / CITY_SPEED;
                    }
                    setState(o, 6, now);
                    pushStatus(o, now);
                }
                break;
            case 6: {
                Driver d = o.assigned.driver;
                if (moveTowards(d, o.targetLat, o.targetLon)) finish(o, now);
                break;
            }
            default:
                break;
        }
    }

    /** Moves d one tick along the straight line to the target; true once there. */
    private boolean moveTowards(Driver d, double lat, double lon) {
        double left = meters(d.lat, d.lon, lat, lon);
        double step = options.driverSpeedMps * options.speed * options.tickMs / 1000.0;
        if (left <= Math.max(step, 15)) {
            d.lat = lat;
            d.lon = lon;
            return true;
        }
        double f = step / left;
        d.lat += (lat - d.lat) * f;
        d.lon += (lon - d.lon) * f;
        return false;
    }

    private void finish(Order o, long now) {
        Driver d = o.assigned.driver;
        o.computed = o.fixedTariff != null ? o.fixedTariff : fare(d, o.routeMeters, o.routeSeconds);
        o.discount = discount(o.voucher, o.computed);
        if (o.estimate == 0) o.estimate = o.computed;
        if (o.voucher != null && !"PERCENT".equals(o.voucher.type)) {
            o.voucher.value = round2(o.voucher.value - o.discount);
            User u = users.get(o.userId);
            if (u != null && ("FIXED".equals(o.voucher.type) || o.voucher.value <= 0)) u.vouchers.remove(o.voucher);
        }
        setState(o, 8, now);
        release(d);
        User u = users.get(o.userId);
        double due = round2(o.computed - o.discount);
        if (u != null && o.card != null && due > 0) {
            String problem = chargeProblem(o.card);
            if (problem != null) {
                u.debtPaymentId = nextPaymentId++;
                u.debtValue = round2(u.debtValue + due);
                log("order %d: card charge of %.2f failed (%s), debt %d = %.2f", o.id, due, problem, u.debtPaymentId, u.debtValue);
            } else {
                log("order %d: card %s charged %.2f", o.id, o.card.maskedPan, due);
            }
        }
        log("order %d at destination, fare %.2f, discount %.2f", o.id, o.computed, o.discount);
        pushStatus(o, now);
    }

    private void cancel(Order o, int reason, long now) {
        o.cancelReason = reason;
        for (Driver d : o.bidders) release(d);
        if (o.assigned != null) release(o.assigned.driver);
        setState(o, reason == 3 ? 3 : 7, now);
        log("order %d %s (%s)", o.id, reason == 3 ? "timed out" : "canceled", CANCEL_REASON_NAMES[reason]);
        pushStatus(o, now);
    }

    private void setState(Order o, int state, long now) {
        o.state = state;
        o.stateSinceMs = now;
        if (!o.live()) o.finalPushes = 3;
    }

    /** The status as fetchOrderStatus answers it (push=false) or as the evt push carries it. */
    private JsonObject status(Order o, boolean push) {
        JsonObject r = new JsonObject();
        r.addProperty("orderState", o.state);
        if (push) r.addProperty("requestId", o.id);
        if (o.state == 1) r.addProperty("driversCount", o.bidders.size());
        if (o.state == 2) {
            JsonArray bids = new JsonArray();
            for (Bid b : o.bids) bids.add(b.json());
            r.add("driverBids", bids);
            r.addProperty("driversCount", o.bids.size());
            r.addProperty("acceptTimeout", (int) Math.max(0, (o.acceptDeadlineMs - System.currentTimeMillis() + 999) / 1000));
        }
        if (o.assigned != null && (o.state == 4 || o.state == 5 || o.state == 6)) {
            JsonArray bids = new JsonArray();
            bids.add(o.assigned.json());
            r.add("driverBids", bids);
            r.add("driverPosition", o.assigned.driver.position());
            if (push && o.state == 4) r.addProperty("pickupEta", o.assigned.pickupTime);
            if (o.state == 5) r.addProperty("buzz", true);
        }
        if (o.state == 8 || o.state == 9) r.addProperty("amount", round2(o.computed - o.discount));
        if (o.state == 3 || o.state == 7) {
            if (push) r.addProperty("cancelReason", CANCEL_REASON_NAMES[o.cancelReason]);
            else r.addProperty("cancelReason", o.cancelReason);
        }
        return r;
    }

    private void pushStatus(Order o, long now) {
        o.lastPushMs = now;
        if (!o.live() && o.finalPushes > 0) o.finalPushes--;
        JsonObject p = status(o, true);
        p.addProperty("action", "fetchOrderStatus");
        p.addProperty("ts", nowSeconds());
        queuePush(o.userId, "orderStatus", p);
    }

    private void queuePush(long userId, String kind, JsonObject payload) {
        for (PushSink s : sinks) outbox.add(() -> s.push(userId, kind, payload));
    }

    private Order resumableOrder(User u) {
        Order best = null;
        for (Order o : orders.values()) {
            if (o.userId != u.id) continue;
            if ((o.state == 4 || o.state == 5 || o.state == 6) && o.assigned != null) best = o;
            else if ((o.state == 8 || o.state == 9) && o.rating == null && (best == null || !best.live())) best = o;
        }
        return best;
    }

    private JsonObject orderDetails(Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("id", o.id);
        r.addProperty("state", o.state);
        r.add("pickup", o.pickup.deepCopy());
        if (o.destination != null) r.add("destination", o.destination.deepCopy());
        r.add("driver", o.assigned.driver.json(o.assigned.pickupTime));
        r.addProperty("paymentType", o.paymentMethod);
        if (o.card != null) r.add("card", o.card.json());
        if (o.voucher != null) r.add("voucher", o.voucher.json());
        r.add("fare", o.fare());
        r.addProperty("createTs", o.createTs);
        return r;
    }

    // ------------------------------------------------------------------ fleet

    /** Up to n free drivers, each put at 300 to 2500 m from the pickup. */
    private List<Driver> placeFreeDrivers(JsonObject pickup, int n) {
        List<Driver> out = new ArrayList<>();
        double lat = dbl(pickup, "lat");
        double lon = dbl(pickup, "long");
        for (Driver d : fleet.values()) {
            if (out.size() >= n) break;
            if (d.order != null || d.reservedFor != null) continue;
            double dist = 300 + random.nextDouble() * 2200;
            double bearing = random.nextDouble() * 2 * Math.PI;
            d.lat = lat + Math.cos(bearing) * dist / 111_320.0;
            d.lon = lon + Math.sin(bearing) * dist / (111_320.0 * Math.cos(Math.toRadians(lat)));
            out.add(d);
        }
        return out;
    }

    private void release(Driver d) {
        if (d.reservedFor != null) {
            User u = users.get(d.reservedFor);
            if (u != null) u.reservedDrivers.remove(d.id);
        }
        d.reservedFor = null;
        d.order = null;
    }

    private void releaseReservations(User u) {
        for (Long id : new ArrayList<>(u.reservedDrivers.keySet())) {
            Driver d = fleet.get(id);
            if (d != null && d.order == null) release(d);
        }
        u.reservedDrivers.clear();
    }

    private int etaSeconds(Driver d, JsonObject pickup) {
        double m = meters(d.lat, d.lon, dbl(pickup, "lat"), dbl(pickup, "long")) * ROUTE_FACTOR;
        return (int) Math.round(m / options.driverSpeedMps);
    }

    private double fare(Driver d, double meters, double seconds) {
        double f = BASE_FARE + d.distTariff * meters / 1000.0 + d.timeTariff * seconds / 60.0;
        return round2(Math.max(options.minPrice, f));
    }

    private static double discount(Voucher v, double cost) {
        if (v == null) return 0;
        switch (v.type) {
            case "PERCENT": return round2(cost * v.value / 100.0);
            default: return round2(Math.min(v.value, cost));
        }
    }

    /** A chat message's id is its time in milliseconds, as the app's own are; one later than the last when two share one. */
    private long nextMsgId() {
        return lastMsgId = Math.max(System.currentTimeMillis(), lastMsgId + 1);
    }

    private Double tariff(Integer destinationTariffId) {
        if (destinationTariffId == null) return null;
        for (Company c : companies.values())
            for (JsonObject d : c.destinations)
                if (destinationTariffId.equals(integer(d, "destinationTariffId"))) return dbl(d, "tariff");
        return null;
    }

    private static String chargeProblem(Card c) {
        if (c.blocked) return "card blocked";
        if (c.expired(java.time.YearMonth.now())) return "card expired";
        if (c.chargesFail) return "insufficient funds";
        return null;
    }

    private void settleDebt(User u) {
        log("user %d paid debt %d (%.2f)", u.id, u.debtPaymentId, u.debtValue);
        u.debtValue = 0;
        u.debtPaymentId = 0;
    }

    // ------------------------------------------------------------------ used by the card page

    synchronized boolean userExists(long userId) {
        return users.containsKey(userId);
    }

    synchronized Card addCard(long userId, String alias, String issuer, String maskedPan, String expiry, boolean chargesFail) {
        User u = users.get(userId);
        if (u == null) return null;
        Card c = new Card(nextCardId++, alias, issuer, maskedPan, expiry, chargesFail);
        if (u.activeCard() == null) c.active = true;
        u.cards.add(c);
        log("user %d added card %d %s %s", userId, c.id, issuer, maskedPan);
        return c;
    }

    /** The debt for paymentId, or -1 when the user owes nothing under that id. */
    synchronized double debt(long userId, long paymentId) {
        User u = users.get(userId);
        return u == null || u.debtValue <= 0 || u.debtPaymentId != paymentId ? -1 : u.debtValue;
    }

    synchronized List<Card> cards(long userId) {
        User u = users.get(userId);
        return u == null ? List.of() : new ArrayList<>(u.cards);
    }

    /** Charges the debt to card; null when paid, else why not. */
    synchronized String payDebt(long userId, long paymentId, long cardId) {
        User u = users.get(userId);
        if (u == null || u.debtPaymentId != paymentId || u.debtValue <= 0) return "Nothing to pay for this payment id.";
        Card c = u.card(cardId);
        if (c == null) return "Unknown card.";
        String problem = chargeProblem(c);
        if (problem != null) return "The payment was declined: " + problem + ".";
        settleDebt(u);
        return null;
    }

    // ------------------------------------------------------------------ read access for tests

    public synchronized Integer smsCode(String phone) {
        User u = usersByPhone.get(phoneKey(phone));
        return u == null ? null : u.smsCode;
    }

    public synchronized Integer deletionCode(long userId) {
        User u = users.get(userId);
        return u == null ? null : u.deletionCode;
    }

    public synchronized Long userIdByPhone(String phone) {
        User u = usersByPhone.get(phoneKey(phone));
        return u == null ? null : u.id;
    }

    public synchronized boolean online(long userId) {
        User u = users.get(userId);
        return u != null && u.online;
    }

    /** The order's state number, or null for an unknown id. */
    public synchronized Integer orderState(long requestId) {
        Order o = orders.get(requestId);
        return o == null ? null : o.state;
    }

    /** Marks a user banned, as an operator of the real service would. */
    public synchronized void ban(long userId) {
        User u = users.get(userId);
        if (u != null) u.banned = true;
    }

    /** Lets the user's vouchers run out, as the end of their validity would. */
    public synchronized void expireVouchers(long userId) {
        User u = users.get(userId);
        if (u != null) for (Voucher v : u.vouchers) v.expiration = nowSeconds() - 86400;
    }

    // ------------------------------------------------------------------ helpers

    private User sessionUser(JsonObject req) {
        Long id = lng(req, "userId", "clientId");
        User u = id == null ? null : users.get(id);
        if (u == null || !u.online) throw new Fail("missing_instance");
        if (u.banned) throw new Fail("account_banned");
        return u;
    }

    private Order userOrder(User u, Long requestId) {
        Order o = requestId == null ? null : orders.get(requestId);
        if (o == null || o.userId != u.id) throw new Fail("invalid_id");
        return o;
    }

    private long scaled(double seconds) {
        return (long) (seconds * 1000 / options.speed);
    }

    private static JsonObject estimate(double cost, double discount) {
        JsonObject o = new JsonObject();
        o.addProperty("costEstimate", (float) cost);
        o.addProperty("discountEstimate", (float) discount);
        return o;
    }

    private static JsonObject address(String name, double lat, double lon) {
        JsonObject o = new JsonObject();
        o.addProperty("address", name);
        o.addProperty("establishment", "");
        o.addProperty("lat", lat);
        o.addProperty("long", lon);
        return o;
    }

    private static JsonObject tariffAddress(String place, String street, double lat, double lon, int tariffId, double tariff) {
        JsonObject o = address(street, lat, lon);
        o.addProperty("establishment", place);
        o.addProperty("tariff", tariff);
        o.addProperty("destinationTariffId", tariffId);
        return o;
    }

    /** The AddressDto under key, with address/lat/long filled in; null when absent. */
    private static JsonObject address(JsonObject req, String key) {
        JsonObject a = obj(req, key);
        if (a == null) return null;
        a = a.deepCopy();
        if (!a.has("address") || a.get("address").isJsonNull()) a.addProperty("address", "");
        if (!a.has("lat")) a.addProperty("lat", 0.0);
        if (!a.has("long")) a.addProperty("long", a.has("lon") ? a.get("lon").getAsDouble() : 0.0);
        return a;
    }

    private static double routeMeters(JsonObject from, JsonObject to) {
        return meters(dbl(from, "lat"), dbl(from, "long"), dbl(to, "lat"), dbl(to, "long")) * ROUTE_FACTOR;
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6_371_000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String phoneKey(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(new JsonPrimitive(v));
        return a;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
        }
        return null;
    }

    private static Long lng(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || !e.isJsonPrimitive()) continue;
            try {
                return (long) Double.parseDouble(e.getAsString().trim());
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    private static Integer integer(JsonObject o, String key) {
        Long v = lng(o, key);
        return v == null ? null : v.intValue();
    }

    private static Double dbl(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || !e.isJsonPrimitive()) continue;
            try {
                return Double.parseDouble(e.getAsString());
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    private static long orZero(Long v) {
        return v == null ? 0 : v;
    }

    private static float round1(double v) {
        return Math.round(v * 10) / 10f;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static int nowSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static void log(String format, Object... args) {
        System.out.println("[dispatch] " + String.format(java.util.Locale.ROOT, format, args));
    }
}
