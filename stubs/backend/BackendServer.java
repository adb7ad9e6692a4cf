// Stand-in for the app's HTTP backend (the API server behind info.evdedor.newsdk, its OAuth
// "token" endpoint, the upload host and Rong/Token): serves those routes on 127.0.0.1 from the
// in-memory Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * The backend the app talks to. Start it with {@link #start(int)} (or main, port in args[0],
 * default 18080) and end it with {@link #stop()}.
 */
public class BackendServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Routes that answer without a member; on these an unknown token counts as anonymous. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "token", "verification/sendcode", "member/register", "member/forgetpwd",
            "banner/list", "banner/wallpapers", "new/newlist2",
            "workshop/workshoplist", "workshop/workshopteacherlist", "workshop/teacherdetail",
            "workshop/workshopdetail", "workshop/getworkshopimages",
            "goods/goodspage", "goods/getgoods", "goods/getgoodsbytag",
            "good/getgoodlist", "good/getsubcategories", "good/gethotkeywords", "good/goodcategorylist",
            "good/getstoragemethods", "good/hotcategorylist", "good/gooddetail", "good/commentlist",
            "common/commentlist", "common/likelist", "common/createvisit", "dynamic/dynamiclist",
            "course/getbookingclassrecords", "customerservice/customerserviceaccount",
            "order/recentcompleteorders", "order/calcshipmentprice", "upload"));

    private static final String[] ORDER_STATUS = {"待付款", "待收货", "已完成", "已取消"};

    private final ServerSocket socket;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final int port;

    private BackendServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.port = socket.getLocalPort();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with fresh seed state. */
    public static BackendServer start(int port) throws IOException {
        final BackendServer server = new BackendServer(port);
        server.executor.execute(new Runnable() {
            @Override
            public void run() {
                server.acceptLoop();
            }
        });
        log("listening on http://127.0.0.1:" + server.port + "/");
        return server;
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---------------------------------------------------------------- request plumbing

    /** One parsed request: route, parameters from query, form and JSON body, the member. */
    static class Req {
        String method;
        String route;
        String path;
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonElement json;
        byte[] fileBytes;
        String fileType;
        JsonObject member;

        String str(String name) {
            return params.get(name);
        }

        int integer(String name, int def) {
            try {
                return (int) Double.parseDouble(params.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        double dbl(String name, double def) {
            try {
                return Double.parseDouble(params.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        boolean bool(String name) {
            return "true".equalsIgnoreCase(params.get(name));
        }

        long memberId() {
            return member == null ? 0 : member.get("Id").getAsLong();
        }
    }

    /** An answer: status, content type and bytes. */
    static class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                });
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /**
     * One request per connection (answered with Connection: close). A plain socket reader is
     * used because the SDK's "//Good/..." request targets are refused by the JDK's HttpServer.
     */
    private void serve(Socket client) {
        try {
            client.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(client.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.length() == 0) {
                client.close();
                return;
            }
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            String line;
            while ((line = readLine(in)) != null && line.length() > 0) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
                body = readChunked(in);
            } else {
                int length = headers.containsKey("Content-Length") ? Integer.parseInt(headers.get("Content-Length")) : 0;
                body = readFully(in, length);
            }
            Res res;
            try {
                Req r = parse(requestLine, headers, body);
                log(requestLine.substring(0, requestLine.lastIndexOf(' ')));
                synchronized (store) {
                    res = dispatch(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = json(500, error("服务器内部错误"));
            }
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(res.status).append(' ').append(reason(res.status)).append("\r\n");
            head.append("Content-Type: ").append(res.type).append("\r\n");
            head.append("Content-Length: ").append(res.body.length).append("\r\n");
            if (res.status == 401) head.append("WWW-Authenticate: Bearer\r\n");
            // HTTP/1.1 connections stay open for further requests by default, but this server
            // reads exactly one request per socket and closes it, saying so with Connection:
            // close, so a client must open a new connection for each call.
            head.append("Connection: close\r\n\r\n");
            OutputStream out = client.getOutputStream();
            out.write(head.toString().getBytes(UTF8));
            out.write(res.body);
            out.flush();
        } catch (IOException e) {
            // client went away
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            default: return "Internal Server Error";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') break;
            if (c != '\r') line.write(c);
        }
        if (c < 0 && line.size() == 0) return null;
        return new String(line.toByteArray(), UTF8);
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int off = 0;
        while (off < length) {
            int n = in.read(data, off, length - off);
            if (n < 0) throw new IOException("body cut short");
            off += n;
        }
        return data;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            String size = readLine(in);
            if (size == null) break;
            int semi = size.indexOf(';');
            int n = Integer.parseInt((semi >= 0 ? size.substring(0, semi) : size).trim(), 16);
            if (n == 0) {
                String trailer;
                while ((trailer = readLine(in)) != null && trailer.length() > 0) {
                    // trailers are ignored
                }
                break;
            }
            out.write(readFully(in, n));
            readLine(in);
        }
        return out.toByteArray();
    }

    private Req parse(String requestLine, Map<String, String> headers, byte[] body) throws IOException {
        String[] parts = requestLine.split(" ");
        Req r = new Req();
        r.method = parts[0].toUpperCase();
        String target = parts[1];
        int q = target.indexOf('?');
        String rawQuery = q >= 0 ? target.substring(q + 1) : null;
        // "//Good/GetGoodList" and "/Good/GetGoodList" are the same route.
        r.path = URLDecoder.decode((q >= 0 ? target.substring(0, q) : target).replace("+", "%2B"), "UTF-8")
                .replaceAll("/+", "/");
        String route = r.path;
        while (route.startsWith("/")) route = route.substring(1);
        while (route.endsWith("/")) route = route.substring(0, route.length() - 1);
        r.route = route.toLowerCase();
        decodeForm(rawQuery, r.params);
        String type = headers.get("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, UTF8), r.params);
        } else if (type.startsWith("application/json") || type.startsWith("text/plain")) {
            String text = new String(body, UTF8).trim();
            if (text.length() > 0) {
                r.json = JsonParser.parseString(text);
                if (r.json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            r.params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            decodeMultipart(body, headers.get("Content-Type"), r);
        }
        String auth = headers.get("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            long id = store.memberOfToken(auth.substring(7).trim());
            if (id > 0) {
                r.member = Store.byId(store.members, id);
            }
        }
        return r;
    }

    /** Keys are read exactly as sent, as a server binds them. */
    private static void decodeForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.length() == 0) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** Text parts become params; the part named "file" is kept as bytes. */
    private static void decodeMultipart(byte[] body, String contentType, Req r) {
        int b = contentType.toLowerCase().indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, UTF8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            if (headers.toLowerCase().contains("filename=")) {
                r.fileBytes = content;
                for (String h : headers.split("\r\n")) {
                    if (h.toLowerCase().startsWith("content-type:")) {
                        r.fileType = h.substring(13).trim();
                    }
                }
            } else if (name != null) {
                r.params.put(name.trim(), new String(content, UTF8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String attr) {
        String marker = " " + attr + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) return null;
        int end = headers.indexOf('"', i + marker.length());
        return headers.substring(i + marker.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- envelopes

    private Res json(int status, JsonElement body) {
        return new Res(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF8));
    }

    private static JsonObject envelope(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("Message", message);
        o.add("ErrorCode", JsonNull.INSTANCE);
        o.add("AccessToken", JsonNull.INSTANCE);
        return o;
    }

    private Res ok(String message) {
        return json(200, envelope(true, message));
    }

    private static JsonObject error(String message) {
        return envelope(false, message);
    }

    private Res fail(String message) {
        return json(200, error(message));
    }

    private Res single(JsonElement data) {
        JsonObject o = envelope(true, "");
        o.add("Data", data == null ? JsonNull.INSTANCE : data);
        return json(200, o);
    }

    private Res list(List<JsonObject> datas) {
        JsonObject o = envelope(true, "");
        o.add("Datas", Store.array(datas));
        return json(200, o);
    }

    /** Pages are 1-based; the Pager object is what PageDataResult requires. */
    private Res page(List<JsonObject> all, int pageIndex, int pageSize) {
        if (pageIndex < 1) pageIndex = 1;
        if (pageSize < 1) pageSize = 10;
        int total = all.size();
        int pageTotal = (total + pageSize - 1) / pageSize;
        int from = Math.min((pageIndex - 1) * pageSize, total);
        int to = Math.min(from + pageSize, total);
        JsonObject pager = new JsonObject();
        pager.addProperty("PageIndex", pageIndex);
        pager.addProperty("PageSize", pageSize);
        pager.addProperty("Total", total);
        pager.addProperty("PageTotal", pageTotal);
        pager.addProperty("HasPreviousPage", pageIndex > 1);
        pager.addProperty("HasNextPage", pageIndex < pageTotal);
        JsonObject o = envelope(true, "");
        o.add("Datas", Store.array(all.subList(from, to)));
        o.add("Pager", pager);
        return json(200, o);
    }

    private Res page(List<JsonObject> all, Req r) {
        return page(all, r.integer("pageIndex", 1), r.integer("pageSize", 10));
    }

    private Res denied() {
        JsonObject o = error("Authorization has been denied for this request.");
        return json(401, o);
    }

    // ---------------------------------------------------------------- routes

    private Res dispatch(Req r) throws IOException {
        if (r.route.startsWith("files/") && r.method.equals("GET")) {
            return file(r.path.substring(1));
        }
        if (!PUBLIC.contains(r.route) && r.member == null) {
            return isRoute(r.route) ? denied() : notFound();
        }
        switch (r.route) {
            case "token":
                return token(r);
            case "verification/sendcode":
                return sendCode(r);
            case "member/register":
                return register(r);
            case "member/forgetpwd":
                return forgetPwd(r);
            case "member/memberinfo":
                return single(memberInfo(r.member));
            case "member/memberprofile":
                return memberProfile(r);
            case "member/changenickname":
                return changeMember(r, "NickName", r.str("NewNickName"));
            case "member/changesex":
                return changeMember(r, "Sex", r.str("Sex"));
            case "member/changesignature":
                return changeMember(r, "Signature", r.str("NewSignature"));
            case "member/changebirthday":
                return changeMember(r, "Birthday", r.str("Birthday"));
            case "member/changelogo":
                return changeMember(r, "Logo", r.str("AddAttachments"));
            case "member/changewallpaper":
                return changeMember(r, "Wallpaper", r.str("Wallpaper") != null ? r.str("Wallpaper") : r.str("Key"));
            case "member/addfriend":
                return addFriend(r);
            case "member/delfriend":
                return delFriend(r);
            case "member/getfriendlist":
                return list(follows(r, 0));
            case "member/getmutualfriendlist":
                return list(follows(r, 1));
            case "member/getfanslist":
                return list(follows(r, 2));
            case "member/getfriendinfo":
                return friendInfo(r);
            case "member/matchfriends":
                return matchFriends(r);
            case "member/mysigninqrcode":
                return signInQrCode(r);
            case "member/mysignindata":
                return signInData(r);
            case "member/getbindstudents":
                return list(rows(r.member.getAsJsonArray("Students")));
            case "member/addresslist":
                return page(addresses(r), r);
            case "member/defaultaddress":
                return defaultAddress(r);
            case "member/saveaddress":
                return saveAddress(r);
            case "member/deleteaddress":
                return deleteAddress(r);
            case "common/createlike":
                return createLike(r);
            case "common/deletelike":
                return deleteLike(r);
            case "common/createcomment":
                return createComment(r);
            case "common/commentlist":
                return commentList(r);
            case "common/likelist":
                return likeList(r);
            case "common/createvisit":
                return createVisit(r);
            case "new/newlist2":
                return newsList(r);
            case "banner/list":
                return bannerList();
            case "banner/wallpapers":
                return list(copies(store.covers));
            case "dynamic/dynamiclist":
                return dynamicList(r);
            case "dynamic/createdynamic":
                return createDynamic(r);
            case "dynamic/deldynamic":
                return delDynamic(r);
            case "newuploader/createkey":
                return createKey(r);
            case "upload":
                return upload(r);
            case "rong/token":
                return rongToken(r);
            case "workshop/workshoplist":
                return workshopList(r);
            case "workshop/workshopdetail":
                return workshopDetail(r);
            case "workshop/getworkshopimages":
                return workshopImages(r);
            case "workshop/workshopteacherlist":
                return teacherList(r);
            case "workshop/teacherdetail":
                return teacherDetail(r);
            case "workshop/isapplied":
                return isApplied(r);
            case "workshop/applyworkshop":
                return applyWorkshop(r);
            case "course/getbookingclassrecords":
                return classRecords(r);
            case "course/bookingcourse":
                return booking(r);
            case "course/cancelbooking":
                return cancelBooking(r);
            case "course/checkincourse":
                return checkIn(r);
            case "course/getmycards":
                return myCards(r, -1, 0);
            case "course/getstudentcards":
                return myCards(r, r.integer("status", 0), r.integer("studentId", 0));
            case "goods/goodspage":
                return courseGoodsPage(r);
            case "goods/getgoods":
                return courseGoodsDetail(r);
            case "goods/getgoodsbytag":
                return courseGoodsByTag(r);
            case "goods/createorder":
                return createCourseOrder(r);
            case "goods/getmyorderlist":
                return myCourseOrders(r);
            case "goods/getorder":
                return courseOrder(r);
            case "good/getgoodlist":
                return goodList(r);
            case "good/gooddetail":
                return goodDetail(r);
            case "good/goodcategorylist":
                return categories(r.integer("parentId", 0), false);
            case "good/hotcategorylist":
                return categories(-1, true);
            case "good/getsubcategories":
                return categories(-2, false);
            case "good/getstoragemethods":
                return stringRows(store.storageMethods, "Storage");
            case "good/gethotkeywords":
                return stringRows(store.hotKeywords, "Keyword");
            case "good/comment":
                return goodComment(r);
            case "good/commentlist":
                return goodComments(r);
            case "order/createorder":
                return createMallOrder(r);
            case "order/memberorderlist":
                return memberOrders(r);
            case "order/order":
                return mallOrder(r);
            case "order/calcshipmentprice":
                return shipmentPrice(r);
            case "order/cancelorder":
                return cancelOrder(r);
            case "order/updateorder":
                return finishOrder(r);
            case "order/memberconfirm":
                return memberConfirm(r);
            case "order/evaluateshop":
                return evaluate(r, "HasShopEvaluation", "ShopEvaluation");
            case "order/evaluatecustomer":
                return evaluate(r, "HasCustomerEvaluation", "CustomerEvaluation");
            case "order/recentcompleteorders":
                return recentOrders();
            case "order/createcredential":
                return createCredential(r);
            case "customerservice/customerserviceaccount":
                return single(store.customerService.deepCopy());
            default:
                return notFound();
        }
    }

    private static final Set<String> ROUTES = new HashSet<>(Arrays.asList(
            "member/memberinfo", "member/memberprofile", "member/changenickname", "member/changesex",
            "member/changesignature", "member/changebirthday", "member/changelogo", "member/changewallpaper",
            "member/addfriend", "member/delfriend", "member/getfriendlist", "member/getmutualfriendlist",
            "member/getfanslist", "member/getfriendinfo", "member/matchfriends", "member/mysigninqrcode",
            "member/mysignindata", "member/getbindstudents", "member/addresslist", "member/defaultaddress",
            "member/saveaddress", "member/deleteaddress", "common/createlike", "common/deletelike",
            "common/createcomment", "dynamic/createdynamic", "dynamic/deldynamic", "newuploader/createkey",
            "rong/token", "workshop/isapplied", "workshop/applyworkshop", "course/bookingcourse",
            "course/cancelbooking", "course/checkincourse", "course/getmycards", "course/getstudentcards",
            "goods/createorder", "goods/getmyorderlist", "goods/getorder", "good/comment",
            "order/createorder", "order/memberorderlist", "order/order", "order/cancelorder",
            "order/updateorder", "order/memberconfirm", "order/evaluateshop", "order/evaluatecustomer",
            "order/createcredential"));

    private static boolean isRoute(String route) {
        return ROUTES.contains(route);
    }

    private Res notFound() {
        JsonObject o = new JsonObject();
        o.addProperty("Message", "No HTTP resource was found that matches the request URI.");
        return json(404, o);
    }

    // ---------------------------------------------------------------- account

    /** OAuth2 token endpoint: password and refresh_token grants, checked against the client. */
    private Res token(Req r) {
        if (!store.clientId.equals(r.str("client_id")) || !store.clientSecret.equals(r.str("client_secret"))) {
            return oauthError("invalid_client", "客户端认证失败");
        }
        String grant = r.str("grant_type");
        long memberId;
        if ("password".equals(grant)) {
            JsonObject m = store.memberByMobile(String.valueOf(r.str("userName")));
            if (m == null || !m.get("Password").getAsString().equals(r.str("password"))) {
                return oauthError("invalid_grant", "用户名或密码不正确");
            }
            memberId = m.get("Id").getAsLong();
        } else if ("refresh_token".equals(grant)) {
            // A refresh token buys one new pair; the old refresh token stops working.
            Long id = store.refreshTokens.remove(String.valueOf(r.str("refresh_token")));
            if (id == null) {
                return oauthError("invalid_grant", "refresh_token无效");
            }
            memberId = id;
        } else {
            return oauthError("unsupported_grant_type", "不支持的grant_type");
        }
        String[] pair = store.issueTokens(memberId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", pair[0]);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", store.tokenLifetimeMs / 1000);
        o.addProperty("refresh_token", pair[1]);
        return json(200, o);
    }

    private Res oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(400, o);
    }

    private Res sendCode(Req r) {
        String mobile = r.str("Mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        String code = store.randomCode();
        store.codes.put(mobile, code);
        log("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    /** The code is spent on first use, right or wrong. */
    private boolean takeCode(String mobile, String code) {
        String expected = mobile == null ? null : store.codes.remove(mobile);
        return expected != null && expected.equals(code);
    }

    private Res register(Req r) {
        String mobile = r.str("UserName");
        String password = r.str("Password");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        if (password == null || password.length() < 6) {
            return fail("密码至少6位");
        }
        if (store.memberByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (!takeCode(mobile, r.str("VerifyCode"))) {
            return fail("验证码错误");
        }
        JsonObject m = new JsonObject();
        m.addProperty("Id", store.nextId());
        m.addProperty("UserName", mobile);
        m.addProperty("Password", password);
        String nick = r.str("NickName");
        m.addProperty("NickName", nick == null || nick.trim().length() == 0 ? "用户" + mobile.substring(7) : nick);
        m.addProperty("Sex", 3);
        m.addProperty("Birthday", "");
        m.addProperty("Signature", "");
        m.addProperty("Logo", "");
        m.addProperty("Wallpaper", "");
        m.addProperty("UserType", 0);
        m.add("Follows", new JsonArray());
        m.add("Students", new JsonArray());
        store.members.add(m);
        JsonObject data = new JsonObject();
        data.addProperty("UserId", m.get("Id").getAsLong());
        data.addProperty("UserName", mobile);
        data.addProperty("NickName", m.get("NickName").getAsString());
        JsonObject o = envelope(true, "注册成功");
        o.add("Data", data);
        return json(200, o);
    }

    private Res forgetPwd(Req r) {
        String mobile = r.str("Mobile");
        String password = r.str("NewPwd");
        JsonObject m = mobile == null ? null : store.memberByMobile(mobile);
        if (m == null) {
            return fail("该手机号未注册");
        }
        if (password == null || password.length() < 6) {
            return fail("密码至少6位");
        }
        if (!takeCode(mobile, r.str("VerifyCode"))) {
            return fail("验证码错误");
        }
        m.addProperty("Password", password);
        return ok("密码修改成功");
    }

    // ---------------------------------------------------------------- member

    private JsonObject memberInfo(JsonObject m) {
        long id = m.get("Id").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("UserName", m.get("UserName").getAsString());
        o.addProperty("NickName", m.get("NickName").getAsString());
        // MemberInfo reads the sex as text, MemberProfile as its number (fixed in memberProfile).
        o.addProperty("Sex", sexText(m.get("Sex").getAsInt()));
        o.addProperty("Birthday", m.get("Birthday").getAsString());
        o.addProperty("Signature", m.get("Signature").getAsString());
        o.addProperty("Logo", m.get("Logo").getAsString());
        o.addProperty("Wallpaper", m.get("Wallpaper").getAsString());
        o.addProperty("UserType", m.get("UserType").getAsInt());
        o.addProperty("MemberShipType", m.get("UserType").getAsInt() == 1 ? "教练" : "会员");
        boolean hasWorkShops = false;
        for (JsonObject v : store.venues) {
            hasWorkShops |= v.get("MemberId").getAsLong() == id;
        }
        o.addProperty("HasWorkShops", hasWorkShops);
        o.addProperty("FollowedCount", m.getAsJsonArray("Follows").size());
        o.addProperty("FansCount", store.fansCount(id));
        o.addProperty("DynamicCount", store.dynamicCount(id));
        return o;
    }

    private Res memberProfile(Req r) {
        // memberId 0 is the member's own page (UserActivity opens it so).
        int id = r.integer("memberId", 0);
        JsonObject m = id == 0 ? r.member : Store.byId(store.members, id);
        if (m == null) {
            return fail("会员不存在");
        }
        JsonObject o = memberInfo(m);
        o.remove("UserName");
        o.addProperty("Sex", m.get("Sex").getAsInt());
        o.addProperty("IsFriend", Store.follows(r.member, m.get("Id").getAsLong()));
        return single(o);
    }

    private Res changeMember(Req r, String field, String value) {
        if (value == null || value.trim().length() == 0 || "null".equals(value)) {
            return fail("参数不能为空");
        }
        if (field.equals("Sex")) {
            int sex = Integer.parseInt(value.trim());
            if (sex < 1 || sex > 3) return fail("性别不正确");
            r.member.addProperty("Sex", sex);
        } else {
            r.member.addProperty(field, value.trim());
        }
        return ok("修改成功");
    }

    private static String sexText(int sex) {
        return sex == 1 ? "男" : sex == 2 ? "女" : "未知";
    }

    /** A member as seen by the viewer, with the fields FollowModel and ContactModel read. */
    private JsonObject follow(JsonObject m, JsonObject viewer) {
        long id = m.get("Id").getAsLong();
        boolean iFollow = viewer != null && Store.follows(viewer, id);
        boolean followsMe = viewer != null && Store.follows(m, viewer.get("Id").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("UserId", id);
        o.addProperty("UserName", m.get("UserName").getAsString());
        o.addProperty("NickName", m.get("NickName").getAsString());
        o.addProperty("Sex", sexText(m.get("Sex").getAsInt()));
        o.addProperty("LogoKey", m.get("Logo").getAsString());
        o.addProperty("Signature", m.get("Signature").getAsString());
        o.addProperty("UserType", m.get("UserType").getAsInt());
        o.addProperty("IsFollowed", iFollow);
        o.addProperty("IsFriend", iFollow && followsMe);
        return o;
    }

    /** kind 0: whom I follow, 1: mutual, 2: who follows me. */
    private List<JsonObject> follows(Req r, int kind) {
        long me = r.memberId();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject m : store.members) {
            long id = m.get("Id").getAsLong();
            if (id == me) continue;
            boolean iFollow = Store.follows(r.member, id);
            boolean followsMe = Store.follows(m, me);
            if ((kind == 0 && iFollow) || (kind == 1 && iFollow && followsMe) || (kind == 2 && followsMe)) {
                result.add(follow(m, r.member));
            }
        }
        return result;
    }

    private Res addFriend(Req r) {
        long id = r.integer("friendId", 0);
        if (Store.byId(store.members, id) == null || id == r.memberId()) {
            return fail("用户不存在");
        }
        if (Store.follows(r.member, id)) {
            return fail("已关注");
        }
        r.member.getAsJsonArray("Follows").add(id);
        return ok("关注成功");
    }

    private Res delFriend(Req r) {
        long id = r.integer("followToId", 0);
        JsonArray follows = r.member.getAsJsonArray("Follows");
        for (int i = 0; i < follows.size(); i++) {
            if (follows.get(i).getAsLong() == id) {
                follows.remove(i);
                return ok("已取消关注");
            }
        }
        return fail("未关注该用户");
    }

    /** By mobile (AddFriendsActivity) or by member id (FriendActivity). */
    private Res friendInfo(Req r) {
        String key = String.valueOf(r.str("mobile")).trim();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject m : store.members) {
            if (m.get("UserName").getAsString().equals(key) || m.get("Id").getAsString().equals(key)) {
                result.add(follow(m, r.member));
            }
        }
        return list(result);
    }

    private Res matchFriends(Req r) {
        Set<String> wanted = new HashSet<>();
        if (r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("UserNames")) {
            for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("UserNames")) {
                wanted.add(e.getAsString().replaceAll("[^0-9]", ""));
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject m : store.members) {
            if (m.get("Id").getAsLong() != r.memberId() && wanted.contains(m.get("UserName").getAsString())) {
                result.add(follow(m, r.member));
            }
        }
        return list(result);
    }

    /**
     * The QR payload a venue scans to sign the member in, and another member scans to find them:
     * the member link that RegexUtils.subMemberId reads.
     */
    private Res signInQrCode(Req r) {
        JsonObject o = envelope(true, "");
        o.addProperty("Data", "http://m.shopsite.example/member/" + r.memberId() + "?code=" + store.randomHex(8));
        return json(200, o);
    }

    private Res signInData(Req r) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject s : store.signIns) {
            if (s.get("MemberId").getAsLong() != r.memberId()) continue;
            JsonObject course = Store.byId(store.courses, s.get("CourseId").getAsLong());
            JsonObject venue = Store.byId(store.venues, course.get("WorkShopId").getAsLong());
            long time = s.get("Time").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("Id", s.get("Id").getAsInt());
            o.addProperty("WorkShopName", venue.get("Name").getAsString());
            o.addProperty("CourseName", course.get("CourseName").getAsString());
            o.addProperty("BeginTime", s.get("BeginTime").getAsString());
            o.addProperty("EndTime", s.get("EndTime").getAsString());
            o.addProperty("SigninTime", Store.dateTime(time));
            o.addProperty("SigninTimeStr", Store.format(time, "yyyy-MM-dd"));
            result.add(o);
        }
        sortDesc(result, "SigninTime");
        return page(result, r);
    }

    // ---------------------------------------------------------------- addresses

    private List<JsonObject> addresses(Req r) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject a : store.addresses) {
            if (a.get("UserId").getAsLong() == r.memberId()) {
                result.add(a.deepCopy());
            }
        }
        return result;
    }

    private Res defaultAddress(Req r) {
        for (JsonObject a : addresses(r)) {
            if (a.get("IsDefault").getAsBoolean()) {
                return single(a);
            }
        }
        // No default address is a successful answer without data: the app then adds one.
        return single(null);
    }

    private Res saveAddress(Req r) {
        String[] required = {"province", "city", "district", "street", "contact", "contactPhone"};
        for (String k : required) {
            String v = r.str(k);
            if (v == null || v.trim().length() == 0 || "null".equals(v)) {
                return fail("请填写完整的地址信息");
            }
        }
        int id = r.integer("addressId", 0);
        JsonObject a = null;
        if (id > 0) {
            a = Store.byId(store.addresses, id);
            if (a == null || a.get("UserId").getAsLong() != r.memberId()) {
                return fail("地址不存在");
            }
        } else {
            a = new JsonObject();
            a.addProperty("Id", store.nextId());
            a.addProperty("UserId", r.memberId());
            store.addresses.add(a);
        }
        a.addProperty("Province", r.str("province"));
        a.addProperty("City", r.str("city"));
        a.addProperty("District", r.str("district"));
        a.addProperty("Street", r.str("street"));
        a.addProperty("Contact", r.str("contact"));
        a.addProperty("ContactPhone", r.str("contactPhone"));
        boolean isDefault = r.bool("isDefault") || addresses(r).size() == 1;
        if (isDefault) {
            for (JsonObject other : store.addresses) {
                if (other.get("UserId").getAsLong() == r.memberId()) {
                    other.addProperty("IsDefault", false);
                }
            }
        }
        a.addProperty("IsDefault", isDefault);
        JsonObject o = envelope(true, "保存成功");
        o.add("Data", a.deepCopy());
        return json(200, o);
    }

    private Res deleteAddress(Req r) {
        JsonObject a = Store.byId(store.addresses, r.integer("addressId", 0));
        if (a == null || a.get("UserId").getAsLong() != r.memberId()) {
            return fail("地址不存在");
        }
        store.addresses.remove(a);
        if (a.get("IsDefault").getAsBoolean()) {
            for (JsonObject other : store.addresses) {
                if (other.get("UserId").getAsLong() == r.memberId()) {
                    other.addProperty("IsDefault", true);
                    break;
                }
            }
        }
        return ok("删除成功");
    }

    // ---------------------------------------------------------------- likes, comments, visits

    /** Whether a like/comment/visit target exists: 0 member, 1 teacher, 2 course, 3 dynamic, 4 venue. */
    private boolean objectExists(int type, long id) {
        switch (type) {
            case 0:
                return Store.byId(store.members, id) != null;
            case 1:
                return Store.byId(store.teachers, id) != null;
            case 2:
                return Store.byId(store.courseGoods, id) != null;
            case 3:
                return Store.byId(store.dynamics, id) != null;
            case 4:
                return Store.byId(store.venues, id) != null;
            default:
                return false;
        }
    }

    private Res createLike(Req r) {
        int type = r.integer("LikeObjectType", -1);
        long id = r.integer("LikeObjectId", 0);
        if (!objectExists(type, id)) return fail("对象不存在");
        if (store.likeOf(type, id, r.memberId()) != null) return fail("已点赞");
        JsonObject l = new JsonObject();
        l.addProperty("Id", store.nextId());
        l.addProperty("ObjectType", type);
        l.addProperty("ObjectId", id);
        l.addProperty("LikeMan", r.memberId());
        l.addProperty("Time", System.currentTimeMillis());
        store.likes.add(l);
        return ok("点赞成功");
    }

    private Res deleteLike(Req r) {
        JsonObject l = store.likeOf(r.integer("LikeObjectType", -1), r.integer("LikeObjectId", 0), r.memberId());
        if (l == null) return fail("尚未点赞");
        store.likes.remove(l);
        return ok("已取消点赞");
    }

    private Res createComment(Req r) {
        int type = r.integer("CommentObjectType", -1);
        long id = r.integer("CommentObjectId", 0);
        String content = r.str("CommentContent");
        if (!objectExists(type, id)) return fail("对象不存在");
        if (content == null || content.trim().length() == 0) return fail("评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("Id", store.nextId());
        c.addProperty("ObjectType", type);
        c.addProperty("ObjectId", id);
        c.addProperty("CommentMan", r.memberId());
        c.addProperty("CommentContent", content.trim());
        c.addProperty("Time", System.currentTimeMillis());
        store.comments.add(c);
        return ok("评论成功");
    }

    private JsonObject commentModel(JsonObject c) {
        JsonObject man = Store.byId(store.members, c.get("CommentMan").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("CommentId", c.get("Id").getAsInt());
        o.addProperty("CommentSummaryId", c.get("ObjectId").getAsInt());
        o.addProperty("CommentMan", c.get("CommentMan").getAsInt());
        o.addProperty("SendMemberNickName", man == null ? "" : man.get("NickName").getAsString());
        o.addProperty("CommentManLogoKey", man == null ? "" : man.get("Logo").getAsString());
        o.addProperty("CommentContent", c.get("CommentContent").getAsString());
        o.addProperty("CommentTime", Store.dateTime(c.get("Time").getAsLong()));
        o.add("AttachmentsKeys", new JsonArray());
        return o;
    }

    private JsonObject likeModel(JsonObject l) {
        JsonObject man = Store.byId(store.members, l.get("LikeMan").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("LikeId", l.get("Id").getAsInt());
        o.addProperty("LikeSummaryId", l.get("ObjectId").getAsInt());
        o.addProperty("LikeMan", l.get("LikeMan").getAsInt());
        o.addProperty("LikeManNickName", man == null ? "" : man.get("NickName").getAsString());
        o.addProperty("LikeTime", Store.dateTime(l.get("Time").getAsLong()));
        o.addProperty("LikerLogo", man == null ? "" : man.get("Logo").getAsString());
        o.addProperty("LikeLogoKey", man == null ? "" : man.get("Logo").getAsString());
        o.addProperty("UserType", man == null ? 0 : man.get("UserType").getAsInt());
        return o;
    }

    private JsonObject visitModel(JsonObject v) {
        JsonObject man = Store.byId(store.members, v.get("VisitMan").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("VisitId", v.get("Id").getAsInt());
        o.addProperty("VisitSummaryId", v.get("ObjectId").getAsInt());
        o.addProperty("VisitMan", v.get("VisitMan").getAsInt());
        o.addProperty("VisitManNickName", man == null ? "游客" : man.get("NickName").getAsString());
        o.addProperty("VisitTime", Store.dateTime(v.get("Time").getAsLong()));
        return o;
    }

    private Res commentList(Req r) {
        List<JsonObject> rows = store.objectRows(store.comments, r.integer("commentObjectType", -1),
                r.integer("commentObjectId", 0));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : rows) result.add(commentModel(c));
        // Newest first unless asked otherwise.
        if (!"asc".equalsIgnoreCase(r.str("orderBy"))) Collections.reverse(result);
        return page(result, r);
    }

    private Res likeList(Req r) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject l : store.objectRows(store.likes, r.integer("likeObjectType", -1), r.integer("likeObjectId", 0))) {
            result.add(likeModel(l));
        }
        Collections.reverse(result);
        return page(result, r);
    }

    private Res createVisit(Req r) {
        int type = r.integer("VisitObjectType", -1);
        long id = r.integer("VisitObjectId", 0);
        if (!objectExists(type, id)) return fail("对象不存在");
        JsonObject v = new JsonObject();
        v.addProperty("Id", store.nextId());
        v.addProperty("ObjectType", type);
        v.addProperty("ObjectId", id);
        v.addProperty("VisitMan", r.memberId());
        v.addProperty("Time", System.currentTimeMillis());
        store.visits.add(v);
        return ok("");
    }

    // ---------------------------------------------------------------- news, banners, dynamics

    private Res newsList(Req r) {
        int type = r.integer("newsType", 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject n : store.news) {
            if (n.get("NewsCategory").getAsInt() != type) continue;
            JsonObject o = new JsonObject();
            long time = n.get("Time").getAsLong();
            o.addProperty("Id", n.get("Id").getAsInt());
            o.addProperty("Title", n.get("Title").getAsString());
            o.addProperty("ContentText", n.get("ContentText").getAsString());
            o.addProperty("PublishTime", Store.dateTime(time));
            o.addProperty("LastModifyTime", Store.dateTime(time));
            o.addProperty("IsTop", n.get("IsTop").getAsInt());
            o.addProperty("Publisher", n.get("Publisher").getAsInt());
            o.addProperty("LastModifyMan", n.get("Publisher").getAsInt());
            o.addProperty("Praises", 0);
            o.addProperty("Comments", 0);
            o.addProperty("Shares", 0);
            o.addProperty("Keys", n.get("Keys").getAsString());
            o.addProperty("NewsCategory", type);
            o.addProperty("IsPublish", true);
            result.add(o);
        }
        // Pinned first, then newest.
        Collections.sort(result, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int top = b.get("IsTop").getAsInt() - a.get("IsTop").getAsInt();
                return top != 0 ? top : b.get("PublishTime").getAsString().compareTo(a.get("PublishTime").getAsString());
            }
        });
        return page(result, r);
    }

    /** Banner pictures are this server's own file URLs. */
    private Res bannerList() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject b : store.banners) {
            JsonObject o = b.deepCopy();
            o.addProperty("ImageUrl", "http://127.0.0.1:" + port + "/" + b.get("ImageUrl").getAsString());
            result.add(o);
        }
        return list(result);
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : list) result.add(o.deepCopy());
        return result;
    }

    private static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : array) result.add(e.getAsJsonObject().deepCopy());
        return result;
    }

    private JsonObject dynamicModel(JsonObject d, JsonObject viewer, double lon, double lat) {
        long id = d.get("Id").getAsLong();
        JsonObject man = Store.byId(store.members, d.get("Publisher").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("Publisher", d.get("Publisher").getAsLong());
        o.addProperty("PublisherMan", man.get("NickName").getAsString());
        o.addProperty("PublisherLogoKey", man.get("Logo").getAsString());
        o.addProperty("Sex", sexText(man.get("Sex").getAsInt()));
        o.addProperty("UserType", man.get("UserType").getAsInt() == 1 ? "教" : "");
        o.addProperty("PublishTime", Store.format(d.get("Time").getAsLong(), "yyyy-MM-dd HH:mm"));
        o.addProperty("ContentType", d.get("ContentType").getAsInt());
        o.addProperty("ContentText", d.get("ContentText").getAsString());
        List<JsonObject> comments = store.objectRows(store.comments, 3, id);
        List<JsonObject> likes = store.objectRows(store.likes, 3, id);
        List<JsonObject> visits = store.objectRows(store.visits, 3, id);
        o.addProperty("Comments", comments.size());
        o.addProperty("Praises", likes.size());
        o.addProperty("Browses", visits.size());
        o.addProperty("Longitude", d.get("Longitude").getAsDouble());
        o.addProperty("Latitude", d.get("Latitude").getAsDouble());
        o.addProperty("Distance", lon == 0 && lat == 0 ? 0 : distance(lon, lat, d.get("Longitude").getAsDouble(), d.get("Latitude").getAsDouble()));
        JsonArray cm = new JsonArray();
        for (JsonObject c : comments) cm.add(commentModel(c));
        JsonArray lm = new JsonArray();
        for (JsonObject l : likes) lm.add(likeModel(l));
        JsonArray vm = new JsonArray();
        for (JsonObject v : visits) vm.add(visitModel(v));
        o.add("CommentModels", cm);
        o.add("LikeModel", lm);
        o.add("VisitModels", vm);
        o.add("DynamicKeys", d.getAsJsonArray("Keys").deepCopy());
        o.addProperty("Followed", viewer != null && Store.follows(viewer, d.get("Publisher").getAsLong()));
        o.addProperty("Liked", viewer != null && store.likeOf(3, id, viewer.get("Id").getAsLong()) != null);
        return o;
    }

    /** Metres between two points (haversine). */
    private static double distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * isMyDynamic: the member's own; publisher: that member's; dynamicType 2: the member and
     * whom they follow; otherwise everything, newest first.
     */
    private Res dynamicList(Req r) {
        long publisher = r.integer("publisher", 0);
        boolean mine = r.bool("isMyDynamic");
        int type = r.integer("dynamicType", 0);
        if ((mine || type == 2) && r.member == null) {
            return denied();
        }
        double lon = r.dbl("longitude", 0), lat = r.dbl("latitude", 0);
        List<JsonObject> result = new ArrayList<>();
        for (int i = store.dynamics.size() - 1; i >= 0; i--) {
            JsonObject d = store.dynamics.get(i);
            long p = d.get("Publisher").getAsLong();
            if (mine && type != 2 && p != r.memberId()) continue;
            if (type == 2 && p != r.memberId() && !Store.follows(r.member, p)) continue;
            if (!mine && publisher > 0 && p != publisher) continue;
            result.add(dynamicModel(d, r.member, lon, lat));
        }
        // The seed rows are not in time order; the sort is stable, so same-minute rows stay latest first.
        sortDesc(result, "PublishTime");
        if ("distance".equalsIgnoreCase(r.str("orderBy"))) {
            Collections.sort(result, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(a.get("Distance").getAsDouble(), b.get("Distance").getAsDouble());
                }
            });
        }
        return page(result, r);
    }

    private Res createDynamic(Req r) {
        String text = r.str("ContentText");
        List<String> keys = splitKeys(r.str("AddAttachments"));
        if ((text == null || text.trim().length() == 0 || "null".equals(text)) && keys.isEmpty()) {
            return fail("内容不能为空");
        }
        JsonObject d = new JsonObject();
        d.addProperty("Id", store.nextId());
        d.addProperty("Publisher", r.memberId());
        d.addProperty("ContentText", text == null || "null".equals(text) ? "" : text);
        d.addProperty("ContentType", keys.isEmpty() ? 2 : r.integer("ContentType", 0));
        d.add("Keys", Store.array(keys));
        d.addProperty("Longitude", r.dbl("Longitude", 0));
        d.addProperty("Latitude", r.dbl("Latitude", 0));
        d.addProperty("Time", System.currentTimeMillis());
        store.dynamics.add(d);
        return ok("发布成功");
    }

    private static List<String> splitKeys(String joined) {
        List<String> keys = new ArrayList<>();
        if (joined == null || "null".equals(joined)) return keys;
        for (String k : joined.split(",")) {
            if (k.trim().length() > 0) keys.add(k.trim());
        }
        return keys;
    }

    private Res delDynamic(Req r) {
        JsonObject d = Store.byId(store.dynamics, r.integer("DynamicId", 0));
        if (d == null) return fail("动态不存在");
        if (d.get("Publisher").getAsLong() != r.memberId()) return fail("只能删除自己的动态");
        store.dynamics.remove(d);
        store.comments.removeAll(store.objectRows(store.comments, 3, d.get("Id").getAsLong()));
        store.likes.removeAll(store.objectRows(store.likes, 3, d.get("Id").getAsLong()));
        return ok("删除成功");
    }

    // ---------------------------------------------------------------- uploads and IM

    private Res createKey(Req r) {
        String type = r.str("CorrelationType");
        String key = "files/" + (type == null || type.length() == 0 ? "Attachment" : type) + "-" + r.memberId()
                + "-" + store.randomHex(6);
        String token = store.randomHex(16);
        store.uploadTokens.put(key, token);
        JsonObject o = new JsonObject();
        o.addProperty("UploadUrl", "http://127.0.0.1:" + port + "/upload");
        o.addProperty("Token", token);
        o.addProperty("Key", key);
        return single(o);
    }

    /** Multipart upload of "file" with the key and token CreateKey handed out. */
    private Res upload(Req r) {
        String key = r.str("key");
        String token = key == null ? null : store.uploadTokens.get(key);
        JsonObject o = new JsonObject();
        if (token == null || !token.equals(r.str("token"))) {
            o.addProperty("success", false);
            o.addProperty("message", "上传凭证无效");
            o.add("name", JsonNull.INSTANCE);
        } else if (r.fileBytes == null) {
            o.addProperty("success", false);
            o.addProperty("message", "没有文件");
            o.add("name", JsonNull.INSTANCE);
        } else {
            store.uploadTokens.remove(key);
            store.files.put(key, r.fileBytes);
            store.fileTypes.put(key, r.fileType == null ? "application/octet-stream" : r.fileType);
            o.addProperty("success", true);
            o.addProperty("message", "上传成功");
            o.addProperty("name", key);
        }
        return json(200, o);
    }

    private Res file(String key) {
        byte[] bytes = store.files.get(key);
        if (bytes == null) {
            return notFound();
        }
        return new Res(200, store.fileTypes.get(key), bytes);
    }

    /** The IM token the IM stand-in connects with; one per member, kept across calls. */
    private Res rongToken(Req r) {
        long id = r.memberId();
        String token = store.imTokens.get(id);
        if (token == null) {
            token = "im" + id + "-" + store.randomHex(16);
            store.imTokens.put(id, token);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("userId", String.valueOf(id));
        o.addProperty("token", token);
        return json(200, o);
    }

    // ---------------------------------------------------------------- venues and teachers

    private JsonObject shopModel(JsonObject v, double lon, double lat) {
        long id = v.get("Id").getAsLong();
        JsonObject owner = Store.byId(store.members, v.get("MemberId").getAsLong());
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Name", "Introduce", "Logo", "ContactPerson", "Phone", "Province", "City",
                "District", "Area", "Address", "OpenTime", "TypeStr"}) {
            o.addProperty(k, v.get(k).getAsString());
        }
        o.addProperty("Id", id);
        o.addProperty("MemberId", v.get("MemberId").getAsLong());
        o.addProperty("Latitude", v.get("Latitude").getAsDouble());
        o.addProperty("Longitude", v.get("Longitude").getAsDouble());
        o.addProperty("IsCertified", v.get("IsCertified").getAsBoolean());
        o.addProperty("IsCourrent", false);
        o.addProperty("WorkShopType", v.get("WorkShopType").getAsInt());
        o.addProperty("FullAddress", v.get("Province").getAsString() + v.get("District").getAsString()
                + v.get("Address").getAsString());
        // The member account the venue posts dynamics from: its owner.
        o.addProperty("WorkshopSocialId", v.get("MemberId").getAsLong());
        o.addProperty("MemberNickName", owner == null ? v.get("ContactPerson").getAsString() : owner.get("NickName").getAsString());
        double metres = distance(lon, lat, v.get("Longitude").getAsDouble(), v.get("Latitude").getAsDouble());
        // As text with its unit, the way the app shows distances: metres below 1 km, else km.
        o.addProperty("Distance", lon == 0 && lat == 0 ? "" : metres < 1000 ? String.format("%.2fm", metres)
                : String.format("%.2fkm", metres / 1000));
        int courses = 0, teachers = 0, dynamicsCount = 0;
        for (JsonObject g : store.courseGoods) if (g.get("WorkShopId").getAsLong() == id) courses++;
        for (JsonObject t : store.teachers) if (t.get("WorkShopId").getAsLong() == id) teachers++;
        if (owner != null) dynamicsCount = store.dynamicCount(owner.get("Id").getAsLong());
        o.addProperty("CourseCount", courses);
        o.addProperty("TeacherCount", teachers);
        o.addProperty("DynamicCount", dynamicsCount);
        o.addProperty("CommentCount", store.objectRows(store.comments, 4, id).size());
        o.addProperty("VisitCount", store.objectRows(store.visits, 4, id).size());
        return o;
    }

    /** Nearest first when a position is given. */
    private Res workshopList(Req r) {
        final double lon = r.dbl("longitude", 0), lat = r.dbl("latitude", 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject v : store.venues) result.add(shopModel(v, lon, lat));
        if (lon != 0 || lat != 0) {
            Collections.sort(result, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(distance(lon, lat, a.get("Longitude").getAsDouble(), a.get("Latitude").getAsDouble()),
                            distance(lon, lat, b.get("Longitude").getAsDouble(), b.get("Latitude").getAsDouble()));
                }
            });
        }
        return page(result, r);
    }

    private Res workshopDetail(Req r) {
        JsonObject v = Store.byId(store.venues, r.integer("workShopId", 0));
        return v == null ? fail("场馆不存在") : single(shopModel(v, 0, 0));
    }

    private Res workshopImages(Req r) {
        JsonObject v = Store.byId(store.venues, r.integer("workShopId", 0));
        if (v == null) return fail("场馆不存在");
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("Pictures")) {
            JsonObject o = new JsonObject();
            o.addProperty("Data", e.getAsString());
            o.addProperty("Value", e.getAsString());
            result.add(o);
        }
        return list(result);
    }

    private Res teacherList(Req r) {
        long venue = r.integer("workShopId", 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject t : store.teachers) {
            if (t.get("WorkShopId").getAsLong() != venue) continue;
            long id = t.get("Id").getAsLong();
            JsonObject m = Store.byId(store.members, t.get("MemberId").getAsLong());
            JsonObject o = new JsonObject();
            o.addProperty("TeacherId", id);
            o.addProperty("WorkShopTeacherId", id);
            o.addProperty("TeacherName", t.get("TeacherName").getAsString());
            o.addProperty("NickName", m == null ? t.get("TeacherName").getAsString() : m.get("NickName").getAsString());
            o.addProperty("Sex", t.get("Sex").getAsString());
            o.addProperty("Signature", t.get("Signature").getAsString());
            o.addProperty("UserName", m == null ? "" : m.get("UserName").getAsString());
            o.addProperty("MemberLogo", t.get("Logo").getAsString());
            JsonArray lm = new JsonArray();
            for (JsonObject l : store.objectRows(store.likes, 1, id)) lm.add(likeModel(l));
            JsonArray cm = new JsonArray();
            for (JsonObject c : store.objectRows(store.comments, 1, id)) cm.add(commentModel(c));
            o.add("LikeModel", lm);
            o.add("CommentModel", cm);
            result.add(o);
        }
        return page(result, r);
    }

    private Res teacherDetail(Req r) {
        JsonObject t = Store.byId(store.teachers, r.integer("teacherId", 0));
        if (t == null) return fail("老师不存在");
        long memberId = t.get("MemberId").getAsLong();
        JsonObject m = Store.byId(store.members, memberId);
        JsonObject venue = Store.byId(store.venues, t.get("WorkShopId").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("MemberId", memberId);
        o.addProperty("FollowedCount", m == null ? 0 : m.getAsJsonArray("Follows").size());
        o.addProperty("FansCount", m == null ? 0 : store.fansCount(memberId));
        o.addProperty("TeacherName", t.get("TeacherName").getAsString());
        o.addProperty("LogoKey", t.get("Logo").getAsString());
        o.addProperty("Wallpaper", t.get("Wallpaper").getAsString());
        o.addProperty("Sex", t.get("Sex").getAsString());
        o.addProperty("Signature", t.get("Signature").getAsString());
        o.addProperty("Tags", t.get("Tags").getAsString());
        o.addProperty("Description", t.get("Description").getAsString());
        o.addProperty("WorkShopName", venue.get("Name").getAsString());
        o.addProperty("WorkShopId", venue.get("Id").getAsInt());
        return single(o);
    }

    /** Type 0: never applied, 1: application under review. */
    private Res isApplied(Req r) {
        JsonObject o = new JsonObject();
        int type = 0;
        for (JsonObject a : store.applications) {
            if (a.get("MemberId").getAsLong() == r.memberId()) type = 1;
        }
        o.addProperty("Type", type);
        return single(o);
    }

    private Res applyWorkshop(Req r) {
        String name = r.str("name");
        if (name == null || name.trim().length() == 0) return fail("请填写机构名称");
        for (JsonObject a : store.applications) {
            if (a.get("MemberId").getAsLong() == r.memberId()) return fail("已提交申请，请等待审核");
        }
        JsonObject a = new JsonObject();
        a.addProperty("MemberId", r.memberId());
        a.addProperty("Name", name.trim());
        a.addProperty("WorkShopType", r.integer("workShopType", 0));
        a.addProperty("Address", String.valueOf(r.str("address")));
        a.addProperty("Longitude", r.dbl("longitude", 0));
        a.addProperty("Latitude", r.dbl("latitude", 0));
        a.addProperty("Logo", String.valueOf(r.str("logo")));
        store.applications.add(a);
        return ok("申请已提交");
    }

    // ---------------------------------------------------------------- classes, bookings, cards

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private JsonObject bookingOf(long memberId, long classRecordId) {
        for (JsonObject b : store.bookings) {
            if (b.get("MemberId").getAsLong() == memberId && b.get("ClassRecordId").getAsLong() == classRecordId) {
                return b;
            }
        }
        return null;
    }

    private int bookedCount(long classRecordId) {
        int n = 0;
        for (JsonObject b : store.bookings) {
            if (b.get("ClassRecordId").getAsLong() == classRecordId) n++;
        }
        return n;
    }

    private JsonObject courseBooked(JsonObject rec, long memberId) {
        JsonObject course = Store.byId(store.courses, rec.get("CourseId").getAsLong());
        JsonObject teacher = Store.byId(store.teachers, course.get("TeacherId").getAsLong());
        long date = rec.get("Date").getAsLong();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(date);
        String day = Store.format(date, "yyyy-MM-dd");
        JsonObject booking = bookingOf(memberId, rec.get("Id").getAsLong());
        String state = booking != null ? (booking.get("SignedIn").getAsBoolean() ? "已签到" : "已预约")
                : bookedCount(rec.get("Id").getAsLong()) >= rec.get("Capacity").getAsInt() ? "已约满" : "可预约";
        JsonObject o = new JsonObject();
        o.addProperty("ClassRecordId", rec.get("Id").getAsInt());
        o.addProperty("CourseId", course.get("Id").getAsInt());
        o.addProperty("CourseName", course.get("CourseName").getAsString());
        o.addProperty("ClassName", rec.get("ClassName").getAsString());
        o.addProperty("DateStr", day);
        o.addProperty("WorkDayStr", WEEKDAYS[cal.get(java.util.Calendar.DAY_OF_WEEK) - 1]);
        o.addProperty("TimeStr", rec.get("BeginTime").getAsString() + "-" + rec.get("EndTime").getAsString());
        o.addProperty("BeginTime", day + " " + rec.get("BeginTime").getAsString());
        o.addProperty("EndTime", day + " " + rec.get("EndTime").getAsString());
        o.addProperty("ClassHour", rec.get("ClassHour").getAsDouble());
        o.addProperty("TeacherName", teacher.get("TeacherName").getAsString());
        o.addProperty("State", state);
        return o;
    }

    private Res classRecords(Req r) {
        long venue = r.integer("workShopId", 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject rec : store.classRecords) {
            JsonObject course = Store.byId(store.courses, rec.get("CourseId").getAsLong());
            if (venue == 0 || course.get("WorkShopId").getAsLong() == venue) {
                result.add(courseBooked(rec, r.memberId()));
            }
        }
        return list(result);
    }

    /** A usable card of the member at the venue with enough unbooked hours, or null. */
    private JsonObject cardFor(long memberId, long venueId, double hours) {
        long now = System.currentTimeMillis();
        for (JsonObject c : store.cards) {
            if (c.get("MemberId").getAsLong() != memberId || c.get("WorkShopId").getAsLong() != venueId) continue;
            double free = c.get("SurplusHours").getAsDouble() - c.get("AppointmentHours").getAsDouble();
            if (free >= hours && validUntil(c) > now) return c;
        }
        return null;
    }

    private static long validUntil(JsonObject card) {
        return card.get("BuyTime").getAsLong() + card.get("ValidDays").getAsLong() * 86400000L;
    }

    private JsonObject classRecord(Req r) {
        JsonObject rec = Store.byId(store.classRecords, r.integer("ClassRecordId", 0));
        if (rec == null || rec.get("CourseId").getAsInt() != r.integer("CourseId", rec.get("CourseId").getAsInt())) {
            return null;
        }
        return rec;
    }

    private Res booking(Req r) {
        JsonObject rec = classRecord(r);
        if (rec == null) return fail("课程不存在");
        long recId = rec.get("Id").getAsLong();
        if (bookingOf(r.memberId(), recId) != null) return fail("已预约该课程");
        if (bookedCount(recId) >= rec.get("Capacity").getAsInt()) return fail("该课程已约满");
        JsonObject course = Store.byId(store.courses, rec.get("CourseId").getAsLong());
        double hours = rec.get("ClassHour").getAsDouble();
        JsonObject card = cardFor(r.memberId(), course.get("WorkShopId").getAsLong(), hours);
        if (card == null) return fail("没有可用的课时卡或课时不足");
        card.addProperty("AppointmentHours", card.get("AppointmentHours").getAsDouble() + hours);
        JsonObject b = new JsonObject();
        b.addProperty("Id", store.nextId());
        b.addProperty("MemberId", r.memberId());
        b.addProperty("ClassRecordId", recId);
        b.addProperty("CourseId", course.get("Id").getAsLong());
        b.addProperty("CardId", card.get("Id").getAsLong());
        b.addProperty("SignedIn", false);
        store.bookings.add(b);
        return ok("预约成功");
    }

    private Res cancelBooking(Req r) {
        JsonObject rec = classRecord(r);
        JsonObject b = rec == null ? null : bookingOf(r.memberId(), rec.get("Id").getAsLong());
        if (b == null) return fail("未预约该课程");
        if (b.get("SignedIn").getAsBoolean()) return fail("已签到，不能取消");
        JsonObject card = Store.byId(store.cards, b.get("CardId").getAsLong());
        card.addProperty("AppointmentHours", card.get("AppointmentHours").getAsDouble() - rec.get("ClassHour").getAsDouble());
        store.bookings.remove(b);
        return ok("取消成功");
    }

    /** Signing in spends the booked hours from the card and records the sign-in. */
    private Res checkIn(Req r) {
        JsonObject rec = classRecord(r);
        JsonObject b = rec == null ? null : bookingOf(r.memberId(), rec.get("Id").getAsLong());
        if (b == null) return fail("请先预约该课程");
        if (b.get("SignedIn").getAsBoolean()) return fail("已签到");
        double hours = rec.get("ClassHour").getAsDouble();
        JsonObject card = Store.byId(store.cards, b.get("CardId").getAsLong());
        card.addProperty("AppointmentHours", card.get("AppointmentHours").getAsDouble() - hours);
        card.addProperty("SurplusHours", card.get("SurplusHours").getAsDouble() - hours);
        b.addProperty("SignedIn", true);
        JsonObject s = new JsonObject();
        s.addProperty("Id", store.nextId());
        s.addProperty("MemberId", r.memberId());
        s.addProperty("CourseId", rec.get("CourseId").getAsLong());
        s.addProperty("ClassName", rec.get("ClassName").getAsString());
        s.addProperty("BeginTime", rec.get("BeginTime").getAsString());
        s.addProperty("EndTime", rec.get("EndTime").getAsString());
        s.addProperty("Time", System.currentTimeMillis());
        store.signIns.add(s);
        return ok("签到成功");
    }

    /**
     * Card status 0: usable, 1: hours used up, 2: expired. status -1 lists all of the member's
     * cards; otherwise only that status (and that student when studentId is given).
     */
    private Res myCards(Req r, int status, int studentId) {
        long now = System.currentTimeMillis();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : store.cards) {
            if (c.get("MemberId").getAsLong() != r.memberId()) continue;
            if (studentId > 0 && c.get("StudentId").getAsInt() != studentId) continue;
            int cardStatus = validUntil(c) <= now ? 2 : c.get("SurplusHours").getAsDouble() <= 0 ? 1 : 0;
            if (status >= 0 && (status == 0) != (cardStatus == 0)) continue;
            JsonObject g = Store.byId(store.courseGoods, c.get("GoodsId").getAsLong());
            JsonObject venue = Store.byId(store.venues, c.get("WorkShopId").getAsLong());
            long buy = c.get("BuyTime").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("Id", c.get("Id").getAsInt());
            o.addProperty("MemberId", r.memberId());
            o.addProperty("HourType", c.get("HourType").getAsInt());
            o.addProperty("HourCardId", g.get("Id").getAsInt());
            o.addProperty("SurplusHours", c.get("SurplusHours").getAsDouble());
            o.addProperty("TotalHours", c.get("TotalHours").getAsDouble());
            o.addProperty("AppointmentHours", c.get("AppointmentHours").getAsDouble());
            o.addProperty("ValidityBeginDate", Store.dateTime(buy));
            o.addProperty("ValidityEndDate", Store.dateTime(validUntil(c)));
            o.addProperty("Status", cardStatus);
            o.addProperty("BuyTime", Store.dateTime(buy));
            o.addProperty("CardLogo", firstKey(g));
            o.addProperty("WorkShopName", venue.get("Name").getAsString());
            o.addProperty("WorkShopAddress", venue.get("Address").getAsString());
            o.addProperty("CardName", g.get("GoodsName").getAsString());
            o.addProperty("CardValidityDate", Store.format(validUntil(c), "yyyy-MM-dd"));
            o.addProperty("ValidyDay", c.get("ValidDays").getAsInt());
            o.addProperty("WorkShopId", venue.get("Id").getAsInt());
            o.addProperty("OrderDetailId", 0);
            o.addProperty("GoodsId", g.get("Id").getAsInt());
            result.add(o);
        }
        return list(result);
    }

    private static String firstKey(JsonObject goods) {
        JsonArray keys = goods.getAsJsonArray("Keys");
        return keys.size() > 0 ? keys.get(0).getAsString() : "";
    }

    // ---------------------------------------------------------------- course goods (class cards for sale)

    private JsonObject goodsPage(JsonObject g) {
        JsonObject venue = Store.byId(store.venues, g.get("WorkShopId").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("Id", g.get("Id").getAsInt());
        o.addProperty("GoodsName", g.get("GoodsName").getAsString());
        o.addProperty("GoodsType", g.get("GoodsType").getAsInt());
        o.addProperty("GoodsCategory", g.get("GoodsCategory").getAsInt());
        o.addProperty("BasePrice", g.get("BasePrice").getAsDouble());
        o.addProperty("Inventory", g.get("Inventory").getAsInt());
        o.addProperty("GoodsIntroduce", g.get("GoodsIntroduce").getAsString());
        o.addProperty("IsOnline", 1);
        o.addProperty("CardId", g.get("Id").getAsInt());
        o.addProperty("CardName", g.get("GoodsName").getAsString());
        o.addProperty("WorkshopId", venue.get("Id").getAsInt());
        o.addProperty("PurchasedInventory", g.get("PurchasedInventory").getAsInt());
        o.addProperty("WorkShopName", venue.get("Name").getAsString());
        o.add("GoodsLogoKeys", g.getAsJsonArray("Keys").deepCopy());
        o.addProperty("VenueLocation", venue.get("District").getAsString() + venue.get("Address").getAsString());
        return o;
    }

    private Res courseGoodsPage(Req r) {
        int venue = r.integer("WorkShopId", 0);
        int category = r.integer("GoodsCategory", 0);
        String name = r.str("Name");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject g : store.courseGoods) {
            if (venue > 0 && g.get("WorkShopId").getAsInt() != venue) continue;
            if (category > 0 && g.get("GoodsCategory").getAsInt() != category) continue;
            if (name != null && name.length() > 0 && !g.get("GoodsName").getAsString().contains(name)) continue;
            result.add(goodsPage(g));
        }
        if ("price".equalsIgnoreCase(r.str("OrderBy"))) {
            Collections.sort(result, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(a.get("BasePrice").getAsDouble(), b.get("BasePrice").getAsDouble());
                }
            });
        }
        return page(result, r.integer("PageIndex", 1), r.integer("PageSize", 10));
    }

    private Res courseGoodsDetail(Req r) {
        JsonObject g = Store.byId(store.courseGoods, r.integer("goodsId", 0));
        if (g == null) return fail("课程不存在");
        JsonObject venue = Store.byId(store.venues, g.get("WorkShopId").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("Id", g.get("Id").getAsInt());
        o.addProperty("GoodsName", g.get("GoodsName").getAsString());
        o.addProperty("HourType", g.get("HourType").getAsInt());
        o.addProperty("ClassHour", g.get("ClassHour").getAsDouble());
        o.addProperty("ValidDays", g.get("ValidDays").getAsInt());
        o.addProperty("BasePrice", g.get("BasePrice").getAsDouble());
        o.addProperty("GoodsIntroduce", g.get("GoodsIntroduce").getAsString());
        o.addProperty("Inventory", g.get("Inventory").getAsInt());
        o.addProperty("PurchasedInventory", g.get("PurchasedInventory").getAsInt());
        o.addProperty("WorkShopId", venue.get("Id").getAsInt());
        o.addProperty("WorkShopName", venue.get("Name").getAsString());
        o.addProperty("WorkShopPhone", venue.get("Phone").getAsString());
        o.addProperty("WorkShopLogoKey", venue.get("Logo").getAsString());
        o.addProperty("WorkShopAddress", venue.get("District").getAsString() + venue.get("Address").getAsString());
        o.add("GoodsLogoKeys", g.getAsJsonArray("Keys").deepCopy());
        return single(o);
    }

    /** Other course goods of the same venue. */
    private Res courseGoodsByTag(Req r) {
        JsonObject g = Store.byId(store.courseGoods, r.integer("goodsId", 0));
        if (g == null) return fail("课程不存在");
        int num = r.integer("num", 3);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject other : store.courseGoods) {
            if (result.size() >= num) break;
            if (other != g && other.get("WorkShopId").getAsLong() == g.get("WorkShopId").getAsLong()) {
                result.add(goodsPage(other));
            }
        }
        return list(result);
    }

    // ---------------------------------------------------------------- orders

    private JsonObject newOrder(Req r, String kind, int goodsId, int number, double unitPrice) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        int id = store.nextId();
        o.addProperty("Id", id);
        o.addProperty("Kind", kind);
        o.addProperty("MemberId", r.memberId());
        o.addProperty("GoodsId", goodsId);
        o.addProperty("Number", number);
        o.addProperty("UnitPrice", unitPrice);
        o.addProperty("TotalPrice", unitPrice * number);
        o.addProperty("Status", 0);
        o.addProperty("IsPay", false);
        o.addProperty("Time", now);
        o.addProperty("OrderCode", Store.format(now, "yyyyMMddHHmmss") + id);
        store.orders.add(o);
        return o;
    }

    private JsonObject ownOrder(Req r, int id) {
        JsonObject o = Store.byId(store.orders, id);
        return o != null && o.get("MemberId").getAsLong() == r.memberId() ? o : null;
    }

    /** Buying a class card: the order waits for payment. */
    private Res createCourseOrder(Req r) {
        JsonObject g = Store.byId(store.courseGoods, r.integer("GoodsId", 0));
        if (g == null) return fail("课程不存在");
        int number = r.integer("Number", 0);
        if (number < 1) return fail("购买数量不正确");
        if (g.get("Inventory").getAsInt() - g.get("PurchasedInventory").getAsInt() < number) return fail("库存不足");
        g.addProperty("PurchasedInventory", g.get("PurchasedInventory").getAsInt() + number);
        JsonObject o = newOrder(r, "course", g.get("Id").getAsInt(), number, g.get("BasePrice").getAsDouble());
        String buyMan = r.str("BuyMan");
        o.addProperty("BuyMan", buyMan == null || buyMan.length() == 0 ? r.member.get("NickName").getAsString() : buyMan);
        o.addProperty("PayMethod", String.valueOf(r.str("PayMethod")));
        JsonObject data = new JsonObject();
        data.addProperty("Id", o.get("Id").getAsInt());
        JsonObject env = envelope(true, "下单成功");
        env.add("Data", data);
        return json(200, env);
    }

    private static String payText(JsonObject order) {
        return order.get("IsPay").getAsBoolean() ? "已支付" : "未支付";
    }

    /** The member's class-card orders grouped by venue. */
    private Res myCourseOrders(Req r) {
        Map<Long, JsonObject> byVenue = new LinkedHashMap<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            JsonObject o = store.orders.get(i);
            if (!o.get("Kind").getAsString().equals("course") || o.get("MemberId").getAsLong() != r.memberId()) continue;
            JsonObject g = Store.byId(store.courseGoods, o.get("GoodsId").getAsLong());
            JsonObject venue = Store.byId(store.venues, g.get("WorkShopId").getAsLong());
            long vid = venue.get("Id").getAsLong();
            JsonObject group = byVenue.get(vid);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("WorkShopName", venue.get("Name").getAsString());
                group.addProperty("WorkShoLogoKey", venue.get("Logo").getAsString());
                group.addProperty("WorkShopId", vid);
                group.add("MyOrderDetails", new JsonArray());
                byVenue.put(vid, group);
            }
            JsonObject d = new JsonObject();
            d.addProperty("OrderId", o.get("Id").getAsInt());
            d.addProperty("CardId", g.get("Id").getAsInt());
            d.addProperty("UnitPrice", o.get("UnitPrice").getAsDouble());
            d.addProperty("Number", o.get("Number").getAsInt());
            d.addProperty("CardLogo", firstKey(g));
            d.addProperty("TotalPrice", o.get("TotalPrice").getAsDouble());
            d.addProperty("IsPay", payText(o));
            d.addProperty("OrderTime", Store.dateTime(o.get("Time").getAsLong()));
            d.addProperty("CardName", g.get("GoodsName").getAsString());
            group.getAsJsonArray("MyOrderDetails").add(d);
        }
        return list(new ArrayList<>(byVenue.values()));
    }

    private Res courseOrder(Req r) {
        JsonObject o = ownOrder(r, r.integer("orderId", 0));
        if (o == null || !o.get("Kind").getAsString().equals("course")) return fail("订单不存在");
        JsonObject g = Store.byId(store.courseGoods, o.get("GoodsId").getAsLong());
        JsonObject venue = Store.byId(store.venues, g.get("WorkShopId").getAsLong());
        JsonObject info = new JsonObject();
        info.addProperty("OderCode", o.get("OrderCode").getAsString());
        info.addProperty("PaymentMethod", o.get("PayMethod").getAsString());
        info.addProperty("IsPay", payText(o));
        info.addProperty("Status", ORDER_STATUS[o.get("Status").getAsInt()]);
        info.addProperty("OrderTimeStr", Store.dateTime(o.get("Time").getAsLong()));
        info.addProperty("RealPrice", o.get("IsPay").getAsBoolean() ? o.get("TotalPrice").getAsDouble() : 0);
        info.addProperty("TotalPrice", o.get("TotalPrice").getAsDouble());
        info.addProperty("Number", o.get("Number").getAsInt());
        info.addProperty("MemberId", r.memberId());
        info.addProperty("BuyMobile", r.member.get("UserName").getAsString());
        info.addProperty("BuyMan", o.get("BuyMan").getAsString());
        info.addProperty("OrderId", o.get("Id").getAsInt());
        JsonObject d = new JsonObject();
        d.addProperty("OrderDetailId", o.get("Id").getAsInt());
        d.addProperty("CardId", g.get("Id").getAsInt());
        d.addProperty("CardName", g.get("GoodsName").getAsString());
        d.addProperty("GoodLogoKey", firstKey(g));
        d.addProperty("Number", o.get("Number").getAsInt());
        d.addProperty("GoodsName", g.get("GoodsName").getAsString());
        d.addProperty("WorkShopName", venue.get("Name").getAsString());
        d.addProperty("UnitPrice", o.get("UnitPrice").getAsDouble());
        JsonArray details = new JsonArray();
        details.add(d);
        info.add("OrderDetails", details);
        return single(info);
    }

    // ---- mall goods

    private JsonObject goodsModel(JsonObject g) {
        JsonObject cat = Store.byId(store.categories, g.get("CategoryId").getAsLong());
        JsonObject shop = Store.byId(store.venues, g.get("ShopId").getAsLong());
        JsonObject o = new JsonObject();
        for (String k : new String[]{"GoodName", "Unit", "Specifications", "Taddress", "Introduce", "StorageMethod", "TradingRule"}) {
            o.addProperty(k, g.get(k).getAsString());
        }
        o.addProperty("Id", g.get("Id").getAsInt());
        o.addProperty("TransactionTime", Store.format(g.get("Time").getAsLong(), "yyyy-MM-dd"));
        o.addProperty("Inventory", g.get("Inventory").getAsInt());
        o.addProperty("Scale", g.get("Scale").getAsDouble());
        o.add("GoodKeys", g.getAsJsonArray("Keys").deepCopy());
        o.addProperty("GoodKey", firstKey(g));
        o.addProperty("ShopId", shop.get("Id").getAsInt());
        o.addProperty("ShopName", shop.get("Name").getAsString());
        o.addProperty("GoodsCategory", cat.get("Name").getAsString());
        JsonObject trade = new JsonObject();
        trade.addProperty("Face2Face", g.get("Face2Face").getAsBoolean());
        trade.addProperty("Delivery", g.get("Delivery").getAsBoolean());
        o.add("SupportedTradeMethods", trade);
        o.addProperty("HasDescription", g.get("Introduce").getAsString().length() > 0);
        o.addProperty("Market", g.get("Market").getAsInt());
        o.addProperty("Price", g.get("Price").getAsDouble());
        o.addProperty("MinAmount", g.get("MinAmount").getAsInt());
        o.addProperty("ShipmentPriceType", g.get("ShipmentPriceType").getAsInt());
        return o;
    }

    /** Whether the category or one of its ancestors is the given one. */
    private boolean inCategory(long categoryId, long wanted) {
        while (categoryId > 0) {
            if (categoryId == wanted) return true;
            JsonObject c = Store.byId(store.categories, categoryId);
            categoryId = c == null ? 0 : c.get("ParentId").getAsLong();
        }
        return false;
    }

    private Res goodList(Req r) {
        String keyword = r.str("keyword");
        int category = r.integer("categoryId", 0);
        int shop = r.integer("shopId", 0);
        String storage = r.str("storage");
        int market = r.integer("market", 3);
        boolean hotOnly = r.bool("isHot");
        final String sort = r.str("sort");
        List<JsonObject> result = new ArrayList<>();
        for (int i = store.goods.size() - 1; i >= 0; i--) {
            JsonObject g = store.goods.get(i);
            if (keyword != null && keyword.length() > 0 && !g.get("GoodName").getAsString().contains(keyword)
                    && !g.get("Introduce").getAsString().contains(keyword)) continue;
            if (category > 0 && !inCategory(g.get("CategoryId").getAsLong(), category)) continue;
            if (shop > 0 && g.get("ShopId").getAsInt() != shop) continue;
            if (storage != null && storage.length() > 0 && !storage.equals(g.get("StorageMethod").getAsString())) continue;
            if (market != 3 && r.str("market") != null && g.get("Market").getAsInt() != market) continue;
            if (hotOnly && !g.get("Hot").getAsBoolean()) continue;
            result.add(goodsModel(g));
        }
        if (sort != null && sort.toLowerCase().startsWith("price")) {
            Collections.sort(result, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = Double.compare(a.get("Price").getAsDouble(), b.get("Price").getAsDouble());
                    return sort.toLowerCase().endsWith("desc") ? -c : c;
                }
            });
        }
        return page(result, r);
    }

    private Res goodDetail(Req r) {
        JsonObject g = Store.byId(store.goods, r.integer("id", 0));
        return g == null ? fail("商品不存在") : single(goodsModel(g));
    }

    /**
     * parentId >= 0: that level; -1: hot categories; -2: every sub category. Total counts the
     * goods under each.
     */
    private Res categories(int parentId, boolean hot) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : store.categories) {
            long parent = c.get("ParentId").getAsLong();
            if (hot ? !c.get("Hot").getAsBoolean() : parentId == -2 ? parent == 0 : parent != parentId) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", c.get("Id").getAsInt());
            o.addProperty("Name", c.get("Name").getAsString());
            o.addProperty("Key", c.get("Key").getAsString());
            o.addProperty("Icon", c.get("Key").getAsString());
            int total = 0;
            for (JsonObject g : store.goods) {
                if (inCategory(g.get("CategoryId").getAsLong(), c.get("Id").getAsLong())) total++;
            }
            o.addProperty("Total", total);
            result.add(o);
        }
        return list(result);
    }

    private Res stringRows(List<String> values, String field) {
        List<JsonObject> result = new ArrayList<>();
        for (String v : values) {
            JsonObject o = new JsonObject();
            o.addProperty(field, v);
            result.add(o);
        }
        return list(result);
    }

    private Res goodComment(Req r) {
        JsonObject g = Store.byId(store.goods, r.integer("GoodsId", 0));
        String content = r.str("Content");
        if (g == null) return fail("商品不存在");
        if (content == null || content.trim().length() == 0) return fail("留言内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("Id", store.nextId());
        c.addProperty("GoodsId", g.get("Id").getAsInt());
        c.addProperty("CommentMan", r.memberId());
        c.addProperty("CommentContent", content.trim());
        c.addProperty("Time", System.currentTimeMillis());
        store.goodsComments.add(c);
        return ok("留言成功");
    }

    private Res goodComments(Req r) {
        int goodsId = r.integer("goodsId", 0);
        List<JsonObject> result = new ArrayList<>();
        for (int i = store.goodsComments.size() - 1; i >= 0; i--) {
            JsonObject c = store.goodsComments.get(i);
            if (c.get("GoodsId").getAsInt() != goodsId) continue;
            JsonObject man = Store.byId(store.members, c.get("CommentMan").getAsLong());
            long time = c.get("Time").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("Id", c.get("Id").getAsInt());
            o.addProperty("CommentSummaryId", goodsId);
            o.addProperty("CommentMan", c.get("CommentMan").getAsInt());
            o.addProperty("CommentManNickName", man == null ? "" : man.get("NickName").getAsString());
            o.addProperty("CommentTime", Store.dateTime(time));
            o.addProperty("CommentTimeStr", Store.format(time, "yyyy-MM-dd HH:mm"));
            o.addProperty("CommentContent", c.get("CommentContent").getAsString());
            o.add("SubComments", new JsonArray());
            result.add(o);
        }
        return list(result);
    }

    /**
     * Shipment by the goods' type, as the order screen reads it: 0 confirmed by customer service
     * later, 1 free, 3 worked out here (per item).
     */
    private JsonObject shipment(JsonObject g, int number) {
        int type = g.get("ShipmentPriceType").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("Price", type == 3 ? g.get("ShipmentPrice").getAsDouble() * number : 0);
        o.addProperty("Type", type);
        return o;
    }

    private Res shipmentPrice(Req r) {
        JsonObject g = Store.byId(store.goods, r.integer("goodsId", 0));
        if (g == null) return fail("商品不存在");
        return single(shipment(g, Math.max(1, r.integer("number", 1))));
    }

    /** TradeMethods 0: face to face (a deposit is due), 1: delivery. */
    private Res createMallOrder(Req r) {
        JsonObject g = Store.byId(store.goods, r.integer("GoodsId", 0));
        if (g == null) return fail("商品不存在");
        int number = r.integer("Number", 0);
        int method = r.integer("TradeMethods", 1);
        if (number < Math.max(1, g.get("MinAmount").getAsInt())) return fail("购买数量不正确");
        if (g.get("Inventory").getAsInt() < number) return fail("库存不足");
        if (method == 0 ? !g.get("Face2Face").getAsBoolean() : !g.get("Delivery").getAsBoolean()) {
            return fail("该商品不支持此交易方式");
        }
        String contact = r.str("Contact"), phone = r.str("ContactPhone"), city = r.str("ContactCity");
        if (contact == null || contact.length() == 0 || phone == null || phone.length() == 0) {
            return fail("请填写联系人信息");
        }
        g.addProperty("Inventory", g.get("Inventory").getAsInt() - number);
        JsonObject o = newOrder(r, "mall", g.get("Id").getAsInt(), number, g.get("Price").getAsDouble());
        JsonObject ship = shipment(g, number);
        o.addProperty("TradeMethod", method);
        o.addProperty("Contact", contact);
        o.addProperty("ContactPhone", phone);
        o.addProperty("ContactCity", city == null ? "" : city);
        o.addProperty("Remark", r.str("Remarks") == null ? "" : r.str("Remarks"));
        o.addProperty("ShipmentPrice", method == 1 ? ship.get("Price").getAsDouble() : 0);
        o.addProperty("ShipmentPriceSetted", method == 0 || ship.get("Type").getAsInt() != 0);
        o.addProperty("Deposit", method == 0 ? Math.round(o.get("TotalPrice").getAsDouble() * 10) / 100.0 : 0);
        o.addProperty("IsDeliver", false);
        o.addProperty("HasShopEvaluation", false);
        o.addProperty("HasCustomerEvaluation", false);
        JsonObject data = new JsonObject();
        data.addProperty("OrderId", o.get("Id").getAsInt());
        JsonObject env = envelope(true, "下单成功");
        env.add("Data", data);
        return json(200, env);
    }

    private JsonObject orderListModel(JsonObject o) {
        JsonObject g = Store.byId(store.goods, o.get("GoodsId").getAsLong());
        JsonObject shop = Store.byId(store.venues, g.get("ShopId").getAsLong());
        JsonObject owner = Store.byId(store.members, shop.get("MemberId").getAsLong());
        JsonObject cat = Store.byId(store.categories, g.get("CategoryId").getAsLong());
        int status = o.get("Status").getAsInt();
        JsonObject m = new JsonObject();
        m.addProperty("OrderId", o.get("Id").getAsInt());
        m.addProperty("Contact", o.get("ContactPhone").getAsString());
        m.addProperty("ContactCity", o.get("ContactCity").getAsString());
        m.addProperty("OrderCode", o.get("OrderCode").getAsString());
        m.addProperty("TradeAddress", o.get("TradeMethod").getAsInt() == 0 ? shop.get("District").getAsString()
                + shop.get("Address").getAsString() : o.get("ContactCity").getAsString());
        m.addProperty("TradeMethod", o.get("TradeMethod").getAsInt());
        m.addProperty("TradeDate", o.get("TradeMethod").getAsInt() == 0
                ? Store.dateTime(o.get("Time").getAsLong() + 86400000L) : "");
        m.addProperty("HasShopEvaluation", o.get("HasShopEvaluation").getAsBoolean());
        m.addProperty("HasCustomerEvaluation", o.get("HasCustomerEvaluation").getAsBoolean());
        m.addProperty("IsBackAccount", false);
        m.addProperty("IsPay", o.get("IsPay").getAsBoolean());
        m.addProperty("ShipmentPrice", o.get("ShipmentPrice").getAsDouble());
        m.addProperty("Deposit", o.get("Deposit").getAsDouble());
        m.addProperty("ShipmentPriceSetted", o.get("ShipmentPriceSetted").getAsBoolean());
        m.addProperty("Settlement", o.get("IsPay").getAsBoolean()
                ? o.get("TotalPrice").getAsDouble() + o.get("ShipmentPrice").getAsDouble() : 0);
        m.addProperty("MemberId", shop.get("MemberId").getAsInt());
        m.addProperty("ShopId", shop.get("Id").getAsInt());
        m.addProperty("TotalPrice", o.get("TotalPrice").getAsDouble());
        m.addProperty("Status", status);
        m.addProperty("StatusStr", ORDER_STATUS[status]);
        m.addProperty("ShopName", shop.get("Name").getAsString());
        m.addProperty("Remark", o.get("Remark").getAsString());
        JsonObject d = new JsonObject();
        d.addProperty("GoodsId", g.get("Id").getAsInt());
        d.addProperty("Price", o.get("UnitPrice").getAsDouble());
        d.addProperty("Quantity", o.get("Number").getAsInt());
        d.addProperty("TotalPrice", o.get("TotalPrice").getAsDouble());
        d.addProperty("GoodsImage", firstKey(g));
        d.addProperty("GoodsName", g.get("GoodName").getAsString());
        d.addProperty("CategoryName", cat.get("Name").getAsString());
        d.addProperty("Unit", g.get("Unit").getAsString());
        d.addProperty("Specification", g.get("Specifications").getAsString());
        d.addProperty("ShopOwnerId", shop.get("MemberId").getAsInt());
        d.addProperty("ShopOwnerLogo", owner == null ? shop.get("Logo").getAsString() : owner.get("Logo").getAsString());
        JsonArray details = new JsonArray();
        details.add(d);
        m.add("OrderDetails", details);
        JsonObject steps = new JsonObject();
        steps.add("Steps", Store.array(Arrays.asList("提交订单", "付款", "确认收货", "评价")));
        steps.addProperty("LastStep", status == 3 ? 0 : status + (o.get("HasShopEvaluation").getAsBoolean() ? 2 : 1));
        m.add("OrderSteps", steps);
        m.addProperty("OrderTime", Store.format(o.get("Time").getAsLong(), "yyyy-MM-dd'T'HH:mm:ss"));
        m.addProperty("IsBalancePay", o.get("Deposit").getAsDouble() > 0);
        m.addProperty("IsDeliver", o.get("IsDeliver").getAsBoolean());
        m.addProperty("IsReceipt", status >= 2);
        return m;
    }

    private Res memberOrders(Req r) {
        String statusParam = r.str("status");
        int status = r.integer("status", -1);
        List<JsonObject> result = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            JsonObject o = store.orders.get(i);
            if (!o.get("Kind").getAsString().equals("mall") || o.get("MemberId").getAsLong() != r.memberId()) continue;
            if (statusParam != null && o.get("Status").getAsInt() != status) continue;
            result.add(orderListModel(o));
        }
        return page(result, r);
    }

    private JsonObject ownMallOrder(Req r, int id) {
        JsonObject o = ownOrder(r, id);
        return o != null && o.get("Kind").getAsString().equals("mall") ? o : null;
    }

    private Res mallOrder(Req r) {
        JsonObject o = ownMallOrder(r, r.integer("orderId", 0));
        return o == null ? fail("订单不存在") : single(orderListModel(o));
    }

    /** Unpaid orders, and paid ones not yet shipped, can be cancelled; stock goes back. */
    private Res cancelOrder(Req r) {
        JsonObject o = ownOrder(r, r.integer("id", 0));
        if (o == null) return fail("订单不存在");
        int status = o.get("Status").getAsInt();
        boolean shipped = o.has("IsDeliver") && o.get("IsDeliver").getAsBoolean();
        if (status == 3) return fail("订单已取消");
        if (status >= 2 || shipped) return fail("订单当前状态不能取消");
        o.addProperty("Status", 3);
        int number = o.get("Number").getAsInt();
        if (o.get("Kind").getAsString().equals("mall")) {
            JsonObject g = Store.byId(store.goods, o.get("GoodsId").getAsLong());
            g.addProperty("Inventory", g.get("Inventory").getAsInt() + number);
        } else {
            JsonObject g = Store.byId(store.courseGoods, o.get("GoodsId").getAsLong());
            g.addProperty("PurchasedInventory", g.get("PurchasedInventory").getAsInt() - number);
        }
        return ok("订单已取消");
    }

    /** Receiving a shipped order completes it. */
    private Res memberConfirm(Req r) {
        JsonObject o = ownMallOrder(r, r.integer("orderId", 0));
        if (o == null) return fail("订单不存在");
        if (o.get("Status").getAsInt() != 1 || !o.get("IsDeliver").getAsBoolean()) return fail("订单尚未发货");
        o.addProperty("Status", 2);
        return ok("已确认收货");
    }

    private Res finishOrder(Req r) {
        JsonObject o = ownMallOrder(r, r.integer("orderId", 0));
        if (o == null) return fail("订单不存在");
        if (o.get("Status").getAsInt() != 1) return fail("订单当前状态不能完成");
        o.addProperty("Status", 2);
        return ok("订单已完成");
    }

    private Res evaluate(Req r, String flag, String field) {
        JsonObject o = ownMallOrder(r, r.integer("OrderId", 0));
        if (o == null) return fail("订单不存在");
        if (o.get("Status").getAsInt() != 2) return fail("订单完成后才能评价");
        if (o.get(flag).getAsBoolean()) return fail("已评价");
        o.addProperty(flag, true);
        o.add(field, r.json == null ? new JsonObject() : r.json.deepCopy());
        return ok("评价成功");
    }

    private Res recentOrders() {
        List<JsonObject> result = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0 && result.size() < 10; i--) {
            JsonObject o = store.orders.get(i);
            if (o.get("Status").getAsInt() != 2 || !o.get("Kind").getAsString().equals("mall")) continue;
            JsonObject m = Store.byId(store.members, o.get("MemberId").getAsLong());
            JsonObject g = Store.byId(store.goods, o.get("GoodsId").getAsLong());
            JsonObject info = new JsonObject();
            info.addProperty("Info", m.get("NickName").getAsString() + " 购买了 " + g.get("GoodName").getAsString());
            result.add(info);
        }
        return list(result);
    }

    /**
     * Billing stand-in: there is no payment provider behind this server, so no charge is ever
     * issued and the order stays unpaid.
     */
    private Res createCredential(Req r) {
        JsonObject o = ownOrder(r, r.integer("OrderId", 0));
        if (o == null) return fail("订单不存在");
        if (o.get("Status").getAsInt() != 0 || o.get("IsPay").getAsBoolean()) return fail("订单当前状态不能支付");
        JsonObject env = error("支付服务暂不可用，订单未支付");
        env.add("Data", JsonNull.INSTANCE);
        env.add("Charge", JsonNull.INSTANCE);
        return json(200, env);
    }

    private static void sortDesc(List<JsonObject> list, final String field) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get(field).getAsString().compareTo(a.get(field).getAsString());
            }
        });
    }
}
