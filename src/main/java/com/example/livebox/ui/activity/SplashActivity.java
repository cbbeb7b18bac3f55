/*
 * Startup screen that fetches update information and then opens MainActivity. A reply with code 1
 * is cached for a week and may bring up an upgrade dialog. initData then applies the host names in
 * the cache to RetrofitUrlManager. A network error skips the caching but still runs initData on
 * whatever cache exists. Every move to the main screen goes through skipActivity, which canSkip
 * blocks while the dialog is up or after a rejected reply. The subscription is disposed in
 * onDestroy.
 */
package com.example.livebox.ui.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.bean.UpdateNetBean;
import com.example.livebox.net.Api;
import com.example.livebox.net.UpdateLoader;
import com.example.livebox.utils.AppUtils;
import com.example.livebox.utils.SpUtils;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SplashActivity extends AppCompatActivity {
    public final static String ua = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:61.0) Gecko/20100101 Firefox/61.0";
    /**
     * While this is false, skipActivity does nothing. It is set false while the upgrade dialog is
     * shown, so the completion callback does not leave the screen behind the dialog, and when this
     * version may not run, so the app closes without the main screen.
     */
    private boolean canSkip = true;
    // cache lifetime of the update info: one week
    private long valid = 24 * 60 * 60 * 1000 * 7;
    private Gson gson = new Gson();
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // initView sets up the translucent status bar before the request starts.
        initView();
        UpdateLoader loader = new UpdateLoader();
        loader.getUpdate().subscribe(new Observer<UpdateNetBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(UpdateNetBean data) {
                // A null reply or any code other than 1 closes the app. canSkip is set false first
                // because onComplete may still call initData, and skipActivity must then do
                // nothing.
                if (data == null || data.getCode() != 1) {
                    Toast.makeText(BoxApplication.getContext(), "该版本不可用，或服务停止", Toast.LENGTH_LONG).show();
                    canSkip = false;
                    finish();
                    return;
                }

                final UpdateNetBean.NewVersionBean newVersion = data.getNewVersion();
                // The dialog appears only when the server's versionCode is greater than the
                // installed one; an equal or lower code goes on without it.
                if (newVersion != null && newVersion.getVersionCode() > AppUtils.getAppVersionCode(BoxApplication.getContext())) {
                    // Blocks the move to the main screen that initData would make from onComplete,
                    // so the choice in the dialog decides what happens next.
                    canSkip = false;
                    new android.support.v7.app.AlertDialog.Builder(SplashActivity.this)
                            .setTitle("提示升级")
                            .setMessage(data.getNewVersion().getInfo())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String dlurl;
                                    // Prefers the download address and falls back to the page
                                    // address; if both are empty, the button only closes the
                                    // dialog.
                                    if (!TextUtils.isEmpty(data.getNewVersion().getDlUrl()))
                                        dlurl = data.getNewVersion().getDlUrl();
                                    else
                                        dlurl = data.getNewVersion().getUrl();
                                    if (!TextUtils.isEmpty(dlurl)) {
                                        // Hands the address to whatever app handles viewing that
                                        // URI, and this screen stays open.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        intent.setData(Uri.parse(dlurl));
                                        startActivity(intent);
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining a forced update closes the app. Otherwise canSkip
                                    // is restored and the main screen opens.
                                    if (newVersion.isIsforce()) SplashActivity.this.finish();
                                    else {
                                        canSkip = true;
                                        skipActivity();
                                    }
                                }
                            })
                            .show();
                }
                // The cache entry stores an absolute expiry time, now plus one week. It is written
                // before onComplete, so initData reads the copy just fetched.
                SpUtils.putJSONCache(BoxApplication.getContext(), "update", gson.toJson(data), System.currentTimeMillis() + valid);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BoxApplication.getContext(), "服务器在火星...", Toast.LENGTH_SHORT).show();
                // Without a new reply nothing is cached, so initData works from whatever copy an
                // earlier launch stored, if any.
                initData();
            }

            @Override
            public void onComplete() {
                initData();
            }
        });
    }

    private void initData() {
        try {
            // Reads back the JSON stored under "update". Gson returns null for a null string, and
            // that sends the app on without registering any hosts.
            String str = SpUtils.readJSONCache(BoxApplication.getContext(), "update");
            UpdateNetBean bean = gson.fromJson(str, UpdateNetBean.class);
            if (bean == null) {
                skipActivity();
                return;
            }
            // Maps each domain name used by the network layer to the host the server gave, so
            // requests tagged with that name go to that host.
            RetrofitUrlManager.getInstance().putDomain(Api.LIVE_DOMAIN_NAME, bean.getHosts().getLiveHost());
            RetrofitUrlManager.getInstance().putDomain(Api.MOVIE_DOMAIN_NAME, bean.getHosts().getMovieHost());
            RetrofitUrlManager.getInstance().putDomain(Api.MAGNET1_DOMAIN_NAME, bean.getHosts().getMagnetApiHost());
            RetrofitUrlManager.getInstance().putDomain(Api.MAGNET2_DOMAIN_NAME, bean.getHosts().getMagnetNmHost());
            RetrofitUrlManager.getInstance().putDomain("ebook", bean.getHosts().getEbookHost());
            RetrofitUrlManager.getInstance().putDomain("cloud", bean.getHosts().getCloudHost());
            skipActivity();
        } catch (Exception e) {
            e.printStackTrace();
            skipActivity();
        }
    }

    private void initView() {
        // Translucent status bars exist from KitKat (API 19) on, so older versions keep the
        // default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
        }
    }


    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and leaves the other window flags
        // unchanged.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void skipActivity() {
        // Blocked while the upgrade dialog is open or after the app was told to close.
        if (canSkip) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // Finishing removes the splash from the back stack, so Back from the main screen does
            // not return here.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the update request so its callbacks cannot show dialogs or start activities
        // after the screen is gone.
        mDisposables.clear();
    }
}
