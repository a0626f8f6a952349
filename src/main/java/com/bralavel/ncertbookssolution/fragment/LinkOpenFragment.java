/*
 * Displays a web page in a WebView only after checking that the device can reach the internet.
 * onViewCreated builds a progress dialog and starts a background task. That task's doInBackground
 * calls isConnected(Context) and stores the answer in isNetAvail. Its onPostExecute then either
 * loads link into the WebView or shows a toast. A WebViewClient reuses the same dialog while the
 * page loads and hides it when loading finishes. Instances are meant to come from newInstance,
 * which supplies the argument that onCreate reads.
 */
package com.bralavel.ncertbookssolution.fragment;

import Decoder.BASE64Decoder;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bralavel.ncertbookssolution.R;
import com.github.ybq.android.spinkit.style.Wave;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LinkOpenFragment extends Fragment{

    String link;
    String dLink = "http://privacy.example/ncertbooks/Privacy_Policy.htm";
    WebView webview;
    ProgressDialog progress;
    ProgressDialog pDialog;
    /**
     * Written by the background task and read in onPostExecute, which runs only after
     * doInBackground has returned; it stays false if the check throws.
     */
    boolean isNetAvail;

    String value,keyold,key;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle that newInstance attaches; a fragment created without it gets
        // null from getArguments, and this call throws.
        link = getArguments().getString("link");
        link=dLink;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.advertisefrag,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview = view.findViewById(R.id.webAdvertise);
        progress = new ProgressDialog(getActivity());
        Wave wave = new Wave();
        wave.setColor(Color.BLACK);
        // One dialog serves both the connectivity check and page loading; the isShowing checks in
        // each callback keep it from being shown twice or dismissed when already hidden.
        pDialog = new ProgressDialog(getActivity(), R.style.Theme_MyDialog);
        pDialog.setMessage("Connecting...");
        pDialog.setCancelable(true);

        pDialog.setIndeterminateDrawable(wave);

        // The probe must run off the main thread because isConnected(Context) opens an HTTP
        // connection, and Android rejects network I/O on the main thread.
        new AsyncTask<Void,Void,Void>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs synchronously inside execute() on the main thread, so the
                // dialog is already visible before the background work starts.
                if(!pDialog.isShowing()){
                    pDialog.setMessage("Connecting....");
                    pDialog.show();
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(pDialog.isShowing())
                    pDialog.dismiss();
                // Runs on the main thread only after onViewCreated has returned, so the
                // WebViewClient installed below is always in place before loadUrl starts a page.
                if(isNetAvail)
                    webview.loadUrl(link);
                else
                    Toast.makeText(getActivity(),"No internet connection...",Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try
                {
                    isNetAvail = isConnected(getActivity());


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
        webview.getSettings().setJavaScriptEnabled(true);
        // After the check dismisses pDialog, onPageStarted shows it again as "Connected...." while
        // the page loads, and onPageFinished closes it.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(!pDialog.isShowing()){
                    pDialog.setMessage("Connected....");
                    pDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(pDialog.isShowing())
                    pDialog.dismiss();
            }


        });


    }

    public static LinkOpenFragment newInstance(String link){
        Bundle bundle = new Bundle();
        bundle.putString("link",link);
        LinkOpenFragment frag = new LinkOpenFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Spawns a single ping to a fixed host and blocks in waitFor until the process exits. Exit
     * status 0 counts as reachable; any other status, such as 1 or 2, counts as not reachable.
     * Both exec and waitFor can throw, so the caller must handle those exceptions.
     */
    public boolean isConnected() throws InterruptedException, IOException
        {String command = "ping -i 3 -c 1 google.com";

            Process myProcess = Runtime.getRuntime().exec(command);

            int returnVal = myProcess.waitFor();
            return returnVal == 0;

        }



    String decValues(String val)
    {String charSet="UTF-8";
        String encVal=val;
        try{  String encryptionKey = key;
            SecretKeySpec aesKey = new SecretKeySpec(encryptionKey.getBytes(charSet),"AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            byte[] ecVal2 = new BASE64Decoder().decodeBuffer(encVal);
            byte[] encFinal= cipher.doFinal(ecVal2);
            encVal=new String(encFinal);}
        catch(Exception e){   e.printStackTrace(); return null;}
        return encVal;
    }

    /**
     * Two-stage check. First, the active network must exist and report itself connected. Then an
     * HTTP request to a fixed host must answer with status 200. Any other code, such as 404, gives
     * false, and so does a connect attempt that takes longer than 1000 ms. This method does
     * network I/O, so call it only off the main thread.
     */
    public boolean isConnected(Context context) {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            try {
                URL url = new URL("http://www.google.com/");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                // Connection: close asks the server to drop the socket after replying, since only
                // the status code is read.
                urlc.setRequestProperty("User-Agent", "test");
                urlc.setRequestProperty("Connection", "close");
                // Caps only the connect phase at one second; a timeout surfaces as an IOException,
                // which the catch below turns into false.
                urlc.setConnectTimeout(1000);
                urlc.connect();
                int responseCode = urlc.getResponseCode();
                urlc.disconnect();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    return true;
                } else {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }
}
