/*
 * Scrapes the ebook site into categories and book entries, using EbookApiService for requests and
 * Jsoup inside RxJava map steps, then passing each chain to the inherited observe(). The host
 * given to the constructor is prefixed to each scraped relative href, so stored addresses are full
 * URLs that later calls can fetch directly.
 */
package com.example.livebox.net;

import android.util.Log;

import com.example.livebox.bean.Category;
import com.example.livebox.bean.EbookItem;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class EbookLoader extends ObjectLoader {

    private EbookApiService ebookService;
    private String host;

    public EbookLoader(String domain) {
        this.ebookService = NetWorkManager.getInstance().getEbookApiService();
        this.host = domain;
    }

    public Observable<List<Category>> getEbookCategory() {
        return observe(ebookService.getEbookCategory().map(new Function<ResponseBody, List<Category>>() {
            @Override
            public List<Category> apply(ResponseBody responseBody) throws Exception {
                List<Category> categories = new ArrayList<>();
                Document doc = null;
                // A read failure is logged and passed on as an error, not as an empty list.
                try {
                    doc = Jsoup.parse(responseBody.byteStream(), "UTF-8", "");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("category", String.valueOf(e.getMessage()));
                    throw e;
                }
                if (doc == null) return categories;
                // Categories sit in div.row-item blocks under #section-menu; a page without that
                // menu yields an empty list.
                Element section = doc.getElementById("section-menu");
                if (section == null) return categories;
                Elements divs = section.select("div.row-item");
                for (Element div : divs) {
                    // Each row's name comes from the first link in its red title div; a row
                    // lacking that div or link makes get(0) throw and fails the whole request.
                    Element title = div.select("div.row-item-title.bg_red").get(0).getElementsByTag("a").get(0);
                    String cate = title.text();
                    // Only the row whose title text equals this fixed label contributes; each of
                    // its list items yields one Category named by the link text, with host plus
                    // href as address.
                    if (cate.equals("情色小说")) {
                        Elements divRows = div.getElementsByTag("ul").get(0).getElementsByTag("li");
                        for (Element li : divRows) {
                            Element a = li.getElementsByTag("a").get(0);
                            Category category = new Category();
                            category.setCategoryName(a.text());
                            category.setCategoryAddr(host + a.attr("href"));
                            Log.d("category", category.toString());
                            categories.add(category);
                        }
                    }
                }
                return categories;
            }
        }));
    }

    public Observable<List<EbookItem>> getEbookList(String cate, int page) {
        return observe(ebookService.getEbookListByPage(cate, page).map(new Function<ResponseBody, List<EbookItem>>() {
            @Override
            public List<EbookItem> apply(ResponseBody responseBody) throws Exception {
                List<EbookItem> ebookItems = new ArrayList<>();
                Document doc = Jsoup.parse(responseBody.byteStream(), "UTF-8", "");
                // Unlike the category parse, a missing list container is not tolerated: get(0) on
                // an empty selection throws and the Observable errors.
                Element div = doc.select("div.text-list-html").get(0);
                for (Element li : div.getElementsByTag("li")) {
                    EbookItem ebookItem = new EbookItem();
                    Element a = li.getElementsByTag("a").get(0);
                    // Each li gives address from host plus href, time from the link's first span,
                    // and title from ownText(), which leaves out the span's text.
                    ebookItem.setAddr(host + a.attr("href"));
                    ebookItem.setTime(a.getElementsByTag("span").get(0).text());
                    ebookItem.setTitle(a.ownText());
                    ebookItems.add(ebookItem);
                }
                Log.d("ebookGetData", String.valueOf(ebookItems));
                return ebookItems;
            }
        }));
    }
}
