/*
 * Blocking HTTP client built on HttpURLConnection. get, post and upload all go through execute,
 * which returns a ResponseEntity holding the final url, the params text, the status code, the
 * headers and the body, instead of throwing. GET appends the url-encoded params to the query, POST
 * writes them as a form body, and UPLOAD sends them with files as multipart/form-data. Any failure
 * becomes HttpConstants.EXCEPTION with the exception text as the body, and an empty url becomes
 * HttpConstants.URL_NULL without opening a connection.
 */
package com.ixdebex.hpsupplies.net;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步 http 请求, 在 Dispatcher 线程上调用
 */
public final class HttpUtils {
    /**
     * Separates the parts of the multipart body; it must not appear inside any sent value or file,
     * or the body would be split at that point.
     */
    private static final String BOUNDARY = "----HttpUtilsFormBoundary7MA4YWxk";
    private static final String LINE_END = "\r\n";

    private HttpUtils() {
    }

    public static ResponseEntity get(String url, Map<String, String> params) {
        return execute(Method.GET, url, params, null);
    }

    public static ResponseEntity post(String url, Map<String, String> params) {
        return execute(Method.POST, url, params, null);
    }

    public static ResponseEntity upload(String url, Map<String, String> params, Map<String, File> fileParams) {
        return execute(Method.UPLOAD, url, params, fileParams);
    }

    private static ResponseEntity execute(Method method, String url, Map<String, String> params,
                                          Map<String, File> fileParams) {
        ResponseEntity entity = new ResponseEntity();
        entity.url = url;
        // Recorded before the request so that even a failed call reports what was sent; a null map
        // shows as "null".
        entity.params = String.valueOf(params);
        if (TextUtils.isEmpty(url)) {
            entity.responseCode = HttpConstants.URL_NULL;
            return entity;
        }
        HttpURLConnection conn = null;
        try {
            // Computed for every method, though UPLOAD never sends it; a null params map throws
            // here and ends as EXCEPTION.
            String query = encodeParams(params);
            if (Method.GET == method && query.length() > 0) {
                // A url that already holds "?" gets "&" plus the query, and any other url gets "?"
                // plus the query; for example, params {k: "a b"} add k=a+b.
                url += (url.contains("?") ? "&" : "?") + query;
                entity.url = url;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(HttpConstants.CONNECTION_TIMEOUT);
            conn.setReadTimeout(HttpConstants.SOCKET_TIMEOUT);
            conn.setRequestProperty("Accept-Charset", HttpConstants.UTF_8);
            if (Method.GET == method) {
                conn.setRequestMethod("GET");
            } else {
                conn.setRequestMethod("POST");
                // Output must be enabled before getOutputStream can write a request body.
                conn.setDoOutput(true);
                if (Method.UPLOAD == method) {
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    writeMultipart(conn.getOutputStream(), params, fileParams);
                } else {
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=" + HttpConstants.UTF_8);
                    OutputStream out = conn.getOutputStream();
                    out.write(query.getBytes(HttpConstants.UTF_8));
                    // Closing the stream ends the form body; the request completes when
                    // getResponseCode reads the answer.
                    out.close();
                }
            }
            entity.responseCode = conn.getResponseCode();
            entity.headers = String.valueOf(conn.getHeaderFields());
            // getInputStream throws for status 400 and above, so error bodies are read from the
            // error stream, which may be null and then gives an empty body.
            InputStream in = entity.responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            entity.response = in == null ? "" : read(in);
        } catch (Exception e) {
            e.printStackTrace();
            entity.responseCode = HttpConstants.EXCEPTION;
            entity.response = e.toString();
        } finally {
            // The connection is released on every path, whether the call succeeded or failed.
            if (conn != null) conn.disconnect();
        }
        return entity;
    }

    private static String encodeParams(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs are joined with & in the map's iteration order, which a HashMap does not fix.
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(entry.getKey(), HttpConstants.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), HttpConstants.UTF_8));
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, Map<String, String> params,
                                       Map<String, File> fileParams) throws IOException {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each text field is one part: a boundary line, a disposition header, a blank line,
            // then the value written as is, without encoding.
            out.write(("--" + BOUNDARY + LINE_END
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                    + entry.getValue() + LINE_END).getBytes(HttpConstants.UTF_8));
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            // The content type is guessed from the file name's extension, so .jpg gives
            // image/jpeg; unknown names fall back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            out.write(("--" + BOUNDARY + LINE_END
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file.getName() + "\"" + LINE_END
                    + "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END + LINE_END)
                    .getBytes(HttpConstants.UTF_8));
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // The file is streamed in 8 KB chunks, so it is never held in memory all at once.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // A line break ends the file data before the next boundary line.
            out.write(LINE_END.getBytes(HttpConstants.UTF_8));
        }
        // The closing boundary carries a trailing -- and ends the body; closing the stream
        // finishes the upload.
        out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes(HttpConstants.UTF_8));
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        // The whole body is buffered before it is decoded as UTF-8, so multibyte characters split
        // between chunks still decode correctly.
        return out.toString(HttpConstants.UTF_8);
    }
}
