package cn.valleria.base;

import android.content.Context;

/**
 * A module of the app that MainApplication loads by class name and starts with the app.
 */
public class AppModule {

    public void onAppCreate(Context context) {
    }
}
