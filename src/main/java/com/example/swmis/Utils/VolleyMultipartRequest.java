package com.example.swmis.Utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

// a POST whose body is multipart/form-data: a text part for each of getParams(), a file part for each of getByteData()
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";

    private final String boundary = "swmis-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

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
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    writeHeader(body, "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END);
                    body.write((param.getValue() + LINE_END).getBytes(StandardCharsets.UTF_8));
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> part : data.entrySet()) {
                    writeHeader(body, "Content-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\"" + part.getValue().fileName + "\"" + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END);
                    body.write(part.getValue().content);
                    body.write(LINE_END.getBytes(StandardCharsets.UTF_8));
                }
            }
            body.write(("--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AuthFailureError("multipart body: " + e.getMessage());
        }
        return body.toByteArray();
    }

    private void writeHeader(ByteArrayOutputStream body, String headers) throws IOException {
        body.write(("--" + boundary + LINE_END + headers + LINE_END).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    public static class DataPart {

        private final String fileName;
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
