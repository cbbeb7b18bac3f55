/*
 * Wraps LiveApiService so callers get bare lists: each method fetches the wrapper object, maps it
 * to its inner list in an RxJava map step, and passes the chain to the inherited observe().
 */
package com.example.livebox.net;

import com.example.livebox.bean.Anchor;
import com.example.livebox.bean.LivePlatform;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class LiveLoader extends ObjectLoader {
    private LiveApiService liveService;

    public LiveLoader(){
        liveService = NetWorkManager.getInstance().getLiveApiService();
    }

    public Observable<List<LivePlatform.PingtaiBean>> getPlatforms() {
        return observe(liveService.getPlatforms().map(new Function<LivePlatform, List<LivePlatform.PingtaiBean>>() {
            @Override
            public List<LivePlatform.PingtaiBean> apply(LivePlatform livePlatform) throws Exception {
                // RxJava's map does not accept a null result, so a wrapper with no list turns into
                // an error on the stream.
                return livePlatform.getPingtai();
            }
        }));
    }

    public Observable<List<Anchor.ZhuboBean>> getAnchors(String address) {
        return observe(liveService.getAnchors(address).map(new Function<Anchor, List<Anchor.ZhuboBean>>() {
            @Override
            public List<Anchor.ZhuboBean> apply(Anchor anchor) throws Exception {
                // The address argument became the path segment after /liping/ in the request that
                // produced this wrapper.
                return anchor.getZhubo();
            }
        }));
    }
}
