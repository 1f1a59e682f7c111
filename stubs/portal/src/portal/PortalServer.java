/*
 * Stands in for the school portal server: the hotsite JSON endpoints and the area_adm_imagem files the
 * app calls through NetworkApi.RequestApi. It keeps the portal's data in memory, seeded from
 * stubs/portal/data/portal.json, serves files from stubs/portal/data/files and listens on 127.0.0.1.
 *
 * Every endpoint is a POST with url-encoded form params (query params are read too); all but LOGIN and
 * FORGOT_PASSWORD need access_token. Errors are HTTP 4xx with {"error":"<code>"}: invalid_token (401),
 * invalid_login (401), wrong_password (403), unknown_email (404), missing_fields (400), not_found (404).
 * "Simple message" = {"success":true,"message":"<text>"}. Dates "yyyy-MM-dd", times "HH:mm:ss",
 * date-times "yyyy-MM-dd HH:mm:ss"; booleans are JSON booleans.
 *
 * LOGIN               email, password -> {"access_token","user_id"}
 * FORGOT_PASSWORD     email -> simple message
 * SCHOOL              - -> {"school":{"school_id","school_name","address","city","state","phone","cellphone",
 *                     "email","website","logo","parent_id","parent_name","parent_image"},
 *                     "students":[{"student_id","name","image","school_id"}],"modules":[..],"unread_chat_messages":int}
 * ACCESS_NOTIFICATION - -> simple message (records an access)
 * FCM                 token -> simple message (stores the parent's push token)
 * CATEGORIES          student_id -> [{"category_id","name","image","new_messages":"<unread notes>"}]
 * LIST_NOTES          category_id, student_id, search?, before? -> [{"note_id","title","content","date","time",
 *                     "read","need_check","checked","allow_answer","answer_quantity":int}] newest first, 10 a page,
 *                     strictly before `before`, search in title or content ignoring case
 * NOTE_DETAIL         student_id, note_id -> {"note":{"note_id","title","content","date","time","image","pdf","link",
 *                     "employee","department","need_check","checked","allow_answer","has_answer"},
 *                     "answer":{"content","date"} or null,"categories":[as CATEGORIES]}; marks the note read
 * NOTE_CHECK          student_id, note_id -> simple message; sets checked
 * ANSWER_URL          note_id, student_id, answer -> simple message; stores the answer
 * NO_STUDENT          - -> simple message; records the notice
 * CHAT_USERS          - -> [{"user_id","name","department","image","school_id"}]
 * CHAT_MESSAGES       employee_id, before? -> {"messages":[{"message_id","from_user_id","content","read","date_time"}]}
 *                     newest first, 15 a page, strictly before `before`; marks that employee's messages read
 * CHAT_SEND_MESSAGE   employee_id, message -> {"message":{one message}}
 * CHANGE_PASSWORD     current_password, new_password -> simple message
 * GPS_MODULE          student_id, latitude?, longitude? -> simple message; records the call
 * images, PDF_URL     GET area_adm_imagem/<path> -> the file's bytes
 * Image fields hold a file name or null. A staff message pushes {"type":"chat","employee_id","title","body"}.
 */
