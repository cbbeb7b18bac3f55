/*
 * Turns a player page URL into a playable stream URL. The constructor drops a trailing slash,
 * parses the query string into map and picks one of three strategies from it. getM3u8 then runs
 * that strategy: read the url parameter directly; scrape the page, sign a value with a bundled
 * JavaScript asset through runScript and post it to a remote endpoint; or scrape the page's
 * scripts for a relative address and resolve it against targetUrl. Network and parsing failures
 * are logged and give null.
 */
package com.example.livebox.utils;

import android.text.TextUtils;
import android.util.Log;

import com.example.livebox.BoxApplication;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class M3u8HelperFor920dy {

    private static final int TYPE_M3U8 = 1;
    private static final int TYPE_YOUKU = 2;
    private static final int TYPE_JSYUNBF = 3;
    private String targetUrl;
    private String sourceUrl;
    private int type;
    /**
     * Query parameters of targetUrl, filled once by getQueryParams. A repeated key keeps its last
     * value.
     */
    private Map<String, String> map = new HashMap<>();

    public M3u8HelperFor920dy(String targetUrl, String sourceUrl) {
        this.targetUrl = targetUrl;
        this.sourceUrl = sourceUrl;
        // With an empty URL the map stays empty and type stays 0, and getM3u8 returns null before
        // it reaches the switch.
        if (!TextUtils.isEmpty(targetUrl)) {
            getQueryParams();
            parseType();
        }
    }

    public String getM3u8() {
        if (TextUtils.isEmpty(targetUrl)) {
            return null;
        }
        String m3u8Url = null;
        System.out.println("TYPE->" + type);
        // A type of 0 matches no case, so the result stays null.
        switch (type) {
            case TYPE_M3U8:
                m3u8Url = getTypeM3u8();
                break;
            case TYPE_YOUKU:
                m3u8Url = getTypeYoukuM3u8();
                break;
            case TYPE_JSYUNBF:
                m3u8Url = getTypeJsyoubfM3u8();
                break;
        }
        return m3u8Url;
    }

    private String getTypeJsyoubfM3u8() {
        try {
            Document sourceDoc = Jsoup.connect(targetUrl).get();
            Elements elements = sourceDoc.getElementsByTag("script");
            for (Element element : elements) {
                String script = element.data();
                if (script.contains("var main")) {
                    String startStr = "var main";
                    int startIndex = script.indexOf(startStr);
                    // Takes the text between the first pair of double quotes after "var main". For
                    // example, var main = "/v/a.m3u8" gives /v/a.m3u8, which is then resolved
                    // against targetUrl.
                    String relativeUrl = script.substring(script.indexOf("\"", startIndex) + 1, script.indexOf("\"", script.indexOf("\"", startIndex) + 1));
                    return UrlUtil.getAbsoluteURL(targetUrl, relativeUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("e->" + e.getMessage());
        }

        // Also reached when no script tag contains "var main".
        return null;
    }

    private String getTypeYoukuM3u8() {
        try {
            Document sourceDoc = Jsoup.connect(targetUrl)
                    .referrer(sourceUrl)
                    .timeout(timeOut).get();
            Element hdMd5Ele = sourceDoc.getElementById("hdMd5");
            String hdMd5 = hdMd5Ele.attr("value");
            String targetStr = sourceDoc.head().toString();
            if (targetStr.contains("eval(\"")) {
                String startStr = "eval(\"";
                int startIndex = targetStr.indexOf(startStr);
                targetStr = StringEscapeUtils.unescapeJava(targetStr.substring(startIndex + startStr.length(), targetStr.indexOf("\"", startIndex + startStr.length()))
                        .replace("\\x", "\\u00"));
                startStr = "val('";
                startIndex = targetStr.indexOf(startStr);
                if (startIndex >= 0)
                    hdMd5 = targetStr.substring(startIndex + startStr.length(), targetStr.indexOf("')", startIndex + startStr.length()));
            }
            try (Reader tools = getFromAssets("tools.js")) {
                // The "sign" function in tools.js transforms the value; if the script fails,
                // runScript returns null.
                hdMd5 = runScript(tools, "sign", new String[]{hdMd5});
            }
            Log.d("hdMd5->", hdMd5);
            // Posts the id query parameter, the type "auto" and the signed value, sending
            // targetUrl as the referrer and using the same timeout.
            String responseText = Jsoup.connect("https://pl.xiaomiuu.com/mdplayer/url.php")
                    .data("id", map.get("id"))
                    .data("type", "auto")
                    .data("md5", hdMd5)
                    .referrer(targetUrl).timeout(timeOut).post().body().text();
            Log.d("hdMd5->", responseText);
            if (!TextUtils.isEmpty(responseText) && responseText.contains("\"url\"")) {
                String startStr = "\"url\"";
                int startIndex = responseText.indexOf(startStr);
                // Takes the quoted value after the "url" key. For example, {"url":"a%2Fb"} gives
                // a%2Fb, which is URL-decoded to a/b; JSON-escaped \/ sequences are then turned
                // into /.
                String urlStr = responseText.substring(responseText.indexOf("\"", startIndex + startStr.length()) + 1, responseText.indexOf("\"", responseText.indexOf("\"", startIndex + startStr.length()) + 1));
                urlStr = URLDecoder.decode(urlStr).replace("\\/", "/");
                Log.d("hdMd5->", urlStr);
                return urlStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("hdMd5->", String.valueOf(e.getMessage()));
        }
        return null;
    }

    private String getTypeM3u8() {
        // The url parameter is returned exactly as it appears in the query, without URL decoding.
        return map.get("url");
    }

    /**
     * The order of checks decides the type. An empty map means the page itself must be scraped,
     * and a type parameter wins over id. For example, ?id=7 gives TYPE_YOUKU, ?type=a&id=7 gives
     * TYPE_M3U8, and a map with neither key leaves type at 0.
     */
    private void parseType() {
        if (map.isEmpty()) {
            type = TYPE_JSYUNBF;
        } else if (map.get("type") != null) {
            type = TYPE_M3U8;
        } else if (map.get("id") != null) {
            type = TYPE_YOUKU;
        }
    }

    private void getQueryParams() {
        // Dropping a trailing slash keeps it out of the last query value.
        if (targetUrl.substring(targetUrl.length() - 1).equals("/"))
            targetUrl = targetUrl.substring(0, targetUrl.length() - 1);
        if (targetUrl.contains("?")) {
            if (targetUrl.split("\\?").length > 1) {
                // Only the text between the first "?" and any second "?" is read. Pairs with no
                // "=" or with an empty key are skipped.
                String[] arrSplit = targetUrl.split("\\?")[1].split("&");
                for (String e : arrSplit) {
                    int queryIndex = e.indexOf("=");
                    if (queryIndex > 0) {
                        String key = e.substring(0, queryIndex);
                        String value = e.substring(queryIndex + 1);
                        map.put(key, value);
                    }
                }
            }
        }
    }

    /**
     * This field is initialized at construction, like any field initializer, and is used in
     * milliseconds by both requests on the TYPE_YOUKU path.
     */
    private int timeOut = 3000;

    /**
     * Evaluates the script from reader in a fresh scope, looks up the function named entry and
     * calls it with args, converting the result to a String. The helper itself and its class
     * loader are exposed to the script as javaContext and javaLoader. Any exception, including a
     * failed cast when entry is not a function, is logged and gives null.
     */
    public String runScript(Reader reader, String entry, Object[] args) {
        Context cx = Context.enter();
        // Level -1 makes Rhino interpret the script rather than compile it to JVM classes, which
        // Android cannot load.
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        try {
            Scriptable scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "javaContext", Context.javaToJS(this, scope));
            ScriptableObject.putProperty(scope, "javaLoader", Context.javaToJS(M3u8HelperFor920dy.class.getClassLoader(), scope));
            // Evaluating the script first defines its top-level functions in scope, so entry can
            // be looked up afterwards.
            cx.evaluateReader(scope, reader, "M3u8HelperFor920dy", 1, null);
            Function function = (Function) scope.get(entry, scope);
            Object result = function.call(cx, scope, scope, args);
            // Wrapped Java objects and JavaScript objects are converted through their default
            // String value; anything else goes through toString.
            if (result instanceof String)
                return (String) result;
            else if (result instanceof NativeJavaObject)
                return (String) ((NativeJavaObject) result).getDefaultValue(String.class);
            else if (result instanceof NativeObject)
                return (String) ((NativeObject) result).getDefaultValue(String.class);
            else
                return result.toString();
        } catch (Exception e) {
            Log.d("hdMd5->runScript->", String.valueOf(e.getMessage()));
            return null;
        } finally {
            // Every Context.enter has to be matched by exit on the same thread, even when the call
            // failed.
            Context.exit();
        }

    }

    /**
     * Returns null, after logging, when the asset cannot be opened. The caller owns the reader and
     * must close it; it decodes with the platform default charset.
     */
    public Reader getFromAssets(String fileName) {
        try {
            return new InputStreamReader(BoxApplication.getContext().getResources().getAssets().open(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("hdMd5->getFromAssets->", String.valueOf(e.getMessage()));
        }
        return null;
    }
}
