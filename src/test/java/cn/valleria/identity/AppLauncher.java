/*
 * Runs the app under Robolectric, going from the launcher activity to MainActivity. It prints the
 * toolbar title, the bottom tab titles and every list cell under the first tab, then the keys of
 * the device reports the local server has received. The server sits in a static field so that the
 * custom application class can start it in onCreate, before the app's own start-up code runs. The
 * test waits for a report and stops the server in a finally block.
 */
package cn.valleria.identity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valleria.kkcore.ad.KKSplashActivity;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.server.ValleriaServer;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric as Android would (launcher, then MainActivity) and prints what
 * the main screen shows. The server stand-in runs on the port of valleria_server_url from before
 * the app starts to the end. Run by name: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.WithServer.class)
public class AppLauncher {

    /**
     * Shared by WithServer, which starts it, and by launch, which reads and stops it; it is static
     * because Robolectric creates the application instance itself.
     */
    private static final ValleriaServer server = new ValleriaServer();

    /** The app, started once the server stand-in is up. */
    public static class WithServer extends MainApplication {
        @Override
        public void onCreate() {
            try {
                // The port is taken from the configured server URL, so the app's requests reach
                // this server with no other change; it runs before super.onCreate so that start-up
                // calls find it listening.
                server.start(Uri.parse(getString(R.string.valleria_server_url)).getPort());
            } catch (IOException e) {
                // onCreate cannot throw IOException, so a failure to bind the port is rethrown
                // unchecked and ends the run.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void launch() throws Exception {
        try {
            show();
            // Device reports arrive off the main thread after start, so this polls until at least
            // one is recorded; Ui.waitFor gives up after about ten seconds.
            Ui.waitFor(() -> !server.getDevices().isEmpty());
            System.out.println("server: device report at start from user " + String.join(", ", server.getDevices().keySet()));
        } finally {
            server.stop();
        }
    }

    private static void show() {
        KKSplashActivity splash = Robolectric.buildActivity(KKSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("launcher " + splash.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        System.out.println("toolbar: " + toolbar.getTitle());
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottom_tab_layout);
        StringBuilder tabTitles = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab is a LinearLayout whose child at index 1 is the title TextView; this cast
            // chain fails if that layout changes.
            tabTitles.append(" [").append(((TextView) ((LinearLayout) tabs.getChildAt(i)).getChildAt(1)).getText()).append(']');
        }
        System.out.println(tabTitles);
        View firstTab = main.findViewById(R.id.identity_query_scrollView);
        printCells(firstTab);
    }

    private static void printCells(View view) {
        // Depth-first: a cell prints its text and detail and is not descended into, other groups
        // recurse, and plain views print nothing.
        if (view instanceof KKListViewCell) {
            KKListViewCell cell = (KKListViewCell) view;
            System.out.println("  " + cell.getTextView().getText() + "    " + cell.getDetailTextView().getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printCells(group.getChildAt(i));
            }
        }
    }
}
