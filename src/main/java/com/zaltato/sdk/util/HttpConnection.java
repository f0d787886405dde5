/*
 * Sends one GET or POST request on a worker thread and hands the response body, or the string
 * "fail", to a callback on the thread that built the object. create stores the request fields and
 * pushes this Runnable to ConnectionManager, which starts run on a new thread once fewer than five
 * jobs are active. run builds an HTTPS-only client, executes the request and posts the outcome
 * through handler. Its last step calls didComplete so the next queued job can start. When
 * loginFlag is set, a non-200 status or a caught exception shows a toast and stores 0 under
 * "iselingamesloginhttp".
 */
package com.zaltato.sdk.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpConnection implements Runnable {
    public final static int GET = 0, POST = 1;

    /**
     * Every message that run sends uses DID_SUCCEED; outcomes differ only by the callbackkey
     * string.
     */
    public final static int DID_START = 0, DID_ERROR = 1, DID_SUCCEED = 2;
    private Context context;
    /**
     * When true, failures also show a toast and reset the stored login state.
     */
    private boolean loginFlag;

    public interface CallbackListener {
        void callBack(String key);
    }

    private Map<String, Object> data;
    private String uri, domain;
    private CallbackListener listener;
    private int method;

    /**
     * Each call pushes this same object, so one call per instance keeps its fields from changing
     * while it waits in the queue.
     */
    public void create(Context context, int method, String domain, String uri, Map<String, Object> data,
                       boolean loginFlag, CallbackListener listener) {
        this.method = method;
        this.uri = uri;
        this.domain = domain;
        this.data = data;
        this.listener = listener;
        this.context = context;
        this.loginFlag = loginFlag;
        ConnectionManager.getInstance().push(this);
    }

    /**
     * Runs on a worker thread that ConnectionManager starts.
     */
    public void run() {
        // If client setup failed this is null, and the execute call below throws inside the try,
        // which ends in the "fail" callback.
        DefaultHttpClient httpClient = getHttpClient();
            try{

            // A method value other than GET or POST matches no case, so no callback is sent, but
            // the slot is still freed.
            switch (method) {
                case GET:
                    HttpResponse httpResponse = httpClient.execute(new HttpGet(domain + uri));
                    StringUtil.showLog("url:" + domain + uri);
                    StringUtil.showLog("isHttpSuccessExecuted(httpResponse):" + isHttpSuccessExecuted(httpResponse));
                    if (isHttpSuccessExecuted(httpResponse)) {
                        StringUtil.showLog("httpResponse.getEntity():" + httpResponse.getEntity());
                        // GET decodes the body as UTF-8, while the POST branch uses the entity's
                        // own charset or the library default.
                        String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                        StringUtil.showLog("getresult:" + result);
                        Message message = Message.obtain(handler, DID_SUCCEED, this.listener);
                        Bundle bundle = new Bundle();
                        bundle.putString("callbackkey", result);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        // A status outside 200–399 reports "fail" instead of the body.
                        Message message = Message.obtain(handler, DID_SUCCEED, this.listener);
                        Bundle bundle = new Bundle();
                        bundle.putString("callbackkey", "fail");
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    break;
                case POST:
                    //私密密钥
                    String httpToken;
                    // Without a context, the header becomes "Bearer " with an empty token.
                    if(context!=null){
                        httpToken = PreferenceUtil.getString(context,"httpToken");
                    }else{
                        httpToken = "";
                    }

                    StringUtil.showLog("url:"+domain + uri);
                    HttpPost request = new HttpPost(domain + uri);
                    String token = "Bearer "+httpToken;
                    request.addHeader("Authorization", token);
                    List<NameValuePair> list = new ArrayList<NameValuePair>();
                    if (data != null) {
                        for (final String key : data.keySet()) {
                            // Values are turned into strings, so null becomes "null"; the pair
                            // order follows the map's iteration order.
                            String value = "" + data.get(key);
                            list.add(new BasicNameValuePair(key, value));
                        }
                    }
                    // Sent as a UTF-8 application/x-www-form-urlencoded body.
                    request.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
                    HttpResponse response = httpClient.execute(request);
                    if (isHttpSuccessExecuted(response)) {
                        String result = EntityUtils.toString(response.getEntity());
                        Message message = Message.obtain(handler, DID_SUCCEED, this.listener);
                        Bundle bundle = new Bundle();
                        bundle.putString("callbackkey", result);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        Message message = Message.obtain(handler, DID_SUCCEED, this.listener);
                        Bundle bundle = new Bundle();
                        bundle.putString("callbackkey", "fail");
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    break;
            }
        } catch (Exception e) {
            // Covers network errors, timeouts and a null client; the callback receives the same
            // "fail" string as for a bad status.
            StringUtil.showLog("HttpConnection1-e:" + e.getMessage());
            if(loginFlag){
                UiUtil.showToast(context,"HttpConnection-e:" + e.getMessage());
                //没登录成功，
                PreferenceUtil.putInt(context,"iselingamesloginhttp",0);
            }
            Message message = Message.obtain(handler, DID_SUCCEED, this.listener);
            Bundle bundle = new Bundle();
            bundle.putString("callbackkey", "fail");
            message.setData(bundle);
            handler.sendMessage(message);
        }
        // Placed after the try/catch, so both success and a caught failure free the slot and let
        // ConnectionManager start the next queued job; without this call the slot stays held.
        ConnectionManager.getInstance().didComplete(this);
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object, so
     * callBack runs there, and that thread needs a Looper.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DID_SUCCEED:
                    CallbackListener listener = (CallbackListener) msg.obj;
                    Bundle bundle = msg.getData();
                    // A null listener or bundle drops the result without a callback.
                    if (listener != null && bundle != null) {
                        listener.callBack(bundle.getString("callbackkey"));
                    }
                    break;
                case DID_ERROR:
                    break;
            }

        }

    };

    private DefaultHttpClient getHttpClient() {
        HttpParams params = new BasicHttpParams();
        // Both limits are 20000 ms: 20 s to connect and 20 s of socket inactivity while reading.
        HttpConnectionParams.setConnectionTimeout(params, 20000); //连接超时
        HttpConnectionParams.setSoTimeout(params, 20000);   //请求超时

        StringUtil.showLog("SDK_INT:" + Build.VERSION.SDK_INT);
        HttpProtocolParams.setUserAgent(params, "androidsdk");
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            // The SSLSocketFactory in this package opens each TLS connection and checks the host
            // name.
            SSLSocketFactory sf = new SSLSocketFactory();

            SchemeRegistry registry = new SchemeRegistry();
            // Only https on port 443 is registered, so a plain http domain fails at execute and
            // ends in "fail".
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            if(loginFlag){
            UiUtil.showToast(context,"HttpClient对象-:"+e.getMessage());
                PreferenceUtil.putInt(context,"iselingamesloginhttp",0);
            }
            StringUtil.showLog("HttpClient对象-e:"+e.getMessage());
        }
        // Reached only after the catch; run then treats the null client as a failure.
        return null;
    }

    private boolean isHttpSuccessExecuted(HttpResponse response) {
        boolean success = false;
        final int statusCode = response.getStatusLine().getStatusCode();
        // Under loginFlag, any status other than 200, including a 3xx that the range below
        // accepts, shows a toast and stores 0.
        if(loginFlag&&statusCode!=200){
            UiUtil.showToast(context,"HttpConnection-statusCode:" + statusCode);
            //没登录成功，
            PreferenceUtil.putInt(context,"iselingamesloginhttp",0);
        }
        StringUtil.showLog("HttpConnection-statusCode:"+statusCode);
        // Example: 204 and 302 pass; 199 and 404 fail.
        if (statusCode > 199 && statusCode < 400) success = true;
        return success;
    }

}
