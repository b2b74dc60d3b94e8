/*
 * Runs as a JUnit test so that Robolectric supplies the Android runtime; site.url is set before
 * the activity exists, since every list fetch builds its URL from it. The activity class comes
 * from the package's launch intent and must extend Main; the method then waits for the first load
 * and prints one line per adapter row.
 */
package launcher;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import raltalix.sts.results.activities.Main;

import adapter.AnnounceViewHolder;
import databinding.AnnounceItemBinding;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric, its host here: serves the stand-in site unless -Dsite.url names
 * one, opens the launcher activity that the manifest names, waits for the first page and prints
 * the rows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        if (System.getProperty("site.url") == null) {
            // Starts site.SiteServer and uses the URL it returns.
            System.setProperty("site.url", site.SiteServer.start());
        }
        final android.content.Context context = RuntimeEnvironment.getApplication();
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() carries the activity through its start-up callbacks, which lets Main begin its
        // first load.
        final Main main = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Main.class), intent).setup().get();
        System.out.println("Started " + context.getClass().getSimpleName() + " and " + main.getClass().getSimpleName() + " on " + System.getProperty("site.url"));
        // Each pass sleeps so the network thread can progress, then idles the paused main looper
        // so posted results run; 200 passes of 50 ms cap the wait at about 10 seconds.
        for (int i = 0; i < 200 && main.binding.refreshLayout.isRefreshing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < main.announcementAdapter.getItemCount(); i++) {
            // Rows are bound off screen with view type 0, so every item is printed, whether or not
            // the list would show it.
            final AnnounceViewHolder holder = (AnnounceViewHolder) main.announcementAdapter.createViewHolder(main.binding.recyclerView, 0);
            main.announcementAdapter.bindViewHolder(holder, i);
            final AnnounceItemBinding row = holder.binding;
            System.out.println(row.title.getText() + " | " + row.publishDate.getText() + " | " + row.lastDate.getText() + " | "
                    + row.winningParty.getText() + " | download button " + (row.downloadBtn.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
    }
}
