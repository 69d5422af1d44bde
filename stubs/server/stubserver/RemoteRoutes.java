package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

import static stubserver.Routes.str;

/** Remote-diagnosis and template paths of the server stand-in (part of {@link StubServer}). */
final class RemoteRoutes {
    private RemoteRoutes() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> r = s.routes;
        r.put("/remoteDiagnosis/queryRemoteHospital.service", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("hospitals")) {
                JsonObject h = e.getAsJsonObject();
                if (!str(h, "code").equals(q.p("hospitalCode"))) {
                    JsonObject b = new JsonObject();
                    b.add("code", h.get("code"));
                    b.add("name", h.get("name"));
                    a.add(b);
                }
            }
            return a;
        });
        r.put("/remoteDiagnosis/apply.service", q -> apply(s, q, null));
        r.put("/remoteDiagnosis/reApply.service", q -> {
            for (JsonObject a : s.applications) {
                if (str(a, "studyKey").equals(q.p("studyKey")) && a.get("status").getAsInt() != 0) {
                    return apply(s, q, a);
                }
            }
            throw new Fail("180002", "申请不存在");
        });
        r.put("/remoteDiagnosis/cancel.service", q -> {
            application(s, q.p("remoteDiagnosisId")).addProperty("status", 0);
            return "";
        });
        r.put("/remoteDiagnosis/queryDiagnosisInfo.service", q -> {
            JsonObject a = application(s, q.p("remoteDiagnosisId"));
            if (!q.p("userId").isEmpty() && a.get("status").getAsInt() == 1) {
                a.addProperty("status", 2);
            }
            return info(s, a);
        });
        r.put("/remoteDiagnosis/queryFiles.service", q -> {
            JsonObject a = application(s, q.p("remoteDiagnosisId"));
            JsonArray files = new JsonArray();
            for (JsonElement f : a.getAsJsonArray("files")) {
                JsonObject o = new JsonObject();
                o.add("filePath", f);
                o.add("diagnosisPath", f);
                o.addProperty("remoteDiagnosisId", str(a, "id"));
                files.add(o);
            }
            return files;
        });
        r.put("/remoteDiagnosis/closeReport.service", q -> {
            JsonObject a = application(s, q.p("remoteDiagnosisId"));
            if (a.get("status").getAsInt() == 2) {
                a.addProperty("status", 1);
            }
            return "";
        });
        r.put("/remoteDiagnosis/submitReport.service", q -> report(s, q, "report", 5));
        r.put("/remoteDiagnosis/auditReport.service", q -> report(s, q, "audit", 3));
        r.put("/remoteDiagnosis/queryPermission.service",
                q -> "1".equals(str(q.user, "isExpert")) ? "{\"111\":[\"audit\"]}" : "{\"111\":[]}");
        // ---- templates ----
        r.put("/diagnosisTemplate/queryPublic.service", q -> s.seed.getAsJsonArray("publicTemplates"));
        r.put("/diagnosisTemplate/queryPersonal.service", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : s.templates) {
                if (str(t, "doctorId").equals(str(q.user, "userId"))) {
                    a.add(t);
                }
            }
            return a;
        });
        r.put("/diagnosisTemplate/queryDetail.service", q -> {
            JsonObject t = template(s, q.p("id"));
            JsonObject d = new JsonObject();
            d.add("id", t.get("id"));
            d.add("tempId", t.get("id"));
            d.addProperty("imageShow", str(t, "imageShow"));
            d.addProperty("diagnosis", str(t, "diagnosis"));
            d.addProperty("creator", str(t, "doctorId"));
            d.addProperty("gmtCreate", str(t, "gmtCreate"));
            d.addProperty("gmtModified", str(t, "gmtModified"));
            return d;
        });
        r.put("/diagnosisTemplate/delete.service", q -> {
            s.templates.remove(template(s, q.p("id")));
            return "";
        });
        r.put("/diagnosisTemplate/save.service", q -> {
            JsonObject b = q.json("body");
            String id = str(b, "id");
            JsonObject t;
            if (id.isEmpty() || "null".equals(id)) {
                t = new JsonObject();
                t.addProperty("id", 500 + s.nextId());
                t.addProperty("doctorId", str(q.user, "userId"));
                t.addProperty("gmtCreate", StubServer.now());
                t.add("tempList", new JsonArray());
                s.templates.add(t);
            } else {
                t = template(s, id);
            }
            t.addProperty("name", str(b, "name").isEmpty() ? str(t, "name") : str(b, "name"));
            t.addProperty("imageShow", str(b, "imageShow"));
            t.addProperty("diagnosis", str(b, "diagnosis"));
            t.addProperty("gmtModified", StubServer.now());
            return "";
        });
    }

    static Object apply(StubServer s, Request q, JsonObject a) throws Fail {
        if (q.p("remoteHospitalCode").isEmpty()) {
            throw new Fail("180001", "请选择医院");
        }
        JsonObject st = s.study(q.p("hospitalCode"), q.p("studyKey"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", s.nextId());
            s.applications.add(a);
        }
        a.addProperty("hospitalCode", str(st, "hospitalCode"));
        a.addProperty("studyKey", str(st, "studyKey"));
        a.addProperty("remoteHospitalCode", q.p("remoteHospitalCode"));
        a.addProperty("remarks", q.p("remarks"));
        a.addProperty("status", 1);
        JsonArray files = new JsonArray();
        for (byte[] f : q.files) {
            String path = "/upload/rd" + str(a, "id") + "_" + files.size() + ".jpg";
            Routes.uploads.put(path, f);
            files.add(s.baseUrl + path);
        }
        a.add("files", files);
        a.add("remote", new JsonObject());
        return str(a, "id");
    }

    static JsonObject application(StubServer s, String id) throws Fail {
        for (JsonObject a : s.applications) {
            if (str(a, "id").equals(id)) {
                return a;
            }
        }
        throw new Fail("180003", "申请不存在");
    }

    static JsonObject template(StubServer s, String id) throws Fail {
        for (JsonObject t : s.templates) {
            if (str(t, "id").equals(id)) {
                return t;
            }
        }
        JsonObject leaf = find(s.seed.getAsJsonArray("publicTemplates"), id);
        if (leaf == null) {
            throw new Fail("190001", "模板不存在");
        }
        return leaf;
    }

    static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "id").equals(id)) {
                return t;
            }
            JsonObject inner = find(t.getAsJsonArray("tempList"), id);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static JsonObject report(StubServer s, Request q, String step, int status) throws Fail {
        JsonObject body = q.json("remoteReport");
        JsonObject a = application(s, str(body, "diagnosisId"));
        JsonObject remote = a.getAsJsonObject("remote");
        remote.addProperty("finding", str(body, "finding"));
        remote.addProperty("conclusion", str(body, "conclusion"));
        remote.addProperty("isMasculine", str(body, "isMasculine").isEmpty() ? "0" : str(body, "isMasculine"));
        remote.addProperty(step + "DoctorName", str(q.user, "name"));
        remote.addProperty(step + "Time", StubServer.now());
        a.addProperty("status", status);
        return info(s, a);
    }

    static JsonObject info(StubServer s, JsonObject a) throws Fail {
        JsonObject st = s.study(str(a, "hospitalCode"), str(a, "studyKey"));
        String hospitalName = str(s.hospital(str(st, "hospitalCode")), "name");
        JsonObject d = new JsonObject();
        d.add("id", a.get("id"));
        d.add("remoteDiagnosisId", a.get("id"));
        d.addProperty("hospitalName", hospitalName);
        d.addProperty("remoteHospitalName", str(s.hospital(str(a, "remoteHospitalCode")), "name"));
        for (String k : new String[]{"hospitalCode", "studyKey", "studyTime", "patientName", "patientId", "patientAge", "examineType", "modality",
                "patientSex"}) {
            d.addProperty(k, str(st, k));
        }
        d.addProperty("remarks", str(a, "remarks"));
        d.add("status", a.get("status"));
        d.add("reportStatus", a.get("status"));
        JsonObject remote = a.getAsJsonObject("remote").deepCopy();
        remote.add("id", a.get("id"));
        remote.add("diagnosisId", a.get("id"));
        remote.addProperty("remarks", str(a, "remarks"));
        remote.addProperty("studyKey", str(st, "studyKey"));
        if (!remote.has("isMasculine")) {
            remote.addProperty("isMasculine", "0");
        }
        for (String k : new String[]{"finding", "conclusion", "reportDoctorName", "reportTime", "auditDoctorName", "auditTime"}) {
            if (!remote.has(k)) {
                remote.addProperty(k, "");
            }
        }
        JsonObject study = new JsonObject();
        for (String k : new String[]{"studyKey", "studyTime", "hospitalCode", "patientName", "patientId", "patientAge",
                "examineType", "examineItem", "modality"}) {
            study.addProperty(k, str(st, k));
        }
        study.addProperty("hospitalName", hospitalName);
        study.addProperty("patientSex", d.get("patientSex").getAsString());
        study.addProperty("patientType", "1");
        study.addProperty("patientNumber", str(st, "patientId"));
        study.add("diagnosisStatus", a.get("status"));
        JsonObject ext = new JsonObject();
        ext.addProperty("requestDept", str(st, "requestDept"));
        ext.addProperty("bedNumber", "");
        ext.addProperty("inPatientSection", "");
        ext.addProperty("requestDoctor", "");
        study.add("studyExt", ext);
        JsonObject o = new JsonObject();
        o.add("diagnosis", d);
        o.add("remote", remote);
        o.add("study", study);
        return o;
    }
}
