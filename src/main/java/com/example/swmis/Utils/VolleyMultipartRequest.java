/*
 * Volley request that builds a multipart/form-data body itself: getBody writes one text part for
 * each entry of getParams() and one binary part for each entry of getByteData(), then the closing
 * boundary. Callers override getParams and getByteData to supply content, and the same boundary
 * string is used in both the content type and the body. The raw NetworkResponse is handed
 * unchanged to the listener.
 */
package com.example.swmis.Utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

// a POST whose body is multipart/form-data: a text part for each of getParams(), a file part for each of getByteData()
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";

    /**
     * Fixed when the request is made, so the header and the body written later agree on the
     * boundary.
     */
    private final String boundary = "swmis-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Subclasses override this to attach files; with null, getBody writes text parts only.
     */
    public Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The disposition ends with a line end and partHeaders adds another, giving the
                // blank line that separates headers from content: "--b", the Content-Disposition
                // line, an empty line, the value, then a line end.
                write(body, partHeaders("name=\"" + param.getKey() + "\"" + LINE_END) + param.getValue() + LINE_END);
            }
        }
        Map<String, DataPart> data = getByteData();
        if (data != null) {
            for (Map.Entry<String, DataPart> part : data.entrySet()) {
                // For a file, the Content-Type line comes after the disposition and is followed by
                // the blank line before the raw bytes.
                write(body, partHeaders("name=\"" + part.getKey() + "\"; filename=\"" + part.getValue().fileName + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END));
                // The bytes are written unchanged, with no text encoding, so binary data such as
                // images is sent exactly as given.
                body.write(part.getValue().content, 0, part.getValue().content.length);
                write(body, LINE_END);
            }
        }
        // The trailing "--" marks the end of the last part; it is written even when there are no
        // parts at all.
        write(body, "--" + boundary + "--" + LINE_END);
        return body.toByteArray();
    }

    // the boundary line and a part's headers, up to the blank line before its content
    private String partHeaders(String disposition) {
        return "--" + boundary + LINE_END + "Content-Disposition: form-data; " + disposition + LINE_END;
    }

    private static void write(ByteArrayOutputStream body, String text) {
        // UTF-8 keeps non-ASCII values, such as Urdu text, intact in the body.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole response is passed through, with its cache headers parsed from the server's
        // reply.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * One file part: the file name sent in the disposition and its bytes; the outer class reads
     * the private fields directly.
     */
    public static class DataPart {

        private final String fileName;
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
