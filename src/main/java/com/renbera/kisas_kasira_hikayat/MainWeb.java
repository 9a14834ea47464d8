/*
 * Shows a backend web page in a WebView with JavaScript and zoom controls on. The "getMenu" extra
 * selects the page: "archive" sets the header text and loads archive.php through openWeb. openWeb
 * shows the spinner, and the progress callback reveals the WebView and hides the spinner once
 * loading passes 90.
 */
package com.renbera.kisas_kasira_hikayat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainWeb extends AppCompatActivity {
    WebView web;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web);

        Intent intent=getIntent();
        web=findViewById(R.id.webview);

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setBuiltInZoomControls(true);
        // Text zoom is fixed at 100 percent.
        web.getSettings().setTextZoom(100);

        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Strictly greater: 95 reveals the page, 90 does not.
                if (newProgress>90){
                    web.setVisibility(View.VISIBLE);
                    ProgressBar loading=findViewById(R.id.loading);
                    loading.setVisibility(View.GONE);
                }
            }
        });

        // Only "archive" is handled; any other value leaves the WebView without a page.
        if (intent.getStringExtra("getMenu").equals("archive")){
            TextView title=findViewById(R.id.titleQisa);
            title.setText("فهرس القصص");
            openWeb("archive.php");
        }
    }
    public void openWeb(String page){
        ProgressBar loading=findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);
        // The page name is appended to a fixed base, so "archive.php" loads the base path plus
        // "web/archive.php".
        web.loadUrl("http://backend.example/ppndo/aibar/app/web/"+page);
    }
    public void back(View view) {
        onBackPressed();
    }
}
