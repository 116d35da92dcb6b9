/*
 * Stand-in for the app's REST backend, which can't be had here: a small HTTP server on loopback that
 * serves every endpoint of eu.zalteno.android.backend.ZalteNoEndpoint with its state in memory.
 * What one call stores, the next call reads. The catalogues a real server holds (personal-detail
 * entries, document templates, topics, service categories and services) and the icons, images and
 * pages they name are seed files under /backend/seed/, served by this server itself; "{base}" in
 * them stands for the base URL the client called.
 *
 * Start alone: java -cp <classes>:stubs:<gson> backend.StandInServer [port]   (no port or 0 = a free one)
 * From a test: StandInServer s = StandInServer.start(0); ... s.baseUrl() ... s.stop();
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);
    private static final long RELEASE_DELAY = 3 * 24 * 3600 * 1000L; // a reported death is taken as confirmed after this
    private static final String[] GROUPS = {"my_agent", "my_witness", "them_agent", "them_witness", "died"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();

    private final JsonArray detailSeed = seed("personal_details.json");
    private final JsonArray documentSeed = seed("documents.json");
    private final JsonArray topics = seed("topics.json");
    private final JsonArray categories = seed("services.json");

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Relation> relations = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final List<String> passwordResets = new ArrayList<>();
    private long nextId = 1;

    private static final class User {
        String uuid = UUID.randomUUID().toString(), email, password, name, lastName, birthday, imageUrl, imageFile, facebookId;
        final Set<String> deviceTokens = new HashSet<>();
        final List<JsonObject> details = new ArrayList<>(), documents = new ArrayList<>(), inbox = new ArrayList<>();
        final Set<Long> writtenMessages = new HashSet<>(); // message entries created from the message template
        Death death;
        String messagesSent, facebookPosted;
    }

    private static final class Relation {
        final String owner, rep; // the rep is the owner's agent or witness
        String role, status;     // agent|witness, waiting|confirmed

        Relation(String owner, String rep, String role, String status) {
            this.owner = owner; this.rep = rep; this.role = role; this.status = status;
        }
    }

    private static final class Death {
        String reporter;
        long reportedAt, releaseAt;
        final Set<String> confirmers = new HashSet<>();
        boolean confirmed;
    }

    private interface Handler {
        Object handle(Call c); // a JsonElement answers 200 with it, a Reply is sent as is, null answers 204
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method; this.path = Pattern.compile(path); this.auth = auth; this.handler = handler;
        }
    }

    private static final class Call {
        Matcher path;
        JsonObject body = new JsonObject();
        Map<String, byte[]> parts;
        User user;

        long id() { return Long.parseLong(path.group(1)); }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** A refused request: its status and JSON body. */
    private static final class Refusal extends RuntimeException {
        final int status;
        final JsonObject body = new JsonObject();

        Refusal(int status, String key, String message) {
            super(message, null, false, false);
            this.status = status;
            if (key.equals("detail")) body.addProperty(key, message);
            else { JsonArray list = new JsonArray(); list.add(message); body.add(key, list); }
        }
    }

    private StandInServer(int port) throws IOException {
        on("POST", "/auth/login/", false, this::login);
        on("POST", "/auth/token-refresh/", true, c -> token(c.user));
        on("POST", "/auth/token-verify/", true, c -> new JsonObject());
        on("POST", "/users/register/", false, this::register);
        on("POST", "/users/device-token/", true, c -> { c.user.deviceTokens.add(text(c.body, "token")); return null; });
        on("GET", "/users/device-token/delete/", true, c -> { c.user.deviceTokens.clear(); return null; });
        on("GET", "/users/users/delete/", true, this::deleteAccount);
        on("POST", "/account/password/reset/", false, this::resetPassword);
        on("POST", "/account/password/?", true, this::changePassword);
        on("GET", "/account/me/", true, c -> userJson(c.user));
        on("PUT", "/account/me/", true, this::updateUser);
        on("POST", "/users/report-opinion/", false, this::postOpinion);

        on("GET", "/users/personal-info/", true, c -> GSON.toJsonTree(c.user.details));
        on("POST", "/users/personal-detail/", true, this::postDetail);
        on("GET", "/users/personal-detail/(\\d+)/", true, c -> find(c.user.details, c.id()));
        on("PUT", "/users/personal-detail/(\\d+)/", true, c -> saveDetail(find(c.user.details, c.id()), c.body));
        on("DELETE", "/users/personal-detail/(\\d+)/", true, this::deleteDetail);
        on("GET", "/users/personal-detail/(\\d+)/agent", true, c -> findAsAgent(c.user, c.id(), false));
        on("GET", "/users/document-info/", true, c -> documents(c.user));
        on("GET", "/users/document-detail/(\\d+)/", true, c -> find(c.user.documents, c.id()));
        on("PUT", "/users/document-detail/(\\d+)/", true, this::putDocument);
        on("GET", "/users/document-detail/(\\d+)/agent/", true, c -> findAsAgent(c.user, c.id(), true));

        on("GET", "/users/connections/related_persons/", true, this::relatedPersons);
        on("POST", "/users/connections/([^/]+)/detail_related_persons/", true, this::relatedPersonDetail);
        on("POST", "/users/connections/witness/", true, this::postWitness);
        on("POST", "/users/connections/([^/]+)/delete/", true, this::deleteWitness);
        on("POST", "/users/connections/transfer_witness/", true, this::transferWitness);
        on("POST", "/users/connections/report_death/", true, this::reportDeath);
        on("GET", "/users/posthum-info/([^/]+)", true, this::posthumInfo);
        on("GET", "/users/posthum-message/([^/]+)/", true, this::sendPosthumMessages);
        on("GET", "/users/posthum-facebook/([^/]+)/", true, c -> { deceasedOf(c).facebookPosted = now(); return null; });
        on("GET", "/users/messages/", true, c -> GSON.toJsonTree(c.user.inbox));
        on("DELETE", "/users/messages/(\\d+)/", true, c -> { c.user.inbox.remove(find(c.user.inbox, c.id())); return new JsonObject(); });

        on("GET", "/users/content-info/", true, c -> topics);
        on("GET", "/users/services-category", true, this::serviceCategories);
        on("GET", "/users/services/([^/]+)/just_category", true, this::services);
        on("GET", "/static/((?:icons|images|pages)/[\\w-]+\\.(?:png|html))", false, this::staticFile);
        on("GET", "/media/([\\w-]+\\.jpeg)", false, c -> file(media.get(c.path.group(1)), "image/jpeg"));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    // ---- start / stop ----

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** What users sent through the feedback form, and the addresses a password reset was asked for. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    /** The device (push) tokens registered for the user with this e-mail address. */
    public synchronized Set<String> deviceTokens(String email) {
        User user = byEmail(email);
        return user == null ? new HashSet<>() : new HashSet<>(user.deviceTokens);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening at " + server.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void on(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                reply = dispatch(ex, body);
            }
        } catch (Refusal r) {
            reply = json(r.status, r.body, "");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, refusal(500, "Interner Fehler.").body, "");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body == null ? -1 : reply.body.length);
        if (reply.body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex, byte[] body) {
        String path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? baseUrl() : "http://" + host + "/";
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!route.method.equals(ex.getRequestMethod())) continue;
            Call c = new Call();
            c.path = m;
            c.user = bearer(ex.getRequestHeaders().getFirst("Authorization"));
            if (route.auth && c.user == null) throw refusal(401, "Die Anmeldedaten wurden nicht angegeben oder sind ungültig.");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) c.parts = multipart(body, type);
            else if (body.length > 0) c.body = parseObject(new String(body, StandardCharsets.UTF_8));
            Object result = route.handler.handle(c);
            if (result instanceof Reply) return (Reply) result;
            return result == null ? new Reply(204, "application/json", null) : json(200, (JsonElement) result, base);
        }
        throw refusal(known ? 405 : 404, known ? "Methode nicht erlaubt." : "Nicht gefunden.");
    }

    private User bearer(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        String uuid = tokens.get(header.substring(7).trim());
        return uuid == null ? null : users.get(uuid);
    }

    private static Reply json(int status, JsonElement body, String base) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply file(byte[] data, String type) {
        if (data == null) throw refusal(404, "Nicht gefunden.");
        return new Reply(200, type, data);
    }

    private Object staticFile(Call c) {
        String name = c.path.group(1);
        try (InputStream in = StandInServer.class.getResourceAsStream("/backend/seed/" + name)) {
            return file(in == null ? null : readAll(in), name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject parseObject(String text) {
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw refusal(400, "Der Inhalt der Anfrage ist kein JSON-Objekt.");
        }
    }

    /** Splits a multipart/form-data body into its parts by name. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return parts;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + Pattern.quote(b.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : chunk.substring(0, split));
            if (!name.find()) continue;
            String data = chunk.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            parts.put(name.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static JsonArray seed(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/backend/seed/" + name)) {
            if (in == null) throw new IllegalStateException("Seed file missing from the classpath: /backend/seed/" + name);
            return new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- small helpers ----

    private static Refusal refusal(int status, String detail) {
        return new Refusal(status, "detail", detail);
    }

    private static Refusal bad(String detail) {
        return refusal(400, detail);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    private static String now() {
        return DATE_TIME.format(Instant.now());
    }

    private static String date(long millis) {
        return DATE_TIME.format(Instant.ofEpochMilli(millis));
    }

    private static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject o : list) if (o.get("id").getAsLong() == id) return o;
        throw refusal(404, "Nicht gefunden.");
    }

    /** Accepts yyyy-MM-dd, dd.MM.yyyy and dd/MM/yyyy, like the app, and keeps yyyy-MM-dd. */
    private static String birthday(String value) {
        if (empty(value)) return null;
        for (String pattern : new String[]{"yyyy-MM-dd", "dd.MM.yyyy", "dd/MM/yyyy"}) {
            try {
                return LocalDate.parse(value.trim(), DateTimeFormatter.ofPattern(pattern)).toString();
            } catch (RuntimeException ignored) {
                // try the next format
            }
        }
        throw bad("Das Geburtsdatum ist ungültig.");
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email.equals(lower(email))) return u;
        return null;
    }

    private static String displayName(User u) {
        return u == null ? "Unbekannt" : ((u.name == null ? "" : u.name) + " " + (u.lastName == null ? "" : u.lastName)).trim();
    }

    // ---- accounts ----

    private JsonObject token(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uuid);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("email", u.email);
        o.addProperty("name", u.name);
        o.addProperty("last_name", u.lastName);
        o.addProperty("birthday", u.birthday);
        o.addProperty("uuid", u.uuid);
        o.addProperty("image_url", u.imageUrl);
        o.addProperty("image_file", u.imageFile);
        return o;
    }

    private Object login(Call c) {
        User u = byEmail(text(c.body, "email"));
        if (u == null || !u.password.equals(text(c.body, "password"))) throw bad("Mit diesen Anmeldedaten ist keine Anmeldung möglich.");
        return token(u);
    }

    private Object register(Call c) {
        String facebookId = text(c.body, "facebook_id");
        if (facebookId != null) {
            for (User u : users.values()) if (facebookId.equals(u.facebookId)) return token(u);
        }
        String email = lower(text(c.body, "email"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refusal(400, "email", "Bitte eine gültige E-Mail-Adresse angeben.");
        if (byEmail(email) != null) throw new Refusal(400, "email", "Ein Konto mit dieser E-Mail-Adresse besteht bereits.");
        if (empty(text(c.body, "password"))) throw bad("Bitte ein Passwort angeben.");
        User u = new User();
        u.email = email;
        u.password = text(c.body, "password");
        u.name = text(c.body, "name");
        u.lastName = text(c.body, "last_name");
        u.birthday = birthday(text(c.body, "birthday"));
        u.facebookId = facebookId;
        for (JsonElement e : detailSeed) u.details.add(copyWithId(e, "checked", false));
        for (JsonElement e : documentSeed) u.documents.add(copyWithId(e, "checked", false));
        users.put(u.uuid, u);
        return token(u);
    }

    private JsonObject copyWithId(JsonElement template, String flag, boolean value) {
        JsonObject o = template.getAsJsonObject().deepCopy();
        o.addProperty("id", nextId++);
        o.addProperty(flag, value);
        return o;
    }

    private Object updateUser(Call c) {
        User u = c.user;
        if (c.parts != null) {
            byte[] image = c.parts.get("image_file");
            byte[] url = c.parts.get("image_url");
            if (image == null && url == null) throw bad("Es wurde kein Bild übermittelt.");
            if (image != null) {
                String name = u.uuid + "-" + nextId++ + ".jpeg";
                media.put(name, image);
                u.imageFile = u.imageUrl = "{base}media/" + name;
            }
            if (url != null) u.imageUrl = new String(url, StandardCharsets.UTF_8);
            return userJson(u);
        }
        // The e-mail address can't be changed; an empty password leaves it as it is.
        if (c.body.has("name")) u.name = text(c.body, "name");
        if (c.body.has("last_name")) u.lastName = text(c.body, "last_name");
        if (c.body.has("birthday")) u.birthday = birthday(text(c.body, "birthday"));
        if (!empty(text(c.body, "password"))) u.password = text(c.body, "password");
        return userJson(u);
    }

    private Object changePassword(Call c) {
        if (!c.user.password.equals(text(c.body, "current_password"))) throw new Refusal(400, "current_password", "Das aktuelle Passwort ist falsch.");
        if (empty(text(c.body, "new_password"))) throw bad("Bitte ein neues Passwort angeben.");
        c.user.password = text(c.body, "new_password");
        return null;
    }

    private Object resetPassword(Call c) {
        User u = byEmail(text(c.body, "email"));
        if (u == null) throw new Refusal(400, "email", "Zu dieser E-Mail-Adresse gibt es kein Konto.");
        passwordResets.add(u.email);
        return null;
    }

    private Object deleteAccount(Call c) {
        String uuid = c.user.uuid;
        users.remove(uuid);
        tokens.values().removeIf(uuid::equals);
        relations.removeIf(r -> r.owner.equals(uuid) || r.rep.equals(uuid));
        return null;
    }

    private Object postOpinion(Call c) {
        String text = text(c.body, "text");
        if (empty(text)) throw bad("Bitte einen Text eingeben.");
        feedback.add(text);
        return null;
    }

    // ---- personal details and documents ----

    private Object postDetail(Call c) {
        if (text(c.body, "id") == null) throw bad("Es wurde kein Eintrag angegeben.");
        List<JsonObject> details = c.user.details;
        JsonObject entry = find(details, c.body.get("id").getAsLong());
        if ("message".equals(text(entry, "type")) && !c.user.writtenMessages.contains(entry.get("id").getAsLong())) {
            // The message entry is a template: each message written from it is an entry of its own.
            JsonObject template = entry;
            entry = copyWithId(template, "checked", true);
            details.add(details.indexOf(template) + 1, entry);
            c.user.writtenMessages.add(entry.get("id").getAsLong());
        }
        return saveDetail(entry, c.body);
    }

    private JsonObject saveDetail(JsonObject entry, JsonObject body) {
        if (body.has("checked")) entry.add("checked", body.get("checked"));
        if (text(body, "preview_user_title") != null) entry.add("preview_user_title", body.get("preview_user_title"));
        if (text(body, "details_sample") != null) entry.add("details_sample", body.get("details_sample"));
        JsonObject content = body.has("content") && body.get("content").isJsonObject() ? body.getAsJsonObject("content") : null;
        entry.add("content", content);
        entry.addProperty("date", now());
        String text = content == null ? null : fieldText(content, "text_field_1");
        if (empty(text) && content != null) text = fieldText(content, "text_field_2");
        entry.addProperty("preview_text", text);
        JsonObject recipient = content != null && content.has("recipient") && content.get("recipient").isJsonObject() ? content.getAsJsonObject("recipient") : null;
        String address = text(recipient, "address");
        User known = address == null ? null : byEmail(address);
        entry.addProperty("preview_email", address);
        entry.addProperty("preview_name", known != null ? displayName(known) : text(recipient, "name") != null ? text(recipient, "name") : address);
        return entry;
    }

    private static String fieldText(JsonObject content, String key) {
        JsonElement field = content.get(key);
        return field != null && field.isJsonObject() ? text(field.getAsJsonObject(), "text") : null;
    }

    private Object deleteDetail(Call c) {
        JsonObject entry = find(c.user.details, c.id());
        if (c.user.writtenMessages.remove(c.id())) {
            c.user.details.remove(entry);
        } else {
            entry.addProperty("checked", false);
            for (String key : new String[]{"content", "date", "preview_text", "preview_name", "preview_email", "preview_user_title"}) entry.remove(key);
        }
        return null;
    }

    private static JsonArray documents(User u) {
        List<JsonObject> sorted = new ArrayList<>(u.documents);
        sorted.sort(Comparator.comparingInt(d -> d.get("priority").getAsInt()));
        return GSON.toJsonTree(sorted).getAsJsonArray();
    }

    private Object putDocument(Call c) {
        JsonObject doc = find(c.user.documents, c.id());
        boolean checked = c.body.has("checked") && c.body.get("checked").getAsBoolean();
        String note = text(c.body, "note");
        doc.addProperty("checked", checked);
        doc.addProperty("note", note);
        if (text(c.body, "details_sample") != null) doc.add("details_sample", c.body.get("details_sample"));
        // Reset (unticked and no note) clears the date, so the list no longer shows "written on".
        doc.addProperty("date", checked || !empty(note) ? now() : null);
        return doc;
    }

    /** An entry or document of a deceased person whose confirmed agent the caller is. */
    private JsonObject findAsAgent(User caller, long id, boolean document) {
        for (User subject : users.values()) {
            if (!isAgentOfDeceased(caller, subject)) continue;
            for (JsonObject o : document ? subject.documents : subject.details) if (o.get("id").getAsLong() == id) return o;
        }
        throw refusal(404, "Nicht gefunden.");
    }

    // ---- relations ----

    private Relation relation(String owner, String rep) {
        for (Relation r : relations) if (r.owner.equals(owner) && r.rep.equals(rep)) return r;
        return null;
    }

    private List<Relation> confirmedReps(User subject) {
        List<Relation> list = new ArrayList<>();
        for (Relation r : relations) if (r.owner.equals(subject.uuid) && r.status.equals("confirmed") && users.containsKey(r.rep)) list.add(r);
        return list;
    }

    private static boolean isDead(User u) {
        return u.death != null && (u.death.confirmed || System.currentTimeMillis() >= u.death.releaseAt);
    }

    private boolean isAgentOfDeceased(User caller, User subject) {
        Relation r = relation(subject.uuid, caller.uuid);
        return isDead(subject) && r != null && r.status.equals("confirmed") && r.role.equals("agent");
    }

    /** The e-mail address of a user, or (picked from Facebook or the related persons) a facebook id or uuid. */
    private User resolve(String key) {
        for (User u : users.values()) if (u.email.equals(key) || u.uuid.equals(key) || key.equals(u.facebookId)) return u;
        return null;
    }

    /** The type under which the viewer sees the other user of a relation, or null when it isn't shown. */
    private String typeOf(Relation r, User viewer) {
        if (r.owner.equals(viewer.uuid)) return "my_" + r.role;
        User owner = users.get(r.owner);
        if (!isDead(owner)) return "them_" + r.role;
        return r.status.equals("confirmed") ? "died" : null;
    }

    /** What a person and each of its sub-persons tell of a user. */
    private static JsonObject profile(User u, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.uuid);
        o.addProperty("name", displayName(u));
        o.addProperty("image_url", u.imageUrl);
        o.addProperty("email", u.email);
        o.addProperty("facebook_id", u.facebookId);
        o.addProperty("type", type);
        return o;
    }

    private JsonObject person(User p, String type, Relation r, User viewer) {
        JsonObject o = profile(p, type);
        o.addProperty("birthday", p.birthday);
        o.addProperty("invitation_status", r.status);
        JsonArray subPersons = new JsonArray();
        if (!type.startsWith("my_")) { // p is the one represented: their death report and their other representatives
            Death d = p.death;
            if (d != null) {
                o.addProperty("reported_death", true);
                o.addProperty("reported_death_by_me", d.reporter.equals(viewer.uuid));
                o.addProperty("reported_death_date", date(d.reportedAt));
                o.addProperty("death_reporter", displayName(users.get(d.reporter)));
                o.addProperty("information_release_counter", date(d.releaseAt));
                o.addProperty("death_confirmed", isDead(p));
                o.addProperty("count_death_report_withnesses", d.confirmers.size());
            }
            int agents = 0;
            for (Relation rep : confirmedReps(p)) {
                JsonObject sub = profile(users.get(rep.rep), "my_" + rep.role);
                sub.addProperty("confirmed", d != null && d.confirmers.contains(rep.rep));
                subPersons.add(sub);
                if (rep.role.equals("agent")) agents++;
            }
            o.addProperty("count_agents", agents);
            o.addProperty("count_witnesses", subPersons.size() - agents);
        }
        o.add("related_persons", subPersons);
        return o;
    }

    private Object relatedPersons(Call c) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (String g : GROUPS) groups.put(g, new JsonArray());
        for (Relation r : relations) {
            if (!r.owner.equals(c.user.uuid) && !r.rep.equals(c.user.uuid)) continue;
            String type = typeOf(r, c.user);
            if (type != null) groups.get(type).add(person(users.get(r.owner.equals(c.user.uuid) ? r.rep : r.owner), type, r, c.user));
        }
        JsonArray result = new JsonArray(); // only groups with persons: an empty array means "no relations yet"
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            if (g.getValue().size() == 0) continue;
            JsonObject group = new JsonObject();
            group.addProperty("type", g.getKey());
            group.add("list", g.getValue());
            result.add(group);
        }
        return result;
    }

    private Object relatedPersonDetail(Call c) {
        String id = c.path.group(1);
        String role = String.valueOf(text(c.body, "role"));
        JsonArray result = new JsonArray();
        Relation mine = relation(c.user.uuid, id), theirs = relation(id, c.user.uuid);
        Relation r = role.startsWith("my_") ? mine : role.startsWith("them_") || role.equals("died") ? theirs : mine != null ? mine : theirs;
        String type = r == null ? null : typeOf(r, c.user);
        if (type != null) result.add(person(users.get(id), type, r, c.user));
        return result;
    }

    private void send(User to, String type, User from, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("sender", from.uuid);
        m.addProperty("sender_email", from.email);
        m.addProperty("sender_facebook_id", from.facebookId);
        m.addProperty("url_profile_image", from.imageUrl);
        m.addProperty("recipient", to.uuid);
        m.addProperty("recipient_email", to.email);
        m.addProperty("recipient_facebook_id", to.facebookId);
        to.inbox.add(m);
    }

    private Object postWitness(Call c) {
        User other = resolve(lower(text(c.body, "email")));
        String status = String.valueOf(text(c.body, "status"));
        String role = String.valueOf(text(c.body, "role"));
        String me = displayName(c.user);
        if (status.equals("requested")) {
            if (other == null) throw bad("Unter dieser Adresse ist niemand registriert.");
            if (other == c.user) throw bad("Sie können sich nicht selbst einladen.");
            if (relation(c.user.uuid, other.uuid) != null) throw bad("Diese Person ist bereits eingeladen.");
            if (!role.equals("agent") && !role.equals("witness")) throw bad("Unbekannte Rolle.");
            relations.add(new Relation(c.user.uuid, other.uuid, role, "waiting"));
            send(other, "invitation", c.user, "Neue Anfrage", me + " möchte Sie als " + (role.equals("agent") ? "Vertreter" : "Zeugen") + " benennen.");
            return null;
        }
        // accepted or denied: the caller answers as the representative, "email" names the one who asked
        Relation r = other == null ? null : relation(other.uuid, c.user.uuid);
        if (r == null) throw bad("Diese Anfrage gibt es nicht mehr.");
        if (status.equals("accepted")) {
            r.status = "confirmed";
            send(other, "invitation_accepted", c.user, "Anfrage angenommen", me + " hat Ihre Anfrage angenommen.");
        } else if (status.equals("denied")) {
            relations.remove(r);
            send(other, "other", c.user, r.status.equals("waiting") ? "Anfrage abgelehnt" : "Rücktritt",
                    r.status.equals("waiting") ? me + " hat Ihre Anfrage abgelehnt." : me + " steht Ihnen nicht mehr als Vertreter oder Zeuge zur Verfügung.");
        } else {
            throw bad("Unbekannter Status.");
        }
        return null;
    }

    private Object deleteWitness(Call c) {
        Relation r = relation(c.user.uuid, c.path.group(1));
        if (r == null) throw bad("Diese Person ist weder Ihr Vertreter noch Ihr Zeuge.");
        relations.remove(r);
        return null;
    }

    private Object transferWitness(Call c) {
        Relation r = relation(c.user.uuid, String.valueOf(text(c.body, "id")));
        String role = String.valueOf(text(c.body, "role"));
        if (r == null) throw bad("Diese Person ist weder Ihr Vertreter noch Ihr Zeuge.");
        if (!role.equals("my_agent") && !role.equals("my_witness")) throw bad("Unbekannte Rolle.");
        r.role = role.substring(3);
        return null;
    }

    /**
     * A confirmed representative reports the death (or confirms a report); the death counts as confirmed once
     * every confirmed representative has confirmed it, or when the release time has passed. The person
     * themself or a representative can withdraw the report.
     */
    private Object reportDeath(Call c) {
        User subject = users.get(String.valueOf(text(c.body, "id")));
        if (subject == null) throw bad("Diese Person ist nicht bekannt.");
        Relation r = relation(subject.uuid, c.user.uuid);
        boolean rep = r != null && r.status.equals("confirmed");
        String status = String.valueOf(text(c.body, "status"));
        if (status.equals("withdraw")) {
            if (!rep && subject != c.user) throw bad("Sie können diese Meldung nicht zurückziehen.");
            subject.death = null;
            return new JsonObject();
        }
        if (!status.equals("confirm")) throw bad("Unbekannter Status.");
        if (!rep) throw bad("Nur bestätigte Vertreter und Zeugen können einen Todesfall melden.");
        List<Relation> reps = confirmedReps(subject);
        if (subject.death == null) {
            Death d = new Death();
            d.reporter = c.user.uuid;
            d.reportedAt = System.currentTimeMillis();
            d.releaseAt = d.reportedAt + RELEASE_DELAY;
            subject.death = d;
            String text = displayName(c.user) + " hat den Tod von " + displayName(subject) + " gemeldet.";
            for (Relation other : reps) {
                if (!other.rep.equals(c.user.uuid)) send(users.get(other.rep), "death_notification", subject, "Todesmeldung", text + " Bitte bestätigen Sie die Meldung oder widersprechen Sie ihr.");
            }
            send(subject, "death_accepted_refused_notification", c.user, "Todesmeldung", displayName(c.user) + " hat Ihren Tod gemeldet. Wenn Sie leben, widersprechen Sie bitte der Meldung.");
        }
        subject.death.confirmers.add(c.user.uuid);
        boolean all = true;
        for (Relation other : reps) all &= subject.death.confirmers.contains(other.rep);
        subject.death.confirmed |= all;
        return new JsonObject();
    }

    private User deceasedOf(Call c) {
        User subject = users.get(c.path.group(1));
        if (subject == null || !isAgentOfDeceased(c.user, subject)) throw bad("Nur Vertreter einer verstorbenen Person können diese Daten sehen.");
        return subject;
    }

    private Object posthumInfo(Call c) {
        User s = deceasedOf(c);
        JsonObject result = new JsonObject(), actions = new JsonObject(), messages = new JsonObject();
        JsonArray details = new JsonArray(), documents = new JsonArray();
        int count = 0;
        for (JsonObject d : s.details) {
            if (!d.get("checked").getAsBoolean()) continue;
            String type = text(d, "type");
            JsonObject content = d.has("content") && d.get("content").isJsonObject() ? d.getAsJsonObject("content") : new JsonObject();
            if (type.equals("message")) {
                count++;
            } else if (type.equals("facebookpost")) {
                JsonObject post = new JsonObject();
                post.addProperty("post_date", s.facebookPosted);
                post.add("date", d.get("date"));
                post.addProperty("text", fieldText(content, "text_field_1"));
                actions.add("facebook_posts", post);
            } else {
                JsonObject o = new JsonObject();
                o.add("id", d.get("id"));
                o.add("title", d.get("preview_title"));
                o.add("text_field_1", content.get("text_field_1"));
                o.add("text_field_2", content.get("text_field_2"));
                o.add("date", d.get("date"));
                o.add("icon", d.get("icon"));
                o.add("preview_user_title", d.get("preview_user_title"));
                o.add("preview_name", d.get("preview_name"));
                details.add(o);
            }
        }
        messages.addProperty("send_date", s.messagesSent);
        messages.addProperty("count", count);
        actions.add("messages", messages);
        for (JsonElement e : documents(s)) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("checked").getAsBoolean()) continue;
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "title", "icon", "date"}) o.add(key, d.get(key));
            o.add("text", d.get("note"));
            documents.add(o);
        }
        result.add("actions", actions);
        result.add("documents", documents);
        result.add("personal_info", details);
        return result;
    }

    /** Delivers the deceased's written messages to those recipients who have an account here. */
    private Object sendPosthumMessages(Call c) {
        User s = deceasedOf(c);
        for (JsonObject d : s.details) {
            User to = "message".equals(text(d, "type")) && d.get("checked").getAsBoolean() ? byEmail(text(d, "preview_email")) : null;
            if (to != null) send(to, "other", s, "Nachricht von " + displayName(s), text(d, "preview_text"));
        }
        s.messagesSent = now();
        return null;
    }

    // ---- catalogues ----

    private Object serviceCategories(Call c) {
        JsonArray result = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            category.remove("services");
            result.add(category);
        }
        return result;
    }

    private Object services(Call c) {
        for (JsonElement e : categories) {
            if (e.getAsJsonObject().get("id").getAsString().equals(c.path.group(1))) return e.getAsJsonObject().get("services");
        }
        throw refusal(404, "Diese Kategorie gibt es nicht.");
    }
}
