/*
 * Sends one license activation to a web service and turns the reply into a WebActivationResult.
 * Activate builds a TLS-restricted HTTP client and posts the key, name, email and a fixed source
 * as JSON. It reads the status and body through a response handler, parses a 2xx reply as the
 * success shape and any other status as the error shape. Any exception inside the request block
 * becomes the no-argument result.
 */
package com.brabeza.keylibrary;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.StringWriter;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;

public class WebActivator {
    // The system property keylibrary.activation.url points activation at another server (for
    // example a stand-in on loopback); without it the fixed URL is used.
    private String url = System.getProperty("keylibrary.activation.url", "https://activation.example/api/v1/activatedKeys");

    /**
     * Gson fills these by matching JSON field names, so the server must use exactly these keys; a
     * missing key leaves the field null.
     */
    private class SuccessJson{
        public String activatedKey;
        public String activationId;
    }

    private class ErrorJson{
        public String errorMsg;
    }

    public WebActivationResult Activate(String key, String userData, String email) throws Exception {
        // This setup sits outside the try, so only failures at this stage can escape Activate as
        // exceptions.
        SSLContext sslcontext = SSLContexts.createDefault();

        // Passing null for cipher suites keeps the socket defaults; the default verifier still
        // checks the host name.
        SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext, new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"}, null, SSLConnectionSocketFactory.getDefaultHostnameVerifier());

        try(CloseableHttpClient httpclient = HttpClients.custom().setSSLSocketFactory(sslsf).build()){
            JSONObject jsonDataObject = new JSONObject();
            jsonDataObject.put("licenseKey", key);
            jsonDataObject.put("name", userData);
            jsonDataObject.put("email", email);
            jsonDataObject.put("source", "app");

            StringWriter out = new StringWriter();
            jsonDataObject.writeJSONString(out);
            String result = out.toString();

            StringEntity jsonEntityWithDataToSend = new StringEntity(result);

            HttpPost activationPostRequest = new HttpPost(this.url);
            activationPostRequest.setEntity(jsonEntityWithDataToSend);
            activationPostRequest.setHeader("Content-type", "application/json");

            ResponseHandler<String[]> activationPostResponseHandler = new ResponseHandler<String[]>() {
                @Override
                public String[] handleResponse(HttpResponse httpResponse) throws ClientProtocolException, IOException {
                    String [] results = new String[2];
                    int status = httpResponse.getStatusLine().getStatusCode();
                    HttpEntity entity = httpResponse.getEntity();
                    results[0] = Integer.toString(status);
                    results[1] = entity != null ? EntityUtils.toString(entity) : null;
                    return results;
                }
            };

            String [] responseData = httpclient.execute(activationPostRequest, activationPostResponseHandler);

            Gson gson = new GsonBuilder().create();

            int statusCode = Integer.parseInt(responseData[0]);

            // For example 201 takes the success branch, while 400 or 500 parse the body as an
            // error.
            if(statusCode >= 200 && statusCode < 300){
                SuccessJson successJson = gson.fromJson(responseData[1], SuccessJson.class);
                // A body missing either field makes the constructor throw, and a missing body
                // yields a null object; both fall through to the catch.
                return new WebActivationResult(successJson.activatedKey, successJson.activationId);
            }
            else {
                ErrorJson errorJson = gson.fromJson(responseData[1], ErrorJson.class);
                // A body of {"errorMsg":"x"} with status 400 gives ErrorCode 400 and message x;
                // without that key the message is null.
                return new WebActivationResult(statusCode, errorJson.errorMsg);
            }
        }
        catch (Exception ex){
            // Network, TLS, parsing and validation failures all end here with ErrorCode 0, so
            // callers cannot tell them apart from the result.
            return new WebActivationResult();
        }
    }
}
