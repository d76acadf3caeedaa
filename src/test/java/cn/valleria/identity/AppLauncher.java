package cn.valleria.identity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valleria.kkcore.ad.KKSplashActivity;
import cn.valleria.kkcore.view.KKListViewCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android would (launcher, then MainActivity) and prints what
 * the main screen shows. Run by name: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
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
            tabTitles.append(" [").append(((TextView) ((LinearLayout) tabs.getChildAt(i)).getChildAt(1)).getText()).append(']');
        }
        System.out.println(tabTitles);
        View firstTab = main.findViewById(R.id.identity_query_scrollView);
        printCells(firstTab);
    }

    private static void printCells(View view) {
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
