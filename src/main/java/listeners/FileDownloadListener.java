package listeners;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

public final class FileDownloadListener implements DownloadListener {

    public final DownloadManager downloadManager;
    public final Context context;

    public FileDownloadListener(final DownloadManager downloadManager, final Context context) {
        this.downloadManager = downloadManager;
        this.context = context;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        // The file name is guessed from the URL, the content disposition and the mime type.
        final String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        // The page's cookies and user agent are copied onto the request, so the download goes out
        // with the same session as the WebView. The notification stays up after completion.
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).setMimeType(mimeType).setTitle(fileName).setDescription("Downloading " + fileName + "...").addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url)).addRequestHeader("User-Agent", userAgent).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.allowScanningByMediaScanner();
        this.downloadManager.enqueue(request);
        // The toast only confirms the enqueue, not that the download finished.
        Toast.makeText(this.context, "Downloading file...", Toast.LENGTH_LONG).show();
    }
}
