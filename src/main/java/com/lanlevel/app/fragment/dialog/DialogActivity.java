package com.lanlevel.app.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanlevel.app.R;

/**
 * The reward (打赏) page, shown as a dialog over the praise list; its button closes it.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
