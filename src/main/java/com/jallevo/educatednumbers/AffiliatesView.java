/*
 * Renders one clickable link per name in the affiliates string array into the links text view.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

/** The affiliate links of the site in the app language. */
public class AffiliatesView {
    public static void show(Activity activity, View rootView, String siteUrl, String language) {
        StringBuilder html = new StringBuilder();
        for (String name : activity.getResources().getStringArray(R.array.affiliates)) {
            // Each link is siteUrl/language/affiliates/ followed by the lowercased name, so the
            // name "Alpha" with language "fr" points to .../fr/affiliates/alpha; the visible text
            // keeps the original case.
            html.append("<a href=\"").append(siteUrl).append('/').append(language).append("/affiliates/")
                    .append(name.toLowerCase()).append("\">").append(name).append("</a><br>");
        }
        TextView links = rootView.findViewById(R.id.links);
        links.setText(Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY));
        // Without LinkMovementMethod the anchors would render but not respond to taps.
        links.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
