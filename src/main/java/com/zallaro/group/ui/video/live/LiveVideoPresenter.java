/*
 * Presenter type bound to LiveVideoView that adds no methods.
 */
package com.zallaro.group.ui.video.live;

import com.zallaro.base.mvp.Presenter;

public interface LiveVideoPresenter extends Presenter<LiveVideoView> {
}
