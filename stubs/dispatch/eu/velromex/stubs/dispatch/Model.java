// Stands in for the dispatch server (test stand-in, not the real service): the in-memory records it
// keeps (users, cards, vouchers, companies, simulated drivers, orders) and their JSON shapes on the wire.
package eu.velromex.stubs.dispatch;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Model {
    private Model() {
    }

    static final class User {
        final long id;
        String phone;
        Integer smsCode;
        Integer deletionCode;
        boolean registered;
        boolean banned;
        boolean online;
        String firstName = "";
        String lastName = "";
        String email = "";
        String photoUrl = "";
        float rating = 5.0f;
        String identifier;
        String token;
        String mobileService;
        String lang = "en";
        String paymentMethod = "cash";
        final List<Card> cards = new ArrayList<>();
        final List<Voucher> vouchers = new ArrayList<>();
        long debtPaymentId;
        double debtValue;
        Long referredBy;
        int refCount;
        final Map<Long, Long> reservedDrivers = new LinkedHashMap<>(); // driverId -> until (ms)

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        Card card(long cardId) {
            for (Card c : cards) if (c.id == cardId) return c;
            return null;
        }

        Card activeCard() {
            for (Card c : cards) if (c.active) return c;
            return null;
        }

        Voucher voucher(long voucherId) {
            for (Voucher v : vouchers) if (v.id == voucherId) return v;
            return null;
        }

        JsonObject debtJson() {
            JsonObject o = new JsonObject();
            o.addProperty("paymentId", debtPaymentId);
            o.addProperty("value", debtValue);
            return o;
        }
    }

    static final class Card {
        final long id;
        String alias;
        final String issuer;
        final String maskedPan;
        final String expiry; // MM/YY
        boolean active;
        boolean blocked;
        final boolean chargesFail;

        Card(long id, String alias, String issuer, String maskedPan, String expiry, boolean chargesFail) {
            this.id = id;
            this.alias = alias;
            this.issuer = issuer;
            this.maskedPan = maskedPan;
            this.expiry = expiry;
            this.chargesFail = chargesFail;
        }

        boolean expired(java.time.YearMonth now) {
            String[] p = expiry.split("/");
            java.time.YearMonth until = java.time.YearMonth.of(2000 + Integer.parseInt(p[1]), Integer.parseInt(p[0]));
            return until.isBefore(now);
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("alias", alias);
            o.addProperty("cardIssuer", issuer);
            o.addProperty("PAN", maskedPan);
            o.addProperty("active", active);
            o.addProperty("id", id);
            o.addProperty("isBlocked", blocked);
            o.addProperty("isExpired", expired(java.time.YearMonth.now()));
            return o;
        }
    }

    static final class Voucher {
        final long id;
        final String type; // FIXED | FLOATING | PERCENT
        double value;
        final Company company;
        final String notes;
        int expiration;

        Voucher(long id, String type, double value, Company company, String notes, int expiration) {
            this.id = id;
            this.type = type;
            this.value = value;
            this.company = company;
            this.notes = notes;
            this.expiration = expiration;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("type", type);
            o.addProperty("value", value);
            if (company != null) o.addProperty("company", company.name);
            o.addProperty("notes", notes);
            o.addProperty("expiration", expiration);
            o.addProperty("valueTripFixed", 0.0);
            return o;
        }
    }

    /** A company whose employees ride on its FLOATING vouchers. */
    static final class Company {
        final int id;
        final String name;
        final double budget;
        final JsonObject location; // AddressDto or null
        final List<JsonObject> destinations = new ArrayList<>(); // AddressDto with destinationTariffId and tariff

        Company(int id, String name, double budget, JsonObject location) {
            this.id = id;
            this.name = name;
            this.budget = budget;
            this.location = location;
        }
    }

    /** A simulated driver of the fleet. */
    static final class Driver {
        final long id;
        final String firstName;
        final String lastName;
        final String phone;
        final float rating;
        final String make;
        final String model;
        final int year;
        final String plate;
        final int carNumber;
        final float timeTariff; // per minute
        final float distTariff; // per km
        double lat;
        double lon;
        Long reservedFor; // userId, while fetchDriversNearby holds it
        long reservedUntil;
        Long order; // the order it bids on or drives

        Driver(long id, String firstName, String lastName, String phone, float rating, String make, String model,
               int year, String plate, int carNumber, float timeTariff, float distTariff) {
            this.id = id;
            this.firstName = firstName;
            this.lastName = lastName;
            this.phone = phone;
            this.rating = rating;
            this.make = make;
            this.model = model;
            this.year = year;
            this.plate = plate;
            this.carNumber = carNumber;
            this.timeTariff = timeTariff;
            this.distTariff = distTariff;
        }

        JsonObject position() {
            JsonObject o = new JsonObject();
            o.addProperty("lat", lat);
            o.addProperty("long", lon);
            return o;
        }

        JsonObject json(Integer pickupTime) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("firstName", firstName);
            o.addProperty("lastName", lastName);
            o.addProperty("phone", phone);
            o.addProperty("rating", rating);
            JsonObject v = new JsonObject();
            v.addProperty("make", make);
            v.addProperty("model", model);
            v.addProperty("year", year);
            v.addProperty("plateNumber", plate);
            v.addProperty("carNumber", carNumber);
            o.add("vehicle", v);
            o.addProperty("timeTariff", timeTariff);
            o.addProperty("distTariff", distTariff);
            o.add("position", position());
            if (pickupTime != null) o.addProperty("pickupTime", pickupTime);
            return o;
        }
    }

    static final class Bid {
        final Driver driver;
        int pickupTime; // s
        final double cost;
        final double discount;

        Bid(Driver driver, int pickupTime, double cost, double discount) {
            this.driver = driver;
            this.pickupTime = pickupTime;
            this.cost = cost;
            this.discount = discount;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("pickupTime", pickupTime);
            o.addProperty("costEstimate", cost);
            o.addProperty("discountEstimate", discount);
            o.add("driver", driver.json(pickupTime));
            return o;
        }
    }

    static final class Chat {
        final long msgId;
        final String author;
        final String payload;
        final long ts;

        Chat(long msgId, String author, String payload, long ts) {
            this.msgId = msgId;
            this.author = author;
            this.payload = payload;
            this.ts = ts;
        }

        JsonObject json(Long requestId) {
            JsonObject o = new JsonObject();
            o.addProperty("author", author);
            o.addProperty("type", 0);
            o.addProperty("msgId", msgId);
            o.addProperty("payload", payload);
            if (requestId != null) o.addProperty("requestId", requestId);
            return o;
        }
    }

    static final class Order {
        final long id;
        final long userId;
        final int createTs;
        final JsonObject pickup;
        final JsonObject destination; // null when the client gave none
        final String paymentMethod;
        final Card card;
        final Voucher voucher;
        final Integer destinationTariffId;
        final Double fixedTariff;
        final String notes;
        final JsonArray options;
        int state = 1;
        int cancelReason;
        long stateSinceMs;
        final List<Driver> bidders = new ArrayList<>();
        final List<Bid> bids = new ArrayList<>();
        long bidsAtMs;
        long requestDeadlineMs;
        long acceptDeadlineMs;
        Bid assigned;
        double targetLat;
        double targetLon;
        double routeMeters;
        double routeSeconds;
        double estimate;
        double computed;
        double discount;
        int tips;
        Integer rating;
        String comment;
        String cancelText;
        final List<Chat> chat = new ArrayList<>();
        final Deque<Chat> unpolled = new ArrayDeque<>();
        long lastPushMs;
        int finalPushes;

        Order(long id, long userId, int createTs, JsonObject pickup, JsonObject destination, String paymentMethod,
              Card card, Voucher voucher, Integer destinationTariffId, Double fixedTariff, String notes,
              JsonArray options) {
            this.id = id;
            this.userId = userId;
            this.createTs = createTs;
            this.pickup = pickup;
            this.destination = destination;
            this.paymentMethod = paymentMethod;
            this.card = card;
            this.voucher = voucher;
            this.destinationTariffId = destinationTariffId;
            this.fixedTariff = fixedTariff;
            this.notes = notes;
            this.options = options;
        }

        boolean live() {
            return state == 1 || state == 2 || state == 4 || state == 5 || state == 6;
        }

        JsonObject fare() {
            JsonObject o = new JsonObject();
            o.addProperty("estimate", estimate);
            o.addProperty("computed", computed);
            o.addProperty("reported", computed);
            o.addProperty("discount", discount);
            o.addProperty("tips", tips);
            return o;
        }
    }
}
