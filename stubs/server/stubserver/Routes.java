package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Request;

/** The paths of the server stand-in (part of {@link StubServer}). */
final class Routes {
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Map<Long, long[]> mixes = new HashMap<>();

    private Routes() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> r = s.routes;
        // ---- sign-in and account (.cop: before sign-in) ----
        r.put("/login/signIn.cop", q -> {
            JsonObject info = q.json("loginInfo");
            String name = str(info, "loginName");
            String secret = info.has("SMSCode") ? str(info, "SMSCode") : str(info, "password");
            if (name.isEmpty() || secret.isEmpty()) {
                throw new Fail("100001", "账号或密码不能为空");
            }
            JsonObject u = s.seed.getAsJsonArray("users").get(0).getAsJsonObject();
            return loginData(s, u, s.newToken(u));
        });
        r.put("/login/loginSMSCode.cop", q -> {
            if (!q.p("cellphone").matches("1\\d{10}")) {
                throw new Fail("100002", "手机号格式不正确");
            }
            return null;
        });
        StubServer.Handler changePass = q -> {
            if (q.p("loginName").isEmpty() || q.p("password").isEmpty()) {
                throw new Fail("100003", "参数不能为空");
            }
            s.seed.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("modifyPwdTime", StubServer.now());
            return null;
        };
        r.put("/login/updatePass.cop", changePass);
        r.put("/login/updatePassForced.cop", changePass);
        r.put("/login/logout.cop", q -> {
            s.tokens.remove(q.token);
            return null;
        });
        // ---- studies ----
        r.put("/study/getAppVersion.service", q -> s.seed.get("appVersion").getAsString());
        r.put("/study/query.service", q -> {
            JsonObject page = q.json("page"), f = q.json("study");
            int current = Math.max(1, page.has("current") ? page.get("current").getAsInt()
                    : page.has("pageNum") ? page.get("pageNum").getAsInt() : 1);
            int length = page.has("length") ? page.get("length").getAsInt() : 20;
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("studies")) {
                JsonObject st = e.getAsJsonObject();
                if (matches(st, f, "hospitalCode") && matches(st, f, "patientId") && matches(st, f, "examineType")
                        && matches(st, f, "accessionNumber") && matches(st, f, "requestDept")
                        && (str(f, "patientName").isEmpty() || str(st, "patientName").contains(str(f, "patientName")))
                        && (str(f, "status").isEmpty() || str(f, "status").equals(str(st, "status")))
                        && (str(f, "studyTimeStart").isEmpty() || str(st, "studyTime").compareTo(str(f, "studyTimeStart")) >= 0)
                        && (str(f, "studyTimeEnd").isEmpty() || str(st, "studyTime").substring(0, 10).compareTo(str(f, "studyTimeEnd")) <= 0)) {
                    hits.add(studyRow(s, st));
                }
            }
            return StubServer.array(hits.subList(Math.min(hits.size(), (current - 1) * length), Math.min(hits.size(), current * length)));
        });
        r.put("/remoteDiagnosis/linkHospital.service", q -> {
            JsonObject h = s.hospital(q.p("hospitalCode"));
            if (h == null || !h.get("remote").getAsBoolean()) {
                throw new Fail("120001", "未开通远程诊断");
            }
            return null;
        });
        StubServer.Handler view = q -> studyInfo(s, s.study(q.p("hospitalCode"), q.p("studyKey")));
        r.put("/study/view.service", view);
        r.put("/study/viewInstance.service", view);
        r.put("/study/queryInstance.service", q -> {
            JsonObject[] found = s.series(q.p("seriesKey"));
            JsonArray list = new JsonArray();
            int n = found[1].get("instanceCount").getAsInt();
            for (int i = 1; i <= n; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("studyKey", str(found[0], "studyKey"));
                o.addProperty("seriesKey", str(found[1], "seriesKey"));
                o.addProperty("instanceKey", str(found[1], "seriesKey") + "_" + i);
                o.addProperty("modality", str(found[1], "modality"));
                o.addProperty("hospitalCode", str(found[0], "hospitalCode"));
                o.addProperty("studyTime", str(found[0], "studyTime"));
                o.addProperty("objectKey", str(found[0], "archivePath") + "jd/" + str(found[1], "seriesKey") + "_" + i + ".dcm");
                o.addProperty("suffix", ".dcm");
                list.add(o);
            }
            return list;
        });
        StubServer.Handler objectUrl = q -> {
            if (q.p("objectKey").isEmpty()) {
                throw new Fail("130001", "objectKey 不能为空");
            }
            return s.baseUrl + "/object/" + q.p("hospitalCode") + "?objectKey=" + StubServer.enc(q.p("objectKey"));
        };
        r.put("/study/queryUrl.service", objectUrl);
        r.put("/study/getPhoneUrl.service", q -> {
            String[] parts = q.p("uid").split(";", 2);
            if (parts.length < 2) {
                throw new Fail("130002", "参数错误");
            }
            return s.baseUrl + "/object/" + parts[0] + "?objectKey=" + StubServer.enc(parts[1]);
        });
        r.put("/study/countInstanceSuffix.service", q -> {
            JsonObject i = q.json("instance");
            JsonObject st = s.study(str(i, "hospitalCode"), str(i, "studyKey"));
            return ".dcm".equals(str(i, "suffix")) ? String.valueOf(instances(st)) : "0";
        });
        r.put("/study/unarchive.service", q -> "0");
        // ---- 3D models: the folder of a study's models (served by files()), once its temp1 marks them created ----
        r.put("/file3d/generate3dWeb.service", q -> {
            JsonObject st = s.study(q.p("hospitalCode"), q.p("studyKey"));
            return "1".equals(str(st, "temp1")) ? s.baseUrl + "/file3d/" + str(st, "studyKey") + "/" : "";
        });
        // ---- cloud and remote reports ----
        r.put("/cloudReport/getInfo.service", q -> {
            JsonObject c = q.json("cloudReport");
            return s.cloudReports.get(str(c, "hospitalCode") + "/" + str(c, "studyKey"));
        });
        r.put("/cloudReport/save.service", q -> saveCloudReport(s, q, "0"));
        r.put("/cloudReport/submit.service", q -> saveCloudReport(s, q, "1"));
        r.put("/remoteReport/queryByStudyKey.service", q -> {
            JsonObject st = s.study(q.p("hospitalCode"), q.p("studyKey"));
            if (!st.has("remoteReport")) {
                return null;
            }
            JsonObject remote = st.getAsJsonObject("remoteReport").deepCopy();
            remote.addProperty("studyKey", str(st, "studyKey"));
            remote.addProperty("studyTime", str(st, "studyTime"));
            remote.addProperty("reportKey", "RR" + str(st, "studyKey"));
            JsonObject o = new JsonObject();
            o.add("remote", remote);
            return o;
        });
        // ---- experts, permissions, consultations ----
        r.put("/remoteconsultation/remoteSpecialist.service", q -> s.seed.getAsJsonArray("experts"));
        r.put("/hospitalStudyCtrl/query.service", q -> {
            JsonObject h = s.hospital(q.p("hospitalCode"));
            JsonObject p = new JsonObject();
            p.addProperty("hospitalCode", q.p("hospitalCode"));
            for (String k : new String[]{"unableConsultationVideo", "unableRecordVideo", "viewMethod", "unableView", "unableDownload"}) {
                p.add(k, h.get(k));
            }
            return p;
        });
        r.put("/remoteconsultation/applyConsultations.service", q -> applyConsultation(s, q));
        r.put("/remoteconsultation/queryConsultationsAlf.service", q -> {
            List<Integer> wanted = ints(q.json("remoteConsultation"), "consultationStatusList");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.consultations) {
                int st = c.get("consultationStatus").getAsInt();
                if (st != 4 && c.get("doctorId").getAsInt() == q.user.get("userId").getAsInt()
                        && (wanted.isEmpty() || wanted.contains(st))) {
                    rows.add(c);
                }
            }
            return page(q, rows);
        });
        r.put("/remoteconsultation/consultationsSpecialistTask.service", q -> {
            List<Integer> wanted = ints(q.json("remoteConsultation"), "opinionStatusList");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.consultations) {
                JsonObject op = s.opinions.get(c.get("id").getAsInt() + "/" + q.user.get("userId").getAsInt());
                if (op != null && c.get("consultationStatus").getAsInt() != 4
                        && (wanted.isEmpty() || wanted.contains(op.get("opinionStatus").getAsInt()))) {
                    rows.add(c);
                }
            }
            return page(q, rows);
        });
        r.put("/remoteconsultation/queryConsultationsDetailById.service", q -> detail(s, consultation(s, q.p("remoteConsultationId"))));
        r.put("/remoteconsultation/cancel.service", q -> {
            consultation(s, q.p("remoteConsultationId")).addProperty("consultationStatus", 4);
            return "";
        });
        r.put("/remoteconsultation/close.service", q -> {
            consultation(s, q.p("remoteConsultationId")).addProperty("consultationStatus", 3);
            return "";
        });
        r.put("/remoteConsultationOpinion/querySpecialistByConsultationOpinion.service",
                q -> options(s, consultation(s, q.p("consultationId"))));
        r.put("/remoteConsultationOpinion/querySelfOpinionByConsultation.service", q -> {
            JsonObject c = consultation(s, q.p("consultationId"));
            JsonObject op = s.opinions.get(c.get("id").getAsInt() + "/" + q.user.get("userId").getAsInt());
            if (op == null) {
                throw new Fail("140001", "该检查不存在！");
            }
            return selfOpinion(c, op);
        });
        r.put("/remoteConsultationOpinion/submit.service", q -> {
            JsonObject vo = q.json("optionVo");
            String cid = str(vo, "consultationId").isEmpty() ? str(vo, "remoteConsultationId") : str(vo, "consultationId");
            JsonObject c = consultation(s, cid);
            JsonObject op = s.opinions.get(c.get("id").getAsInt() + "/" + q.user.get("userId").getAsInt());
            if (op == null) {
                throw new Fail("140001", "该检查不存在！");
            }
            op.addProperty("consultationDesc", str(vo, "consultationDesc"));
            op.addProperty("consultationOpinion", str(vo, "consultationOpinion"));
            int status = vo.has("opinionStatus") ? vo.get("opinionStatus").getAsInt() : 2;
            op.addProperty("opinionStatus", status);
            op.addProperty("isReport", true);
            op.addProperty("consultationTime", StubServer.now());
            if (status == 3) {
                op.addProperty("confirmTime", StubServer.now());
                op.addProperty("confirmDoctorName", str(q.user, "name"));
            }
            return selfOpinion(c, op);
        });
        r.put("/webview/demandRequest.service", q -> null);
        // ---- meeting (TRTC cloud service) ----
        r.put("/tx/generateSign.service", q -> {
            if (q.p("userid").isEmpty() || q.p("appid").isEmpty()) {
                throw new Fail("150001", "参数错误");
            }
            long expire = System.currentTimeMillis() / 1000 + Long.parseLong(q.p("expire").isEmpty() ? "0" : q.p("expire"));
            return StubServer.sha256(q.p("appid") + ":" + q.p("userid") + ":" + expire);
        });
        r.put("/tx/createTRTCMixStream.service", q -> {
            JsonObject out = q.json("outputParams");
            String stream = str(out, "streamId").isEmpty() ? str(out, "StreamId") : str(out, "streamId");
            if (stream.isEmpty()) {
                throw new Fail("150002", "streamId 不能为空");
            }
            long room = Long.parseLong(q.p("roomId"));
            mixes.put(room, new long[]{System.currentTimeMillis()});
            JsonObject o = new JsonObject();
            o.addProperty("taskId", "mix-" + room + "-" + s.nextId());
            return o;
        });
        r.put("/tx/cancelTRTCMixStream.service", q -> {
            long room = Long.parseLong(q.p("roomId"));
            long[] mix = mixes.remove(room);
            if (mix == null) {
                throw new Fail("1", "混流任务不存在");
            }
            for (JsonObject c : s.consultations) {
                if (c.get("id").getAsLong() == room) {
                    int id = s.nextId();
                    JsonObject v = new JsonObject();
                    long seconds = Math.max(1, (System.currentTimeMillis() - mix[0]) / 1000);
                    v.addProperty("id", id);
                    v.addProperty("videoId", "V" + id);
                    v.addProperty("videoUrl", s.baseUrl + "/tx/video/V" + id + ".mp4?d=" + seconds);
                    v.addProperty("duration", seconds);
                    v.addProperty("fileSize", Mp4.file(seconds).length);
                    v.addProperty("gmtCreate", StubServer.now());
                    v.addProperty("remoteConsultationId", room);
                    v.addProperty("streamId", "mix" + room);
                    c.getAsJsonArray("listConsultationToVideo").add(v);
                }
            }
            return "";
        });
        StubServer.Handler none = q -> null;
        r.put("/tx/startRecordRule.service", none);
        r.put("/tx/deleteRecordRule.service", none);
        RemoteRoutes.register(s);
    }

    /** Paths that carry their own names: files, pages, thumbnails, DICOM objects. */
    static StubServer.Handler files(StubServer s, String path) {
        if (path.startsWith("/object/")) {
            return q -> object(s, q.p("objectKey"));
        }
        if (path.startsWith("/dcm/download/")) {
            return q -> {
                Raw thumbnail = thumbnail(s, q.p("objectKey"));
                return thumbnail == null ? new Raw(404, "text/plain", new byte[0]) : thumbnail;
            };
        }
        if (path.startsWith("/upload/")) {
            byte[] b = uploads.get(path);
            return b == null ? null : q -> new Raw(200, "image/jpeg", b);
        }
        if (path.startsWith("/tx/video/")) {
            return q -> new Raw(200, "video/mp4", Mp4.file(Long.parseLong(q.p("d").isEmpty() ? "3" : q.p("d"))));
        }
        if (path.startsWith("/file3d/")) {
            String[] parts = path.substring(8).split("/");
            if (parts.length != 2) {
                return null;
            }
            return q -> {
                String key = parts[1].replaceAll("\\.(obj|mtl)$", "");
                try {
                    s.series(key);
                } catch (Fail f) {
                    return new Raw(404, "text/plain", new byte[0]);
                }
                String text = parts[1].endsWith(".mtl") ? Model.mtl() : parts[1].endsWith(".obj") ? Model.obj(key) : null;
                return text == null ? new Raw(404, "text/plain", new byte[0])
                        : new Raw(200, "text/plain", text.getBytes(StandardCharsets.UTF_8));
            };
        }
        if (path.equals("/agreement.html") || path.equals("/privacyPolicy.html")) {
            String title = path.startsWith("/agreement") ? "用户协议" : "隐私政策";
            return q -> html("<h2>" + title + "</h2><p>" + title + "正文。</p>");
        }
        if (path.equals("/viewImageWeb/indexMobile.html")) {
            return q -> html("<h3>" + q.p("studyKey") + " " + q.p("seriesNumber") + "</h3>"
                    + "<a id='back' href='isAndroidApp/back'>返回</a> <a id='mpr' href='isAndroidApp/toMPR'>MPR</a>"
                    + " <a id='reload' href='isAndroidApp/reload'>刷新</a>");
        }
        return null;
    }

    static Raw html(String body) {
        return new Raw(200, "text/html;charset=UTF-8",
                ("<html><head><meta charset='utf-8'></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** An object by key: the series' DICOM files, an SR page, a report picture, a thumbnail. */
    static Object object(StubServer s, String key) throws Fail {
        String name = key.substring(key.lastIndexOf('/') + 1);
        if (name.endsWith(".dcm")) {
            String instance = name.substring(0, name.length() - 4);
            int cut = instance.lastIndexOf('_');
            JsonObject[] found = s.series(instance.substring(0, cut));
            return new Raw(200, "application/dicom", DicomWriter.write(found[0], found[1], Integer.parseInt(instance.substring(cut + 1))));
        }
        if (name.endsWith(".html")) {
            String seriesKey = name.replaceAll("(_\\d+)?\\.html$", "");
            JsonObject st = s.series(seriesKey)[0];
            return html("<h3>结构化报告</h3><p>患者：" + str(st, "patientName") + "</p><p>检查：" + str(st, "examineItem") + "</p>");
        }
        if (name.endsWith(".jpg") || name.endsWith(".png")) {
            Raw thumbnail = thumbnail(s, name.substring(0, name.length() - 4));
            return thumbnail != null ? thumbnail : new Raw(200, "image/png", Images.png(120, 160, 0xFFEEEEEE));
        }
        if (name.endsWith(".pdf")) {
            return new Raw(200, "application/pdf", Images.pdf());
        }
        if (name.endsWith("_SR.json")) {
            JsonObject[] found = s.series(name.substring(0, name.length() - 8));
            JsonArray list = new JsonArray();
            int n = found[1].get("instanceCount").getAsInt();
            for (int i = n - srCount(found[1]) + 1; i <= n; i++) {
                JsonObject in = srInstance(found[0], found[1], i);
                in.addProperty("studyTime", str(found[0], "studyTime"));
                in.addProperty("modality", "SR");
                in.addProperty("instanceNumber", i);
                in.addProperty("suffix", ".dcm");
                list.add(in);
            }
            return new Raw(200, "application/json;charset=UTF-8", list.toString().getBytes(StandardCharsets.UTF_8));
        }
        throw new Fail("130003", "文件不存在");
    }

    /** The thumbnail of instance "<seriesKey>_<n>" drawn from its pixels; null when that names no image. */
    static Raw thumbnail(StubServer s, String name) {
        int cut = name.lastIndexOf('_');
        if (cut < 0 || !name.substring(cut + 1).matches("\\d+")) {
            return null;
        }
        try {
            JsonObject series = s.series(name.substring(0, cut))[1];
            int number = Integer.parseInt(name.substring(cut + 1));
            if (number < 1 || number > series.get("instanceCount").getAsInt() - srCount(series)) {
                return null;
            }
            return new Raw(200, "image/png", DicomWriter.thumbnail(series, number));
        } catch (Fail f) {
            return null;
        }
    }

    /** How many of a series' instances are SR documents: all of an SR series, else as seeded. */
    static int srCount(JsonObject series) {
        return "SR".equals(str(series, "modality")) ? series.get("instanceCount").getAsInt()
                : series.has("hasSr") ? series.get("hasSr").getAsInt() : 0;
    }

    static JsonObject loginData(StubServer s, JsonObject u, String token) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"userId", "loginName", "cellphone", "name", "sex", "type", "isExpert", "is3d",
                "adjustFormat", "modifyPwdTime", "storeCode", "storeName", "storeId"}) {
            d.add(k, u.get(k));
        }
        d.addProperty("token", token);
        d.addProperty("headPic", "");
        d.addProperty("isLogin", true);
        d.addProperty("loginDevice", "2");
        d.addProperty("loginTime", StubServer.now());
        JsonArray stores = new JsonArray();
        for (JsonElement code : u.getAsJsonArray("hospitals")) {
            JsonObject h = s.hospital(code.getAsString());
            JsonObject b = new JsonObject();
            b.add("id", h.get("id"));
            b.add("code", h.get("code"));
            b.add("name", h.get("name"));
            stores.add(b);
        }
        d.add("storeList", stores);
        return d;
    }

    static JsonObject studyRow(StubServer s, JsonObject st) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : st.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                row.add(e.getKey(), e.getValue());
            }
        }
        row.addProperty("hospitalName", str(s.hospital(str(st, "hospitalCode")), "name"));
        row.addProperty("sex", "0".equals(str(st, "patientSex")) ? "女" : "男");
        row.addProperty("seriesCount", st.getAsJsonArray("series").size());
        row.addProperty("instanceCount", instances(st));
        row.addProperty("pigeonholePath", str(st, "archivePath"));
        return row;
    }

    static int instances(JsonObject st) {
        int n = 0;
        for (JsonElement se : st.getAsJsonArray("series")) {
            n += se.getAsJsonObject().get("instanceCount").getAsInt();
        }
        return n;
    }

    static JsonObject studyInfo(StubServer s, JsonObject st) {
        JsonObject o = studyRow(s, st);
        o.addProperty("nameinDicom", str(st, "patientName"));
        o.addProperty("qrcodeContent", s.baseUrl + "/qr?hospitalCode=" + str(st, "hospitalCode") + "&studyKey="
                + str(st, "studyKey") + "&studyTime=" + str(st, "studyTime").replace(' ', '_'));
        JsonArray reports = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("reports")) {
            reports.add(e);
        }
        o.add("reportList", reports);
        o.add("series", seriesList(st, "series"));
        o.add("srSeries", seriesList(st, "srSeries"));
        o.add("films", new JsonArray());
        return o;
    }

    static JsonArray seriesList(JsonObject st, String list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.getAsJsonArray(list)) {
            JsonObject se = e.getAsJsonObject().deepCopy();
            se.remove("rows");
            se.remove("columns");
            se.addProperty("studyKey", str(st, "studyKey"));
            se.addProperty("hospitalCode", str(st, "hospitalCode"));
            se.addProperty("studyTime", str(st, "studyTime"));
            se.addProperty("seriesTime", str(st, "studyTime"));
            se.addProperty("thumb", str(se, "seriesKey") + "_1");
            se.addProperty("hasSr", srCount(se));
            JsonArray instances = new JsonArray();
            for (int i = 1; "srSeries".equals(list) && i <= se.get("instanceCount").getAsInt(); i++) {
                instances.add(srInstance(st, se, i));
            }
            se.add("instanceDtoList", instances);
            a.add(se);
        }
        return a;
    }

    /** Instance i of a series as the SR lists name it. */
    static JsonObject srInstance(JsonObject st, JsonObject se, int i) {
        JsonObject in = new JsonObject();
        in.addProperty("hospitalCode", str(st, "hospitalCode"));
        in.addProperty("studyKey", str(st, "studyKey"));
        in.addProperty("seriesKey", str(se, "seriesKey"));
        in.addProperty("instanceKey", str(se, "seriesKey") + "_" + i);
        in.addProperty("objectKey", str(st, "archivePath") + "jd/" + str(se, "seriesKey") + "_" + i);
        return in;
    }

    static JsonObject saveCloudReport(StubServer s, Request q, String status) throws Fail {
        JsonObject c = q.json("cloudReport");
        JsonObject st = s.study(str(c, "hospitalCode"), str(c, "studyKey"));
        JsonObject rep = s.cloudReports.get(str(st, "hospitalCode") + "/" + str(st, "studyKey"));
        if (rep != null && "1".equals(str(rep, "status"))) {
            throw new Fail("160001", "报告已提交，不能修改");
        }
        rep = new JsonObject();
        rep.addProperty("hospitalCode", str(st, "hospitalCode"));
        rep.addProperty("studyKey", str(st, "studyKey"));
        rep.addProperty("finding", str(c, "finding"));
        rep.addProperty("conclusion", str(c, "conclusion"));
        rep.addProperty("status", status);
        rep.addProperty("reportDoctorName", str(q.user, "name"));
        rep.addProperty("reportTime", StubServer.now());
        s.cloudReports.put(str(st, "hospitalCode") + "/" + str(st, "studyKey"), rep);
        return null;
    }

    static JsonObject applyConsultation(StubServer s, Request q) throws Fail {
        JsonArray doctors = q.p("requestDoctors").isEmpty() ? new JsonArray() : JsonParser.parseString(q.p("requestDoctors")).getAsJsonArray();
        if (doctors.size() == 0 || q.p("startTime").isEmpty() || q.p("endTime").isEmpty()) {
            throw new Fail("170001", "请选择专家和会诊时间");
        }
        JsonObject st = s.study(q.p("hospitalCode"), q.p("studyKey"));
        int id = s.nextId();
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("consultationId", id);
        c.addProperty("consultationNo", "HZ" + (100000 + id));
        c.addProperty("consultationMethod", Integer.parseInt(q.p("method").isEmpty() ? "1" : q.p("method")));
        c.addProperty("consultationStatus", 1);
        c.addProperty("status", 1);
        c.addProperty("startTime", q.p("startTime"));
        c.addProperty("endTime", q.p("endTime"));
        c.addProperty("remarks", q.p("remarks"));
        for (String k : new String[]{"patientName", "patientAge", "ageUnit", "examineType", "examineItem", "examineBodyPart",
                "modality", "hospitalCode", "studyKey", "studyTime", "accessionNumber", "archivePath", "patientId", "patientSex"}) {
            c.addProperty(k, str(st, k));
        }
        c.addProperty("patientType", "1");
        JsonObject h = s.hospital(str(st, "hospitalCode"));
        c.addProperty("hospitalName", str(h, "name"));
        c.add("hospitalId", h.get("id"));
        c.add("doctorId", q.user.get("userId"));
        c.addProperty("doctorName", str(q.user, "name"));
        StringBuilder names = new StringBuilder();
        JsonArray files = new JsonArray();
        for (byte[] f : q.files) {
            String path = "/upload/" + id + "_" + files.size() + ".jpg";
            uploads.put(path, f);
            files.add(s.baseUrl + path);
        }
        c.add("consultationFile", files);
        c.add("listConsultationToVideo", new JsonArray());
        for (JsonElement e : doctors) {
            JsonObject d = e.getAsJsonObject();
            JsonObject op = new JsonObject();
            op.addProperty("id", s.nextId());
            op.addProperty("remoteConsultationId", id);
            op.addProperty("doctorId", str(d, "doctorId"));
            op.addProperty("doctorName", str(d, "name"));
            op.addProperty("hospitalCode", str(d, "hospitalCode"));
            op.addProperty("hospitalId", str(d, "hospitalId"));
            op.addProperty("hospitalName", str(d, "hospitalName"));
            op.addProperty("consultationDesc", "");
            op.addProperty("consultationOpinion", "");
            op.addProperty("isReport", false);
            op.addProperty("confirmTime", "");
            op.addProperty("confirmDoctorName", "");
            op.addProperty("opinionStatus", 1);
            s.opinions.put(id + "/" + str(d, "doctorId"), op);
            names.append(names.length() == 0 ? "" : ",").append(str(d, "name"));
        }
        c.addProperty("remoteDoctorName", names.toString());
        s.consultations.add(0, c);
        return detail(s, c);
    }

    static JsonObject consultation(StubServer s, String id) throws Fail {
        for (JsonObject c : s.consultations) {
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        throw new Fail("170002", "会诊不存在");
    }

    static JsonArray options(StubServer s, JsonObject c) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonObject> e : s.opinions.entrySet()) {
            if (e.getKey().startsWith(c.get("id").getAsInt() + "/")) {
                a.add(e.getValue());
            }
        }
        return a;
    }

    static JsonObject detail(StubServer s, JsonObject c) {
        JsonObject d = c.deepCopy();
        d.add("listConsultationToFile", c.getAsJsonArray("consultationFile"));
        d.add("listConsultationToOption", options(s, c));
        return d;
    }

    static JsonObject selfOpinion(JsonObject c, JsonObject op) {
        JsonObject o = c.deepCopy();
        o.remove("listConsultationToVideo");
        for (Map.Entry<String, JsonElement> e : op.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.add("consultationId", c.get("id"));
        o.add("consultationStatus", c.get("consultationStatus"));
        return o;
    }

    static JsonArray page(Request q, List<JsonObject> rows) {
        JsonObject page = q.json("page");
        int current = Math.max(1, page.has("current") ? page.get("current").getAsInt() : 1);
        int length = page.has("length") ? page.get("length").getAsInt() : 20;
        return StubServer.array(rows.subList(Math.min(rows.size(), (current - 1) * length), Math.min(rows.size(), current * length)));
    }

    static List<Integer> ints(JsonObject o, String name) {
        List<Integer> list = new ArrayList<>();
        if (o.has(name) && o.get(name).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(name)) {
                list.add(e.getAsInt());
            }
        }
        return list;
    }

    static boolean matches(JsonObject st, JsonObject filter, String key) {
        return str(filter, key).isEmpty() || str(filter, key).equals(str(st, key));
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
