/* Stand-in for the AMap (高德) search SDK (com.amap.api.services), whose servers and key can't be had: a plain stand-in answering from the small place list in core/LocalPlaces. */
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;

    /** title: the place's name; snippet: its street address. */
    public PoiItem(String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
