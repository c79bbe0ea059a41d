/*
 * Performs a single HTTPS GET and returns its status code and body. execute builds the request URL
 * with appendQuery from the stored params, opens the connection, applies any entries already
 * placed in headers, then reads the whole body as UTF-8 text. The input stream and the connection
 * are released whether the request succeeds or throws.
 */
package app.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import util.HttpResponse;
import util.Strings;

public final class HttpGetRequest {
  /**
   * Starts empty; callers add String header names and values before execute, which casts each key
   * and value to String.
   */
  public final HashMap headers;
  public final Map<String, String> params;
  public final String url;

  /**
   * Keys are appended as given and only values are URL-encoded, with a null value becoming empty.
   * For example, a base of /p with {a: "x y"} gives /p?a=x+y, while a base that already contains ?
   * has "&a=x+y" passed to Strings.joinQuery, without the & if the base already ends with one.
   */
  public static String appendQuery(String url, Map params) throws UnsupportedEncodingException {
    StringBuilder stringBuilder = new StringBuilder();
    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
    // No params leave the URL unchanged.
    if (!iterator.hasNext()) {
      return url;
    }
    Map.Entry<String, String> entry = iterator.next();
    stringBuilder.append(entry.getKey());
    stringBuilder.append("=");
    stringBuilder.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
    while (iterator.hasNext()) {
      entry = iterator.next();
      stringBuilder.append("&");
      stringBuilder.append(entry.getKey());
      stringBuilder.append("=");
      stringBuilder.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
    }
    String query = stringBuilder.toString();
    if (query.isEmpty()) {
      return url;
    }
    String separatedQuery;
    if (url.contains("?")) {
      separatedQuery = !url.endsWith("&") ? "&" + query : query;
      return Strings.joinQuery(url, separatedQuery);
    }
    StringBuilder withQuery = new StringBuilder();
    withQuery.append(url);
    withQuery.append("?");
    withQuery.append(query);
    return withQuery.toString();
  }

  public final HttpResponse execute() throws IOException {
    InputStream inputStream = null;
    HttpsURLConnection httpsURLConnection = null;
    String body = null;
    int responseCode;
    try {
      String requestUrl = appendQuery(url, params);
      StringBuilder message = new StringBuilder();
      message.append("GET Request URL: ");
      message.append(requestUrl);
      String logMessage = message.toString();
      if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
        Log.v("FirebaseCrashlytics", logMessage, null);
      }
      // A URL that is not https makes this cast throw ClassCastException, which the catch
      // rethrows.
      httpsURLConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
      // Both the read and the connect give up with a timeout exception after 10 seconds.
      httpsURLConnection.setReadTimeout(10000);
      httpsURLConnection.setConnectTimeout(10000);
      httpsURLConnection.setRequestMethod("GET");
      for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
        httpsURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
      }
      httpsURLConnection.connect();
      responseCode = httpsURLConnection.getResponseCode();
      // For a status of 400 or above, getInputStream throws, so such responses surface as an
      // exception and never reach HttpResponse.
      inputStream = httpsURLConnection.getInputStream();
      if (inputStream != null) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        // Reads in 8192-char chunks until -1 marks the end of the stream; the body stays null if
        // no stream was returned.
        char[] buffer = new char[8192];
        StringBuilder bodyBuilder = new StringBuilder();
        while (true) {
          int read = bufferedReader.read(buffer);
          if (read == -1) {
            break;
          }
          bodyBuilder.append(buffer, 0, read);
        }
        body = bodyBuilder.toString();
      }
    } catch (Throwable th) {
      if (inputStream != null) {
        inputStream.close();
      }
      if (httpsURLConnection != null) {
        httpsURLConnection.disconnect();
      }
      throw th;
    }
    if (inputStream != null) {
      inputStream.close();
    }
    httpsURLConnection.disconnect();
    return new HttpResponse(responseCode, body);
  }

  public HttpGetRequest(String url, HashMap params) {
    this.url = url;
    this.params = params;
    headers = new HashMap();
  }
}
