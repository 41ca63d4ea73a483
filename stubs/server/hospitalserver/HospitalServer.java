// Stand-in for the hospital's servers (registry-api, mobileunion and remind-server), which can't be
// had here. The app reaches it through NetworkHelper's "hospital.server" setting.
package hospitalserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the app's requests in the formats its parsers read, from the data files in
 * stubs/server/data (or the folder the system property "hospital.data" names).
 */
public class HospitalServer {
    private static final String[] ROOMS = {"一診", "二診", "三診"};
    private static final int WEEKS = 4;

    private final HttpServer server;
    private final Path data = Paths.get(System.getProperty("hospital.data", "stubs/server/data"));
    private final Map<String, String> reminders = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();
    private volatile boolean failing;

    private HospitalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts it on 127.0.0.1; port 0 takes any free port. */
    public static HospitalServer start(int port) throws IOException {
        return new HospitalServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The reminders held now: key to token. */
    public Map<String, String> reminders() {
        synchronized (reminders) {
            return new LinkedHashMap<String, String>(reminders);
        }
    }

    /** The form fields of every remind request received, in order. */
    public List<Map<String, String>> requests() {
        return new ArrayList<Map<String, String>>(requests);
    }

    /** While true, every answer is HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            if (failing) {
                send(ex, 500, "failing");
            } else if (route.equals("GET /common/showMonthlyClinicList")) {
                send(ex, 200, clinicList());
            } else if (route.equals("GET /clinic/showHistory")) {
                send(ex, 200, liveNumbers());
            } else if (route.equals("GET /common/aboutNews")) {
                send(ex, 200, news());
            } else if (route.equals("POST /chanhung/getUserRemindList")) {
                remind(ex);
            } else if (route.equals("GET /ad/list") && query(ex).get("name") != null
                    && query(ex).get("name").matches("\\w+")) {
                sendFile(ex, data.resolve("ad/" + query(ex).get("name") + ".csv"), "text/plain; charset=UTF-8");
            } else if (route.matches("GET /ad/image/\\w+-640-100\\.png")) {
                sendFile(ex, data.resolve("ad/" + route.substring(route.lastIndexOf('/') + 1)), "image/png");
            } else {
                send(ex, 404, "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /**
     * The sessions from tomorrow on for WEEKS weeks, one ClinicItem line each, no header line:
     * year#month#day#weekday#-#deptName#deptID#time#roomID#memo#docName (weekday 1 = Monday; a
     * docName "A#B" names the single-week doctor, then the double-week one).
     */
    private String clinicList() throws IOException {
        Map<String, String[]> doctors = doctors();
        StringBuilder sb = new StringBuilder();
        LocalDate day = LocalDate.now().plusDays(1);
        for (int i = 0; i < WEEKS * 7; i++, day = day.plusDays(1)) {
            int weekday = day.getDayOfWeek().getValue();
            // weekday;time;roomID;memo;doctor ids ("d03#d07" for single#double week)
            for (String[] s : rows("timetable.csv")) {
                if (Integer.parseInt(s[0]) != weekday) continue;
                String[] ids = s[4].split("#");
                String[] first = doctors.get(ids[0]);
                StringBuilder names = new StringBuilder();
                for (String id : ids) names.append(names.length() > 0 ? "#" : "").append(doctors.get(id)[1]);
                sb.append(day.getYear()).append('#').append(day.getMonthValue()).append('#').append(day.getDayOfMonth())
                        .append('#').append(weekday).append("#-#").append(first[3]).append('#').append(first[2])
                        .append('#').append(s[1]).append('#').append(s[2]).append('#').append(s[3])
                        .append('#').append(names).append('\n');
            }
        }
        return sb.toString();
    }

    /** A header line, then no;status;room;-;doctorName;doctorID;titleString;-;deptNO;title per room. */
    private String liveNumbers() throws IOException {
        Map<String, String[]> doctors = doctors();
        StringBuilder sb = new StringBuilder("no;status;room;-;doctorName;doctorID;titleString;-;deptNO;title\n");
        // room;doctorID;no;status
        for (String[] s : rows("live.csv")) {
            String[] d = doctors.get(s[1]);
            sb.append(s[2]).append(';').append(s[3]).append(';').append(s[0]).append(";-;").append(d[1])
                    .append(';').append(d[0]).append(';').append(d[5]).append(";-;").append(d[2])
                    .append(';').append(d[4]).append('\n');
        }
        return sb.toString();
    }

    /**
     * A first line, then "###date;title" per item. GetNewsList keeps the first line's newline in
     * the text it splits on "###", so the leading "###" leaves that newline alone in an entry it
     * skips, and no date starts with it.
     */
    private String news() throws IOException {
        StringBuilder sb = new StringBuilder("news\n");
        // daysAgo;title
        for (String[] s : rows("news.csv")) {
            LocalDate date = LocalDate.now().minusDays(Integer.parseInt(s[0]));
            sb.append("###").append(date.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))).append(';').append(s[1]);
        }
        return sb.toString();
    }

    /** method addRemind stores key with its token, deleteRemind removes the key. */
    private void remind(HttpExchange ex) throws IOException {
        Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        requests.add(form);
        String method = form.get("method"), key = form.get("key");
        if ("addRemind".equals(method) && key != null) {
            reminders.put(key, form.get("token"));
        } else if ("deleteRemind".equals(method) && key != null) {
            reminders.remove(key);
        } else {
            send(ex, 400, "unknown method");
            return;
        }
        System.out.println("remind " + method + " key=" + key + " token=" + form.get("token"));
        System.out.println("  reminders now: " + reminders());
        send(ex, 200, "OK");
    }

    /** id -> id;name;deptID;deptName;title;titleName */
    private Map<String, String[]> doctors() throws IOException {
        Map<String, String[]> doctors = new HashMap<String, String[]>();
        for (String[] s : rows("doctors.csv")) doctors.put(s[0], s);
        return doctors;
    }

    /** The ';' fields of each line of a data file, its header line and blank lines left out. */
    private List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        List<String> lines = Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size()))
            if (!line.trim().isEmpty()) rows.add(line.trim().split(";"));
        return rows;
    }

    private static Map<String, String> query(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return parse(q == null ? "" : q);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void sendFile(HttpExchange ex, Path file, String type) throws IOException {
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        byte[] body = Files.readAllBytes(file);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
    }

    public static void main(String[] args) throws IOException {
        HospitalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Hospital server stand-in at " + server.baseUrl());
    }
}
