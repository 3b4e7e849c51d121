/*
 * Manages the school's student labels for the label screen: loadData fetches the list, addLable
 * posts a new name and deleteLable removes one, each through the inherited request helper. Only
 * the list load shows loading and a failed-load state on the view. Add and delete failures toast
 * the server's message instead. Their successes hand the view the new label, or the tag view to
 * remove.
 */
package com.zallaro.group.ui.studentmanage.presenter;

import android.view.View;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.studentmanage.contract.LabelManagerContract;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The school's student labels: list, add, delete (by name).
 */
public class LabelManagerPresenter extends EduPresenter<LabelManagerContract.LabelManagerView> {

    public LabelManagerPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadData() {
        // Loading is shown before the request, so the view can later replace it with either the
        // list or the failed-load state.
        view.onLoading();
        request(api.getLabels(), new EduSubscriber<ArrayList<LabelChildMode>>() {
            @Override
            public void onSuccess(ArrayList<LabelChildMode> data) {
                view.showLableList(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.onLoadFail();
            }
        });
    }

    public void addLable(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        request(api.addLabel(params), new EduSubscriber<LabelChildMode>() {
            @Override
            public void onSuccess(LabelChildMode data) {
                view.addLableSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // The server's message is shown as it is and the view is left unchanged, so a
                // failed add leaves no new label on screen.
                ToastUtil.show(message);
            }
        });
    }

    /**
     * view is the tag to take off the screen once the label is deleted.
     */
    public void deleteLable(final View view, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        request(api.deleteLabel(params), new EduSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The presenter's view field is named through LabelManagerPresenter.this because
                // the parameter view shadows it inside the callback; a plain view here would be
                // the tag.
                LabelManagerPresenter.this.view.deleteLableSuccess(view);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.show(message);
            }
        });
    }
}
