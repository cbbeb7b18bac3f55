// A stand-in for the app's remote sites, serving the update file, live JSON, movie, magnet, ebook and cloud pages from sites.txt.
package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class SiteServer {
    private static final int MOVIE_PAGE = 6;
    private static final int MAGNET_PAGE = 5;
    private static final int EBOOK_PAGE = 5;
    private static final int HOME_MOVIES = 8;

    private final List<String[]> data = new ArrayList<>();
    private String base;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/sites/sites.txt");
        System.out.println("SiteServer at http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SiteServer site = new SiteServer();
        site.base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                site.data.add(line.replace("{base}", site.base).split("\\|", -1));
            }
        }
        server.createContext("/", site::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = path.startsWith("/img/") ? "image/png"
                : path.endsWith(".json") || path.startsWith("/liping/") ? "application/json; charset=utf-8"
                : path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : path.equals("/api.php") ? "application/javascript; charset=utf-8" : "text/html; charset=utf-8";
        byte[] out;
        if (path.startsWith("/img/")) {
            out = png(path);
        } else {
            String body = route(path, query(ex.getRequestURI().getRawQuery()));
            out = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        }
        int status = 200;
        if (out == null) {
            status = 404;
            type = "text/plain";
            out = "404 not found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Returns the body for a path, or null for 404. */
    private String route(String path, Map<String, String> q) {
        String[] g;
        if (path.equals("/funbox/json/update.json")) return update();
        if (path.equals("/liping/json.txt")) return platforms();
        if ((g = match("/liping/(.+)", path)) != null) return anchors(g[1]);
        if (path.equals("/")) return movieHome();
        if ((g = match("/vod-type-id-(\\d+)-type-(.*)-area-(.*)-year-(.*)-star-(.*)-state-(.*)-order-(.*?)(?:-p-(\\d+))?\\.html", path)) != null) {
            String cat = g[1];
            String[] filter = {g[2], g[3], g[4], g[6]};
            List<String[]> movies = rows("movie").stream().filter(r -> r[2].equals(cat) && matches(r, filter))
                    .sorted(order(g[7])).collect(Collectors.toList());
            return movieList(movies, g[8]);
        }
        if (path.equals("/index.php") && q.containsKey("s")
                && (g = match("vod-search-name-(.*?)(?:-p-(\\d+))?", q.get("s"))) != null) {
            String kw = g[1];
            return movieList(rows("movie").stream().filter(r -> r[3].contains(kw)).collect(Collectors.toList()), g[2]);
        }
        if ((g = match("/vod-detail-id-(\\d+)\\.html", path)) != null) return movieDetail(g[1]);
        if ((g = match("/vod-play-id-(\\d+)-src-(\\d+)-num-(\\d+)\\.html", path)) != null) return moviePlay(g);
        if ((g = match("/jsplayer/((\\d+)-(\\d+)-(\\d+))", path)) != null) {
            if (episode(g[2], g[3], g[4]) == null) return null;
            return html("播放", "<div id=\"player\"></div><script>var main = \"/stream/" + g[1] + ".m3u8\";</script>");
        }
        if (match("/(stream|live)/[^/]+\\.m3u8", path) != null) {
            return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n0.ts\n#EXT-X-ENDLIST\n";
        }
        if (path.equals("/api.php") && "search_list".equals(q.get("op"))) {
            return magnetApi(q.getOrDefault("callback", "jQuery1"), q.getOrDefault("key", ""),
                    Integer.parseInt(q.getOrDefault("page", "1")));
        }
        if ((g = match("/l/(.*)-hot-desc-(\\d+)", path)) != null) return magnetHtml(g[1], Integer.parseInt(g[2]));
        if (path.equals("/index/home.html")) return ebookHome();
        if ((g = match("/xiaoshuo/list-(.+)-(\\d+)\\.html", path)) != null) return ebookList(g[1], Integer.parseInt(g[2]));
        if ((g = match("/read/(\\d+)\\.html", path)) != null) return ebookRead(g[1]);
        if (path.equals("/categories/")) return cloudCategories();
        if ((g = match("/categories/([^/]+)/", path)) != null) return cloudList(g[1]);
        if ((g = match("/videos/(\\d+)/", path)) != null) return cloudVideo(g[1]);
        return null;
    }

    // ---- update and live (JSON)

    private String update() {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        List<String> top = new ArrayList<>();
        for (String[] r : rows("update")) {
            String pair = json(r[2]) + ":" + (r[3].matches("-?\\d+|true|false") ? r[3] : json(r[3]));
            if (r[1].isEmpty()) {
                top.add(pair);
            } else {
                groups.computeIfAbsent(r[1], k -> new ArrayList<>()).add(pair);
            }
        }
        for (Map.Entry<String, List<String>> e : groups.entrySet()) {
            top.add(json(e.getKey()) + ":{" + String.join(",", e.getValue()) + "}");
        }
        return "{" + String.join(",", top) + "}";
    }

    private String platforms() {
        List<String> items = new ArrayList<>();
        for (String[] p : rows("platform")) {
            items.add("{\"title\":" + json(p[2]) + ",\"number\":\"" + anchorsOf(p[1]).size() + "\",\"xinimg\":"
                    + json(base + "/img/" + stem(p[1]) + ".png") + ",\"address\":" + json(p[1]) + "}");
        }
        return "{\"pingtai\":[" + String.join(",", items) + "]}";
    }

    private String anchors(String file) {
        if (rows("platform").stream().noneMatch(p -> p[1].equals(file))) return null;
        List<String> items = new ArrayList<>();
        List<String[]> anchors = anchorsOf(file);
        for (int i = 0; i < anchors.size(); i++) {
            String name = stem(file) + "-" + (i + 1);
            items.add("{\"title\":" + json(anchors.get(i)[2]) + ",\"img\":" + json(base + "/img/" + name + ".png")
                    + ",\"address\":" + json(base + "/live/" + name + ".m3u8") + "}");
        }
        return "{\"zhubo\":[" + String.join(",", items) + "]}";
    }

    private List<String[]> anchorsOf(String file) {
        return rows("anchor").stream().filter(a -> a[1].equals(file)).collect(Collectors.toList());
    }

    // ---- movie site (movie fields: 1 id, 2 catId, 3 title, 4 type, 5 area, 6 year, 7 state, 8 hits,
    //      9 time, 10 score, 11 director, 12 performers)

    private String movieHome() {
        StringBuilder sb = new StringBuilder();
        for (String[] c : rows("cat")) {
            sb.append("<div class=\"col-md-8 ff-col\"><div class=\"page-header\"><a href=\"vod-type-id-").append(c[1])
                    .append("-type--area--year--star--state--order-hits.html\">").append(c[2]).append("</a></div>")
                    .append("<ul class=\"list-unstyled vod-item-img-vertical four\">");
            rows("movie").stream().filter(r -> r[2].equals(c[1])).limit(HOME_MOVIES)
                    .forEach(r -> sb.append(movieItem(r, "col-md-3 col-sm-3 col-xs-4")));
            sb.append("</ul></div>");
        }
        return html("首页", sb.toString());
    }

    private boolean matches(String[] movie, String[] filter) {
        for (int i = 0; i < filter.length; i++) {
            if (!filter[i].isEmpty() && !filter[i].equals(movie[4 + i])) return false;
        }
        return true;
    }

    private Comparator<String[]> order(String order) {
        Comparator<String[]> c = order.equals("time") ? Comparator.comparing((String[] r) -> r[9])
                : Comparator.comparingDouble((String[] r) -> Double.parseDouble(r[order.equals("score") ? 10 : 8]));
        return c.reversed();
    }

    private String movieList(List<String[]> movies, String page) {
        StringBuilder sb = new StringBuilder("<ul class=\"list-unstyled vod-item-img-vertical\">");
        for (String[] r : page(movies, page == null ? 1 : Integer.parseInt(page), MOVIE_PAGE)) {
            sb.append(movieItem(r, "col-md-2 col-sm-3 col-xs-4"));
        }
        return html("列表", sb.append("</ul>").toString());
    }

    private String movieItem(String[] r, String liClass) {
        return "<li class=\"" + liClass + "\"><a href=\"vod-detail-id-" + r[1] + ".html\"><img class=\"img-responsive ff-img\" data-original=\""
                + base + "/img/m" + r[1] + ".png\"></a><h5 class=\"ff-text-hidden\">" + r[3] + "</h5></li>";
    }

    private String movieDetail(String id) {
        String[] r = movie(id);
        if (r == null) return null;
        StringBuilder sb = new StringBuilder("<div class=\"media\"><div class=\"media-body\"><h2><a class=\"ff-text\" href=\"vod-detail-id-")
                .append(id).append(".html\">").append(r[3]).append("</a></h2><dl class=\"dl-horizontal\"><dt>主演：</dt><dd>");
        for (String p : r[12].split(",")) sb.append("<a href=\"#\">").append(p).append("</a> ");
        sb.append("</dd><dt>导演：</dt><dd>").append(r[11]).append("</dd><dt>类型：</dt><dd>").append(r[4])
                .append("</dd><dt>地区：</dt><dd>").append(r[5]).append("</dd><dt>年份：</dt><dd>").append(r[6])
                .append("</dd></dl></div></div>");
        sb.append(block("剧情介绍", "<p>" + r[3] + "，" + r[6] + "年" + r[5] + r[4] + "片，导演" + r[11] + "。</p>"));
        sb.append(block("猜你喜欢", "<p>" + rows("movie").stream()
                .filter(o -> o[2].equals(r[2]) && !o[1].equals(id)).limit(4)
                .map(o -> "<a href=\"vod-detail-id-" + o[1] + ".html\">" + o[3] + "</a> ")
                .collect(Collectors.joining()) + "</p>"));
        List<String[]> sources = sources(id);
        for (int s = 0; s < sources.size(); s++) {
            StringBuilder ul = new StringBuilder("<ul class=\"list-unstyled row\">");
            String[] eps = sources.get(s)[4].split(",");
            for (int k = 0; k < eps.length; k++) {
                ul.append("<li class=\"col-md-1 col-xs-4\"><a href=\"vod-play-id-").append(id).append("-src-").append(s + 1)
                        .append("-num-").append(k + 1).append(".html\">").append(eps[k]).append("</a></li>");
            }
            sb.append(block(sources.get(s)[2], ul.append("</ul>").toString()));
        }
        return html(r[3], sb.toString());
    }

    private String block(String title, String content) {
        return "<div class=\"col-xs-12 ff-col\"><div class=\"page-header\"><h4>" + title + "</h4></div>" + content + "</div>";
    }

    private String moviePlay(String[] g) {
        String[] src = episode(g[1], g[2], g[3]);
        if (src == null) return null;
        String x = g[1] + "-" + g[2] + "-" + g[3];
        String target = src[3].equals("main") ? base + "/jsplayer/" + x
                : base + "/player/?type=m3u8&amp;url=" + base + "/stream/" + x + ".m3u8";
        return html(movie(g[1])[3], "<div class=\"ff-player\"><iframe src=\"" + target + "\" width=\"100%\" height=\"100%\"></iframe></div>");
    }

    /** The source row when movie n has a source s with an episode k (all from 1), else null. */
    private String[] episode(String n, String s, String k) {
        List<String[]> sources = sources(n);
        int si = Integer.parseInt(s);
        if (si < 1 || si > sources.size()) return null;
        int ki = Integer.parseInt(k);
        return ki >= 1 && ki <= sources.get(si - 1)[4].split(",").length ? sources.get(si - 1) : null;
    }

    private String[] movie(String id) {
        return rows("movie").stream().filter(r -> r[1].equals(id)).findFirst().orElse(null);
    }

    private List<String[]> sources(String id) {
        return rows("source").stream().filter(r -> r[1].equals(id)).collect(Collectors.toList());
    }

    // ---- magnet (fields: 1 hash, 2 title, 3 hits, 4 size, 5 day, 6 last active)

    private List<String[]> magnets(String kw) {
        return rows("magnet").stream().filter(r -> r[2].contains(kw)).collect(Collectors.toList());
    }

    private String magnetApi(String callback, String kw, int page) {
        List<String> items = new ArrayList<>();
        for (String[] r : page(magnets(kw), page, MAGNET_PAGE)) {
            items.add(json(r[1]) + ":{\"title\":" + json(r[2]) + ",\"hits\":" + r[3] + ",\"size\":" + json(r[4])
                    + ",\"day\":" + json(r[5]) + "}");
        }
        return callback + "({\"status\":200,\"data\":{" + String.join(",", items) + "}})";
    }

    private String magnetHtml(String kw, int page) {
        List<String[]> found = magnets(kw);
        found.sort(Comparator.comparingLong((String[] r) -> Long.parseLong(r[3])).reversed());
        StringBuilder sb = new StringBuilder("<table class=\"table\">");
        for (String[] r : page(found, page, MAGNET_PAGE)) {
            sb.append("<tr><td class=\"x-item\"><a class=\"title\" href=\"/h/").append(r[1]).append("\">").append(r[2])
                    .append("</a><div class=\"tail\">收录时间: ").append(r[5]).append(" 文件大小: ").append(r[4])
                    .append(" 活跃热度: ").append(r[3]).append(" 最后活跃: ").append(r[6])
                    .append(" <a class=\"title\" href=\"magnet:?xt=urn:btih:").append(r[1]).append("\">磁力链接</a></div></td></tr>");
        }
        return html("搜索结果", sb.append("</table>").toString());
    }

    // ---- ebook (ebookcat: 1 menu row, 2 cate, 3 name; menu: 1 row, 2 name, 3 href; ebook: 1 id, 2 cate,
    //      3 title, 4 day, 5 paragraphs)

    private String ebookHome() {
        Map<String, StringBuilder> menuRows = new LinkedHashMap<>();
        for (String[] r : data) {
            if (r[0].equals("ebookcat") || r[0].equals("menu")) {
                String href = r[0].equals("menu") ? r[3] : "/xiaoshuo/list-" + r[2] + "-1.html";
                String name = r[0].equals("menu") ? r[2] : r[3];
                menuRows.computeIfAbsent(r[1], k -> new StringBuilder())
                        .append("<li><a href=\"").append(href).append("\">").append(name).append("</a></li>");
            }
        }
        StringBuilder sb = new StringBuilder("<div id=\"section-menu\">");
        menuRows.forEach((title, lis) -> sb.append("<div class=\"row-item\"><div class=\"row-item-title bg_red\"><a href=\"#\">")
                .append(title).append("</a></div><ul>").append(lis).append("</ul></div>"));
        return html("首页", sb.append("</div>").toString());
    }

    private String ebookList(String cate, int page) {
        if (rows("ebookcat").stream().noneMatch(r -> r[2].equals(cate))) return null;
        List<String[]> books = rows("ebook").stream().filter(r -> r[2].equals(cate)).collect(Collectors.toList());
        StringBuilder sb = new StringBuilder("<div class=\"text-list-html\"><ul>");
        for (String[] r : page(books, page, EBOOK_PAGE)) {
            sb.append("<li><a href=\"/read/").append(r[1]).append(".html\">").append(r[3]).append("<span>").append(r[4])
                    .append("</span></a></li>");
        }
        return html(cate, sb.append("</ul></div>").toString());
    }

    private String ebookRead(String id) {
        String[] r = rows("ebook").stream().filter(b -> b[1].equals(id)).findFirst().orElse(null);
        if (r == null) return null;
        return html(r[3], "<div class=\"content\"><p>" + String.join("</p><p>", r[5].split(",")) + "</p></div>");
    }

    // ---- cloud (cloudcat: 1 slug, 2 name; video: 1 id, 2 slug, 3 title)

    private String cloudCategories() {
        StringBuilder sb = new StringBuilder("<div id=\"list_categories_categories_list_items\">");
        for (String[] c : rows("cloudcat")) {
            sb.append("<a class=\"item\" href=\"").append(base).append("/categories/").append(c[1]).append("/\" title=\"")
                    .append(c[2]).append("\">").append(c[2]).append("</a>");
        }
        return html("分类", sb.append("</div>").toString());
    }

    private String cloudList(String slug) {
        if (rows("cloudcat").stream().noneMatch(c -> c[1].equals(slug))) return null;
        StringBuilder sb = new StringBuilder("<div id=\"list_videos_common_videos_list_items\">");
        rows("video").stream().filter(v -> v[2].equals(slug)).forEach(v -> sb.append("<div class=\"item\"><a href=\"")
                .append(base).append("/videos/").append(v[1]).append("/\" title=\"").append(v[3])
                .append("\"><div class=\"img\"><img data-original=\"").append(base).append("/img/c").append(v[1])
                .append(".png\"></div><strong class=\"title\">").append(v[3]).append("</strong></a></div>"));
        return html(slug, sb.append("</div>").toString());
    }

    private String cloudVideo(String id) {
        String[] v = rows("video").stream().filter(r -> r[1].equals(id)).findFirst().orElse(null);
        if (v == null) return null;
        return html(v[3], "<div class=\"player\"></div><script>var flashvars = {video_id: '" + id + "', video_url: '" + base
                + "/stream/c" + id + ".mp4?v=1', preview_url: '" + base + "/img/c" + id + ".png', rnd: '"
                + System.currentTimeMillis() / 1000 + "'};</script>");
    }

    // ---- helpers

    private List<String[]> rows(String kind) {
        return data.stream().filter(r -> r[0].equals(kind)).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(from + size, list.size()));
    }

    /** The groups of a whole-string match (index 0 = whole), or null. */
    private static String[] match(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        if (!m.matches()) return null;
        String[] g = new String[m.groupCount() + 1];
        for (int i = 0; i < g.length; i++) g[i] = m.group(i);
        return g;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String stem(String file) {
        return file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    /** A small solid-colour PNG, its colour picked from the path. */
    private static byte[] png(String path) {
        try {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[48 * 48];
            Arrays.fill(pixels, java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
            img.setRGB(0, 0, 48, 48, pixels, 0, 48);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
