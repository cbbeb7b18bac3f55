/*
 * Robolectric tests drive the app's ebook and cloud-video pages through AppDriver, against the
 * base address that AppDriver.startSites returns. They also feed EbookLoader and CloudLoader
 * hand-written HTML from a MockWebServer. firstEntry starts MainActivity, checks the ebook page's
 * categories and first row, taps that row and returns the started Intent. One test reads that
 * Intent's extras and another builds EbookReadActivity from it. The category parser test repoints
 * the ebook RetrofitUrlManager domain at the mock and restores it before asserting. The cloud list
 * test passes the mock URL directly.
 */
package com.example.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.livebox.bean.Category;
import com.example.livebox.bean.CloudItem;
import com.example.livebox.net.CloudLoader;
import com.example.livebox.net.EbookLoader;
import com.example.livebox.ui.activity.EbookReadActivity;
import com.example.livebox.ui.activity.LiveVideoActivity;
import com.example.livebox.ui.activity.MainActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EbookCloudTest {

    /** The Intent that the ebook page's first entry starts, after checking what the page shows. */
    private static Intent firstEntry() throws Exception {
        MainActivity main = AppDriver.startMain();
        // Page 3 of MainActivity holds both the ebook category list and the entry list, so both
        // are found in one view.
        View page = AppDriver.page(main, 3).getView();
        RecyclerView categories = page.findViewById(R.id.rv_ebook_category);
        RecyclerView list = page.findViewById(R.id.rv_ebook_list);
        // Both lists fill asynchronously. The wait lasts until exactly three categories and at
        // least one entry are laid out; reading them earlier would give empty text lists.
        AppDriver.idleUntil(() -> categories.getChildCount() == 3 && list.getChildCount() > 0);
        assertEquals(Arrays.asList("都市故事", "校园生活", "历史传说"), AppDriver.shownTexts(categories));
        // The first entry's row shows its title and then its date, in that order.
        assertEquals(Arrays.asList("晚班公交", "2018-05-01"), AppDriver.shownTexts(list.getChildAt(0)));
        AppDriver.tapItem(list, 0);
        // Robolectric does not launch the tapped screen, so nextStarted hands back the Intent the
        // tap produced.
        return AppDriver.nextStarted(main);
    }

    @Test
    public void ebookPageListsTheFirstCategoryAndAnEntryOpensIt() throws Exception {
        Intent intent = firstEntry();
        assertEquals(EbookReadActivity.class.getName(), intent.getComponent().getClassName());
        // The extra holds a full address, the site base followed by /read/1.html, rather than a
        // bare relative link.
        assertEquals(AppDriver.startSites() + "/read/1.html", intent.getStringExtra("ebookContentAddr"));
        assertEquals("晚班公交", intent.getStringExtra("ebookTitle"));
    }

    @Test
    public void chapterShowsTitleAndText() throws Exception {
        // setup() runs create, start and resume, so the reader starts loading the chapter that the
        // Intent extras from firstEntry name.
        EbookReadActivity read = Robolectric.buildActivity(EbookReadActivity.class, firstEntry()).setup().get();
        TextView content = read.findViewById(R.id.tv_ebook_content);
        // The chapter text arrives asynchronously, and waiting for a non-empty TextView avoids
        // comparing against its empty initial text.
        AppDriver.idleUntil(() -> content.length() > 0);
        assertEquals("晚班公交", ((TextView) read.findViewById(R.id.tv_ebook_read_title)).getText().toString());
        // Each line of the chapter ends in a newline, the last one included, so the expected text
        // ends with one too.
        assertEquals("末班车在雨里慢慢开来，司机朝他点了点头。\n车上只有三位乘客，每个人都望着窗外的灯光。\n到站时雨停了，街角的面包店还亮着灯。\n",
                content.getText().toString());
    }

    @Test
    public void cloudPageListsVideosAndAVideoPlays() throws Exception {
        MainActivity main = AppDriver.startMain();
        // Page 4 is the cloud page, with a category list and a video list that fill
        // asynchronously.
        View page = AppDriver.page(main, 4).getView();
        RecyclerView categories = page.findViewById(R.id.rv_cloud_category);
        RecyclerView list = page.findViewById(R.id.rv_cloud_list);
        AppDriver.idleUntil(() -> categories.getChildCount() == 2 && list.getChildCount() == 3);
        assertEquals(Arrays.asList("旅行", "美食"), AppDriver.shownTexts(categories));
        assertEquals(Arrays.asList("湖边日出", "雪山徒步", "海岛骑行"), AppDriver.shownTexts(list));
        AppDriver.tapItem(list, 0);
        // The Intent from the tap is built into LiveVideoActivity, whose player is given the
        // video's title and address.
        LiveVideoActivity play = Robolectric.buildActivity(LiveVideoActivity.class, AppDriver.nextStarted(main)).setup().get();
        StandardGSYVideoPlayer player = play.findViewById(R.id.live_player);
        assertEquals("湖边日出", player.getTitleTextView().getText().toString());
        // The player's second text is the stream address, and only its part up to rnd= is
        // compared, through startsWith.
        assertTrue(AppDriver.shownTexts(player).get(1).startsWith(AppDriver.startSites() + "/stream/c1.mp4?v=1&rnd="));
    }

    @Test
    public void onlyTheNovelRowGivesCategories() throws Exception {
        // Sets the sites up before the ebook domain is pointed at the mock; it also gives the
        // address the domain goes back to afterwards.
        AppDriver.startSites();
        MockWebServer mock = new MockWebServer();
        // The page has three menu rows, and only the second row's links may come back. The third
        // row's title only begins with the second's and must not match, and the first row has
        // another title.
        mock.enqueue(new MockResponse().setBody("<div id=\"section-menu\">"
                + "<div class=\"row-item\"><div class=\"row-item-title bg_red\"><a>图片</a></div><ul><li><a href=\"/p-1.html\">风景</a></li></ul></div>"
                + "<div class=\"row-item\"><div class=\"row-item-title bg_red\"><a>情色小说</a></div><ul><li><a href=\"/list-a-1.html\">甲</a></li>"
                + "<li><a href=\"/list-b-1.html\">乙</a></li></ul></div>"
                + "<div class=\"row-item\"><div class=\"row-item-title bg_red\"><a>情色小说排行</a></div><ul><li><a href=\"/top.html\">榜</a></li></ul></div></div>"));
        // EbookLoader's requests use the ebook domain, so repointing it makes the one queued
        // response answer getEbookCategory.
        RetrofitUrlManager.getInstance().putDomain("ebook", mock.url("/").toString());
        List<String> got = new ArrayList<>();
        // Each address is the constructor argument H joined to the link's href: H with
        // /list-a-1.html gives H/list-a-1.html.
        for (Category c : AppDriver.first(new EbookLoader("H").getEbookCategory())) got.add(c.getCategoryName() + " " + c.getCategoryAddr());
        // Domain and server are reset before the assertion, so a mismatch still leaves later tests
        // on the usual address.
        RetrofitUrlManager.getInstance().putDomain("ebook", AppDriver.startSites());
        mock.shutdown();
        assertEquals(Arrays.asList("甲 H/list-a-1.html", "乙 H/list-b-1.html"), got);
    }

    @Test
    public void cloudItemWithoutImageStillLists() throws Exception {
        AppDriver.startSites();
        MockWebServer mock = new MockWebServer();
        mock.enqueue(new MockResponse().setBody("<div id=\"list_videos_common_videos_list_items\">"
                + "<div class=\"item\"><a title=\"甲\" href=\"/v/1/\"><div class=\"img\"></div></a></div>"
                + "<div class=\"item\"><a title=\"乙\" href=\"/v/2/\"><div class=\"img\"><img data-original=\"p2.jpg\"></div></a></div></div>"));
        List<String> got = new ArrayList<>();
        // CloudLoader is given the list address as an argument, so this test needs no domain
        // change.
        for (CloudItem c : AppDriver.first(new CloudLoader().getCloudList(mock.url("/list/").toString()))) got.add(c.getName() + " " + c.getImg());
        mock.shutdown();
        // The item without an img element still yields a CloudItem, with a null image, while the
        // second item's image comes from data-original.
        assertEquals(Arrays.asList("甲 null", "乙 p2.jpg"), got);
    }
}
