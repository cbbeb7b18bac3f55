/*
 * Turns cloud-site HTML into app objects: each method fetches a page through CloudApiService,
 * parses the body with Jsoup inside an RxJava map step, and passes the resulting Observable to the
 * inherited observe(). getCloudCategory lists categories, getCloudList lists the videos on a given
 * page address, and getVideo pulls the playable address out of a video page's script. An exception
 * thrown in a map step reaches subscribers as an error, while a missing container just gives an
 * empty result.
 */
package com.example.livebox.net;

import android.os.Looper;
import android.util.Log;

import com.example.livebox.bean.Category;
import com.example.livebox.bean.CloudItem;
import com.example.livebox.bean.FlashVars;
import com.example.livebox.bean.VideoBean;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CloudLoader extends ObjectLoader {
    private CloudApiService cloudService;

    public CloudLoader(){
        cloudService = NetWorkManager.getInstance().getCloudApiService();
    }

    public Observable<List<Category>> getCloudCategory(){
        return observe(cloudService.getCloudCategory().map(new Function<ResponseBody, List<Category>>() {
            @Override
            public List<Category> apply(ResponseBody responseBody) throws Exception {
                List<Category> categories = new ArrayList<>();
                // Logs true when the mapping runs on the main looper's thread, which depends on
                // the schedulers applied around this chain.
                Log.d("map thread", String.valueOf(Looper.myLooper() == Looper.getMainLooper()));
                // Reads the body stream as UTF-8; with an empty base URI, attr("href") returns the
                // href exactly as written in the page.
                Document doc = Jsoup.parse(responseBody.byteStream(), "UTF-8", "");
                if (doc == null) {
                    Log.d("getCloudCategory", "doc null");
                    return categories;
                }
                Log.d("cloudcategoriesPage", doc.toString());
                // Categories live as links inside this one container; if the page lacks it, the
                // result is an empty list rather than an error.
                Element div = doc.getElementById("list_categories_categories_list_items");
                if (div == null) {
                    Log.d("getCloudCategory", "div null");
                    return categories;
                }
                // Each link becomes one Category with href as address and the title attribute as
                // name; a link without a title attribute gets an empty name.
                for (Element a : div.getElementsByTag("a")) {
                    Category category = new Category();
                    category.setCategoryAddr(a.attr("href"));
                    category.setCategoryName(a.attr("title"));
                    categories.add(category);
                }
                return categories;
            }
        }));
    }

    public Observable<List<CloudItem>> getCloudList (String addr) {
        return observe(cloudService.getResponse(addr).map(new Function<ResponseBody, List<CloudItem>>() {
            @Override
            public List<CloudItem> apply(ResponseBody responseBody) throws Exception {
                List<CloudItem> cloudItems = new ArrayList<>();
                Document doc = Jsoup.parse(responseBody.byteStream(), "UTF-8", "");
                if (doc == null) return cloudItems;
                // Only div.item blocks inside the video list container become items; without the
                // container the list is empty.
                Element div = doc.getElementById("list_videos_common_videos_list_items");
                if (div == null) return cloudItems;
                for (Element divItem : div.select("div.item")) {
                    CloudItem cloudItem = new CloudItem();
                    // The first link in each block supplies title and address; a block with no
                    // link makes get(0) throw, which errors the whole list.
                    Element a = divItem.getElementsByTag("a").get(0);
                    cloudItem.setName(a.attr("title"));
                    cloudItem.setAddr(a.attr("href"));
                    // The thumbnail is optional: its address comes from the data-original
                    // attribute of the first img in div.img and stays unset when either element is
                    // missing.
                    if (a.selectFirst("div.img") != null) {
                        Elements img = a.selectFirst("div.img").getElementsByTag("img");
                        if (!img.isEmpty()) {
                            cloudItem.setImg(img.first().attr("data-original"));
                        }
                    }
                    cloudItems.add(cloudItem);
                }
                return cloudItems;
            }
        }));
    }

    public Observable<VideoBean> getVideo (String addr) {
        return observe(cloudService.getResponse(addr).map(new Function<ResponseBody, VideoBean>() {
            @Override
            public VideoBean apply(ResponseBody responseBody) throws Exception {
                VideoBean videoBean = new VideoBean();
                String videoAddr = "";
                Document doc = Jsoup.parse(responseBody.byteStream(), "UTF-8", "");
                String title = doc.title();
                videoBean.setTitle(title);
                // Scans every script; in one containing "var flashvars", the object literal is cut
                // from the first "{" after that marker to the first "}" after that brace, so a
                // nested object would be cut short.
                for (Element element : doc.getElementsByTag("script")) {
                    String data = element.data();
                    if (data.contains("var flashvars")) {
                        int start = data.indexOf("{", data.indexOf("var flashvars"));
                        String jsonFv = data.substring(start, data.indexOf("}", start) + 1);
                        Log.d("flashvars->", jsonFv);
                        FlashVars flashvars = new Gson().fromJson(jsonFv, FlashVars.class);
                        if (flashvars != null) {
                            videoAddr = flashvars.getVideo_url() + "&rnd=" + flashvars.getRnd();
                        }
                        // If several scripts match, later ones overwrite these fields; if none
                        // match, the bean carries only the page title.
                        videoBean.setPreImage(flashvars.getPreview_url());
                        videoBean.setVideoAdrr(videoAddr);
                        videoBean.setLive(false);
                    }
                }
                return videoBean;
            }
        }));
    }
}
