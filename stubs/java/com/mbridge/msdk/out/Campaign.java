// Stand-in for the Mintegral ad SDK (an ad service that no registry serves): one native ad.
package com.mbridge.msdk.out;

public class Campaign {
    private final String appName;
    private final String iconUrl;
    private final String imageUrl;
    private final double rating;

    public Campaign(String appName, String iconUrl, String imageUrl, double rating) {
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.rating = rating;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getRating() {
        return rating;
    }
}
