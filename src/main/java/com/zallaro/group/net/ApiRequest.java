/*
 * Builds and sends a Volley request for a path, then reads the server's envelope and routes the
 * outcome to the callback this instance holds. send merges the params into one map, which becomes
 * the query of a GET or the form body of any other method, and queues the request under the
 * caller's tag. answer stores a new token, splits the envelope and calls onSuccess or failed.
 * ResultCallBack is tried before Callback, so at most one of them hears each outcome. parse and
 * parseList turn values of the answer into app models.
 */
package com.zallaro.group.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.LoginRequest;
import com.zallaro.base.BaseApplication;
import com.zallaro.group.R;
import com.zallaro.group.model.OrderModel;
import com.zallaro.group.model.ReferralCode;
import com.zallaro.group.util.PrefUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older screens' request: a Volley request (LoginRequest, which also hands over the x-auth-token
 * the server answers with) to BaseApplication.getBaseUrl() + path; method 0 is a GET with the params
 * in the query, 1 a POST of the params as a form. The token of the old sign-in (preference
 * com.key.token) goes along as the param "token", except on the signed-out requests (flag 1). The
 * answer's envelope {"h":{"code","msg"},"b"} is read with fastjson: code 200 hands b to the
 * callback (as the model the path answers with when the screens take one straight from the
 * callback, else as fastjson's JSONObject / JSONArray / value), any other code its msg. Every
 * request carries the institution chosen (preference group_id) as the param "groupId", unless the
 * params name one, and the app's user agent as the header "UA".
 */
public class ApiRequest {

    /**
     * For screens that read the body straight from the callback. onSuccess gets code 200, the
     * head's msg and the body, already a model for the paths in MODELS. onFailed gets the server's
     * code and msg, or -1 and the network hint.
     */
    public interface ResultCallBack {
        void onSuccess(ErrorBean error, Object data);

        void onFailed(ErrorBean error);
    }

    /**
     * Gets the body wrapped in ResultData, with the request's tag as apiType. It is used only
     * while no ResultCallBack is set.
     */
    public interface Callback {
        void onSuccess(ResultData result, String apiType);

        void onFailed(Exception error, String message, String apiType);
    }

    /**
     * Code and message of an answer's head. A network failure or a missing head is reported as
     * code -1.
     */
    public static class ErrorBean {
        private final int code;
        private final String msg;

        public ErrorBean(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static final int SUCCESS = 200;

    /**
     * Paths whose body is turned into a model before ResultCallBack.onSuccess. TypeReference keeps
     * the element type of the generic lists, which a plain class would lose. A path that is not
     * listed gets the raw fastjson value.
     */
    private static final Map<String, Type> MODELS = new HashMap<>();

    static {
        MODELS.put("/order/detail", OrderModel.class);
        MODELS.put("/order/counts", new TypeReference<ArrayList<String>>() {}.getType());
        MODELS.put("/referral/list", new TypeReference<ArrayList<ReferralCode>>() {}.getType());
        MODELS.put("/referral/detail", new TypeReference<ArrayList<ReferralCode.Used>>() {}.getType());
    }

    /**
     * Both callbacks live on the instance, so each answer goes to whichever callback is set when
     * it arrives. A later setCallBack replaces the earlier one for every request still pending.
     */
    private ResultCallBack resultCallBack;
    private Callback callback;

    public void setCallBack(ResultCallBack callBack) {
        this.resultCallBack = callBack;
    }

    public void setCallBack(Callback callBack) {
        this.callback = callBack;
    }

    /**
     * request, send and sendRequest are the same call under different names. Each sends with flag
     * 0, so the token goes along.
     */
    public void request(Context context, int code, int method, String path, Map<String, String> params, String tag) {
        send(context, code, method, path, params, tag, 0);
    }

    public void send(Context context, int code, int method, String path, Map<String, String> params, String tag) {
        send(context, code, method, path, params, tag, 0);
    }

    public void sendRequest(Context context, int code, int method, String path, Map<String, String> params, String tag) {
        send(context, code, method, path, params, tag, 0);
    }

    public void send(Context context, int code, int method, String path, Map<String, String> params, String tag,
                     ResultCallBack callBack) {
        setCallBack(callBack);
        send(context, code, method, path, params, tag, 0);
    }

    public void requestWithFlag(Context context, int code, int method, String path, Map<String, String> params,
                                String tag, int flag) {
        send(context, code, method, path, params, tag, flag);
    }

    public void sendRequestWithOption(Context context, int code, int method, String path, Map<String, String> params,
                                      String tag, int option) {
        send(context, code, method, path, params, tag, option);
    }

    /**
     * flag 1: a request of the signed-out app (SMS code, update check), sent without the token.
     */
    public void send(Context context, int code, final int method, final String path, Map<String, String> params,
                     final String tag, int flag) {
        final Context app = context.getApplicationContext();
        final Map<String, String> fields = new HashMap<>();
        // groupId goes in before params, so a groupId in params overwrites it.
        fields.put("groupId", PrefUtils.getString(app, "group_id"));
        if (params != null) {
            fields.putAll(params);
        }
        String token = PrefUtils.getString(app, "com.key.token");
        // The token is put after params, so it overwrites a token param. It is added only when
        // flag is not 1 and the saved token is non-empty.
        if (flag != 1 && !TextUtils.isEmpty(token)) {
            fields.put("token", token);
        }
        // Trailing slashes of the base are stripped and path is appended as given, so path must
        // bring its own leading slash. A base ending "api//" plus "/order/detail" gives
        // "api/order/detail".
        String url = BaseApplication.getInstance().getBaseUrl().replaceAll("/+$", "") + path;
        // Method 0 carries the fields in the query; every other method sends them through getBody.
        if (method == 0 && !fields.isEmpty()) {
            url += "?" + encode(fields);
        }
        LoginRequest request = new LoginRequest(method, url, new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject response) {
                answer(app, path, tag, JSON.parseObject(response.toString()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, a timeout or an HTTP error status alike, reaches the callback
                // as code -1 with the network hint.
                failed(error, app.getString(R.string.hint_network_error), tag);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("UA", BaseApplication.getInstance().getUserAgent());
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // The body is null for method 0. For any other method it is the same fields as
                    // a UTF-8 form, e.g. "groupId=7&token=t", in HashMap order.
                    return method == 0 ? null : encode(fields).getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        // The request is queued under the caller's tag, so RequestManager.cancelAll(tag) drops it
        // along with that tag's other requests.
        RequestManager.getInstance(app).add(request, tag);
    }

    private void answer(Context app, String path, String tag, JSONObject answer) {
        // A token in the answer replaces the saved one first, so it is kept even when the code is
        // a failure.
        String token = answer.getString(LoginRequest.TOKEN_KEY);
        if (!TextUtils.isEmpty(token)) {
            PrefUtils.putString(app, "com.key.token", token);
        }
        JSONObject head = answer.getJSONObject("h");
        // A missing head becomes code -1 with the network hint. A head without a code reads as 0
        // through getIntValue. Both count as failures.
        int code = head == null ? -1 : head.getIntValue("code");
        String msg = head == null ? app.getString(R.string.hint_network_error) : head.getString("msg");
        Object data = answer.get("b");
        // Only 200 is success. Any other code, e.g. 10, reaches onFailed as ErrorBean(10, msg).
        if (code != SUCCESS) {
            failed(new Exception(code + " " + msg), msg, tag, code);
        } else if (resultCallBack != null) {
            Type model = MODELS.get(path);
            // A body for a path in MODELS is parsed, e.g. "/order/detail" gives an OrderModel. An
            // unlisted path or a null body is handed over as read.
            resultCallBack.onSuccess(new ErrorBean(code, msg), model == null || data == null ? data : parse(data, model));
        } else if (callback != null) {
            // With neither callback set, the answer is dropped.
            callback.onSuccess(new ResultData(data), tag);
        }
    }

    private void failed(Exception error, String msg, String tag) {
        failed(error, msg, tag, -1);
    }

    private void failed(Exception error, String msg, String tag, int code) {
        if (resultCallBack != null) {
            resultCallBack.onFailed(new ErrorBean(code, msg));
        } else if (callback != null) {
            callback.onFailed(error, msg, tag);
        }
    }

    /**
     * Joins the fields as key=value pairs separated by "&", each side URL-encoded as UTF-8, so a
     * space becomes "+". A null value is sent empty, e.g. {a=null} gives "a=".
     */
    private static String encode(Map<String, String> fields) {
        StringBuilder s = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (s.length() > 0) s.append('&');
                s.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return s.toString();
    }

    /**
     * data (a value of the answer) as the given model; fields are set without setters too.
     */
    public static <T> T parse(Object data, Type type) {
        // Round-trips the value through a JSON string, so a JSONObject, a JSONArray or a plain
        // value becomes the target type.
        return JSON.parseObject(JSON.toJSONString(data), type, Feature.SupportNonPublicField);
    }

    /**
     * Each item is parsed on its own. Data that is not a List, null included, gives an empty list
     * rather than null.
     */
    public static <T> ArrayList<T> parseList(Object data, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                list.add(ApiRequest.<T>parse(item, type));
            }
        }
        return list;
    }
}
