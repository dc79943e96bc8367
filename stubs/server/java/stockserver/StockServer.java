// A local replacement of the remote stock service the app calls (an ASMX-style web service), for
// runs and tests: a small HTTP server on 127.0.0.1 that does the work on its own data (users,
// stones, rate list, watchlists, orders, enquiries, uploaded photos, generated files).
//
// - POST /appservice.asmx/<Method>: the app's Retrofit methods, JSON replies shaped as its models
//   ("Status" "1" = success, else failure with "Message").
// - POST /appservice.asmx: SOAP 1.1 (CheckRapaportList, GetRapaportListinXML); the result is the
//   JSON text of <MethodResult>, errors are soap:Fault replies.
// - GET /files/...: pictures, stone video and certificate pages, exports, the rate XML, photos.
//
// Data is read from system property stock.data (default stubs/server/data, see StockData); the
// working state goes to a fresh folder from system property stock.state (default
// target/stock-server): files/ (served) and outbox/ (mail it would send, orders, enquiries).
// Run on its own: main(port) prints the service URL and runs until killed.
package stockserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class StockServer {
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final String SESSION_EXPIRED = "Your session has expired. Please sign in again.";
    private static final String[] PROFILE_FIELDS = {"Email", "FirstName", "LastName", "CompanyName", "Address", "PostalCode",
            "Website", "Country", "CityState", "TelephoneNo", "MobileNo", "BusinessType"};

    /** A placed order or a sent enquiry as the server recorded it. */
    public static final class Recorded {
        private final int number;
        private final String userId;
        private final List<String> stoneIds;
        private final String comment;
        private final File file;

        Recorded(int number, String userId, List<String> stoneIds, String comment, File file) {
            this.number = number;
            this.userId = userId;
            this.stoneIds = Collections.unmodifiableList(new ArrayList<>(stoneIds));
            this.comment = comment;
            this.file = file;
        }

        public int getNumber() {
            return number;
        }

        public String getUserId() {
            return userId;
        }

        /** The STKDataIDs of the stones. */
        public List<String> getStoneIds() {
            return stoneIds;
        }

        public String getComment() {
            return comment;
        }

        /** Its copy in the outbox. */
        public File getFile() {
            return file;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final StockData data;
    private final StoneSearch search;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final File files;
    private final File outbox;
    private final List<Map<String, String>> users = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> watchlists = new HashMap<>();
    private final Map<String, Set<String>> visited = new HashMap<>();
    private final List<Recorded> orders = new ArrayList<>();
    private final List<Recorded> enquiries = new ArrayList<>();
    private int fileNumber;
    private int mailNumber;

    private StockServer(int port) throws IOException {
        // Apache POI logs through log4j-api, which has no logging implementation here: keep it quiet.
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
        data = new StockData(new File(System.getProperty("stock.data", "stubs/server/data")));
        search = new StoneSearch(data);
        for (Map<String, String> user : data.users) {
            Map<String, String> copy = new LinkedHashMap<>(user);
            copy.putIfAbsent("PhotoProfile", "");
            users.add(copy);
        }
        File state = new File(System.getProperty("stock.state", "target/stock-server"));
        if (state.exists()) {
            try (Stream<Path> paths = Files.walk(state.toPath())) {
                for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(path);
                }
            }
        }
        files = new File(state, "files");
        outbox = new File(state, "outbox");
        for (String folder : new String[]{"exports", "rates", "photos"}) {
            new File(files, folder).mkdirs();
        }
        outbox.mkdirs();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "stock-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/appservice.asmx", this::service);
        http.createContext("/files/", this::serveFile);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StockServer start(int port) {
        try {
            return new StockServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The service URL, as GlobalApp.URL expects it. */
    public String url() {
        return base + "appservice.asmx";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Where the mail it would send, the orders and the enquiries are written as files. */
    public File outbox() {
        return outbox;
    }

    public synchronized List<Recorded> getOrders() {
        return new ArrayList<>(orders);
    }

    public synchronized List<Recorded> getEnquiries() {
        return new ArrayList<>(enquiries);
    }

    public static void main(String[] args) throws InterruptedException {
        StockServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void service(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/appservice.asmx") || path.equals("/appservice.asmx/")) {
                soap(exchange, body);
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Object reply;
            synchronized (this) {
                reply = method(name, new ServiceRequest(exchange.getRequestHeaders().getFirst("Content-Type"), body));
            }
            if (reply == null) {
                sendJson(exchange, 404, fail("Unknown method: " + name));
            } else {
                sendJson(exchange, 200, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, fail("Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private Object method(String name, ServiceRequest in) throws IOException {
        switch (name) {
            case "Login":
                return login(in);
            case "GetSearchParameter":
                return searchParameters();
            case "Register":
                return register(in);
            case "ForgotPassword":
                return forgotPassword(in);
            case "UserDetails":
                return userDetails(in);
            case "UpdateProfile":
                return updateProfile(in);
            case "UploadPhoto":
                return uploadPhoto(in);
            case "GetSearchSearchResultCount":
            case "GetSearchSearchResult":
            case "GetStoneCountFromRapCalc":
                return searchStones(name, in);
            case "UserVisitedStoneIns":
                return visitedStone(in);
            case "AddToWatchList":
            case "RemoveFromWatchlist":
            case "GetWatchList":
                return watchlist(name, in);
            case "PlaceOrder":
            case "SendInquiry":
                return orderOrEnquiry(name, in);
            case "GetOrderList":
                return orderList(in);
            case "EmailStoneListExcel":
                return emailStoneList(in);
            case "ExportPdfExcel":
                return export(in);
            case "GetGalleryList":
                return gallery();
            default:
                return null;
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/files/".length());
            String stoneNo = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
            StockData.Stone stone = data.stoneByNumber(stoneNo);
            if (path.startsWith("video/") && stone != null && stone.get("video").equals("1")) {
                send(exchange, 200, "text/html; charset=utf-8", StoneFiles.videoPage(stone, pictureUrl(stone)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("certificate/") && stone != null && stone.get("cert").equals("1")) {
                send(exchange, 200, "text/html; charset=utf-8", StoneFiles.certificatePage(stone).getBytes(StandardCharsets.UTF_8));
                return;
            }
            File root = path.startsWith("pictures/") ? data.folder : files;
            File file = new File(root, path);
            if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "xml":
                return "text/xml; charset=utf-8";
            case "xls":
                return "application/vnd.ms-excel";
            case "pdf":
                return "application/pdf";
            default:
                return "application/octet-stream";
        }
    }

    private void sendJson(HttpExchange exchange, int status, Object reply) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static Map<String, Object> reply(String status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Status", status);
        reply.put("Message", message);
        return reply;
    }

    private static Map<String, Object> ok(String message) {
        return reply("1", message);
    }

    private static Map<String, Object> fail(String message) {
        return reply("0", message);
    }

    // ---------------------------------------------------------------- accounts

    /** The signed-in user the request's Token (and UserID, when sent) belong to, or null. */
    private Map<String, String> sessionUser(ServiceRequest in) {
        String token = in.trimmed("Token");
        String userId = in.trimmed("UserID");
        for (Map<String, String> user : users) {
            if (!token.isEmpty() && token.equals(tokens.get(user.get("ID"))) && (userId.isEmpty() || userId.equals(user.get("ID")))) {
                return user;
            }
        }
        return null;
    }

    private Map<String, String> userByEmail(String email) {
        for (Map<String, String> user : users) {
            if (user.get("Email").equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private static String name(Map<String, String> user) {
        return (user.get("FirstName") + " " + user.get("LastName")).trim();
    }

    /** The user's photo URL, or null (left out of the reply) when there is none. */
    private static String photo(Map<String, String> user) {
        return user.get("PhotoProfile").isEmpty() ? null : user.get("PhotoProfile");
    }

    private Object login(ServiceRequest in) {
        Map<String, String> user = userByEmail(in.trimmed("Email"));
        if (user == null || !user.get("Password").equals(in.trimmed("Password"))) {
            return fail("Invalid e-mail address or password.");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(user.get("ID"), token.toString());
        user.put("Device_Id", in.trimmed("Device_Id"));
        user.put("Source", in.trimmed("Source"));
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("ID", user.get("ID"));
        session.put("Name", name(user));
        session.put("Token", token.toString());
        session.put("AndroidVersion", data.androidVersion);
        session.put("PhotoProfile", photo(user));
        session.put("IsLoggedIn", true);
        Map<String, Object> reply = ok("You have signed in successfully.");
        reply.put("Data", session);
        return reply;
    }

    private Object register(ServiceRequest in) {
        String email = in.trimmed("Email");
        if (!EMAIL.matcher(email).matches()) {
            return fail("Please enter a valid e-mail address.");
        }
        if (in.trimmed("Password").isEmpty() || in.trimmed("FirstName").isEmpty() || in.trimmed("LastName").isEmpty()) {
            return fail("Please fill in your name and a password.");
        }
        if (userByEmail(email) != null) {
            return fail("This e-mail address is already registered.");
        }
        int id = 0;
        for (Map<String, String> user : users) {
            id = Math.max(id, Integer.parseInt(user.get("ID")));
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("ID", String.valueOf(id + 1));
        for (String field : PROFILE_FIELDS) {
            user.put(field, in.trimmed(field));
        }
        user.put("Password", in.trimmed("Password"));
        user.put("Knowus", in.trimmed("Knowus"));
        user.put("Source", in.trimmed("Source"));
        user.put("PhotoProfile", "");
        users.add(user);
        return ok("Your account has been created. You can now sign in.");
    }

    private Object forgotPassword(ServiceRequest in) throws IOException {
        Map<String, String> user = userByEmail(in.trimmed("Email"));
        if (user == null) {
            return fail("This e-mail address is not registered.");
        }
        writeMail(user.get("Email"), "Your password", "Dear " + name(user) + ",\n\nYour password is: " + user.get("Password")
                + "\n\nPlease keep it safe.\n", null);
        return ok("Your password has been sent to " + user.get("Email") + ".");
    }

    private Object userDetails(ServiceRequest in) {
        Map<String, String> user = sessionUser(in);
        if (user == null) {
            return fail(SESSION_EXPIRED);
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("User_ID", user.get("ID"));
        for (String field : PROFILE_FIELDS) {
            profile.put(field, user.get(field));
        }
        profile.put("PhotoProfile", photo(user));
        Map<String, Object> reply = ok("");
        reply.put("UserID", user.get("ID"));
        reply.put("Data", profile);
        return reply;
    }

    private Object updateProfile(ServiceRequest in) {
        Map<String, String> user = sessionUser(in);
        if (user == null) {
            return fail(SESSION_EXPIRED);
        }
        String email = in.trimmed("Email");
        if (!email.isEmpty()) {
            Map<String, String> owner = userByEmail(email);
            if (!EMAIL.matcher(email).matches()) {
                return fail("Please enter a valid e-mail address.");
            }
            if (owner != null && owner != user) {
                return fail("This e-mail address is already registered.");
            }
        }
        String password = in.trimmed("Password");
        String confirm = in.text("ConfirmPassword");
        if (!password.isEmpty() && confirm != null && !confirm.trim().equals(password)) {
            return fail("The passwords do not match.");
        }
        for (String field : PROFILE_FIELDS) {
            String value = in.text(field);
            if (value != null && !(field.equals("Email") && value.trim().isEmpty())) {
                user.put(field, value.trim());
            }
        }
        if (!password.isEmpty()) {
            user.put("Password", password);
        }
        return ok(password.isEmpty() ? "Your profile has been updated." : "Your profile and password have been updated.");
    }

    private Object uploadPhoto(ServiceRequest in) throws IOException {
        Map<String, String> user = sessionUser(in);
        if (user == null) {
            return fail(SESSION_EXPIRED);
        }
        byte[] photo = in.file("PhotoProfile");
        if (photo == null || photo.length == 0) {
            return fail("Please choose a photo.");
        }
        String fileName = in.fileName("PhotoProfile");
        String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
        String path = "photos/user-" + user.get("ID") + "-" + (++fileNumber) + "." + extension.replaceAll("[^a-z0-9]", "");
        Files.write(new File(files, path).toPath(), photo);
        user.put("PhotoProfile", base + "files/" + path);
        Map<String, Object> photoData = new LinkedHashMap<>();
        photoData.put("PhotoProfile", user.get("PhotoProfile"));
        Map<String, Object> reply = ok("Your photo has been uploaded.");
        reply.put("Data", photoData);
        return reply;
    }

    // ---------------------------------------------------------------- parameters, stones

    private Object searchParameters() {
        Map<String, Object> lists = new LinkedHashMap<>();
        for (Map.Entry<String, List<Map<String, String>>> list : data.parameters.entrySet()) {
            List<Map<String, String>> entries = new ArrayList<>();
            for (Map<String, String> entry : list.getValue()) {
                Map<String, String> copy = new LinkedHashMap<>(entry);
                copy.computeIfPresent("App_Shape_Image", (key, path) -> base + "files/" + path);
                copy.computeIfPresent("App_Shape_Image2", (key, path) -> base + "files/" + path);
                entries.add(copy);
            }
            lists.put(list.getKey(), entries);
        }
        Map<String, Object> reply = ok("");
        reply.put("Data", lists);
        return reply;
    }

    private String pictureUrl(StockData.Stone stone) {
        return stone.get("img").equals("0") ? "" : base + "files/pictures/stone-" + stone.get("img") + ".png";
    }

    /** A stone as Search_Parameter_Model, for the given user (IsVisited). */
    private Map<String, String> stoneJson(StockData.Stone stone, String userId) {
        String picture = pictureUrl(stone);
        String video = stone.get("video").equals("1") ? base + "files/video/" + stone.get("stno") + ".html" : "";
        boolean certificate = stone.get("cert").equals("1");
        String certificateUrl = certificate ? base + "files/certificate/" + stone.get("stno") + ".html" : "";
        Map<String, String> json = new LinkedHashMap<>();
        json.put("STNO", stone.get("stno"));
        json.put("STKDataID", stone.stkDataId);
        json.put("Shape", stone.get("shape"));
        json.put("Carat", stone.get("carat"));
        json.put("Color", stone.get("color"));
        json.put("Clarity", stone.get("clarity"));
        json.put("CUT", stone.get("cut"));
        json.put("FINISH", stone.get("pol"));
        json.put("SYM", stone.get("sym"));
        json.put("FLURO", stone.get("fl"));
        json.put("Cert", stone.get("lab"));
        json.put("CERT_NO", stone.get("certno"));
        json.put("RAP", StockData.money(stone.rap));
        json.put("DISC", StockData.money(stone.disc));
        json.put("RATE", StockData.money(stone.rate));
        json.put("AMT", StockData.money(stone.amount));
        json.put("Depth_per", stone.get("depth"));
        json.put("Table_per", stone.get("table"));
        json.put("Measure", StoneFiles.measure(stone));
        json.put("L_W_RATIO", StockData.money(stone.ratio()));
        json.put("ColorShade", stone.get("shade"));
        json.put("BIT", stone.get("bit"));
        json.put("BC", stone.get("bic"));
        json.put("WT", stone.get("wit"));
        json.put("WC", stone.get("wic"));
        json.put("MILKY", stone.get("milky"));
        json.put("OPTA", stone.get("opta"));
        json.put("OPCR", stone.get("opcr"));
        json.put("OPPV", stone.get("oppv"));
        json.put("EC", stone.get("ec"));
        json.put("HA", stone.get("ha"));
        json.put("Girdle", stone.get("girdle"));
        json.put("CR_A", stone.get("cra"));
        json.put("PAV_A", stone.get("pava"));
        json.put("KEY_SYMBOLS", stone.get("keysym"));
        json.put("LOCATION", stone.get("location"));
        json.put("Comment", stone.get("comment"));
        json.put("IMG_L", picture);
        json.put("ImageShareLink", picture);
        json.put("SHARE_VIDEO", video);
        json.put("VideoShareLink", video);
        json.put("Is_Certi_Avail", String.valueOf(certificate));
        json.put("SHARE_CERTIFICATE", certificateUrl);
        json.put("CertiShareLink", certificateUrl);
        json.put("IsVisited", String.valueOf(visited.getOrDefault(userId, Collections.emptySet()).contains(stone.get("stno"))));
        return json;
    }

    /** GetSearchSearchResultCount, GetSearchSearchResult (one page) and GetStoneCountFromRapCalc. */
    private Object searchStones(String name, ServiceRequest in) {
        Map<String, String> user = sessionUser(in);
        if (user == null) {
            return fail(SESSION_EXPIRED);
        }
        JsonElement criteria = in.json.get("Data");
        List<StockData.Stone> found = search.find(criteria != null && criteria.isJsonObject() ? criteria.getAsJsonObject() : null);
        Map<String, Object> reply = ok(found.isEmpty() ? "No stones match your search." : "");
        reply.put("TotalRecord", String.valueOf(found.size()));
        if (name.equals("GetStoneCountFromRapCalc")) {
            double discounts = 0;
            for (StockData.Stone stone : found) {
                discounts += stone.disc;
            }
            reply.put("num_pcs", String.valueOf(found.size()));
            reply.put("NetAvgDis", StockData.money(found.isEmpty() ? 0 : discounts / found.size()));
        } else if (name.equals("GetSearchSearchResult")) {
            int page;
            try {
                page = Math.max(1, Integer.parseInt(in.trimmed("StartIndex")));
            } catch (NumberFormatException e) {
                page = 1;
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (int i = (page - 1) * data.pageSize; i < Math.min(found.size(), page * data.pageSize); i++) {
                rows.add(stoneJson(found.get(i), user.get("ID")));
            }
            reply.put("Data", rows);
        }
        return reply;
    }

    private Object visitedStone(ServiceRequest in) {
        Map<String, String> user = sessionUser(in);
        if (user == null) {
            return fail(SESSION_EXPIRED);
        }
        StockData.Stone stone = data.stoneByNumber(in.trimmed("StoneID"));
        if (stone == null) {
            return fail("Unknown stone.");
        }
        visited.computeIfAbsent(user.get("ID"), key -> new LinkedHashSet<>()).add(stone.get("stno"));
        return ok("");
    }

    /** The known stones among the request's StockNoList (a JSON array, or the text "[A, B]"). */
    private List<StockData.Stone> requestedStones(ServiceRequest in) {
        List<String> ids = new ArrayList<>();
        JsonElement list = in.json.get("StockNoList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement id : list.getAsJsonArray()) {
                ids.add(id.getAsString().trim());
            }
        } else if (list != null && list.isJsonPrimitive()) {
            for (String id : list.getAsString().replace("[", "").replace("]", "").split(",")) {
                ids.add(id.trim());
            }
        }
        List<StockData.Stone> stones = new ArrayList<>();
        for (String id : new LinkedHashSet<>(ids)) {
            StockData.Stone stone = data.stoneById(id);
            if (stone != null) {
                stones.add(stone);
            }
        }
        return stones;
    }

    private Object watchlist(String name, ServiceRequest in) {
        Map<String, String> user = sessionUser(in);
        if (user == null) {
            return fail(SESSION_EXPIRED);
        }
        Set<String> watched = watchlists.computeIfAbsent(user.get("ID"), key -> new LinkedHashSet<>());
        if (name.equals("GetWatchList")) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (String id : watched) {
                rows.add(stoneJson(data.stoneById(id), user.get("ID")));
            }
            Map<String, Object> reply = ok(rows.isEmpty() ? "Your watchlist is empty." : "");
            reply.put("TotalRecord", String.valueOf(rows.size()));
            reply.put("Data", rows);
            return reply;
        }
        List<StockData.Stone> stones = requestedStones(in);
        if (stones.isEmpty()) {
            return fail("Please select stones.");
        }
        int changed = 0;
        for (StockData.Stone stone : stones) {
            if (name.equals("AddToWatchList") ? watched.add(stone.stkDataId) : watched.remove(stone.stkDataId)) {
                changed++;
            }
        }
        if (name.equals("AddToWatchList")) {
            return changed == 0 ? fail("The selected stones are already in your watchlist.")
                    : ok(changed + " stone(s) added to your watchlist.");
        }
        return changed == 0 ? fail("The selected stones are not in your watchlist.")
                : ok(changed + " stone(s) removed from your watchlist.");
    }

    // ---------------------------------------------------------------- orders, mail, exports

    private Object orderOrEnquiry(String name, ServiceRequest in) throws IOException {
        Map<String, String> user = sessionUser(in);
        if (user == null) {
            return fail(SESSION_EXPIRED);
        }
        List<StockData.Stone> stones = requestedStones(in);
        if (stones.isEmpty()) {
            return fail("Please select stones.");
        }
        boolean order = name.equals("PlaceOrder");
        List<Recorded> records = order ? orders : enquiries;
        int number = records.size() + 1;
        String comment = in.text("Comment") == null ? "" : in.text("Comment");
        StringBuilder text = new StringBuilder((order ? "Order " : "Enquiry ") + number + "\n");
        text.append("Date: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date())).append('\n');
        text.append("From: ").append(name(user)).append(" <").append(user.get("Email")).append(">, user ").append(user.get("ID")).append('\n');
        text.append("Comment: ").append(comment).append("\n\nStones:\n");
        List<String> ids = new ArrayList<>();
        for (StockData.Stone stone : stones) {
            ids.add(stone.stkDataId);
            text.append(stoneLine(stone)).append('\n');
        }
        File file = new File(outbox, (order ? "order-" : "enquiry-") + String.format("%03d", number) + ".txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        records.add(new Recorded(number, user.get("ID"), ids, comment, file));
        return ok(order ? "Your order no. " + number + " has been placed." : "Your enquiry no. " + number + " has been sent.");
    }

    private static String stoneLine(StockData.Stone stone) {
        return stone.get("stno") + " (" + stone.stkDataId + ") " + stone.get("shape") + " " + stone.get("carat") + " ct "
                + stone.get("color") + " " + stone.get("clarity") + " " + stone.get("lab") + " " + stone.get("certno")
                + " rate " + StockData.money(stone.rate) + " amount " + StockData.money(stone.amount);
    }

    private Object orderList(ServiceRequest in) {
        Map<String, String> user = sessionUser(in);
        if (user == null) {
            return fail(SESSION_EXPIRED);
        }
        List<Map<String, String>> table = new ArrayList<>();
        for (Recorded order : orders) {
            if (order.getUserId().equals(user.get("ID"))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("Pricedate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(order.getFile().lastModified())));
                row.put("TotalRecords", String.valueOf(order.getStoneIds().size()));
                row.put("ListStatus", "Placed");
                table.add(row);
            }
        }
        Map<String, Object> tables = new LinkedHashMap<>();
        tables.put("Table", table);
        Map<String, Object> reply = ok(table.size() + " order(s).");
        reply.put("Data", tables);
        return reply;
    }

    private Object emailStoneList(ServiceRequest in) throws IOException {
        Map<String, String> user = sessionUser(in);
        if (user == null) {
            return fail(SESSION_EXPIRED);
        }
        String to = in.trimmed("ToEmailID");
        if (!EMAIL.matcher(to).matches()) {
            return fail("Please enter a valid e-mail address.");
        }
        List<StockData.Stone> stones = requestedStones(in);
        if (stones.isEmpty()) {
            return fail("Please select stones.");
        }
        File attachment = new File(outbox, "mail-" + String.format("%03d", mailNumber + 1) + "-stones.xls");
        StoneFiles.writeXls(attachment, "Stone list from " + name(user), StoneFiles.rows(stones, 0, 1));
        writeMail(to, "Stone list", name(user) + " <" + user.get("Email") + "> sends you a list of " + stones.size()
                + " stones, attached as an Excel file.\n", attachment);
        return ok("The stone list has been sent to " + to + ".");
    }

    /** Writes a mail the service would send into the outbox, as mail-NNN.txt. */
    private void writeMail(String to, String subject, String body, File attachment) throws IOException {
        String text = "To: " + to + "\nSubject: " + subject + "\n" + (attachment == null ? "" : "Attachment: " + attachment.getName() + "\n")
                + "\n" + body;
        Files.write(new File(outbox, "mail-" + String.format("%03d", ++mailNumber) + ".txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private Object export(ServiceRequest in) throws IOException {
        Map<String, String> user = sessionUser(in);
        Double exchangeRate = number(in.trimmed("EXCHANGERATEUSD"));
        Double profit = in.trimmed("YourProfit").isEmpty() ? Double.valueOf(0) : number(in.trimmed("YourProfit"));
        String type = in.trimmed("ExportType");
        List<StockData.Stone> stones = requestedStones(in);
        String problem = user == null ? SESSION_EXPIRED
                : exchangeRate == null || exchangeRate <= 0 ? "Please enter the exchange rate (a number above 0)."
                : profit == null ? "Please enter your profit as a number (%)."
                : !type.equalsIgnoreCase("Excel") && !type.equalsIgnoreCase("Pdf") ? "Unknown export type: " + type
                : stones.isEmpty() ? "Please select stones." : null;
        if (problem != null) {
            Map<String, Object> failure = fail(problem);
            failure.put("File_Url", "");
            return failure;
        }
        boolean excel = type.equalsIgnoreCase("Excel");
        String path = "exports/stones-" + (++fileNumber) + (excel ? ".xls" : ".pdf");
        String title = "Stone list (" + stones.size() + " stones), prices with " + StockData.money(profit)
                + " % profit at exchange rate " + in.trimmed("EXCHANGERATEUSD") + " per USD";
        Object[][] rows = StoneFiles.rows(stones, profit, exchangeRate);
        if (excel) {
            StoneFiles.writeXls(new File(files, path), title, rows);
        } else {
            StoneFiles.writePdf(new File(files, path), title, rows);
        }
        Map<String, Object> reply = ok("Your file is ready.");
        reply.put("File_Url", base + "files/" + path);
        return reply;
    }

    private static Double number(String text) {
        try {
            return Double.valueOf(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object gallery() {
        List<Map<String, String>> items = new ArrayList<>();
        for (String[] picture : data.gallery) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("Link", base + "files/");
            item.put("Path", picture[0]);
            item.put("PathCrop", picture[1]);
            items.add(item);
        }
        return items;
    }

    // ---------------------------------------------------------------- SOAP

    private void soap(HttpExchange exchange, byte[] body) throws IOException {
        String result;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document;
            try {
                document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            } catch (Exception e) {
                throw new IllegalArgumentException("The request is not a SOAP envelope.");
            }
            Element soapBody = (Element) document.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
            Element call = soapBody == null ? null : firstElement(soapBody.getFirstChild());
            if (call == null) {
                throw new IllegalArgumentException("The SOAP body names no method.");
            }
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            action = action == null ? "" : action.replace("\"", "").trim();
            String method = action.isEmpty() ? call.getLocalName() : action.substring(action.lastIndexOf('/') + 1);
            Map<String, String> properties = new HashMap<>();
            for (Element property = firstElement(call.getFirstChild()); property != null; property = firstElement(property.getNextSibling())) {
                properties.put(property.getLocalName(), property.getTextContent());
            }
            synchronized (this) {
                result = soapMethod(method, properties);
            }
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body><"
                    + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escapeXml(result) + "</"
                    + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
            send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            soapFault(exchange, "soap:Client", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            soapFault(exchange, "soap:Server", "Server error: " + e);
        } finally {
            exchange.close();
        }
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static void soapFault(HttpExchange exchange, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escapeXml(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
        send(exchange, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The JSON result of a SOAP method; IllegalArgumentException becomes a client fault. */
    private String soapMethod(String method, Map<String, String> properties) throws IOException {
        if (!method.equals("CheckRapaportList") && !method.equals("GetRapaportListinXML")) {
            throw new IllegalArgumentException("Unknown method: " + method);
        }
        int startIndex;
        try {
            startIndex = Integer.parseInt(properties.getOrDefault("StartIndex", "").trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("StartIndex must be a whole number.");
        }
        if (!data.apiToken.equals(properties.getOrDefault("Token", "").trim())) {
            return gson.toJson(fail("Invalid API token."));
        }
        int total = data.rates.size();
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> tables = new LinkedHashMap<>();
        if (method.equals("CheckRapaportList")) {
            String lastDate = properties.getOrDefault("LastPricedate", "").trim();
            row.put("Pricedate", data.priceDate);
            row.put("TotalRecords", String.valueOf(total));
            row.put("ListStatus", startIndex == 0 || !lastDate.equals(data.priceDate) ? "New" : total > startIndex ? "Update" : "Current");
            tables.put("Table", Collections.singletonList(row));
        } else {
            int from = Math.min(Math.max(startIndex, 0), total);
            String path = "rates/rates-" + data.priceDate + "-from-" + from + ".xml";
            StoneFiles.writeRateXml(new File(files, path), data.rates, from);
            row.put("Pricedate", data.priceDate);
            row.put("TotalRecords", String.valueOf(total - from));
            row.put("Path", base + "files/" + path);
            tables.put("Table1", Collections.singletonList(row));
        }
        Map<String, Object> reply = ok("");
        reply.put("Data", tables);
        return gson.toJson(reply);
    }
}
