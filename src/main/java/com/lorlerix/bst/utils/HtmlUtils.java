package com.lorlerix.bst.utils;

/**
 * Prepares the backend's HTML content for a WebView.
 */
public class HtmlUtils {

    /**
     * Wraps the content in a page that fits the screen's width, with its images scaled down to it.
     */
    public static String getNewContent(String htmlText) {
        // Null content gives a page with an empty body.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (htmlText == null ? "" : htmlText) + "</body></html>";
    }
}
