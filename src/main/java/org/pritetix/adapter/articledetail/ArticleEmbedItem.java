/*
 * Shows an embedded block in a WebView that is built in code and added to the row's layout. bind
 * loads the embed's HTML when there is any, or else its URL. The adapter calls resume and release
 * on every such holder when the screen comes back or goes away.
 */
package org.pritetix.adapter.articledetail;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.databinding.AdapterItemBinding;
import org.pritetix.model.entity.articlecontent.ArticleEmbed;

/**
 * An embedded third-party block (its HTML, or its URL) shown in a web view.
 */
public class ArticleEmbedItem extends RecyclerView.ViewHolder {

    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public ArticleEmbedItem(AdapterItemBinding binding) {
        super(binding.getRoot());
        webView = new WebView(binding.getRoot().getContext());
        // Scripts inside the embedded content run only with this on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.rootLayout.addView(webView);
        binding.setItem(this);
    }

    public void bind(ArticleEmbed embed) {
        if (!TextUtils.isEmpty(embed.getHtml())) {
            // The embed's URL is the base, so relative links and resources in the HTML resolve
            // against it. When both are empty, nothing is loaded and the view keeps what it showed
            // before.
            webView.loadDataWithBaseURL(embed.getUrl(), embed.getHtml(), "text/html", "UTF-8", null);
        } else if (!TextUtils.isEmpty(embed.getUrl())) {
            webView.loadUrl(embed.getUrl());
        }
    }

    public void resume() {
        webView.onResume();
    }

    public void release() {
        // Pauses the web view and stops any load in progress. The view stays usable, so resume can
        // bring it back.
        webView.onPause();
        webView.stopLoading();
    }
}
