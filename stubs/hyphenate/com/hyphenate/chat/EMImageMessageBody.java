// Stands in for the Hyphenate IM SDK's EMImageMessageBody: an image message's local file and, once sent, the
// address and secret under which the IM service keeps it.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    String localUrl;
    String remoteUrl;
    String secret;
    final String fileName;
    boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile) {
        localUrl = imageFile.getAbsolutePath();
        fileName = imageFile.getName();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** The service keeps one size of each image, so the thumbnail is the image itself. */
    public String getThumbnailUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public String getFileName() {
        return fileName;
    }

    /** The receiver's copy: no local file until it is downloaded. */
    @Override
    EMMessageBody copy() {
        EMImageMessageBody body = new EMImageMessageBody(new File(fileName));
        body.localUrl = null;
        body.remoteUrl = remoteUrl;
        body.secret = secret;
        return body;
    }
}
