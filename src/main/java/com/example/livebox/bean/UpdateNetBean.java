/*
 * Read-only holder for the update reply. It has no setters, so it is filled only by
 * deserialisation. The nested beans group the version info, the required app and the site hosts.
 * Any field the reply leaves out keeps its Java default of null, 0 or false.
 */
package com.example.livebox.bean;

/**
 * The update info: code 1 while this version may run, the newest version, the app that some
 * features require, and the hosts of the sites.
 */
public class UpdateNetBean {
    private int code;
    private NewVersionBean newVersion;
    private ApkAdBean apkAd;
    private HostsBean hosts;

    public int getCode() {
        return code;
    }

    public NewVersionBean getNewVersion() {
        return newVersion;
    }

    public ApkAdBean getApkAd() {
        return apkAd;
    }

    public HostsBean getHosts() {
        return hosts;
    }

    /**
     * The newest version as it is served. If the reply has no versionCode, it reads as 0. url and
     * dlUrl are two separate links and are not derived from each other.
     */
    public static class NewVersionBean {
        private int versionCode;
        private String versionName;
        private String info;
        private String url;
        private String dlUrl;
        private boolean isforce;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public String getDlUrl() {
            return dlUrl;
        }

        public boolean isIsforce() {
            return isforce;
        }
    }

    /**
     * The app that some features need. must reads false when the reply leaves it out, and pkg,
     * name and url stay null in that case.
     */
    public static class ApkAdBean {
        private boolean must;
        private String pkg;
        private String name;
        private String url;

        public boolean isMust() {
            return must;
        }

        public String getPkg() {
            return pkg;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One host for each site: live, movie, the two magnet hosts, ebook and cloud. A null from any
     * getter means the reply carried no host for that site.
     */
    public static class HostsBean {
        private String liveHost;
        private String movieHost;
        private String magnetApiHost;
        private String magnetNmHost;
        private String ebookHost;
        private String cloudHost;

        public String getLiveHost() {
            return liveHost;
        }

        public String getMovieHost() {
            return movieHost;
        }

        public String getMagnetApiHost() {
            return magnetApiHost;
        }

        public String getMagnetNmHost() {
            return magnetNmHost;
        }

        public String getEbookHost() {
            return ebookHost;
        }

        public String getCloudHost() {
            return cloudHost;
        }
    }
}
