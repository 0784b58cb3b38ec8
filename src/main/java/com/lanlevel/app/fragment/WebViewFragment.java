package com.lanlevel.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;

/**
 * A web page under its title. With flag "-1" (opened from a push, with nothing beneath) closing it
 * starts the app again from StartActivity.
 */
public class WebViewFragment extends BaseFrameFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mTitle;// 标题
    private String mUrl;// 网址
    private String mSource;// "-1" 来自推送

    public static WebViewFragment newInstance(String title, String url, String source) {
        // The page draws its own title bar, so that its back button can restart the app.
        PopActivity.gShowNavigationBar = false;
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, url);
        args.putString(ARG_PARAM3, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_PARAM1);
            mUrl = getArguments().getString(ARG_PARAM2);
            mSource = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        ((TextView) view.findViewById(R.id.tv_web_title)).setText(mTitle);
        view.findViewById(R.id.iv_web_back).setOnClickListener(this);
        WebView webView = view.findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()); // links open in the page, not in a browser
        webView.loadUrl(mUrl);
        return view;
    }

    @Override
    public void onClick(View view) {
        close();
    }

    @Override
    public boolean onBackPressed() {
        close();
        return true;
    }

    private void close() {
        if ("-1".equals(mSource)) {
            StartActivity.startActivity(activity);
        }
        activity.finish();
    }
}
