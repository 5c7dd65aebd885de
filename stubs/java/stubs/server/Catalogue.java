package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Part of the stand-in server (stands in for the maker's catalogue database): the fixed data it
 * serves, read from stubs/catalogue.json on the class path (or catalogue.json there, or the file
 * stubs/data/catalogue.json).
 * Dynamic-score items are made from the file's templates, "dynCopies" of each, so that lists page.
 * File URLs without a scheme point at this server's /files/.
 */
final class Catalogue {

    final JsonObject root;
    final List<JsonObject> dyn = new ArrayList<>();
    final List<JsonObject> courses = new ArrayList<>();
    final List<JsonObject> apps = new ArrayList<>();
    final JsonArray memberTypes;
    final JsonObject apk;
    final JsonObject device;

    private Catalogue(JsonObject root) {
        this.root = root;
        memberTypes = root.getAsJsonArray("memberTypes");
        apk = root.getAsJsonObject("apk").deepCopy();
        apk.addProperty("downloadUrl", url(apk.get("downloadUrl").getAsString()));
        device = root.getAsJsonObject("device");
        makeDyn();
        makeCourses();
        for (JsonElement e : root.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("logo", url(a.get("logo").getAsString()));
            a.addProperty("downloadUrl", url(a.get("downloadUrl").getAsString()));
            apps.add(a);
        }
    }

    static Catalogue load() {
        InputStream in = Catalogue.class.getResourceAsStream("/stubs/catalogue.json");
        if (in == null) {
            // stubs/data itself on the class path
            in = Catalogue.class.getResourceAsStream("/catalogue.json");
        }
        try {
            if (in == null) {
                in = new FileInputStream("stubs/data/catalogue.json");
            }
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Catalogue(new JsonParser().parse(r).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: no stubs/catalogue.json", e);
        }
    }

    static String url(String s) {
        return s == null || s.isEmpty() || s.startsWith("http") ? s : StandInServer.FILE_BASE + s;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Name of a category by its cId, "" when unknown. */
    String className(String cId) {
        for (JsonElement e : root.getAsJsonArray("classify")) {
            if (str(e.getAsJsonObject(), "cId").equals(cId)) {
                return str(e.getAsJsonObject(), "cName");
            }
        }
        return "";
    }

    /** Categories of a kind ("dynaVideo", "education") under a parent id ("" = any parent). */
    JsonArray classify(String kind, String pid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("classify")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "kind").equals(kind) && (pid.isEmpty() || str(c, "pid").equals(pid))) {
                out.add(StandInServer.obj("cId", str(c, "cId"), "cName", str(c, "cName"),
                        "type", c.get("type").getAsInt(), "cPid", str(c, "pid")));
            }
        }
        return out;
    }

    /** A web page (user agreement, privacy policy) as HTML, or null. */
    String page(String name) {
        JsonObject pages = root.getAsJsonObject("pages");
        if (!pages.has(name)) {
            return null;
        }
        JsonObject p = pages.getAsJsonObject(name);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(p, "title") + "</title></head><body><h2>"
                + str(p, "title") + "</h2><p>" + str(p, "body") + "</p></body></html>";
    }

    JsonArray ads(String pType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (pType.isEmpty() || str(a, "pType").equals(pType)) {
                a.addProperty("aFileUrl", url(str(a, "aFileUrl")));
                a.addProperty("aTime", "2024-01-01 00:00:00");
                a.addProperty("aMem", str(a, "aTitle"));
                out.add(a);
            }
        }
        return out;
    }

    JsonObject dynById(String specId) {
        for (JsonObject d : dyn) {
            if (str(d, "specId").equals(specId)) {
                return d;
            }
        }
        return null;
    }

    JsonObject courseById(String eduId) {
        for (JsonObject c : courses) {
            if (str(c, "eduId").equals(eduId)) {
                return c;
            }
        }
        return null;
    }

    JsonObject memberType(String key) {
        for (JsonElement e : memberTypes) {
            if (str(e.getAsJsonObject(), "key").equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The lessons of a course (CourseListModel rows). */
    List<JsonObject> lessons(String eduId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject c = courseById(eduId);
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("lessons")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private void makeDyn() {
        JsonArray templates = root.getAsJsonArray("dynTemplates");
        int copies = root.get("dynCopies").getAsInt();
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.JUNE, 30, 10, 0, 0);
        int n = templates.size() * copies;
        for (int i = 0; i < n; i++) {
            JsonObject t = templates.get(i % templates.size()).getAsJsonObject();
            int copy = i / templates.size();
            JsonObject d = new JsonObject();
            String id = String.valueOf(1001 + i);
            boolean paid = t.get("paid").getAsBoolean();
            d.addProperty("specId", id);
            d.addProperty("collTypeId", id);
            d.addProperty("specName", str(t, "specName") + (copy == 0 ? "" : " " + (copy + 1)));
            d.addProperty("specTune", str(t, "specTune"));
            d.addProperty("specTuneName", className(str(t, "specTune")));
            d.addProperty("specMusical", str(t, "specMusical"));
            d.addProperty("specMusicalName", className(str(t, "specMusical")));
            d.addProperty("specUrl", url("dyn/" + id + ".mp4"));
            d.addProperty("uploader", str(t, "uploader"));
            d.addProperty("uploaderName", str(t, "uploaderName"));
            d.addProperty("uploaderTime", String.format("%tF %<tT", time));
            time.add(Calendar.HOUR_OF_DAY, -31);
            d.addProperty("coopId", str(t, "coopId"));
            d.addProperty("price", paid ? str(t, "price") : "0");
            d.addProperty("paid", paid);
            d.addProperty("isSet", "0");
            d.addProperty("isShowButton", "1");
            d.addProperty("isAudition", "0");
            d.addProperty("isHomeland", "0");
            d.addProperty("isPriority", "0");
            d.addProperty("degreePoint", str(t, "degreePoint"));
            d.addProperty("customTrack", "");
            JsonArray tracks = new JsonArray();
            int row = 1;
            for (JsonElement e : t.getAsJsonArray("trackList")) {
                JsonObject tr = e.getAsJsonObject().deepCopy();
                tr.addProperty("rownum", row++);
                tr.addProperty("specId", id);
                tracks.add(tr);
            }
            d.add("trackList", tracks);
            dyn.add(d);
        }
    }

    private void makeCourses() {
        for (JsonElement e : root.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String id = str(c, "eduId");
            boolean paid = c.get("paid").getAsBoolean();
            c.addProperty("eduTypeName", className(str(c, "eduType")));
            c.addProperty("eduImg", url("edu/" + id + ".png"));
            c.addProperty("isFree", paid ? "0" : "1");
            c.addProperty("isFreeName", paid ? "收费" : "免费");
            c.addProperty("isHot", "0");
            c.addProperty("isHotName", "");
            c.addProperty("isDownload", "0");
            c.addProperty("isDownloadName", "");
            c.addProperty("createTime", "2024-05-0" + (courses.size() + 1) + " 09:00:00");
            c.addProperty("status", "1");
            c.addProperty("statusName", "已上架");
            c.addProperty("isShowButton", "1");
            c.addProperty("isSet", "0");
            JsonArray lessons = new JsonArray();
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            int n = 1;
            for (JsonElement le : c.getAsJsonArray("lessons")) {
                JsonObject l = le.getAsJsonObject().deepCopy();
                String clId = id + "0" + n;
                l.addProperty("clId", clId);
                l.addProperty("eduId", id);
                l.addProperty("clSort", n);
                // an OSS object name: getCusUrlAcl turns it into a playable URL
                l.addProperty("clVideoUrl", "edu/" + id + "/" + n + ".mp4");
                l.addProperty("clImg", url("edu/" + id + ".png"));
                lessons.add(l);
                ids.append(ids.length() == 0 ? "" : ",").append(clId);
                names.append(names.length() == 0 ? "" : ",").append(str(l, "clName"));
                n++;
            }
            c.add("lessons", lessons);
            c.addProperty("courseNum", String.valueOf(lessons.size()));
            c.addProperty("clIds", ids.toString());
            c.addProperty("clNames", names.toString());
            c.addProperty("pageClIds", ids.toString());
            courses.add(c);
        }
    }
}
