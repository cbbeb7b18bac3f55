/*
 * Robolectric tests feed MovieLoader hand-written pages from a MockWebServer. They check how home
 * sections, detail play sources and filtered type addresses come out, and how M3u8HelperFor920dy
 * picks a stream address from a player URL. Before each test the movie domain points at the mock;
 * afterwards it goes back to AppDriver.startSites and the server shuts down. load() queues one
 * body and returns what AppDriver.first reads from the request, so each call uses up exactly one
 * queued response.
 */
package com.example.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.livebox.bean.FilterMovie;
import com.example.livebox.bean.MovieSection;
import com.example.livebox.bean.PlayAddrSection;
import com.example.livebox.net.MovieLoader;
import com.example.livebox.utils.M3u8HelperFor920dy;
import com.example.livebox.utils.UrlUtil;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieParsingTest {
    private final MockWebServer mock = new MockWebServer();

    @Before
    public void pointMovieAtMock() throws Exception {
        AppDriver.startSites();
        RetrofitUrlManager.getInstance().putDomain("movie", mock.url("/").toString());
    }

    @After
    public void putSitesBack() throws Exception {
        RetrofitUrlManager.getInstance().putDomain("movie", AppDriver.startSites());
        mock.shutdown();
    }

    private <T> T load(Observable<T> request, String page) throws InterruptedException {
        mock.enqueue(new MockResponse().setBody(page));
        return AppDriver.first(request);
    }

    @Test
    public void homeKeepsEachHeaderBeforeItsMovies() throws Exception {
        String ul = "<ul class='list-unstyled vod-item-img-vertical four'>";
        // The page has two sections. The first has a header with a second link, read as isMore,
        // and one movie whose image comes from data-original rather than the src placeholder. The
        // second has a header and an empty list. That makes three entries, each header ahead of
        // its movies.
        List<MovieSection> home = load(new MovieLoader().getHome(), "<div class='col-md-8 ff-col'><div class='page-header'><a>电影</a><a>更多</a></div>"
                + ul + "<li class='col-md-3 col-sm-3 col-xs-4'><a href='d1.html'><img src='x.gif' data-original='p1.jpg'></a><h5>甲</h5></li></ul></div>"
                + "<div class='col-md-8 ff-col'><div class='page-header'><a>动漫</a></div>" + ul + "</ul></div>");
        assertEquals(3, home.size());
        assertEquals("电影", home.get(0).header);
        assertEquals(true, home.get(0).isMore());
        assertEquals("甲 d1.html p1.jpg", home.get(1).t.getTitle() + " " + home.get(1).t.getAddr() + " " + home.get(1).t.getImg());
        assertEquals("动漫", home.get(2).header);
    }

    @Test
    public void detailSkipsTwoBlocksAndKeepsBareSourceHeader() throws Exception {
        String block = "<div class='col-xs-12 ff-col'><div class='page-header'>";
        String li = "<li><a href='p%d.html'>第%d集</a></li>";
        // The first two page-header blocks are skipped. The third gives a header and two episodes.
        // The fourth gives a header with no list, for four sections in all.
        List<PlayAddrSection> sources = load(new MovieLoader().getPage("d1.html"),
                "<div class='media-body'><a class='ff-text'>甲</a><dl class='dl-horizontal'></dl></div>"
                        + block + "剧情</div><ul>" + String.format(li, 8, 8) + "</ul></div>"
                        + block + "猜你喜欢</div><ul>" + String.format(li, 9, 9) + "</ul></div>"
                        + block + "线路一</div><ul>" + String.format(li + li, 1, 1, 2, 2) + "</ul></div>"
                        + block + "线路二</div></div>").getSections();
        assertEquals(4, sources.size());
        assertEquals("线路一", sources.get(0).header);
        assertEquals("第1集 p1.html", sources.get(1).t.getTitle() + " " + sources.get(1).t.getAddr());
        assertEquals("第2集", sources.get(2).t.getTitle());
        assertEquals("线路二", sources.get(3).header);
    }

    @Test
    public void typeUrlCarriesFilterAndPage() throws Exception {
        // getType reads the instance that FilterMovie.instance() returns, so every field it uses
        // is set before loading.
        FilterMovie f = FilterMovie.instance();
        f.id = 2;
        f.type = "动作";
        // An empty area leaves nothing between its dashes, as in area--year, and the unset star
        // comes out empty the same way.
        f.area = "";
        f.year = "2018";
        f.state = "连载";
        f.order = "time";
        // Empty bodies are enough here, since only the paths of the two requests are checked.
        load(new MovieLoader().getType(1), "");
        load(new MovieLoader().getType(2), "");
        String url = "vod-type-id-2-type-动作-area--year-2018-star--state-连载-order-time";
        assertEquals(url + ".html", mock.takeRequest().getRequestUrl().pathSegments().get(0));
        // Page 1 has no page part, while page 2 adds -p-2 before .html.
        assertEquals(url + "-p-2.html", mock.takeRequest().getRequestUrl().pathSegments().get(0));
    }

    @Test
    public void m3u8KindFollowsQuery() throws Exception {
        String base = AppDriver.startSites();
        // no query: the page's script, after the trailing slash is cut
        assertEquals(base + "/stream/1-2-1.m3u8", new M3u8HelperFor920dy(base + "/jsplayer/1-2-1/", "").getM3u8());
        // A type=m3u8 query returns its url parameter as the stream.
        assertEquals("http://h/s.m3u8", new M3u8HelperFor920dy("http://h/p/?type=m3u8&url=http://h/s.m3u8", "").getM3u8());
        // A query with only parameters the helper does not use gives null.
        assertNull(new M3u8HelperFor920dy("http://h/p/?a=1&b=2", "").getM3u8());
        // id kind: a player page without hdMd5 gives no stream
        mock.enqueue(new MockResponse().setBody("<html><head></head><body></body></html>"));
        assertNull(new M3u8HelperFor920dy(mock.url("/p/?id=7").toString(), "").getM3u8());
        // a pair without a value is kept and the others still read
        assertEquals("2", UrlUtil.getParam("http://h/p?flag&id=2", "id"));
    }
}