package portal;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PortalServer {

    private static final Path DATA = Paths.get("stubs/portal/data").toAbsolutePath();
    private static final Gson GSON = new GsonBuilder().serializeNulls()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Seed mData;
    private final HttpServer mServer;
    private final Map<String, String> mSessions = new HashMap<>();
    private final Map<String, String> mPushTokens = new HashMap<>();
    private final List<String> mAccessLog = new ArrayList<>();
    private final List<Map<String, Object>> mCalls = new ArrayList<>();
    private final List<String> mNoStudentNotices = new ArrayList<>();
    private final List<String> mPasswordResets = new ArrayList<>();
    /**
     * A push reaches this sink directly, in the same process, instead of going out through
     * Firebase Cloud Messaging's servers; until setPushSink is called, every push is dropped.
     */
    private BiConsumer<String, Map<String, String>> mPushSink = (token, data) -> { };
    private int mNextMessageId;

    private PortalServer(Seed data) throws IOException {
        mData = data;
        mNextMessageId = data.messages.stream().mapToInt(m -> Integer.parseInt(m.messageId)).max().orElse(0) + 1;
        // Binds only to the loopback address on a port the system picks, so the server is
        // reachable only from this machine; start() then publishes that port through system
        // properties for the app to use.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static PortalServer start() throws IOException {
        // All portal data is read fresh from portal.json on each start and kept only in memory, so
        // new passwords, answers, sessions, push tokens and messages are lost once the server
        // stops.
        PortalServer portal = new PortalServer(GSON.fromJson(Files.readString(DATA.resolve("portal.json")), Seed.class));
        System.setProperty("tordevex.portal.scheme", "http");
        System.setProperty("tordevex.portal.authority", "127.0.0.1:" + portal.port());
        return portal;
    }

    public void stop() {
        mServer.stop(0);
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public synchronized void setPushSink(BiConsumer<String, Map<String, String>> sink) {
        mPushSink = sink;
    }

    /** Stores a message from a staff member to a parent and pushes it to the parent's token, if any. */
    public void staffMessage(String employeeId, String parentId, String text) {
        Staff staff;
        String token;
        BiConsumer<String, Map<String, String>> sink;
        synchronized (this) {
            staff = staff(employeeId);
            Parent parent = parent(parentId);
            // Replying means the staff member has seen the parent's messages.
            conversation(staff, parent).filter(m -> m.fromUserId.equals(parent.parentId)).forEach(m -> m.read = true);
            store(staff.userId, parent.parentId, text);
            token = mPushTokens.get(parentId);
            sink = mPushSink;
        }
        // Outside the lock: the sink may call the portal back.
        if (token != null) {
            sink.accept(token, Map.of("type", "chat", "employee_id", staff.userId, "title", staff.name, "body", text));
        }
    }

    public synchronized List<String> accessLog() {
        return new ArrayList<>(mAccessLog);
    }

    /** Push tokens by parent id. */
    public synchronized Map<String, String> pushTokens() {
        return new HashMap<>(mPushTokens);
    }

    /** Student calls: parent_id, student_id, latitude, longitude (null when not sent). */
    public synchronized List<Map<String, Object>> calls() {
        return new ArrayList<>(mCalls);
    }

    public synchronized List<String> noStudentNotices() {
        return new ArrayList<>(mNoStudentNotices);
    }

    public synchronized List<String> passwordResets() {
        return new ArrayList<>(mPasswordResets);
    }

    public synchronized List<String> answers(String noteId) {
        return note(noteId).answers.stream().map(a -> a.content).collect(Collectors.toList());
    }

    public synchronized boolean isChecked(String noteId) {
        return note(noteId).checked;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/area_adm_imagem/")) {
                Path file = DATA.resolve("files").resolve(path.substring(17)).normalize();
                if (!file.startsWith(DATA.resolve("files")) || !Files.isRegularFile(file)) {
                    throw new PortalError(404, "not_found");
                }
                send(exchange, 200, path.endsWith(".pdf") ? "application/pdf" : "image/png", Files.readAllBytes(file));
                return;
            }
            Map<String, String> params = params(exchange);
            Object answer;
            synchronized (this) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
        } catch (PortalError e) {
            send(exchange, e.status, "application/json; charset=utf-8", GSON.toJson(map("error", e.getMessage())).getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8", GSON.toJson(map("error", "server_error")).getBytes(UTF_8));
        }
    }

    private Object answer(String endpoint, Map<String, String> p) {
        if (endpoint.equals("json_login.php")) {
            String email = required(p, "email");
            String password = required(p, "password");
            Parent parent = mData.parents.stream()
                    .filter(x -> x.email.equalsIgnoreCase(email.trim()) && x.password.equals(password))
                    .findFirst().orElseThrow(() -> new PortalError(401, "invalid_login"));
            String token = UUID.randomUUID().toString();
            mSessions.put(token, parent.parentId);
            return map("access_token", token, "user_id", parent.parentId);
        }
        if (endpoint.equals("json_esq_senha.php")) {
            String email = required(p, "email").trim();
            if (mData.parents.stream().noneMatch(x -> x.email.equalsIgnoreCase(email))) {
                throw new PortalError(404, "unknown_email");
            }
            mPasswordResets.add(email);
            return ok("Enviamos para " + email + " as instruções para criar uma nova senha.");
        }
        String parentId = mSessions.get(p.get("access_token"));
        if (parentId == null) {
            throw new PortalError(401, "invalid_token");
        }
        Parent parent = parent(parentId);
        switch (endpoint) {
            case "json_empresa.php":
                return school(parent);
            case "json_log_acesso.php":
                mAccessLog.add(parent.parentId);
                return ok("Acesso registrado.");
            case "json_token_android.php":
                mPushTokens.put(parent.parentId, required(p, "token"));
                return ok("Notificações ativadas.");
            case "json_categorias.php":
                return categories(student(parent, p));
            case "json_msg.php":
                return notes(student(parent, p), p);
            case "json_msg_detalhe.php":
                return noteDetail(parent, p);
            case "json_msg_visto.php":
                ownNote(parent, p).checked = true;
                return ok("Ciência registrada.");
            case "json_msg_resposta.php": {
                Note note = ownNote(parent, p);
                note.answers.add(new Answer(required(p, "answer"), LocalDateTime.now().format(DATE_TIME)));
                return ok("Resposta enviada.");
            }
            case "json_sem_vinculo.php":
                mNoStudentNotices.add(parent.parentId);
                return ok("Recebemos seu aviso. A escola entrará em contato.");
            case "json_fale_conosco_usu.php":
                return mData.staff.stream().map(s -> map("user_id", s.userId, "name", s.name, "department",
                        s.department, "image", s.image, "school_id", mData.school.schoolId)).collect(Collectors.toList());
            case "json_fale_conosco_msg.php":
                return messages(parent, p);
            case "json_fale_conosco.php": {
                Staff staff = staff(required(p, "employee_id"));
                return map("message", message(store(parent.parentId, staff.userId, required(p, "message"))));
            }
            case "json_mudar_senha.php": {
                String current = required(p, "current_password");
                String next = required(p, "new_password");
                if (!parent.password.equals(current)) {
                    throw new PortalError(403, "wrong_password");
                }
                parent.password = next;
                return ok("Senha alterada com sucesso.");
            }
            case "json_chama_aluno.php": {
                Student student = student(parent, p);
                mCalls.add(map("parent_id", parent.parentId, "student_id", student.studentId,
                        "latitude", p.get("latitude"), "longitude", p.get("longitude")));
                return ok("A escola foi avisada e vai chamar " + student.name + ".");
            }
            default:
                throw new PortalError(404, "not_found");
        }
    }

    private Object school(Parent parent) {
        School s = mData.school;
        long unread = mData.messages.stream().filter(m -> m.toUserId.equals(parent.parentId) && !m.read).count();
        return map("school", map("school_id", s.schoolId, "school_name", s.schoolName, "address", s.address,
                        "city", s.city, "state", s.state, "phone", s.phone, "cellphone", s.cellphone, "email", s.email,
                        "website", s.website, "logo", s.logo, "parent_id", parent.parentId, "parent_name", parent.name,
                        "parent_image", parent.image),
                "students", parent.students.stream().map(this::student).map(st -> map("student_id", st.studentId,
                        "name", st.name, "image", st.image, "school_id", s.schoolId)).collect(Collectors.toList()),
                "modules", s.modules, "unread_chat_messages", unread);
    }

    private List<Map<String, Object>> categories(Student student) {
        return mData.categories.stream().map(c -> map("category_id", c.categoryId, "name", c.name, "image", c.image,
                "new_messages", String.valueOf(mData.notes.stream().filter(n -> !n.read
                        && n.studentId.equals(student.studentId) && n.categoryId.equals(c.categoryId)).count())))
                .collect(Collectors.toList());
    }

    private Object notes(Student student, Map<String, String> p) {
        String categoryId = required(p, "category_id");
        String search = Objects.toString(p.get("search"), "").trim().toLowerCase(Locale.ROOT);
        String before = p.get("before");
        return mData.notes.stream()
                .filter(n -> n.studentId.equals(student.studentId) && n.categoryId.equals(categoryId))
                .filter(n -> n.title.toLowerCase(Locale.ROOT).contains(search) || n.content.toLowerCase(Locale.ROOT).contains(search))
                .filter(n -> before == null || before.isEmpty() || n.dateTime().compareTo(before) < 0)
                .sorted(Comparator.comparing(Note::dateTime).reversed())
                .limit(10)
                .map(n -> map("note_id", n.noteId, "title", n.title, "content", n.content, "date", n.date, "time", n.time,
                        "read", n.read, "need_check", n.needCheck, "checked", n.checked, "allow_answer", n.allowAnswer,
                        "answer_quantity", n.answers.size()))
                .collect(Collectors.toList());
    }

    private Object noteDetail(Parent parent, Map<String, String> p) {
        Note n = ownNote(parent, p);
        n.read = true;
        return map("note", map("note_id", n.noteId, "title", n.title, "content", n.content, "date", n.date,
                        "time", n.time, "image", n.image, "pdf", n.pdf, "link", n.link, "employee", n.employee,
                        "department", n.department, "need_check", n.needCheck, "checked", n.checked,
                        "allow_answer", n.allowAnswer, "has_answer", !n.answers.isEmpty()),
                "answer", n.answers.isEmpty() ? null : n.answers.get(n.answers.size() - 1),
                "categories", categories(student(n.studentId)));
    }

    private Object messages(Parent parent, Map<String, String> p) {
        Staff staff = staff(required(p, "employee_id"));
        String before = p.get("before");
        List<Map<String, Object>> page = conversation(staff, parent)
                .filter(m -> before == null || before.isEmpty() || m.dateTime.compareTo(before) < 0)
                .sorted(Comparator.comparing((Message m) -> m.dateTime)
                        .thenComparing(m -> Integer.parseInt(m.messageId)).reversed())
                .limit(15).map(this::message).collect(Collectors.toList());
        conversation(staff, parent).filter(m -> m.fromUserId.equals(staff.userId)).forEach(m -> m.read = true);
        return map("messages", page);
    }

    private Stream<Message> conversation(Staff staff, Parent parent) {
        return mData.messages.stream().filter(m -> m.fromUserId.equals(staff.userId) && m.toUserId.equals(parent.parentId)
                || m.fromUserId.equals(parent.parentId) && m.toUserId.equals(staff.userId));
    }

    private Message store(String from, String to, String text) {
        Message m = new Message();
        m.messageId = String.valueOf(mNextMessageId++);
        m.fromUserId = from;
        m.toUserId = to;
        m.content = text;
        m.dateTime = LocalDateTime.now().format(DATE_TIME);
        mData.messages.add(m);
        return m;
    }

    private Map<String, Object> message(Message m) {
        return map("message_id", m.messageId, "from_user_id", m.fromUserId, "content", m.content,
                "read", m.read, "date_time", m.dateTime);
    }

    private Parent parent(String id) {
        return mData.parents.stream().filter(x -> x.parentId.equals(id)).findFirst()
                .orElseThrow(() -> new PortalError(404, "not_found"));
    }

    private Student student(String id) {
        return mData.students.stream().filter(x -> x.studentId.equals(id)).findFirst()
                .orElseThrow(() -> new PortalError(404, "not_found"));
    }

    /** One of the parent's own students, named by the student_id param. */
    private Student student(Parent parent, Map<String, String> p) {
        String id = required(p, "student_id");
        if (!parent.students.contains(id)) {
            throw new PortalError(404, "not_found");
        }
        return student(id);
    }

    private Note note(String id) {
        return mData.notes.stream().filter(x -> x.noteId.equals(id)).findFirst()
                .orElseThrow(() -> new PortalError(404, "not_found"));
    }

    private Note ownNote(Parent parent, Map<String, String> p) {
        Student student = student(parent, p);
        Note note = note(required(p, "note_id"));
        if (!note.studentId.equals(student.studentId)) {
            throw new PortalError(404, "not_found");
        }
        return note;
    }

    private Staff staff(String id) {
        return mData.staff.stream().filter(x -> x.userId.equals(id)).findFirst()
                .orElseThrow(() -> new PortalError(404, "not_found"));
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new PortalError(400, "missing_fields");
        }
        return value;
    }

    private static Map<String, Object> ok(String message) {
        return map("success", true, "message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : (Objects.toString(exchange.getRequestURI().getRawQuery(), "") + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static class PortalError extends RuntimeException {
        final int status;

        PortalError(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    // The seed's records; Gson maps their fields to the snake_case keys of portal.json.
    private static class Seed {
        School school;
        List<Parent> parents;
        List<Student> students;
        List<Category> categories;
        List<Note> notes;
        List<Staff> staff;
        List<Message> messages;
    }

    private static class School {
        String schoolId, schoolName, address, city, state, phone, cellphone, email, website, logo;
        List<String> modules;
    }

    private static class Parent {
        String parentId, name, email, password, image;
        List<String> students;
    }

    private static class Student {
        String studentId, name, image;
    }

    private static class Category {
        String categoryId, name, image;
    }

    private static class Note {
        String noteId, studentId, categoryId, title, content, date, time, image, pdf, link, employee, department;
        boolean read, needCheck, checked, allowAnswer;
        List<Answer> answers = new ArrayList<>();

        String dateTime() {
            return date + " " + time;
        }
    }

    private static class Answer {
        String content, date;

        Answer(String content, String date) {
            this.content = content;
            this.date = date;
        }
    }

    private static class Staff {
        String userId, name, department, image;
    }

    private static class Message {
        String messageId, fromUserId, toUserId, content, dateTime;
        boolean read;
    }
}
