/*
 * Downloads one e-book chapter page and shows its text in a scrolling TextView. onCreate reads the
 * address and title from the intent and wires a banner that opens WebActivity and then hides
 * itself. When an address exists, it fetches and parses the page on an IO thread and delivers the
 * text to the main thread. The Disposable from that chain is disposed in onDestroy.
 */
package com.example.livebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.livebox.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class EbookReadActivity extends AppCompatActivity {
    @BindView(R.id.tv_ebook_content)
    TextView tvContent;

    @BindView(R.id.pb_ebook_read)
    ProgressBar progressBar;

    @BindView(R.id.tv_ebook_read_title)
    TextView tvTitle;

    @BindView(R.id.iv_ebook_banner_ad)
    ImageView banner_ad;

    private String url;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_read);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("ebookContentAddr");
        String urlTitle = getIntent().getStringExtra("ebookTitle");

        banner_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EbookReadActivity.this, WebActivity.class);
                intent.putExtra("url", "https://promo.example/s1/banner");
                startActivity(intent);
                banner_ad.setVisibility(View.GONE);
            }
        });

        // Lets the TextView scroll its own text, since the whole chapter is set as one string.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Without an address nothing is fetched and the title is left unset.
        if (url == null) return;
        if (urlTitle != null) {
            tvTitle.setText(urlTitle);
        }
        // subscribeOn moves the emission and the blocking map onto the IO scheduler; observeOn
        // returns the results to the main thread for the view updates.
        disposable = Observable.just(url)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String url) throws Exception {
                        String ebookContent = "";
                        // Jsoup performs the blocking GET with SplashActivity's user agent and a
                        // 3000 ms timeout.
                        Document doc = Jsoup.connect(url).userAgent(SplashActivity.ua).timeout(3000).get();
                        Element eContent = doc.selectFirst("div.content");
                        Log.d("ebookContent div:", eContent.text());
                        Elements eps = eContent.getElementsByTag("p");
                        // Paragraphs are used when present, one per line. A div with no p elements
                        // instead has each run of three whitespace characters turned into a line
                        // break, so "a", three spaces, "b" becomes two lines.
                        if (eps.size() == 0) {
                            ebookContent = eContent.text().replaceAll("\\s\\s\\s", "\n");
                        } else {
                            for (Element ep : eps) {
                                Log.d("ebookContent:", ep.text());
                                // Each paragraph ends with a newline, including the last one.
                                ebookContent += ep.text() + "\n";
                            }
                        }
                        return ebookContent;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String ebookContent) throws Exception {
                        Log.d("ebookContent", ebookContent);
                        tvContent.setText(ebookContent);
                        // The bar stays visible until text arrives or an error occurs, so it marks
                        // the loading period.
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors show a toast, and the progress bar is hidden as on success.
                        Toast.makeText(EbookReadActivity.this, "错误，请重试！", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no address was given and nothing loaded.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
