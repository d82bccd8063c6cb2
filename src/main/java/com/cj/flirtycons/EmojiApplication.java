/*
 * Runs once when the process starts: it initializes the Parse SDK and makes new Parse objects
 * publicly readable by default, and any setup failure is only logged.
 */
package com.cj.flirtycons;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseACL;

public class EmojiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // initialize the Parse Application
            Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
            ParseACL defaultACL = new ParseACL();
            defaultACL.setPublicReadAccess(true);
            ParseACL.setDefaultACL(defaultACL, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
