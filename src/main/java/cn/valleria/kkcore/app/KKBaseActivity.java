package cn.valleria.kkcore.app;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

public class KKBaseActivity extends AppCompatActivity {

    /**
     * Work that touches an activity's views runs only while the activity is there and not
     * finishing.
     */
    public static boolean canLoadData(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
