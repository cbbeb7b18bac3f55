/*
 * Searches one of two magnet sources and turns the hits into MagnetResult lists: api 1 parses a
 * JSONP reply from the first host, api 2 scrapes the HTML table of the second, and both chains
 * pass through the inherited observe(). Any other api value returns null instead of an Observable,
 * so callers must pass 1 or 2.
 */
package com.example.livebox.net;

import android.text.TextUtils;

import com.example.livebox.bean.MagnetApiBean;
import com.example.livebox.bean.MagnetResult;
import com.example.livebox.utils.DataUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MagnetLoader extends ObjectLoader {
    private MagnetApiService magnetService;

    public MagnetLoader() {
        magnetService = NetWorkManager.getInstance().getMagnetApiService();
    }

    public Observable<List<MagnetResult>> getMagnets(String key, int page, int api) {
        if (api == 1) {
            return observe(magnetService.getApiResult(key, page).map(new Function<ResponseBody, List<MagnetResult>>() {
                @Override
                public List<MagnetResult> apply(ResponseBody responseBody) throws Exception {
                    List<MagnetResult> magnetResults = new ArrayList<>();
                    String jsonp = DataUtil.inputStream2String(responseBody.byteStream(), "UTF-8");
                    // Strips the JSONP wrapper by keeping what lies between the first "(" and the
                    // last ")", e.g. jQuery1({"status":200}) gives {"status":200}.
                    String json = jsonp.substring(jsonp.indexOf("(") + 1, jsonp.lastIndexOf(")"));
                    Gson gson = new Gson();
                    MagnetApiBean magnetApiBean = gson.fromJson(json, MagnetApiBean.class);
                    // The parsed bean is used only to check for status 200; the hits themselves
                    // are then cut out of the raw JSON text by hand.
                    if (magnetApiBean == null || magnetApiBean.getStatus() != 200) {
                        return magnetResults;
                    }
                    // Splitting on "}" leaves one chunk per closing brace, and each chunk holding
                    // "title" counts as one hit, so each hit's fields must form a flat object.
                    String[] jsons = json.split("\\}");
                    if (jsons == null || jsons.length == 0) {
                        return magnetResults;
                    }
                    for (String field : jsons) {
                        if (field.contains("\"title\"")) {
                            MagnetResult magnetResult = new MagnetResult();
                            // Splitting a hit chunk on "{" separates the field text from the key
                            // text before it, e.g. ,"ABC":{"title":"x" gives ,"ABC": and
                            // "title":"x"; a first chunk also yields an empty piece and the "data"
                            // piece, both skipped.
                            String[] model = field.split("\\{");
                            for (String json1 : model) {
                                if (json1.contains("\"title\"")) {
                                    // Re-wraps the field text in braces so Gson can read title,
                                    // hits, size and day from it.
                                    MagnetResult result1 = gson.fromJson("{" + json1 + "}", MagnetResult.class);
                                    magnetResult.setTitle(result1.getTitle());
                                    magnetResult.setHits(result1.getHits());
                                    magnetResult.setSize(result1.getSize());
                                    magnetResult.setDay(result1.getDay());
                                }else if(json1.contains("\"data\"")){
                                }else if(!TextUtils.isEmpty(json1)){
                                    // Any other non-empty piece is taken as the hit's key: the
                                    // text between its first two quotes, e.g. ,"ABC": gives ABC,
                                    // becomes the btih hash in the magnet URN.
                                    int separate = json1.indexOf("\"");
                                    json1 = json1.substring(separate + 1, json1.indexOf("\"", separate + 1));
                                    magnetResult.setMagnetUrn("magnet:?xt=urn:btih:" + json1);
                                }
                            }
                            // A hit chunk is added even when no key piece was found, leaving its
                            // URN unset.
                            magnetResults.add(magnetResult);
                        }
                    }
                    return magnetResults;
                }
            }));
        }
        if (api == 2){
            return observe(magnetService.getHtmlResult(key,page).map(new Function<ResponseBody, List<MagnetResult>>() {
                @Override
                public List<MagnetResult> apply(ResponseBody responseBody) throws Exception {
                    List<MagnetResult> magnetResults = new ArrayList<>();
                    Document doc = Jsoup.parse(responseBody.byteStream(),"UTF-8","");
                    if (doc == null) return magnetResults;
                    // Results come from the td.x-item cells of the first table.table; without that
                    // table the list is empty.
                    Element table = doc.selectFirst("table.table");
                    if (table == null) return magnetResults;
                    Elements items = table.select("td.x-item");
                    for (Element item : items) {
                        MagnetResult magnetResult = new MagnetResult();
                        // A cell without an a.title link, or later without div.tail, makes
                        // selectFirst return null and fails the request with an exception.
                        String title = item.selectFirst("a.title").text().trim();
                        magnetResult.setTitle(title);

                        Element tail = item.selectFirst("div.tail");
                        String holder = tail.ownText();
                        // The tail's own text must match this fixed labelled pattern: group 1 goes
                        // to day, group 2 to size, group 3 (digits only) to hits, and group 4 is
                        // captured but not stored; with no match those three stay unset.
                        Matcher matcher = Pattern.compile("收录时间: (.+) 文件大小: (.+) 活跃热度: (\\d+) 最后活跃: (.+)").matcher(holder);
                        if (matcher.find()) {
                            magnetResult.setDay(matcher.group(1).trim());
                            magnetResult.setSize(matcher.group(2).trim());
                            magnetResult.setHits(Long.parseLong(matcher.group(3)));
                        }
                        // The magnet link is the href of the title anchor inside the tail, not of
                        // the cell's main title link.
                        magnetResult.setMagnetUrn(tail.selectFirst("a.title").attr("href"));
                        magnetResults.add(magnetResult);
                    }
                    return magnetResults;
                }
            }));
        }
        // Reached for any api value other than 1 or 2.
        return null;
    }
}
