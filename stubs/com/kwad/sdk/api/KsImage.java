// Stand-in for the Kuaishou ad SDK's KsImage (not served); only the members this project calls.
package com.kwad.sdk.api;

public class KsImage {
    private String imageUrl;
    private int width;
    private int height;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
