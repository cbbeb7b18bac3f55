package com.example.livebox.utils;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    public static String getAbsoluteURL(String base, String relativeURL) {
        if (relativeURL.contains("#"))
            relativeURL = relativeURL.substring(0, relativeURL.indexOf("#"));
        try {
            URI uri = new URI(base);
            URL absoluteUrl = uri.resolve(relativeURL).toURL();
            System.out.println(absoluteUrl);
            return absoluteUrl.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure (e.g. a non-absolute result) also yields an empty string
        }
        return "";
    }

    /**
     * "?" and ";" both mark the query start. Returns "" when neither is present, and null when
     * param is absent. A pair without "=" or without a value reads as "".
     */
    public static String getParam(String url, String param) {
        Map<String, String> map = new HashMap<>();
        url = url.replace("?", ";");
        if (!url.contains(";")) {
            return "";
        }
        if (url.split(";").length > 1) {
            // Example: "a?x=1&y=2" gives "x=1&y=2", which becomes the map {x=1, y=2}.
            String[] arr = url.split(";")[1].split("&");
            for (String s : arr) {
                String key = s.split("=")[0];
                String value = s.contains("=") ? s.split("=", -1)[1] : "";
                map.put(key, value);
            }
            return map.get(param);
        }
        return "";
    }

}
