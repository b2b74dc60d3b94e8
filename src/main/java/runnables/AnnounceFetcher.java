package runnables;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import raltalix.sts.results.models.AnnounceModel;
import raltalix.sts.results.models.AnnounceViewModel;

import callbacks.AnnounceViewerCallback;

import java.io.IOException;

/**
 * Type 16 reads the content of the announcement's page and hands it to the callback on the main
 * thread, or null when the fetch fails or the page has none.
 */
public final class AnnounceFetcher implements Runnable {
    public final String link;
    public final int type;
    public final AnnounceModel model;
    public final AnnounceViewerCallback callback;

    public AnnounceFetcher(String link, int type, AnnounceModel model, AnnounceViewerCallback callback) {
        this.link = link;
        this.type = type;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AnnounceViewModel viewModel = null;
        try {
            final Element content = Jsoup.connect(link).get().selectFirst("article");
            if (content != null && !TextUtils.isEmpty(content.html())) {
                viewModel = new AnnounceViewModel(model.title, content.html());
            }
        } catch (IOException ignored) {
        }
        final AnnounceViewModel result = viewModel;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAnnounceFetched(result));
    }
}
