// Plain stand-in for the Tencent LiteAV SDK's TXLivePushConfig: the push settings, kept as given.
package com.tencent.rtmp;

public class TXLivePushConfig {
    boolean touchFocus = true, frontCamera = true;
    int hardwareAcceleration, homeOrientation = 1, videoResolution, minVideoBitrate, maxVideoBitrate, pauseFlag;

    public void setTouchFocus(boolean touchFocus) { this.touchFocus = touchFocus; }

    public void setFrontCamera(boolean frontCamera) { this.frontCamera = frontCamera; }

    public void setHardwareAcceleration(int mode) { this.hardwareAcceleration = mode; }

    public void setHomeOrientation(int orientation) { this.homeOrientation = orientation; }

    public void setVideoResolution(int resolution) { this.videoResolution = resolution; }

    public void setMinVideoBitrate(int kbps) { this.minVideoBitrate = kbps; }

    public void setMaxVideoBitrate(int kbps) { this.maxVideoBitrate = kbps; }

    public void setPauseFlag(int flag) { this.pauseFlag = flag; }
}
