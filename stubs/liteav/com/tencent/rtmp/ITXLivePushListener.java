// Plain stand-in for the Tencent LiteAV SDK's ITXLivePushListener: push events (code, Bundle with "EVT_MSG").
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
