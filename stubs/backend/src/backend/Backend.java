// Stand-in for the app's REST backend: the in-memory store behind BackendServer and one handler
// for each LibraryApi call, seeded from seed.json. Only for tests and local runs on this machine.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The backend stand-in's data and its api/v1 handlers. */
public final class Backend {

    private static final String PHONE = "[6-9]\\d{9}";
    private final SecureRandom random = new SecureRandom();
    private final byte[] paymentSecret = new byte[32];
    private final String baseUrl;
    private int nextId = 1000;

    private final JsonObject config, payments;
    private final List<JsonObject> cities = new ArrayList<>(), seats = new ArrayList<>(), bookings = new ArrayList<>(),
            memberships = new ArrayList<>(), reviews = new ArrayList<>(), posts = new ArrayList<>(),
            attendance = new ArrayList<>(), geofenceEvents = new ArrayList<>(), enquiries = new ArrayList<>(),
            reports = new ArrayList<>();
    private final Map<Integer, JsonObject> libraries = new LinkedHashMap<>(), users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(), devices = new HashMap<>();
    private final Map<String, String[]> otps = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> reviewReports = new HashSet<>();

    Backend(JsonObject seed, int port) {
        random.nextBytes(paymentSecret);
        baseUrl = "http://127.0.0.1:" + port + "/";
        config = seed.getAsJsonObject("app_config");
        payments = seed.getAsJsonObject("payments");
        seed.getAsJsonArray("cities").forEach(c -> cities.add(c.getAsJsonObject()));
        seed.getAsJsonArray("users").forEach(u -> users.put(integer(u, "id"), u.getAsJsonObject()));
        seed.getAsJsonArray("memberships").forEach(m -> memberships.add(m.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("libraries")) {
            JsonObject lib = e.getAsJsonObject();
            int id = integer(lib, "id");
            libraries.put(id, lib);
            for (int n = 1; n <= integer(lib, "seats"); n++) {
                seats.add(obj("id", id * 1000 + n, "library_id", id, "seat_number", (n <= 10 ? "A" : "B") + n,
                        "seat_type", "individual", "price_per_hour", lib.get("price_per_hour"), "room_id", null));
            }
            for (String list : new String[] {"posts", "reviews"}) {
                if (lib.has(list)) {
                    for (JsonElement item : lib.remove(list).getAsJsonArray()) {
                        item.getAsJsonObject().addProperty("library_id", id);
                        (list.equals("posts") ? posts : reviews).add(item.getAsJsonObject());
                    }
                }
            }
        }
    }

    synchronized String issuedOtp(String phone, String purpose) {
        String[] otp = otps.get(purpose + ":" + phone);
        return otp == null ? null : otp[0];
    }

    void routes(BackendServer s) {
        on(s, "GET", "payments/config", r -> paymentsConfig());
        on(s, "GET", "libraries", this::searchLibraries);
        on(s, "GET", "libraries/nearby", this::nearbyLibraries);
        on(s, "GET", "libraries/(\\d+)/page", this::libraryPage);
        on(s, "GET", "libraries/(\\d+)/posts", this::libraryPosts);
        on(s, "GET", "seats/library/(\\d+)/status", this::seatStatus);
        on(s, "POST", "bookings", r -> new Reply(201, book(user(r), r.json(), "at_library")));
        on(s, "GET", "bookings/my", this::myBookings);
        on(s, "POST", "bookings/(\\d+)/cancel", this::cancelBooking);
        on(s, "GET", "me/attendance", this::attendanceHistory);
        on(s, "POST", "me/attend", this::attend);
        on(s, "POST", "me/geofence", this::geofence);
        on(s, "GET", "me/memberships", this::memberships);
        on(s, "GET", "auth/me", r -> profile(user(r)));
        on(s, "POST", "auth/login", this::login);
        on(s, "POST", "auth/signup", this::signup);
        on(s, "POST", "auth/google", this::google);
        on(s, "POST", "auth/otp/send", this::sendOtp);
        on(s, "POST", "auth/otp/verify", this::verifyOtp);
        on(s, "DELETE", "auth/account", this::deleteAccount);
        on(s, "GET", "places/cities", this::searchCities);
        on(s, "GET", "places/cities/all", this::allCities);
        on(s, "GET", "places/nearby-cities", this::nearbyCities);
        on(s, "GET", "places/reverse", this::reverse);
        on(s, "POST", "enquiries", this::enquiry);
        on(s, "POST", "devices/register", this::registerDevice);
        on(s, "DELETE", "devices/([^/]+)", this::unregisterDevice);
        on(s, "GET", "app/config", this::appConfig);
        on(s, "POST", "payments/orders", this::createOrder);
        on(s, "POST", "payments/mock/pay", this::mockPay);
        on(s, "POST", "payments/verify", this::verifyPayment);
        on(s, "POST", "reviews", this::createReview);
        on(s, "GET", "reviews/library/(\\d+)", this::libraryReviews);
        on(s, "POST", "reviews/(\\d+)/report", this::reportReview);
        on(s, "POST", "posts/(\\d+)/report", this::reportPost);
        on(s, "GET", "uploads/([\\w.-]+)", this::upload);
    }

    /** Handlers run one at a time: the store is plain collections. */
    private void on(BackendServer s, String method, String path, BackendServer.Handler h) {
        s.route(method, path, r -> {
            synchronized (this) {
                return h.handle(r);
            }
        });
    }

    // ---- accounts, sessions and OTPs ----

    private JsonObject viewer(Req r) {
        String h = r.header("Authorization");
        Integer id = h != null && h.startsWith("Bearer ") ? tokens.get(h.substring(7).trim()) : null;
        return id == null ? null : users.get(id);
    }

    private JsonObject user(Req r) {
        JsonObject u = viewer(r);
        if (u == null) throw new Fail(401, "Please sign in again");
        return u;
    }

    private JsonObject session(JsonObject u) {
        if (!"active".equals(str(u, "account_status"))) throw new Fail(403, "This account is not active");
        String token = HexFormat.of().formatHex(bytes(24));
        tokens.put(token, integer(u, "id"));
        JsonObject user = copy(u, new JsonObject(), "id", "name", "email", "phone", "role", "account_status");
        user.add("business_name", JsonNull.INSTANCE);
        return obj("user", user, "token", token);
    }

    private JsonObject profile(JsonObject u) {
        JsonObject p = copy(u, new JsonObject(), "id", "name", "email", "phone", "role", "date_of_birth",
                "account_status", "phone_verified_at");
        p.addProperty("has_password", u.has("password") && !u.get("password").isJsonNull());
        return p;
    }

    private JsonObject newUser(String name, String email, String phone) {
        JsonObject u = obj("id", ++nextId, "name", name, "email", email, "phone", phone, "role", "student",
                "account_status", "active");
        users.put(nextId, u);
        return u;
    }

    private JsonObject findUser(String key, String value) {
        return users.values().stream().filter(u -> value != null && value.equalsIgnoreCase(str(u, key)))
                .findFirst().orElse(null);
    }

    private Object login(Req r) {
        JsonObject b = r.json();
        JsonObject u = findUser("email", str(b, "email") == null ? null : str(b, "email").trim());
        if (u == null || !u.has("password") || !u.get("password").getAsString().equals(str(b, "password"))) {
            throw new Fail(401, "Invalid email or password");
        }
        return session(u);
    }

    private Object signup(Req r) {
        JsonObject b = r.json();
        String name = str(b, "name"), email = str(b, "email"), password = str(b, "password"), phone = str(b, "phone");
        if (name == null || name.isBlank()) throw new Fail(400, "Name is required");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Enter a valid email");
        if (password == null || password.length() < 6) throw new Fail(400, "Password must be at least 6 characters");
        date(str(b, "date_of_birth"), "date_of_birth");
        if (!bool(b, "accept_terms")) throw new Fail(400, "Please accept the terms");
        if (phone != null && !phone.matches(PHONE)) throw new Fail(400, "Enter a valid 10-digit mobile number");
        if (findUser("email", email.trim()) != null) throw new Fail(409, "An account with this email already exists");
        if (phone != null && findUser("phone", phone) != null) throw new Fail(409, "This phone number is already registered");
        JsonObject u = newUser(name.trim(), email.trim(), phone);
        u.addProperty("password", password);
        u.addProperty("date_of_birth", str(b, "date_of_birth"));
        return new Reply(201, session(u));
    }

    /** A Google ID token (JWT): this stand-in can't reach Google's keys, so it reads the claims. */
    private Object google(Req r) {
        String[] jwt = String.valueOf(str(r.json(), "credential")).split("\\.");
        JsonObject claims;
        try {
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(401, "Invalid Google credential");
        }
        String iss = str(claims, "iss"), email = str(claims, "email");
        if (jwt.length != 3 || email == null || !String.valueOf(iss).endsWith("accounts.google.com")
                || !claims.has("exp") || claims.get("exp").getAsLong() < Instant.now().getEpochSecond()) {
            throw new Fail(401, "Invalid Google credential");
        }
        JsonObject u = findUser("email", email);
        return session(u != null ? u : newUser(str(claims, "name") == null ? email : str(claims, "name"), email, null));
    }

    private Object sendOtp(Req r) {
        JsonObject b = r.json(), viewer = viewer(r);
        String purpose = str(b, "purpose") == null ? "login" : str(b, "purpose"), phone = str(b, "phone");
        if (purpose.equals("delete")) {
            if (viewer == null) throw new Fail(401, "Please sign in again");
            if (str(viewer, "phone") == null) throw new Fail(400, "No phone number on this account");
            if (phone != null && !phone.equals(str(viewer, "phone"))) throw new Fail(400, "Use your account's phone number");
            phone = str(viewer, "phone");
        }
        if (phone == null || !phone.matches(PHONE)) throw new Fail(400, "Enter a valid 10-digit mobile number");
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(purpose + ":" + phone, new String[] {code, Instant.now().plusSeconds(600).toString()});
        // No SMS is sent here, although the reply reports "sms" as the provider: the code is only
        // printed to standard output. Tests read it through issuedOtp, keyed by purpose and phone.
        System.out.println("[backend stand-in] OTP for " + phone + " (" + purpose + "): " + code);
        return obj("sent", true, "allowed", true, "provider", "sms", "resend_in", 60);
    }

    private void checkOtp(String purpose, String phone, String code) {
        String[] otp = otps.get(purpose + ":" + phone);
        if (otp == null || Instant.parse(otp[1]).isBefore(Instant.now()) || !otp[0].equals(code)) {
            throw new Fail(400, "Invalid or expired OTP");
        }
        otps.remove(purpose + ":" + phone);
    }

    private Object verifyOtp(Req r) {
        JsonObject b = r.json();
        String phone = str(b, "phone");
        // A Firebase token is always refused in this stub. Only the code from sendOtp's "login"
        // purpose can sign a phone in.
        if (str(b, "firebase_token") != null) throw new Fail(401, "Firebase sign-in is not available on this server");
        checkOtp("login", phone, str(b, "code"));
        JsonObject u = findUser("phone", phone);
        if (u == null) u = newUser("Student", null, phone);
        u.addProperty("phone_verified_at", Instant.now().toString());
        return session(u);
    }

    private Object deleteAccount(Req r) {
        JsonObject u = user(r), b = r.json();
        if (!"DELETE".equals(str(b, "confirm"))) throw new Fail(400, "Type DELETE to confirm");
        if (str(b, "password") != null) {
            if (!u.has("password") || !u.get("password").getAsString().equals(str(b, "password"))) {
                throw new Fail(401, "Wrong password");
            }
        } else if (str(b, "otp") != null) {
            checkOtp("delete", str(u, "phone"), str(b, "otp"));
        } else {
            throw new Fail(400, "Password or OTP is required");
        }
        int id = integer(u, "id");
        users.remove(id);
        tokens.values().removeIf(v -> v == id);
        devices.values().removeIf(v -> v == id);
        return obj("message", "Account deleted");
    }

    private Object registerDevice(Req r) {
        JsonObject u = user(r);
        String token = str(r.json(), "token");
        if (token == null || token.isBlank()) throw new Fail(400, "token is required");
        devices.put(token, integer(u, "id"));
        return new JsonObject();
    }

    private Object unregisterDevice(Req r) {
        Integer owner = devices.get(r.path(1));
        if (owner == null || owner != integer(user(r), "id")) throw new Fail(404, "Device not registered");
        devices.remove(r.path(1));
        return new JsonObject();
    }

    private Object appConfig(Req r) {
        String etag = "\"v" + integer(config, "version") + "\"";
        Reply reply = etag.equals(r.header("If-None-Match")) ? new Reply(304, null) : new Reply(200, config);
        return reply.header("ETag", etag);
    }

    // ---- places ----

    private JsonObject city(JsonObject c, String... keys) {
        return copy(c, new JsonObject(), keys);
    }

    private Object searchCities(Req r) {
        String q = r.q("q") == null ? "" : r.q("q").toLowerCase();
        JsonArray out = new JsonArray();
        cities.stream().filter(c -> str(c, "name").toLowerCase().contains(q))
                .sorted(Comparator.comparing((JsonObject c) -> !str(c, "name").toLowerCase().startsWith(q))
                        .thenComparing(c -> str(c, "name")))
                .limit(20).forEach(c -> {
                    JsonObject o = city(c, "name", "state");
                    o.addProperty("placeId", "city:" + str(c, "name").toLowerCase());
                    out.add(o);
                });
        return out;
    }

    private Object allCities(Req r) {
        JsonArray items = new JsonArray();
        for (JsonObject c : cities) {
            JsonObject o = city(c, "name", "state");
            o.addProperty("libraries", libraries.values().stream().filter(l -> str(l, "city").equals(str(c, "name"))).count());
            items.add(o);
        }
        String etag = "\"c" + Integer.toHexString(items.toString().hashCode()) + "\"";
        if (etag.equals(r.header("If-None-Match"))) return new Reply(304, null).header("ETag", etag);
        return new Reply(200, obj("items", items, "nextCursor", null)).header("ETag", etag);
    }

    private List<JsonObject> byDistance(List<JsonObject> places, double lat, double lng, double maxKm) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : places) {
            double km = km(lat, lng, num(p, "lat"), num(p, "lng"));
            if (km <= maxKm) out.add(obj("place", p, "km", Math.round(km * 10) / 10.0));
        }
        out.sort(Comparator.comparingDouble(o -> num(o, "km")));
        return out;
    }

    private Object nearbyCities(Req r) {
        JsonArray out = new JsonArray();
        byDistance(cities, r.qDouble("lat"), r.qDouble("lng"), 250).stream().limit(10).forEach(o -> {
            JsonObject c = city(o.getAsJsonObject("place"), "name", "state");
            c.add("distanceKm", o.get("km"));
            out.add(c);
        });
        return out;
    }

    private Object reverse(Req r) {
        double lat = r.qDouble("lat"), lng = r.qDouble("lng");
        List<JsonObject> near = byDistance(cities, lat, lng, 60);
        if (near.isEmpty()) throw new Fail(404, "No city found near this location");
        JsonObject c = near.get(0).getAsJsonObject("place"), out = city(c, "name", "state");
        out.add("city", out.remove("name"));
        List<JsonObject> areas = new ArrayList<>();
        if (c.has("areas")) c.getAsJsonArray("areas").forEach(a -> areas.add(a.getAsJsonObject()));
        List<JsonObject> area = byDistance(areas, lat, lng, 20);
        if (!area.isEmpty()) out.add("area", area.get(0).getAsJsonObject("place").get("name"));
        return out;
    }

    // ---- libraries, pages, posts, reviews ----

    private JsonObject library(int id) {
        JsonObject lib = libraries.get(id);
        if (lib == null) throw new Fail(404, "Library not found");
        return lib;
    }

    private List<JsonObject> reviewsOf(int libraryId) {
        return reviews.stream().filter(v -> integer(v, "library_id") == libraryId).toList();
    }

    private double avgRating(List<JsonObject> list) {
        return list.isEmpty() ? 0 : Math.round(list.stream().mapToInt(v -> integer(v, "rating")).average().orElse(0) * 10) / 10.0;
    }

    private JsonObject card(JsonObject lib) {
        JsonObject o = copy(lib, new JsonObject(), "id", "name", "city", "address", "image_url", "logo_url",
                "latitude", "longitude", "poster_thumb", "cover_thumb", "is_24x7", "gender");
        List<JsonObject> rv = reviewsOf(integer(lib, "id"));
        o.addProperty("avg_rating", avgRating(rv));
        o.addProperty("review_count", rv.size());
        lib.getAsJsonArray("shifts").forEach(s -> {
            if (!o.has("min_fee") || num(s, "monthly_fee") < num(o, "min_fee")) o.add("min_fee", s.getAsJsonObject().get("monthly_fee"));
        });
        return o;
    }

    /** The filters both library searches take; a null value doesn't filter. */
    private Predicate<JsonObject> filters(Req r) {
        String q = r.q("q") == null ? null : r.q("q").toLowerCase();
        String facilities = r.q("facilities"), gender = r.q("gender");
        return lib -> (q == null || (str(lib, "name") + " " + str(lib, "address") + " " + str(lib, "city")).toLowerCase().contains(q))
                && (facilities == null || List.of(facilities.split(",")).stream().map(String::trim)
                        .allMatch(f -> lib.getAsJsonArray("facilities").contains(new com.google.gson.JsonPrimitive(f))))
                && (!"true".equals(r.q("is_24x7")) || bool(lib, "is_24x7"))
                && (gender == null || gender.equals(str(lib, "gender")))
                && (!"true".equals(r.q("has_rooms")) || bool(lib, "has_rooms"));
    }

    private Object searchLibraries(Req r) {
        String city = r.q("city");
        Predicate<JsonObject> match = filters(r);
        List<JsonObject> found = libraries.values().stream()
                .filter(l -> city == null || city.equalsIgnoreCase(str(l, "city"))).filter(match).map(this::card).toList();
        Comparator<JsonObject> order = switch (r.q("sort") == null ? "" : r.q("sort")) {
            case "new", "newest" -> Comparator.comparingInt((JsonObject l) -> -integer(l, "id"));
            case "top_rated" -> Comparator.comparingDouble((JsonObject l) -> -num(l, "avg_rating"));
            default -> Comparator.comparingDouble((JsonObject l) -> -num(l, "avg_rating") * integer(l, "review_count") / (integer(l, "review_count") + 2.0));
        };
        found = new ArrayList<>(found);
        found.sort(order);
        int page = Math.max(1, r.qInt("page", 1)), limit = Math.min(50, Math.max(1, r.qInt("limit", 20)));
        JsonArray items = new JsonArray();
        found.stream().skip((long) (page - 1) * limit).limit(limit).forEach(items::add);
        return obj("libraries", items, "pagination", obj("page", page, "limit", limit, "total", found.size(),
                "totalPages", (found.size() + limit - 1) / limit));
    }

    private Object nearbyLibraries(Req r) {
        List<JsonObject> places = new ArrayList<>();
        libraries.values().stream().filter(filters(r)).forEach(l -> places.add(obj("lat", l.get("latitude"), "lng", l.get("longitude"), "lib", l)));
        JsonArray out = new JsonArray();
        for (JsonObject o : byDistance(places, r.qDouble("lat"), r.qDouble("lng"), r.qDouble("radius_km"))) {
            JsonObject c = card(o.getAsJsonObject("place").getAsJsonObject("lib"));
            c.add("distance_km", o.get("km"));
            out.add(c);
        }
        return out;
    }

    private Object libraryPage(Req r) {
        JsonObject lib = library(r.pathInt(1)), viewer = viewer(r);
        int id = integer(lib, "id");
        JsonObject page = copy(lib, new JsonObject(), "id", "name", "tagline", "description", "address", "city", "latitude",
                "longitude", "opening_time", "closing_time", "is_24x7", "gender", "facilities", "image_url", "cover_image",
                "cover_thumb", "poster_image", "poster_thumb", "video_url", "contact_phone", "photos");
        page.addProperty("seats_total", integer(lib, "seats"));
        if (!lib.has("photos")) page.add("photos", new JsonArray());
        List<JsonObject> rv = reviewsOf(id);
        Map<String, Integer> tagCounts = new HashMap<>();
        rv.forEach(v -> v.getAsJsonArray("tags").forEach(t -> tagCounts.merge(t.getAsString(), 1, Integer::sum)));
        JsonArray tags = new JsonArray(), shifts = new JsonArray();
        tagCounts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(e -> tags.add(obj("tag", e.getKey(), "count", e.getValue())));
        for (JsonElement s : lib.getAsJsonArray("shifts")) {
            JsonObject shift = s.getAsJsonObject().deepCopy();
            long taken = memberships.stream().filter(m -> "active".equals(str(m, "status")) && integer(m, "library_id") == id
                    && integer(m, "shift_id") == integer(shift, "id")).count();
            shift.addProperty("free_seats", Math.max(0, integer(lib, "seats") - taken));
            shifts.add(shift);
        }
        boolean owner = viewer != null && lib.has("owner_id") && integer(lib, "owner_id") == integer(viewer, "id");
        return obj("library", page, "rating", obj("avg", avgRating(rv), "count", rv.size()), "tags", tags, "shifts", shifts,
                "team", lib.get("team"), "offers", lib.get("offers"), "posts", postsPage(id, null, 5),
                "ai_summary", lib.get("ai_summary"), "day_pass_available", lib.get("day_pass_available"), "layout", lib.get("layout"),
                "viewer", obj("is_owner", owner, "can_review", viewer != null && myReview(id, viewer) == null));
    }

    private JsonObject postsPage(int libraryId, Integer cursor, int limit) {
        List<JsonObject> list = posts.stream().filter(p -> integer(p, "library_id") == libraryId)
                .filter(p -> cursor == null || integer(p, "id") < cursor)
                .sorted(Comparator.comparingInt(p -> -integer(p, "id"))).toList();
        JsonArray items = new JsonArray();
        list.stream().limit(limit).forEach(p -> items.add(copy(p, new JsonObject(), "id", "text", "image", "created_at")));
        return obj("items", items, "next_cursor", list.size() > limit ? integer(list.get(limit - 1), "id") : null);
    }

    private Object libraryPosts(Req r) {
        int id = integer(library(r.pathInt(1)), "id");
        return postsPage(id, r.q("cursor") == null ? null : r.qInt("cursor", 0), Math.min(50, Math.max(1, r.qInt("limit", 10))));
    }

    private JsonObject myReview(int libraryId, JsonObject viewer) {
        return reviewsOf(libraryId).stream().filter(v -> integer(v, "user_id") == integer(viewer, "id")).findFirst().orElse(null);
    }

    private JsonObject reviewJson(JsonObject v, JsonObject viewer) {
        JsonObject o = copy(v, new JsonObject(), "id", "rating", "comment", "image_url", "created_at", "verified_via",
                "owner_reply", "user_name", "tags");
        o.addProperty("mine", viewer != null && integer(v, "user_id") == integer(viewer, "id"));
        return o;
    }

    private Object libraryReviews(Req r) {
        int id = integer(library(r.pathInt(1)), "id");
        JsonObject viewer = viewer(r), mine = viewer == null ? null : myReview(id, viewer);
        String tag = r.q("tag");
        List<JsonObject> all = reviewsOf(id);
        JsonArray out = new JsonArray();
        all.stream().filter(v -> tag == null || v.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag)))
                .sorted(Comparator.comparingInt(v -> -integer(v, "id"))).forEach(v -> out.add(reviewJson(v, viewer)));
        return obj("reviews", out, "avg_rating", avgRating(all), "total", all.size(),
                "can_review", viewer != null && mine == null, "my_review_id", mine == null ? null : mine.get("id"));
    }

    private Object createReview(Req r) {
        JsonObject u = user(r);
        Map<String, Object> parts = r.parts();
        int libraryId, rating;
        try {
            libraryId = Integer.parseInt(String.valueOf(parts.get("library_id")).trim());
            rating = Integer.parseInt(String.valueOf(parts.get("rating")).trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "library_id and rating are required");
        }
        library(libraryId);
        if (rating < 1 || rating > 5) throw new Fail(400, "Rating must be from 1 to 5");
        if (myReview(libraryId, u) != null) throw new Fail(409, "You have already reviewed this library");
        JsonArray tags = new JsonArray();
        if (parts.get("tags") instanceof String t) {
            for (String tag : t.split(",")) if (!tag.isBlank()) tags.add(tag.trim());
        }
        int id = ++nextId;
        String image = null;
        if (parts.get("photo") instanceof byte[] photo) {
            uploads.put("review-" + id + ".jpg", photo);
            image = baseUrl + "api/v1/uploads/review-" + id + ".jpg";
        }
        boolean member = memberships.stream().anyMatch(m -> integer(m, "user_id") == integer(u, "id") && integer(m, "library_id") == libraryId);
        boolean booked = bookings.stream().anyMatch(b -> integer(b, "user_id") == integer(u, "id") && libraryOfSeat(integer(b, "seat_id")) == libraryId);
        JsonObject v = obj("id", id, "library_id", libraryId, "user_id", u.get("id"), "user_name", u.get("name"), "rating", rating,
                "comment", parts.get("comment") instanceof String c && !c.isBlank() ? c.trim() : null, "image_url", image,
                "created_at", Instant.now().toString(), "verified_via", member ? "membership" : booked ? "booking" : null,
                "owner_reply", null, "tags", tags);
        reviews.add(v);
        return new Reply(201, reviewJson(v, u));
    }

    private Object reportReview(Req r) {
        JsonObject u = user(r);
        int id = r.pathInt(1);
        if (reviews.stream().noneMatch(v -> integer(v, "id") == id)) throw new Fail(404, "Review not found");
        if (str(r.json(), "reason") == null) throw new Fail(400, "Reason is required");
        if (!reviewReports.add(id + ":" + str(u, "id"))) throw new Fail(409, "You have already reported this review");
        return new Reply(201, obj("message", "Reported"));
    }

    private Object reportPost(Req r) {
        JsonObject u = user(r);
        int id = r.pathInt(1);
        if (posts.stream().noneMatch(p -> integer(p, "id") == id)) throw new Fail(404, "Post not found");
        reports.add(obj("post_id", id, "user_id", u.get("id"), "reason", str(r.json(), "reason")));
        return new Reply(201, obj("message", "Reported"));
    }

    private Object upload(Req r) {
        byte[] data = uploads.get(r.path(1));
        if (data == null) throw new Fail(404, "Not found");
        return new Reply(200, null, data);
    }

    private Object enquiry(Req r) {
        JsonObject b = r.json();
        library(integer(b, "library_id"));
        if (str(b, "name") == null || str(b, "name").isBlank()) throw new Fail(400, "Name is required");
        if (str(b, "phone") == null || !str(b, "phone").matches(PHONE)) throw new Fail(400, "Enter a valid 10-digit mobile number");
        JsonObject e = obj("id", ++nextId, "library_id", b.get("library_id"), "name", str(b, "name").trim(), "phone", str(b, "phone"),
                "message", b.get("message"), "status", "new", "created_at", Instant.now().toString());
        enquiries.add(e);
        return new Reply(201, e);
    }

    // ---- seats and bookings ----

    private JsonObject seat(int id) {
        return seats.stream().filter(s -> integer(s, "id") == id).findFirst().orElseThrow(() -> new Fail(404, "Seat not found"));
    }

    private int libraryOfSeat(int seatId) {
        return integer(seat(seatId), "library_id");
    }

    private JsonObject clash(int seatId, String date, int start, int end) {
        return bookings.stream().filter(b -> integer(b, "seat_id") == seatId && "confirmed".equals(str(b, "status"))
                && date.equals(str(b, "booking_date")) && minutes(str(b, "start_time")) < end && start < minutes(str(b, "end_time")))
                .findFirst().orElse(null);
    }

    private Object seatStatus(Req r) {
        int id = integer(library(r.pathInt(1)), "id");
        String date = date(r.q("date"), "date");
        int start = minutes(r.q("start_time") == null ? "00:00" : r.q("start_time"));
        int end = minutes(r.q("end_time") == null ? "24:00" : r.q("end_time"));
        if (end <= start) throw new Fail(400, "End time must be after start time");
        JsonObject viewer = viewer(r);
        JsonArray out = new JsonArray();
        seats.stream().filter(s -> integer(s, "library_id") == id).forEach(s -> {
            JsonObject b = clash(integer(s, "id"), date, start, end), o = s.deepCopy();
            o.addProperty("status", b == null ? "available" : viewer != null && integer(b, "user_id") == integer(viewer, "id") ? "mine" : "booked");
            o.addProperty("is_available", b == null);
            o.add("booking_id", b == null ? JsonNull.INSTANCE : b.get("id"));
            out.add(o);
        });
        return out;
    }

    /** Checks a seat, date and hours the way a booking needs them; gives the price in rupees. */
    private double checkSlot(JsonObject req) {
        JsonObject seat = seat(integer(req, "seat_id"));
        String date = date(str(req, "booking_date"), "booking_date");
        if (LocalDate.parse(date).isBefore(LocalDate.now())) throw new Fail(400, "Booking date is in the past");
        int start = minutes(str(req, "start_time")), end = minutes(str(req, "end_time"));
        if (end <= start) throw new Fail(400, "End time must be after start time");
        if (clash(integer(seat, "id"), date, start, end) != null) throw new Fail(409, "This seat is already booked for that time");
        return num(seat, "price_per_hour") * (end - start) / 60.0;
    }

    private JsonObject book(JsonObject u, JsonObject req, String paymentStatus) {
        double price = checkSlot(req);
        JsonObject b = obj("id", ++nextId, "user_id", u.get("id"), "seat_id", req.get("seat_id"), "booking_date", str(req, "booking_date"),
                "start_time", hhmm(str(req, "start_time")), "end_time", hhmm(str(req, "end_time")),
                "total_price", String.format("%.2f", price), "payment_status", paymentStatus, "status", "confirmed");
        bookings.add(b);
        return bookingJson(b);
    }

    private JsonObject bookingJson(JsonObject b) {
        JsonObject o = b.deepCopy(), seat = seat(integer(b, "seat_id"));
        o.add("seat_number", seat.get("seat_number"));
        o.add("library_id", seat.get("library_id"));
        o.add("library_name", library(integer(seat, "library_id")).get("name"));
        return o;
    }

    private Object myBookings(Req r) {
        int uid = integer(user(r), "id");
        JsonArray out = new JsonArray();
        bookings.stream().filter(b -> integer(b, "user_id") == uid).sorted(Comparator.comparingInt(b -> -integer(b, "id")))
                .forEach(b -> out.add(bookingJson(b)));
        return out;
    }

    private Object cancelBooking(Req r) {
        int uid = integer(user(r), "id"), id = r.pathInt(1);
        JsonObject b = bookings.stream().filter(x -> integer(x, "id") == id && integer(x, "user_id") == uid).findFirst()
                .orElseThrow(() -> new Fail(404, "Booking not found"));
        if (!"confirmed".equals(str(b, "status"))) throw new Fail(400, "This booking is already cancelled");
        if (LocalDate.parse(str(b, "booking_date")).isBefore(LocalDate.now())) throw new Fail(400, "Past bookings can't be cancelled");
        b.addProperty("status", "cancelled");
        return bookingJson(b);
    }

    // ---- memberships, attendance, geofence ----

    private JsonObject shift(JsonObject lib, int shiftId) {
        for (JsonElement s : lib.getAsJsonArray("shifts")) if (integer(s, "id") == shiftId) return s.getAsJsonObject();
        throw new Fail(500, "Unknown shift " + shiftId);
    }

    private JsonObject membershipJson(JsonObject m, JsonObject u) {
        JsonObject lib = library(integer(m, "library_id")), shift = shift(lib, integer(m, "shift_id"));
        LocalDate today = LocalDate.now();
        String paidTill = str(m, "paid_till"), trial = str(m, "trial_until");
        boolean onTrial = trial != null && !LocalDate.parse(trial).isBefore(today);
        boolean due = "active".equals(str(m, "status")) && !onTrial && (paidTill == null || LocalDate.parse(paidTill).isBefore(today));
        long months = !due ? 0 : paidTill == null ? 1 : ChronoUnit.MONTHS.between(LocalDate.parse(paidTill), today) + 1;
        JsonObject o = copy(m, new JsonObject(), "id", "status", "start_date", "paid_till", "trial_until", "library_id", "seat_number", "room_name", "payments");
        return copy(lib, merge(o, obj("student_name", u.get("name"), "monthly_fee", shift.get("monthly_fee"), "is_due", due, "on_trial", onTrial,
                "due_amount", months * num(shift, "monthly_fee"), "library_name", lib.get("name"), "library_address", lib.get("address"),
                "library_city", lib.get("city"), "library_status", "active", "library_phone", lib.get("contact_phone"),
                "library_lat", lib.get("latitude"), "library_lng", lib.get("longitude"), "shift_name", shift.get("name"),
                "shift_start", shift.get("start_time"), "shift_end", shift.get("end_time"))), "logo_url");
    }

    private Object memberships(Req r) {
        JsonObject u = user(r);
        JsonArray out = new JsonArray();
        memberships.stream().filter(m -> integer(m, "user_id") == integer(u, "id")).forEach(m -> out.add(membershipJson(m, u)));
        return obj("phone", u.get("phone"), "phone_verified", u.has("phone_verified_at") && !u.get("phone_verified_at").isJsonNull(),
                "memberships", out);
    }

    private JsonObject activeMembership(JsonObject u, int libraryId) {
        return memberships.stream().filter(m -> integer(m, "user_id") == integer(u, "id") && integer(m, "library_id") == libraryId
                && "active".equals(str(m, "status"))).findFirst().orElseThrow(() -> new Fail(403, "No active membership at this library"));
    }

    /** Marks today's attendance once; returns whether it was already marked. */
    private boolean markAttendance(JsonObject u, JsonObject lib) {
        String today = LocalDate.now().toString();
        boolean already = attendance.stream().anyMatch(a -> integer(a, "user_id") == integer(u, "id")
                && integer(a, "library_id") == integer(lib, "id") && today.equals(str(a, "date")));
        if (!already) {
            attendance.add(obj("id", ++nextId, "user_id", u.get("id"), "library_id", lib.get("id"), "library_name", lib.get("name"),
                    "marked_at", LocalDateTime.now().withNano(0).toString(), "date", today));
        }
        return already;
    }

    private Object attend(Req r) {
        JsonObject u = user(r), lib = library(integer(r.json(), "library_id")), m = activeMembership(u, integer(lib, "id"));
        boolean already = markAttendance(u, lib);
        return obj("student_name", u.get("name"), "library_name", lib.get("name"),
                "shift_name", shift(lib, integer(m, "shift_id")).get("name"), "seat_number", m.get("seat_number"),
                "room_name", m.get("room_name"), "already", already);
    }

    private Object attendanceHistory(Req r) {
        int uid = integer(user(r), "id"), page = Math.max(1, r.qInt("page", 1));
        JsonArray out = new JsonArray();
        attendance.stream().filter(a -> integer(a, "user_id") == uid).sorted(Comparator.comparingInt(a -> -integer(a, "id")))
                .skip((page - 1) * 20L).limit(20).forEach(a -> out.add(copy(a, new JsonObject(), "id", "library_id", "library_name", "marked_at", "date")));
        return obj("records", out);
    }

    private Object geofence(Req r) {
        JsonObject u = user(r), b = r.json(), lib = library(integer(b, "library_id"));
        String event = str(b, "event");
        if (!"enter".equalsIgnoreCase(event) && !"exit".equalsIgnoreCase(event)) throw new Fail(400, "event must be enter or exit");
        activeMembership(u, integer(lib, "id"));
        geofenceEvents.add(obj("user_id", u.get("id"), "library_id", lib.get("id"), "event", event, "at", Instant.now().toString()));
        boolean marked = "enter".equalsIgnoreCase(event) && !markAttendance(u, lib);
        return obj("ok", true, "attendance_marked", marked);
    }

    // ---- payments ----

    private Object paymentsConfig() {
        // Only "enabled" and "provider" come from the seed. key_id is always null and test_mode is
        // always true in this stub, whatever the seed holds.
        return obj("enabled", payments.get("enabled"), "provider", payments.get("provider"), "key_id", null, "test_mode", true);
    }

    private String sign(String orderId, String paymentId) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(paymentSecret, "HmacSHA256"));
        return HexFormat.of().formatHex(mac.doFinal((orderId + "|" + paymentId).getBytes(StandardCharsets.UTF_8)));
    }

    private Object createOrder(Req r) {
        JsonObject u = user(r), b = r.json();
        if (!bool(payments, "enabled")) throw new Fail(400, "Online payments are turned off");
        String purpose = str(b, "purpose") == null ? "booking" : str(b, "purpose");
        double rupees;
        if (purpose.equals("fees")) {
            JsonObject m = memberships.stream().filter(x -> integer(x, "id") == integer(b, "membership_id")
                    && integer(x, "user_id") == integer(u, "id")).findFirst().orElseThrow(() -> new Fail(404, "Membership not found"));
            JsonObject json = membershipJson(m, u);
            rupees = num(json, "due_amount") > 0 ? num(json, "due_amount") : num(json, "monthly_fee");
        } else if (purpose.equals("booking")) {
            rupees = checkSlot(b);
        } else {
            throw new Fail(400, "Unknown payment purpose");
        }
        String id = "order_" + HexFormat.of().formatHex(bytes(8));
        orders.put(id, obj("user_id", u.get("id"), "purpose", purpose, "request", b, "amount_paise", Math.round(rupees * 100), "paid", false));
        return new Reply(201, obj("order_id", id, "amount_paise", Math.round(rupees * 100), "currency", "INR",
                "provider", payments.get("provider"), "key_id", null, "test_mode", true));
    }

    private JsonObject order(Req r, JsonObject u, String id) {
        JsonObject o = id == null ? null : orders.get(id);
        if (o == null || integer(o, "user_id") != integer(u, "id")) throw new Fail(404, "Order not found");
        return o;
    }

    private Object mockPay(Req r) throws Exception {
        String orderId = str(r.json(), "order_id");
        order(r, user(r), orderId);
        if (!"mock".equals(str(payments, "provider"))) throw new Fail(400, "Mock payments are not enabled");
        String paymentId = "pay_" + HexFormat.of().formatHex(bytes(8));
        return obj("payment_id", paymentId, "signature", sign(orderId, paymentId));
    }

    private Object verifyPayment(Req r) throws Exception {
        JsonObject u = user(r), b = r.json(), o = order(r, u, str(b, "order_id"));
        String given = String.valueOf(str(b, "signature"));
        if (!MessageDigest.isEqual(sign(str(b, "order_id"), String.valueOf(str(b, "payment_id"))).getBytes(StandardCharsets.UTF_8),
                given.getBytes(StandardCharsets.UTF_8))) {
            throw new Fail(400, "Payment verification failed");
        }
        if (bool(o, "paid")) throw new Fail(409, "This order is already paid");
        JsonObject req = o.getAsJsonObject("request"), booking = null;
        if (str(o, "purpose").equals("booking")) {
            booking = book(u, req, "paid");
        } else {
            JsonObject m = memberships.stream().filter(x -> integer(x, "id") == integer(req, "membership_id")).findFirst().orElseThrow();
            LocalDate today = LocalDate.now(), paidTill = str(m, "paid_till") == null ? null : LocalDate.parse(str(m, "paid_till"));
            LocalDate from = paidTill == null ? today : paidTill.plusDays(1);
            int months = Math.max(1, (int) Math.round(num(o, "amount_paise") / 100.0
                    / num(shift(library(integer(m, "library_id")), integer(m, "shift_id")), "monthly_fee")));
            LocalDate to = from.plusMonths(months).minusDays(1);
            m.addProperty("paid_till", to.toString());
            if (!m.has("payments")) m.add("payments", new JsonArray());
            m.getAsJsonArray("payments").asList().add(0, obj("id", ++nextId, "receipt_no", "R" + nextId, "amount", num(o, "amount_paise") / 100.0,
                    "method", "online", "months_paid", months, "paid_on", today.toString(), "covers_from", from.toString(), "covers_to", to.toString()));
        }
        o.addProperty("paid", true);
        return obj("type", str(o, "purpose"), "booking", booking);
    }

    // ---- helpers ----

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : BackendServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) to.add(k, from.has(k) ? from.get(k).deepCopy() : JsonNull.INSTANCE);
        return to;
    }

    private static JsonObject merge(JsonObject to, JsonObject from) {
        from.entrySet().forEach(e -> to.add(e.getKey(), e.getValue()));
        return to;
    }

    static String str(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static int integer(JsonElement o, String k) {
        try {
            return o.getAsJsonObject().get(k).getAsInt();
        } catch (RuntimeException e) {
            throw new Fail(400, k + " must be a number");
        }
    }

    static double num(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

    static boolean bool(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v != null && v.isJsonPrimitive() && v.getAsBoolean();
    }

    private static String date(String value, String name) {
        try {
            return LocalDate.parse(String.valueOf(value)).toString();
        } catch (DateTimeParseException e) {
            throw new Fail(400, name + " must be a date like 2025-01-31");
        }
    }

    /** "09:30" or "09:30:00" as minutes since midnight; "24:00" is the day's end. */
    private static int minutes(String time) {
        if (time == null || !time.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) throw new Fail(400, "Times must look like 09:00");
        int m = Integer.parseInt(time.split(":")[0]) * 60 + Integer.parseInt(time.split(":")[1]);
        if (m > 24 * 60) throw new Fail(400, "Times must look like 09:00");
        return m;
    }

    private static String hhmm(String time) {
        int m = minutes(time);
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
