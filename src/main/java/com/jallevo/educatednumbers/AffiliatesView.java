package com.jallevo.educatednumbers;

import android.text.Html;

/** Shows the affiliate links, built from the site URL and the app language, in the links view. */
public class AffiliatesView {
    public static void show(android.app.Activity activity, android.view.View rootView, String siteUrl, String language) {
        StringBuilder html = new StringBuilder();
        for (String name : activity.getResources().getStringArray(R.array.affiliates)) {
            html.append("<a href=\"").append(siteUrl).append('/').append(language).append("/affiliates/")
                    .append(name.toLowerCase()).append("\">").append(name).append("</a><br>");
        }
        android.widget.TextView links = rootView.findViewById(R.id.links);
        links.setText(Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY));
        links.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }
}
