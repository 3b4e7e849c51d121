package com.zallaro.group.net;

/**
 * The older screens' second name for ApiRequest.
 */
public class HttpRequest extends ApiRequest {
}
