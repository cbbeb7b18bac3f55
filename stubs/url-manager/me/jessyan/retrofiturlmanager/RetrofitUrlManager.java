// Stand-in for the RetrofitUrlManager library: an OkHttp interceptor that sends a request with a
// "Domain-Name" header to the url registered under that name.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {
    private static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    // Filled on the main thread, read on OkHttp's threads.
    private final Map<String, HttpUrl> mDomains = new ConcurrentHashMap<>();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void putDomain(String domainName, String domainUrl) {
        mDomains.put(domainName, HttpUrl.get(domainUrl));
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String name = request.header(DOMAIN_NAME);
                if (name == null) {
                    return chain.proceed(request);
                }
                Request.Builder newRequest = request.newBuilder().removeHeader(DOMAIN_NAME);
                HttpUrl domain = mDomains.get(name);
                if (domain != null) {
                    // "http://h/api/" + "/list?x=1" -> "http://h/api/list?x=1"
                    String prefix = domain.encodedPath();
                    if (prefix.endsWith("/")) {
                        prefix = prefix.substring(0, prefix.length() - 1);
                    }
                    newRequest.url(request.url().newBuilder()
                            .scheme(domain.scheme())
                            .host(domain.host())
                            .port(domain.port())
                            .encodedPath(prefix + request.url().encodedPath())
                            .build());
                }
                return chain.proceed(newRequest.build());
            }
        });
    }
}
