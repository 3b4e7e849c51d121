// Stands in for the Hyphenate IM SDK's PathUtil: the folders where the SDK keeps a user's chat files.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File root;
    private String user = "";

    public static PathUtil getInstance() {
        return instance;
    }

    /** Called by the SDK on init and on sign-in: files then go under the app's files folder, per user. */
    public void initDirs(Context context, String user) {
        if (context != null) root = new File(context.getFilesDir(), "hyphenate");
        this.user = user == null ? "" : user;
    }

    public File getImagePath() {
        File dir = new File(new File(root, user), "image");
        dir.mkdirs();
        return dir;
    }
}
