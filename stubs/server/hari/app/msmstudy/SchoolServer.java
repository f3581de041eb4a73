// Stand-in for the school's PHP server (not in this source): the paths the app calls, answered from
// data held in memory, seeded at start from stubs/server/seed.json and the files beside it.
package hari.app.msmstudy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolServer {

    private static final String BASE = new phppath().url;
    private static final String DATA = "prisma/index.php/Data/";
    private static final String UPLOADS = "appp/uploads/";

    private final JSONObject db;
    private final Map<String, byte[]> files = new HashMap<>();

    /** Starts the server where phppath.url points, unless one already listens there. */
    public static void start() throws Exception {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("localhost", URI.create(BASE).getPort()), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        SchoolServer server = new SchoolServer(new File(System.getProperty("basedir", "."), "stubs/server"));
        http.createContext("/", server::handle);
        http.start();
    }

    SchoolServer(File dir) throws Exception {
        db = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
        JSONObject seedFiles = db.getJSONObject("files");
        for (Iterator<String> it = seedFiles.keys(); it.hasNext(); ) {
            String name = it.next();
            files.put(name, Files.readAllBytes(new File(dir, seedFiles.getString(name)).toPath()));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        int status = 200;
        try {
            if (path.startsWith(UPLOADS) && files.containsKey(path.substring(UPLOADS.length()))) {
                body = files.get(path.substring(UPLOADS.length()));
            } else {
                String answer = answer(path, form(ex.getRequestBody()));
                if (answer == null) {
                    status = 404;
                    answer = "Not found";
                }
                body = answer.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private String answer(String path, Map<String, String> f) throws JSONException {
        switch (path) {
            case "getAuth.php": {
                JSONObject user = find("users", "u_id", f.get("u_id"));
                int auth = user == null ? 2 : user.getString("u_pw").equals(f.get("u_pw")) ? 1 : 0;
                return new JSONObject().put("user_auth", auth).toString();
            }
            case "prisma/index.php/data/upload_image_teacher":
            case "prisma/index.php/admin/upload_image": {
                files.put("images/" + f.get("image_name"), Base64.getMimeDecoder().decode(f.get("image")));
                JSONObject user = find("users", "u_id", f.get("t_id"));
                if (user != null) {
                    user.put("photo", f.get("image_name"));
                }
                return "Image Uploaded..";
            }
        }
        if (!path.startsWith(DATA)) {
            return null;
        }
        JSONArray out = new JSONArray();
        switch (path.substring(DATA.length())) {
            case "login": {
                for (JSONObject u : rows("users")) {
                    if (u.getString("u_name").equals(f.get("u_name")) && u.getString("u_pw").equals(f.get("u_pw"))) {
                        return pick(u, "u_type", "u_id", "name", "photo", "sectionID").toString();
                    }
                }
                return new JSONObject().put("error", "Wrong user name or password").toString();
            }
            case "get_sections": {
                JSONObject user = find("users", "u_id", f.get("u_id"));
                for (JSONObject s : rows("sections")) {
                    if (user != null && (user.getString("u_type").equals("Admin") || s.getString("teacher").equals(user.getString("u_id")))) {
                        out.put(pick(s, "classID", "class", "sectionID", "section", "subjectID", "subject"));
                    }
                }
                return out.toString();
            }
            case "get_assignment_by_sectionID":
                for (JSONObject a : rows("assignments")) {
                    if (a.getString("sectionID").equals(f.get("sec_id"))) {
                        out.put(pick(a, "assignmentID", "title", "description", "deadlinedate", "subject")
                                .put("file", BASE + UPLOADS + a.getString("file")));
                    }
                }
                return out.toString();
            case "delete_assignment":
                remove("assignments", new JSONObject().put("assignmentID", f.get("assignment_id")));
                return "Deleted";
            case "get_assign_mark_by_assignID":
                return byStudent("marks", f.get("assignment_id"), "mark").toString();
            case "send_assignment_mark": {
                JSONObject mark = new JSONObject().put("assignmentID", f.get("assignment_id")).put("studentID", f.get("studentID"));
                remove("marks", mark);
                db.getJSONArray("marks").put(mark.put("mark", f.get("mark")));
                return "Submitted";
            }
            case "get_assignment_answers":
                out = byStudent("answers", f.get("assignment_id"), "file");
                for (int i = 0; i < out.length(); i++) {
                    out.getJSONObject(i).put("file", BASE + UPLOADS + out.getJSONObject(i).getString("file"));
                }
                return out.toString();
            case "upload_assignment_answer": {
                String file = "answers/" + f.get("image_name");
                files.put(file, Base64.getMimeDecoder().decode(f.get("image")));
                JSONObject answer = new JSONObject().put("file", file);
                remove("answers", answer);
                db.getJSONArray("answers").put(answer.put("assignmentID", f.get("assignment_id")).put("studentID", f.get("studentID")));
                return "Uploaded";
            }
            case "get_quiz_by_sectionID":
                for (JSONObject q : rows("quizzes")) {
                    if (q.getString("sec_id").equals(f.get("sec_id"))) {
                        out.put(pick(q, "quizID", "title"));
                    }
                }
                return out.toString();
            case "quiz_report":
                for (JSONObject r : rows("quiz_results")) {
                    JSONObject student = find("users", "u_id", r.getString("studentID"));
                    if (r.getString("quizID").equals(f.get("quiz_id")) && student.getString("sectionID").equals(f.get("sec_id"))) {
                        out.put(pick(r, "correct", "incorrect", "attempt").put("id", student.getString("u_id"))
                                .put("name", student.getString("name")));
                    }
                }
                return out.toString();
            case "add_quiz": {
                JSONObject quiz = new JSONObject(f).put("quizID", String.valueOf(rows("quizzes").length + 1));
                db.getJSONArray("quizzes").put(quiz);
                return "Quiz Added";
            }
            default:
                return null;
        }
    }

    /** Rows of a table for one assignment, each with the student's name and roll and one column of its own. */
    private JSONArray byStudent(String table, String assignmentID, String column) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows(table)) {
            if (r.getString("assignmentID").equals(assignmentID)) {
                JSONObject student = find("users", "u_id", r.getString("studentID"));
                out.put(new JSONObject().put("studentID", student.getString("u_id")).put("name", student.getString("name"))
                        .put("roll", student.getString("roll")).put(column, r.getString(column)));
            }
        }
        return out;
    }

    /** Removes the rows of a table that hold every value of match. */
    private void remove(String table, JSONObject match) throws JSONException {
        JSONArray kept = new JSONArray();
        for (JSONObject r : rows(table)) {
            boolean same = true;
            for (Iterator<String> it = match.keys(); it.hasNext(); ) {
                String key = it.next();
                same &= r.getString(key).equals(match.getString(key));
            }
            if (!same) {
                kept.put(r);
            }
        }
        db.put(table, kept);
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        for (JSONObject r : rows(table)) {
            if (r.getString(key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    private JSONObject[] rows(String table) throws JSONException {
        JSONArray array = db.getJSONArray(table);
        JSONObject[] rows = new JSONObject[array.length()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = array.getJSONObject(i);
        }
        return rows;
    }

    private static JSONObject pick(JSONObject row, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, row.optString(key));
        }
        return out;
    }
}
