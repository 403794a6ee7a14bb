package mypass.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * MyPassService: a stand-in replacement of the MyPassDP XML web service, for local runs and tests.
 * It is not that service: it is a small JDK-only server (com.sun.net.httpserver, javax.xml) that
 * answers the calls the app makes, with replies in the shape the app's own parsers read, computed
 * from state held in memory (lost at stop).
 *
 * Start:  java stubs/mypass/stub/MyPassService.java [port]      (from the project root; port 8080 by default)
 * App:    -Dmypass.server=http://127.0.0.1:8080/  (read by downloaders.BaseDownloader.server)
 * Tests:  HttpServer s = MyPassService.start(0);  // a free port
 *         System.setProperty("mypass.server", "http://127.0.0.1:" + s.getAddress().getPort() + "/");
 *         ... s.stop(0);
 *
 * Paths:  GET/POST /Services/MyPassDP.svc/<Call>?query   the service calls (see CALLS below)
 *         POST /ImagingService/uploadimg.aspx?wid=..      multipart part "uploaded"; replies with
 *                                                         the stored picture's path, e.g. /uploads/1.jpg
 *         GET /ContactList?UserID=.. (also under the .svc) an HTML page of a user's followers/followings
 *         GET /images/.., /uploads/..                    pictures; the app asks for server + path.substring(1)
 *
 * Reference data is read at start from stubs/data/ (relative to the working directory, the project
 * root; -Dmypass.stub.data=DIR overrides): countries, user types, Wi exchanges with their free Wi
 * numbers, wallet types, contact types, three seed users (see users.txt) and placeholder pictures.
 *
 * Reply shapes worth knowing:
 *  - Full Wi = country DialCode + WIExchangeText + Wi ("971" + "50" + "1000002"). GetCountryWi
 *    gives CountryCode as DialCode + "-" ("971-"), which the app cuts back to the dial code. LoginUser
 *    takes the full Wi (or the email) as UserName. Users, profiles, search rows carry WEI = full Wi,
 *    CountryCode = "+" + DialCode, WIExchangeDsc = the exchange's description ("050").
 *  - SysUser replies (LoginUser, RegisterUser, RegisterUserWithWi) are <SysUser> with UserID,
 *    UserTypeID, WEI, ...; no user is an empty <SysUser/>.
 *  - Replies read by SAX handlers that keep the last text chunk carry " " for an empty value, so an
 *    empty element never inherits its neighbour's text; the profile (GetUserProfile, whose handler
 *    clears text per element) carries "" instead. DOM-read replies have a default xmlns, no prefixes.
 *  - Search, follower, following and block lists: <SearchResult><Profiles><Profile> rows whose first
 *    member is BlockStatus and last WIExchangeDsc (SearchHandler's record bounds), members in WCF
 *    alphabetical order, Contacts = two picture paths; then <RecordCount> (all matches, before paging).
 *    PageSize 0 means all. Searches leave out the caller, hidden profiles, users without a Wi and
 *    users who blocked the caller.
 *  - Follow: no self-follow, none across a block; a new follow leaves a message for the followed user
 *    (unless that user's GetNotifications setting is false). Block drops the follows both ways.
 *  - Private social contacts (PrivacyID 1) are shown only to their owner and to users the owner follows.
 *  - GetUserRequests?UserID= (not a call of the app) reads back stored upgrade and identity requests.
 */
public final class MyPassService {

    static final String DC = "http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx";
    static final String MS = "http://schemas.microsoft.com/2003/10/Serialization/";
    static final String NO_CONTACT = "/images/social/none.png", NO_PICTURE = "/images/profiles/default.png";
    static final List<String> COMPANY = List.of("Hotline", "Latitude", "Longitude", "MobileApp", "ParentCompany", "UserID", "WebSite");
    static final List<String> INDIVIDUAL = List.of("BirthPrvID", "Birthdate", "GenderID", "GenderPrvID", "JobPrvID", "JobTitle",
            "MaritalStatusID", "MaritalStatusPrvID", "StatusMessage", "StatusThumb", "UserID", "YearPrvID");
    static final List<String> SYSUSER = List.of("AccStatus", "ActivationCode", "CityID", "CityName", "CountryCode", "CountryID",
            "CountryName", "CoverPhoto", "FlagPath", "IsAuthentic", "LikesCount", "Name", "NickName", "NickPrivacyID", "Password",
            "ProfilePicture", "UserID", "UserTypeID", "VisitorsCount", "WEI", "WIExchangeDsc");
    static final List<String> FAVOURITE = List.of("ActorThumb", "BookThumb", "BrandThumb", "CarThumb", "CityThumb", "ClubThumb",
            "FoodThumb", "FriendThumb", "HangoutThumb", "HomeThumb", "HoroscopeThumb", "LeaderThumb", "LuckyNumberThumb", "MovieThumb",
            "PetThumb", "PlayerThumb", "PoliticalThumb", "RolemodelThumb", "SingerThumb", "SongThumb", "SportThumb", "UserID");

    record Country(String id, String code, String numeric, String dial, String name, String lat, String lon, String flag) {}
    record Exchange(String id, Country country, String type, String text, String dsc, Set<String> free) {}
    record Contact(int id, String type, String detail, String privacy, String priority, String sort) {}
    record Field(int id, String caption, String desc) {}
    record Wallet(int id, int user, String type, String title, List<Field> fields) {}
    record Message(int id, int user, String text) {}

    static final class User {
        int id, visitors;
        String type, wi, email, password;
        Exchange ex;
        boolean hide, notify = true;
        final Map<String, String> p = new HashMap<>();          // stored profile values by element name
        final Set<Integer> follows = new LinkedHashSet<>(), blocks = new LinkedHashSet<>();
        final Map<String, Contact> contacts = new TreeMap<>();   // by ContactTypeID
        final Map<String, String> requests = new LinkedHashMap<>();

        String fullWi() { return wi == null ? "" : ex.country.dial + ex.text + wi; }
        String completeWi() { return wi == null ? "" : "+" + ex.country.dial + " " + ex.text + " " + wi; }
    }

    // reference data
    final Map<String, Country> countries = new LinkedHashMap<>();
    final Map<String, String> userTypes = new LinkedHashMap<>();
    final List<Exchange> exchanges = new ArrayList<>();
    final Map<String, String[]> walletTypes = new LinkedHashMap<>(), contactTypes = new LinkedHashMap<>();
    final Path data;
    // state
    final Map<Integer, User> users = new TreeMap<>();
    final Map<Integer, Wallet> wallets = new TreeMap<>();
    final Map<Integer, Message> messages = new TreeMap<>();
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();   // also read outside the lock
    int nextUser = 1, nextId = 1;
    final Map<String, Function<Map<String, String>, String>> calls = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("MyPassService (stand-in MyPassDP service) on http://127.0.0.1:" + s.getAddress().getPort() + "/");
    }

    /** Starts a server with fresh state on port (0: a free port) and returns it, started. */
    public static HttpServer start(int port) throws IOException {
        MyPassService svc = new MyPassService(Paths.get(System.getProperty("mypass.stub.data", "stubs/data")));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", svc::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "mypass-stub"); t.setDaemon(true); return t; }));
        server.start();
        return server;
    }

    MyPassService(Path data) throws IOException {
        this.data = data;
        for (String[] c : rows("countries.txt")) countries.put(c[0], new Country(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7]));
        for (String[] t : rows("usertypes.txt")) userTypes.put(t[0], t[1]);
        for (String[] e : rows("exchanges.txt"))
            exchanges.add(new Exchange(e[0], countries.get(e[1]), e[2], e[3], e[4], new LinkedHashSet<>(Arrays.asList(e[5].split(",")))));
        for (String[] w : rows("wallettypes.txt")) walletTypes.put(w[0], w);
        for (String[] c : rows("contacttypes.txt")) contactTypes.put(c[0], c);
        for (String[] s : rows("users.txt")) {
            User u = newUser(Integer.parseInt(s[0]), s[1], exchange(s[2], s[1]), s[4], s[5], s[6]);
            u.wi = s[3];
            u.ex.free.remove(s[3]);
            u.p.put("CityName", s[7]);
            for (String f : s[8].split(",")) if (!f.isBlank()) u.follows.add(Integer.parseInt(f.trim()));
            for (String c : s[9].split(";")) {
                if (c.isBlank()) continue;
                String type = c.substring(0, c.indexOf(':')), privacy = c.substring(c.lastIndexOf(':') + 1);
                u.contacts.put(type, new Contact(nextId++, type, c.substring(c.indexOf(':') + 1, c.lastIndexOf(':')), privacy, "0", type));
            }
        }
        register();
    }

    List<String[]> rows(String file) throws IOException {
        return Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8).stream().filter(l -> !l.isBlank() && !l.startsWith("#"))
                .map(l -> Arrays.stream(l.split("\\|", -1)).map(String::trim).toArray(String[]::new)).collect(Collectors.toList());
    }

    Exchange exchange(String country, String type) {
        return exchanges.stream().filter(e -> e.country.id.equals(country) && e.type.equals(type)).findFirst().orElse(null);
    }

    User newUser(int id, String type, Exchange ex, String email, String password, String name) {
        User u = new User();
        u.id = id;
        nextUser = Math.max(nextUser, id + 1);
        u.type = type; u.ex = ex; u.email = email; u.password = password;
        u.p.putAll(Map.of("Name", name, "AccStatus", "1", "IsAuthentic", "false", "ProfilePicture", NO_PICTURE, "ParentCompany", "0",
                "Latitude", ex.country.lat, "Longitude", ex.country.lon));
        users.put(id, u);
        return u;
    }

    // ---------------------------------------------------------------- HTTP

    void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = x.getRequestBody().readAllBytes();
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            String svc = "/Services/MyPassDP.svc/";
            if (path.startsWith(svc) || path.equals("/ContactList")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                Function<Map<String, String>, String> call = calls.get(name);
                if (call == null) { send(x, 404, "text/plain", "no such call: " + name); return; }
                if (body.length > 0) q.put("#body", new String(body, StandardCharsets.UTF_8));
                String reply;
                synchronized (this) { reply = call.apply(q); }
                if (reply == null) send(x, 400, "text/plain", "bad request");
                else send(x, 200, reply.startsWith("<html") ? "text/html; charset=utf-8" : "application/xml; charset=utf-8", reply);
            } else if (path.startsWith("/ImagingService/uploadimg.aspx") && x.getRequestMethod().equals("POST")) {
                byte[] picture = part(body, x.getRequestHeaders().getFirst("Content-Type"), "uploaded");
                if (picture == null) { send(x, 400, "text/plain", "no part named uploaded"); return; }
                String stored;
                synchronized (this) { stored = "/uploads/" + nextId++ + ".jpg"; uploads.put(stored, picture); }
                send(x, 200, "text/plain", stored);
            } else {
                byte[] picture;
                synchronized (this) { picture = uploads.get(path); }
                if (picture == null && served(path)) picture = Files.readAllBytes(data.resolve(path.substring(1)));
                if (picture == null) { send(x, 404, "text/plain", "not found"); return; }
                x.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
                x.sendResponseHeaders(200, picture.length);
                x.getResponseBody().write(picture);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e));
        } finally {
            x.close();
        }
    }

    static void send(HttpExchange x, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    /** Query parameters by name, case-insensitively (the app sends both UserID and UserId). */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw != null) for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
        return q;
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    /** The bytes of the multipart part with that name, or null. */
    static byte[] part(byte[] body, String contentType, String name) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delim, 0), next; at >= 0; at = next) {
            next = indexOf(body, delim, at + delim.length);
            int head = indexOf(body, gap, at);
            if (next < 0 || head < 0 || head > next) return null;
            String headers = new String(body, at, head - at, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) return Arrays.copyOfRange(body, head + 4, next - 2);
        }
        return null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- little helpers

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An element; an empty value is written as one space. */
    static String t(String name, Object value) {
        String v = value == null ? "" : value.toString();
        return "<" + name + ">" + (v.isEmpty() ? " " : esc(v)) + "</" + name + ">";
    }

    static String root(String name, String ns, CharSequence inner) {
        return "<" + name + " xmlns=\"" + ns + "\"" + (inner.length() == 0 ? "/>" : ">" + inner + "</" + name + ">");
    }

    static String bool(boolean b) { return root("boolean", MS, String.valueOf(b)); }

    static String shortReply(boolean b) { return root("short", MS, b ? "1" : "0"); }

    static int num(String s, int otherwise) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return otherwise; }
    }

    static int num(Map<String, String> q, String name, int otherwise) { return num(q.get(name), otherwise); }

    User user(Map<String, String> q, String name) { return users.get(num(q, name, -1)); }

    static String text(Map<String, String> q, String name) { return q.getOrDefault(name, "").trim(); }

    static <T> List<T> page(List<T> all, Map<String, String> q) {
        int size = num(q, "PageSize", 0), number = Math.max(1, num(q, "PageNumber", 1));
        if (size <= 0) return all;
        return all.subList(Math.min(all.size(), (number - 1) * size), Math.min(all.size(), number * size));
    }

    /** The XML body of a POST, or null. Not namespace-aware, as the app builds it with plain names. */
    static Document body(Map<String, String> q) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(q.getOrDefault("#body", "").getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /** Text of the first element of that name under node, trimmed; null when there is none. */
    static String get(Node node, String name) {
        NodeList nl = node instanceof Document d ? d.getElementsByTagName(name) : ((Element) node).getElementsByTagName(name);
        return nl.getLength() == 0 ? null : nl.item(0).getTextContent().trim();
    }

    static String given(String v) { return v == null || v.equals("null") || v.equals("(null)") ? "" : v; }

    // ---------------------------------------------------------------- values shown for a user

    String value(User u, String name) {
        switch (name) {
            case "UserID": return String.valueOf(u.id);
            case "UserTypeID": return u.type;
            case "CountryID": return u.ex.country.id;
            case "CountryName": return u.ex.country.name;
            case "CountryCode": return "+" + u.ex.country.dial;
            case "FlagPath": case "FlagThumbnail": return u.ex.country.flag;
            case "WEI": return u.fullWi();
            case "CompleteWi": return u.completeWi();
            case "WIExchangeDsc": return u.ex.dsc;
            case "LikesCount": case "Likes": return String.valueOf(followers(u).size());
            case "VisitorsCount": return String.valueOf(u.visitors);
            case "Title": return u.p.get("Name");
            case "Locality": return (u.p.getOrDefault("CityName", "").isEmpty() ? "" : u.p.get("CityName") + ", ") + u.ex.country.name;
            case "Password": case "ActivationCode": return "";
            default: return u.p.getOrDefault(name, "");
        }
    }

    List<User> followers(User u) {
        return users.values().stream().filter(f -> f.follows.contains(u.id)).collect(Collectors.toList());
    }

    String sysUser(User u) {
        StringBuilder b = new StringBuilder();
        if (u != null) for (String f : SYSUSER) if (!f.equals("Password") && !f.equals("ActivationCode")) b.append(t(f, value(u, f)));
        return root("SysUser", DC, b);
    }

    /** Contact pictures of a search row: the first two public contacts' icons, padded with a blank one. */
    List<String> contactIcons(User u) {
        List<String> icons = u.contacts.values().stream().filter(c -> c.privacy.equals("2"))
                .map(c -> contactTypes.get(c.type)[2]).limit(2).collect(Collectors.toCollection(ArrayList::new));
        while (icons.size() < 2) icons.add(NO_CONTACT);
        return icons;
    }

    /** Rows for SearchHandler: BlockStatus opens a record, WIExchangeDsc closes it, then RecordCount. */
    String profiles(User viewer, List<User> all, Map<String, String> q) {
        StringBuilder b = new StringBuilder("<Profiles>");
        for (User u : page(all, q)) {
            b.append("<Profile>").append(t("BlockStatus", viewer != null && viewer.blocks.contains(u.id) ? "1" : "0"))
                    .append(t("CompleteWi", u.completeWi())).append("<Contacts>");
            for (String icon : contactIcons(u)) b.append(t("string", icon));
            b.append("</Contacts>");
            for (String f : List.of("CountryCode", "FlagThumbnail")) b.append(t(f, value(u, f)));
            b.append(t("FollowStatus", viewer != null && viewer.follows.contains(u.id) ? "1" : "0"));
            for (String f : List.of("IsAuthentic", "Likes", "Locality", "ProfilePicture", "Title", "UserID", "UserTypeID", "WEI", "WIExchangeDsc"))
                b.append(t(f, value(u, f)));
            b.append("</Profile>");
        }
        return root("SearchResult", DC, b.append("</Profiles>").append(t("RecordCount", all.size())));
    }

    List<User> search(User viewer, String text) {
        String s = text.toLowerCase(), digits = s.replaceAll("[\\s+\\-]", "");
        return users.values().stream()
                .filter(u -> u != viewer && u.wi != null && !u.hide && (viewer == null || !u.blocks.contains(viewer.id)))
                .filter(u -> s.isEmpty() || value(u, "Name").toLowerCase().contains(s) || value(u, "NickName").toLowerCase().contains(s)
                        || (!digits.isEmpty() && u.fullWi().contains(digits)))
                .collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- the calls

    void register() {
        calls.put("GetCountries", q -> {
            StringBuilder b = new StringBuilder();
            for (Country c : countries.values())
                b.append("<Country>").append(t("Code", c.code)).append(t("CountryID", c.id)).append(t("FlagPath", c.flag))
                        .append(t("Latitude", c.lat)).append(t("Longitude", c.lon)).append(t("Name", c.name))
                        .append(t("NumericCode", c.numeric)).append("</Country>");
            return root("ArrayOfCountry", DC, b);
        });
        calls.put("GetUserTypes", q -> root("ArrayOfUserType", DC, userTypes.entrySet().stream()
                .map(e -> "<UserType>" + t("Title", e.getValue()) + t("UserTypeID", e.getKey()) + "</UserType>").collect(Collectors.joining())));
        calls.put("GetCountryWi", q -> wiList(exchange(text(q, "CountryID"), text(q, "UserTypeID")), countries.get(text(q, "CountryID"))));
        calls.put("GetAvailableWis", q -> {
            User u = user(q, "UserID");
            return u == null ? null : wiList(u.ex, u.ex.country);
        });
        calls.put("RegisterUserWithWi", q -> {
            Exchange ex = exchange(text(q, "CountryID"), text(q, "RegType"));
            String wi = text(q, "SelectedWi");
            if (!canRegister(q) || ex == null || !ex.country.dial.equals(text(q, "CountryCode"))
                    || !ex.text.equals(text(q, "WIExchangeText")) || !ex.free.remove(wi)) return sysUser(null);
            User u = newUser(nextUser, ex.type, ex, text(q, "email"), text(q, "Password"), text(q, "UserName"));
            u.wi = wi;
            return sysUser(u);
        });
        calls.put("RegisterUser", q -> {
            Exchange ex = exchange(text(q, "CountryID"), text(q, "RegType"));
            return canRegister(q) && ex != null ? sysUser(newUser(nextUser, ex.type, ex, text(q, "email"), text(q, "Password"), text(q, "UserName"))) : sysUser(null);
        });
        calls.put("UpdateUserWi", q -> {
            User u = user(q, "UserID");
            String wi = text(q, "Wi");
            if (u == null || !u.ex.country.dial.equals(text(q, "CountryCode")) || !u.ex.text.equals(text(q, "WIExchangeText")) || !u.ex.free.remove(wi))
                return bool(false);
            if (u.wi != null) u.ex.free.add(u.wi);
            u.wi = wi;
            return bool(true);
        });
        calls.put("LoginUser", q -> {
            String name = text(q, "UserName"), password = text(q, "Password");
            return sysUser(users.values().stream().filter(u -> (name.equals(u.fullWi()) && !name.isEmpty()) || name.equalsIgnoreCase(u.email))
                    .filter(u -> u.password.equals(password)).findFirst().orElse(null));
        });
        calls.put("ForgetPassword", q -> shortReply(!text(q, "Email").isEmpty()
                && users.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(text(q, "Email")))));
        calls.put("ChangePassword", q -> {
            User u = user(q, "UserID");
            if (u == null || !u.password.equals(text(q, "OldPassword")) || text(q, "NewPassword").isEmpty()) return shortReply(false);
            u.password = text(q, "NewPassword");
            return shortReply(true);
        });

        calls.put("SearchProfiles", q -> profiles(user(q, "CurrentUserID"), search(user(q, "CurrentUserID"), text(q, "SearchString")), q));
        calls.put("AnonymousSearch", q -> profiles(null, search(null, text(q, "SearchString")), q));
        calls.put("GetBlockList", q -> {
            User u = user(q, "UserId");
            return u == null ? null : profiles(u, u.blocks.stream().map(users::get).collect(Collectors.toList()), q);
        });
        calls.put("GetFollowers", q -> {
            User u = user(q, "UserID");
            return u == null ? null : profiles(user(q, "CurrentUserID"), followers(u), q);
        });
        calls.put("GetFollowing", q -> {
            User u = user(q, "UserID");
            return u == null ? null : profiles(user(q, "CurrentUserID"), u.follows.stream().map(users::get).collect(Collectors.toList()), q);
        });
        calls.put("Follow", q -> {
            User f = user(q, "FollowerID"), u = user(q, "BeingFollowed");
            if (f == null || u == null || f == u || f.blocks.contains(u.id) || u.blocks.contains(f.id)) return bool(false);
            if (f.follows.add(u.id) && u.notify) {
                Message m = new Message(nextId++, u.id, value(f, "Name") + " (" + f.fullWi() + ") is now following you.");
                messages.put(m.id, m);
            }
            return bool(true);
        });
        calls.put("UnFollow", q -> {
            User f = user(q, "FollowerID"), u = user(q, "BeingFollowed");
            return bool(f != null && u != null && f.follows.remove(u.id));
        });
        calls.put("Block", q -> {
            User b = user(q, "CurrentUserID"), u = user(q, "BlockUserID");
            if (b == null || u == null || b == u) return bool(false);
            b.blocks.add(u.id);
            b.follows.remove(u.id);
            u.follows.remove(b.id);
            return bool(true);
        });
        calls.put("Unblock", q -> {
            User b = user(q, "CurrentUserID");
            return bool(b != null && b.blocks.remove(num(q, "UnblockUserID", -1)));
        });

        calls.put("GetUserProfile", q -> {
            User u = user(q, "UserID"), viewer = user(q, "LoggedInUserID");
            if (u == null) return root("UserProfile", DC, "");
            if (viewer != null && viewer != u) u.visitors++;
            StringBuilder b = new StringBuilder("<BlockStatus>" + (viewer != null && viewer.blocks.contains(u.id) ? 1 : 0) + "</BlockStatus>");
            section(b, "Company", COMPANY, u);
            b.append("<FollowStatus>").append(viewer != null && viewer.follows.contains(u.id) ? 1 : 0).append("</FollowStatus>");
            section(b, "Individual", INDIVIDUAL, u);
            section(b, "SysUser", SYSUSER, u);
            section(b, "UserFavorite", FAVOURITE, u);
            return root("UserProfile", DC, b);
        });
        calls.put("UpdateSysUser", q -> update(q, "SysUser", List.of("CityName", "Name", "NickName", "ProfilePicture")));
        calls.put("UpdateIndividual", q -> update(q, "Individual", INDIVIDUAL));
        calls.put("UpdateCompany", q -> update(q, "Company", COMPANY));
        calls.put("UpdateFavorites", q -> update(q, "UserFavorite", FAVOURITE));
        calls.put("GetUserListings", q -> {
            User u = user(q, "UserID");
            StringBuilder b = new StringBuilder("<UserListing>" + t("Title", "None") + t("UserID", "0") + "</UserListing>");
            for (User c : users.values())
                if (c != u && !c.type.equals("1")) b.append("<UserListing>").append(t("Title", value(c, "Name"))).append(t("UserID", c.id)).append("</UserListing>");
            return root("ArrayOfUserListing", DC, b);
        });

        calls.put("UserSocials", q -> {
            User u = user(q, "UserID"), viewer = user(q, "CurrentUserID");
            if (u == null) return null;
            boolean all = text(q, "LoadAll").equalsIgnoreCase("true"), privateToo = viewer == u || (viewer != null && u.follows.contains(viewer.id));
            StringBuilder b = new StringBuilder();
            List<String[]> types = new ArrayList<>(contactTypes.values());
            if (!all) types.sort(Comparator.comparing(ct -> u.contacts.containsKey(ct[0]) ? num(u.contacts.get(ct[0]).sort, 99) : 99));
            for (String[] ct : types) {
                Contact c = u.contacts.get(ct[0]);
                if (!all && (c == null || (c.privacy.equals("1") && !privateToo))) continue;
                b.append("<UserContact>").append(t("ContactTypeID", ct[0])).append(t("Detail", c == null ? "" : c.detail))
                        .append(t("PriorityInd", c == null ? "0" : c.priority)).append(t("PrivacyID", c == null ? "2" : c.privacy))
                        .append(t("SortOrder", c == null ? ct[0] : c.sort)).append(t("ThumbnailPath", ct[2])).append(t("Title", ct[1]))
                        .append(t("URL", ct[3])).append(t("UserContactsID", c == null ? 0 : c.id)).append(t("UserID", u.id)).append("</UserContact>");
            }
            return root("ArrayOfUserContact", DC, b);
        });
        calls.put("UpdateUserSocials", q -> {
            Document d = body(q);
            User u = d == null ? null : users.get(num(get(d, "UserID"), -1));
            String type = d == null ? null : get(d, "ContactTypeID");
            if (u == null || type == null || !contactTypes.containsKey(type)) return bool(false);
            String detail = given(get(d, "Detail")), privacy = "1".equals(get(d, "PrivacyID")) ? "1" : "2";
            Contact old = u.contacts.get(type);
            if (detail.isEmpty()) u.contacts.remove(type);
            else u.contacts.put(type, new Contact(old == null ? nextId++ : old.id, type, detail, privacy,
                    given(get(d, "PriorityInd")).isEmpty() ? "0" : get(d, "PriorityInd"), given(get(d, "SortOrder")).isEmpty() ? type : get(d, "SortOrder")));
            return bool(true);
        });

        calls.put("GetUserSettings", q -> {
            User u = user(q, "UserID");
            return u == null ? null : root("UserSetting", DC, t("GetNotifications", u.notify) + t("HideProfile", u.hide) + t("UserID", u.id));
        });
        calls.put("SetUserSettings", q -> {
            User u = user(q, "UserID");
            if (u == null) return bool(false);
            if (q.containsKey("HideProfile")) u.hide = text(q, "HideProfile").equalsIgnoreCase("true");
            if (q.containsKey("GetNotifications")) u.notify = text(q, "GetNotifications").equalsIgnoreCase("true");
            return bool(true);
        });
        calls.put("UpgradeWiRequest", q -> {
            User u = user(q, "UserID");
            int max = u == null ? 0 : u.type.equals("1") ? 7 : u.type.equals("2") ? 5 : 4;
            List<String> prefs = List.of(text(q, "Preference1"), text(q, "Preference2"), text(q, "Preference3"));
            if (u == null || prefs.get(0).isEmpty() || prefs.stream().anyMatch(p -> !p.matches("\\d{0," + max + "}"))) return bool(false);
            u.requests.put("UpgradeWiRequest", t("Preference1", prefs.get(0)) + t("Preference2", prefs.get(1)) + t("Preference3", prefs.get(2)));
            return bool(true);
        });
        calls.put("AurthorizationRequest", q -> {
            User u = user(q, "UserID");
            if (u == null || text(q, "Phone").isEmpty() || text(q, "FullName").isEmpty() || !text(q, "Email").contains("@")) return bool(false);
            u.requests.put("AurthorizationRequest", t("Email", text(q, "Email")) + t("FullName", text(q, "FullName")) + t("Phone", text(q, "Phone")));
            return bool(true);
        });
        calls.put("GetUserRequests", q -> {
            User u = user(q, "UserID");
            return u == null ? null : root("UserRequests", DC, u.requests.entrySet().stream()
                    .map(e -> "<" + e.getKey() + ">" + e.getValue() + "</" + e.getKey() + ">").collect(Collectors.joining()));
        });

        calls.put("GetNotifications", q -> {
            User u = user(q, "UserID");
            if (u == null) return null;
            List<Message> mine = messages.values().stream().filter(m -> m.user == u.id).collect(Collectors.toList());
            StringBuilder b = new StringBuilder();
            for (int i = mine.size() - 1; i >= 0; i--)
                b.append("<Notification>").append(t("Message", mine.get(i).text)).append(t("NotificationID", mine.get(i).id)).append("</Notification>");
            return root("ArrayOfNotification", DC, b);
        });
        calls.put("DeleteNotification", q -> bool(messages.remove(num(q, "NotificationID", -1)) != null));
        calls.put("DeleteAllNotifications", q -> {
            User u = user(q, "UserID");
            if (u != null) messages.values().removeIf(m -> m.user == u.id);
            return bool(u != null);
        });

        calls.put("GetIconListing", q -> root("ArrayOfWalletType", DC, walletTypes.values().stream()
                .map(w -> "<WalletType>" + t("IconPath", w[2]) + t("Title", w[1]) + t("WalletTypeId", w[0]) + "</WalletType>").collect(Collectors.joining())));
        calls.put("SaveWallet", q -> {
            Document d = body(q);
            Element w = d == null ? null : (Element) d.getElementsByTagName("UserWallet").item(0);
            User u = w == null ? null : users.get(num(get(w, "UserId"), -1));
            int id = w == null ? -1 : num(get(w, "UserWalletID"), -1);
            Wallet old = wallets.get(id);
            String type = w == null ? null : get(w, "WalletTypeId");
            if (u == null || (id != 0 && (old == null || old.user != u.id)) || !walletTypes.containsKey(type)) return bool(false);
            List<Field> fields = new ArrayList<>();
            NodeList nl = d.getElementsByTagName("WalletDetail");
            for (int i = 0; i < nl.getLength(); i++) {
                Element f = (Element) nl.item(i);
                if (f.getElementsByTagName("WalletDetail").getLength() > 0 || get(f, "FieldCaption") == null) continue;  // the wrapper
                int fid = num(get(f, "FieldID"), 0);
                boolean kept = old != null && old.fields.stream().anyMatch(o -> o.id == fid);
                fields.add(new Field(kept ? fid : nextId++, get(f, "FieldCaption"), given(get(f, "Description"))));
            }
            Wallet saved = new Wallet(id == 0 ? nextId++ : id, u.id, type, given(get(w, "WalletTitle")), fields);
            wallets.put(saved.id, saved);
            return bool(true);
        });
        calls.put("GetUserWallets", q -> {
            User u = user(q, "UserID");
            if (u == null) return null;
            StringBuilder b = new StringBuilder();
            for (Wallet w : wallets.values()) {
                if (w.user != u.id) continue;
                b.append("<IDWallet>").append(t("IconPath", walletTypes.get(w.type)[2])).append(t("UserID", w.user))
                        .append(t("UserWalletID", w.id)).append("<WalletDetails>").append(details(w)).append("</WalletDetails>")
                        .append(t("WalletTitle", w.title)).append(t("WalletTypeId", w.type)).append("</IDWallet>");
            }
            return root("ArrayOfIDWallet", DC, b);
        });
        calls.put("GetWalletDetails", q -> {
            Wallet w = wallets.get(num(q, "UserWalletID", -1));
            return w == null ? null : root("ArrayOfWalletDetail", DC, details(w));
        });
        calls.put("DeleteWallet", q -> bool(wallets.remove(num(q, "UserWalletID", -1)) != null));

        calls.put("ContactList", q -> {
            User u = user(q, "UserID");
            if (u == null) return null;
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Contacts of " + esc(value(u, "Name"))
                    + "</title></head><body><h1>" + esc(value(u, "Name")) + " (" + esc(u.fullWi()) + ")</h1>");
            Map<String, List<User>> lists = new LinkedHashMap<>();
            lists.put("Followers", followers(u));
            lists.put("Following", u.follows.stream().map(users::get).collect(Collectors.toList()));
            for (Map.Entry<String, List<User>> e : lists.entrySet()) {
                b.append("<h2>").append(e.getKey()).append(" (").append(e.getValue().size()).append(")</h2><ul>");
                for (User c : e.getValue()) b.append("<li>").append(esc(value(c, "Name"))).append(" - ").append(esc(c.fullWi())).append("</li>");
                b.append("</ul>");
            }
            return b.append("</body></html>").toString();
        });
    }

    boolean canRegister(Map<String, String> q) {
        String email = text(q, "email");
        return email.contains("@") && !text(q, "Password").isEmpty() && !text(q, "UserName").isEmpty()
                && users.values().stream().noneMatch(u -> u.email.equalsIgnoreCase(email));
    }

    /** GetCountryWi/GetAvailableWis for WiHandler(New): the exchange's values, then one string per free Wi. */
    String wiList(Exchange ex, Country c) {
        if (c == null) return null;
        StringBuilder b = new StringBuilder(t("CountryCode", c.dial + "-") + t("CountryID", c.id) + t("FlagPath", c.flag));
        if (ex != null) {
            b.append(t("WIExchangeID", ex.id)).append(t("WIExchangeText", ex.text)).append("<Wis>");
            for (String wi : ex.free) b.append(t("string", wi));
            b.append("</Wis>");
        }
        return root("CountryWi", DC, b);
    }

    void section(StringBuilder b, String name, List<String> fields, User u) {
        b.append("<").append(name).append(">");
        for (String f : fields) b.append("<").append(f).append(">").append(esc(value(u, f))).append("</").append(f).append(">");
        b.append("</").append(name).append(">");
    }

    /** Stores the named members of a posted profile section (root element root) for its UserID. */
    String update(Map<String, String> q, String root, List<String> fields) {
        Document d = body(q);
        if (d == null || !d.getDocumentElement().getTagName().equals(root)) return bool(false);
        User u = users.get(num(get(d, "UserID"), -1));
        if (u == null) return bool(false);
        for (String f : fields) {
            String v = get(d, f);
            if (v == null || f.equals("UserID")) continue;
            v = given(v);
            // a picture must be one this server serves (the app may send a device path or "(null)")
            if (f.equals("ProfilePicture") && !served(v)) continue;
            u.p.put(f, v);
        }
        return bool(true);
    }

    boolean served(String path) {
        return uploads.containsKey(path) || (path.startsWith("/images/") && !path.contains("..") && Files.isRegularFile(data.resolve(path.substring(1))));
    }

    static String details(Wallet w) {
        StringBuilder b = new StringBuilder();
        for (Field f : w.fields)
            b.append("<WalletDetail>").append(t("Description", f.desc)).append(t("FieldCaption", f.caption))
                    .append(t("FieldID", f.id)).append(t("UserWalletID", w.id)).append("</WalletDetail>");
        return b.toString();
    }
}
