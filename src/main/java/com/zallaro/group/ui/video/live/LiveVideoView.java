package com.zallaro.group.ui.video.live;

import com.zallaro.base.mvp.BaseView;

/**
 * Function: 直播
 */
public interface LiveVideoView extends BaseView {
}
