/*
 * Scrapes a movie site's HTML pages into the app's beans. Each public method takes a response body
 * from the service that NetWorkManager provides, parses it with Jsoup CSS selectors inside a map
 * step, and returns it through the inherited observe wrapper. getHome builds a flat list in which
 * a header MovieSection comes before each category's movies. getPage fills a MovieDetail with
 * labelled fields and play-address sections, and getVideoAddr pulls the player iframe source.
 * getSearch and getType build path strings and share getMovieSections for the result grid. Parsing
 * runs inside map, so a missing element throws there and reaches the subscriber as an error.
 */
package com.example.livebox.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.example.livebox.bean.FilterMovie;
import com.example.livebox.bean.Movie;
import com.example.livebox.bean.MovieDetail;
import com.example.livebox.bean.MovieSection;
import com.example.livebox.bean.PlayAddr;
import com.example.livebox.bean.PlayAddrSection;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MovieLoader extends ObjectLoader {
    /**
     * Obtained once per loader from the NetWorkManager singleton; every request below goes through
     * it.
     */
    private MovieApiService movieService;

    public MovieLoader() {
        movieService = NetWorkManager.getInstance().getMovieApiService();
    }

    /**
     * Parses the home page. For each category block it adds one header entry holding the title
     * link's text, then one MovieSection per movie card. For example, two categories of four cards
     * give ten entries: header, four movies, header, four movies.
     */
    public Observable<List<MovieSection>> getHome() {
        return observe(movieService.getHome().map(new Function<ResponseBody, List<MovieSection>>() {
            @Override
            public List<MovieSection> apply(ResponseBody responseBody) throws Exception {
                List<MovieSection> msl = new ArrayList<>();
                // attr is used below rather than absUrl, so the empty base URI leaves addresses
                // exactly as written on the page.
                Document doc = Jsoup.parse(responseBody.byteStream(), "UTF-8", "");
                if (doc == null) return msl;
                Elements movieType_elements = doc.select("div.col-md-8.ff-col");//主页分类栏
                if (movieType_elements == null) return msl;

                for (Element movieType : movieType_elements) {
                    Element pageHeader = movieType.selectFirst("div.page-header");//分类标题
                    // The header is added before its movies, so list position alone groups each
                    // movie under its category.
                    msl.add(new MovieSection(true, pageHeader.getElementsByTag("a").first().text(), true));
                    // Only the first matching ul in a block is read; if it is absent, selectFirst
                    // gives null and the map throws.
                    for (Element movie : movieType.selectFirst("ul.list-unstyled.vod-item-img-vertical.four").select("li.col-md-3.col-sm-3.col-xs-4")) {
                        Movie m = new Movie();
                        Element a = movie.selectFirst("a");
                        m.setAddr(a.attr("href"));
                        // The image address is taken from the data-original attribute, not from
                        // src.
                        m.setImg(a.selectFirst("img").attr("data-original"));
                        m.setTitle(movie.getElementsByTag("h5").first().text());
                        Log.d("movie->", String.valueOf(m));
                        msl.add(new MovieSection(m));
                    }
                }
                return msl;
            }
        }));
    }

    /**
     * Parses a detail page. The title comes from a.ff-text inside div.media-body, and
     * dl.dl-horizontal is walked by index, pairing the i-th dt label with the i-th dd value, so
     * the two lists must line up one to one.
     */
    public Observable<MovieDetail> getPage(@NonNull String detailAddr) {
        return observe(movieService.getPage(detailAddr).map(new Function<ResponseBody, MovieDetail>() {
            @Override
            public MovieDetail apply(ResponseBody responseBody) throws Exception {
                MovieDetail movieDetail = new MovieDetail();
                Document doc = Jsoup.parse(responseBody.byteStream(), "UTF-8", "");
                Element mediaBody = doc.selectFirst("div.media-body");
                movieDetail.setTitle(mediaBody.selectFirst("a.ff-text").text());
                Element dl = mediaBody.selectFirst("dl.dl-horizontal");
                Elements dt_elements = dl.getElementsByTag("dt");
                for (int i = 0; i < dt_elements.size(); i++) {
                    // Labels are matched by substring. For cast (主演), the texts of all links in
                    // the dd are joined with spaces, so two actor links give "A B". Region, year
                    // and director each take the dd's whole text, and a label that matches none of
                    // these leaves its field unset.
                    if (dt_elements.get(i).text().contains("主演")) {
                        Element dd = dl.getElementsByTag("dd").get(i);
                        Elements a = dd.getElementsByTag("a");
                        List<String> performer = new ArrayList<>();
                        for (Element e : a) {
                            performer.add(e.text());
                        }
                        movieDetail.setPerformer(TextUtils.join(" ", performer));
                    } else if (dt_elements.get(i).text().contains("地区")) {
                        Element dd = dl.getElementsByTag("dd").get(i);
                        movieDetail.setRegion(dd.text());
                    } else if (dt_elements.get(i).text().contains("年份")) {
                        Element dd = dl.getElementsByTag("dd").get(i);
                        movieDetail.setYears(dd.text());
                    } else if (dt_elements.get(i).text().contains("导演")) {
                        Element dd = dl.getElementsByTag("dd").get(i);
                        movieDetail.setDirector(dd.text());
                    }
                }

                List<PlayAddrSection> sections = new ArrayList<>();
                // The first two matching blocks (indexes 0 and 1) are skipped, and play sources
                // start at index 2. With five blocks, indexes 2, 3 and 4 each add a header section
                // followed by one PlayAddrSection per li, whose title is the li text and whose
                // address is its first link's href.
                Elements serials = doc.select("div.col-xs-12.ff-col");
                if (serials.size() > 2) {//播放地址处
                    for (int i = 2; i < serials.size(); i++) {//跳过前两个
                        Element serial = serials.get(i);
                        Element pageheader = serial.selectFirst("div.page-header");
                        sections.add(new PlayAddrSection(true, pageheader.text(), false));

                        Element ul = serial.getElementsByTag("ul").first();//播放地址栏
                        // A source block without a ul keeps its header but adds no addresses.
                        if (ul == null) continue;

                        for (Element li : ul.getElementsByTag("li")) {
                            PlayAddr playAddr = new PlayAddr();
                            playAddr.setTitle(li.text());
                            playAddr.setAddr(li.getElementsByTag("a").first().attr("href"));
                            sections.add(new PlayAddrSection(playAddr));
                        }
                    }
                }
                movieDetail.setSections(sections);
                return movieDetail;
            }
        }));
    }

    /**
     * Resolves a play page to the embedded player's address: the src of the first iframe inside
     * div.ff-player. If either element is missing, the map throws and the subscriber gets an
     * error.
     */
    public Observable<String> getVideoAddr(String videoAddr) {
        return observe(movieService.getVideoAddr(videoAddr).map(new Function<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody responseBody) throws Exception {
                Document doc = Jsoup.parse(responseBody.byteStream(), "UTF-8", "");
                return doc.selectFirst("div.ff-player").getElementsByTag("iframe").first().attr("src");
            }
        }));
    }

    public Observable<List<MovieSection>> getSearch(String search, int page) {
        // The search term goes into the path as given. A page of 1 or below adds no suffix, so
        // "abc" with page 3 becomes vod-search-name-abc-p-3, while page 1 stays
        // vod-search-name-abc.
        String url = "vod-search-name-" + search;
        url = page > 1 ? url + "-p-" + page : url;
        return observe(movieService.getSearch(url).map(new Function<ResponseBody, List<MovieSection>>() {
            @Override
            public List<MovieSection> apply(ResponseBody responseBody) throws Exception {
                // The fixed heading becomes the first entry, but only when a result list exists on
                // the page.
                return getMovieSections(responseBody, "搜索结果");
            }
        }));
    }

    /**
     * Builds the filter path from the shared FilterMovie singleton, so its fields must be set
     * before this call.
     */
    public Observable<List<MovieSection>> getType(int page) {
        System.out.println("getType->" + FilterMovie.instance().id);
        FilterMovie.instance().toString();
        String url = "vod-type-id-{0}-type-{1}-area-{2}-year-{3}-star-{4}-state-{5}-order-{6}";
        // MessageFormat fills {0} to {6} in argument order, with an empty string for star. For
        // page 2, the path then ends in -p-2.html.
        url = MessageFormat.format(url, FilterMovie.instance().id, FilterMovie.instance().type, FilterMovie.instance().area, FilterMovie.instance().year, "", FilterMovie.instance().state, FilterMovie.instance().order);
        url = page > 1 ? url + "-p-" + page : url;
        url += ".html";
        return observe(movieService.getType(url).map(new Function<ResponseBody, List<MovieSection>>() {
            @Override
            public List<MovieSection> apply(ResponseBody responseBody) throws Exception {
                // A null heading means getMovieSections adds no header entry.
                return getMovieSections(responseBody, null);
            }
        }));
    }

    /**
     * Grid parser shared by search and filter pages. It reads the first
     * ul.list-unstyled.vod-item-img-vertical and turns each card li into a Movie. When that ul is
     * missing it returns an empty list with no heading.
     */
    private List<MovieSection> getMovieSections(ResponseBody responseBody, String msg) throws Exception {
        List<MovieSection> msl = new ArrayList<>();
        Document doc = Jsoup.parse(responseBody.byteStream(), "UTF-8", "");
        if (doc == null) return msl;

        Element ul = doc.selectFirst("ul.list-unstyled.vod-item-img-vertical");
        if (ul == null) return msl;

        if (!TextUtils.isEmpty(msg)) {
            msl.add(new MovieSection(true, msg, false));
        }
        // Cards here are col-md-2, unlike the col-md-3 cards on the home page, so the two parsers
        // cannot be swapped.
        for (Element movie : ul.select("li.col-md-2.col-sm-3.col-xs-4")) {
            Movie m = new Movie();
            m.setTitle(movie.selectFirst("h5.ff-text-hidden").text());
            Element a = movie.getElementsByTag("a").first();
            m.setAddr(a.attr("href"));
            m.setImg(a.selectFirst("img.img-responsive.ff-img").attr("data-original"));
            msl.add(new MovieSection(m));
        }
        return msl;
    }
}
