/*
 * Pairs a live presenter, which loads the live model and fetches publish info for a given video
 * model, with a view that receives the live model, the video model, and status or failure results
 * as a code and message.
 */
package com.zallaro.group.ui.video.live;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.group.been.video.LiveModel;
import com.zallaro.group.been.video.LiveVideoModel;

public interface LiveContract {

  interface Presenter extends com.zallaro.base.mvp.Presenter<View> {

    void loadLiveModel();

    void fetchPublishInfo(LiveVideoModel model);
  }

  interface View extends BaseView{

    void showLiveStatus(int message, String msg);

    void showLive(LiveModel message);
    void showLiveVideo(LiveVideoModel message);
    void showLiveFailure(int message, String msg);

  }

}
