/*
 * Constant tags that service interfaces put in their Domain-Name header, plus one full base URL
 * string.
 */
package com.example.livebox.net;

public interface Api {
    String LIVE_DOMAIN_NAME = "live";
    String MAGNET1_DOMAIN_NAME = "magnet1";
    String MAGNET2_DOMAIN_NAME = "magnet2";
    String UPDATE_DOMAIN_NAME = "gitlab";
    String MOVIE_DOMAIN_NAME = "movie";
    String APP_DEFAULT_DOMAIN = "https://livebox-app.example";
}
