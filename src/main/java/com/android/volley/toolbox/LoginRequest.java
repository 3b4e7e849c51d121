/*
 * Parses a login HTTP response body as a JSON object and copies the "x-auth-token" response header
 * into that object, so the listener gets the body and the token together.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends JsonObjectRequest{
	public static final String TOKEN_KEY = "x-auth-token";
	public LoginRequest(int method, String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		 try {
	            // The charset comes from the Content-Type header, with UTF-8 used when none is
	            // given.
	            String jsonString =
	                    new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
	            JSONObject jo =new JSONObject(jsonString);
	            // If the header is absent, get returns null, and org.json's put with a null value
	            // removes the key instead of storing it.
	            jo.put(TOKEN_KEY, response.headers.get(TOKEN_KEY));
	            return Response.success(jo,
	                    HttpHeaderParser.parseCacheHeaders(response));
	        } catch (UnsupportedEncodingException e) {
	            return Response.error(new ParseError(e));
	        } catch (JSONException je) {
	            return Response.error(new ParseError(je));
	        }
	}
}
