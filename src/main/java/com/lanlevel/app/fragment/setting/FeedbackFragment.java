/*
 * Sends the trimmed text from the feedback box through the API client. On a reply with status "1"
 * it shows a toast and closes the host activity. newInstance writes the static title fields the
 * host reads, so it is how the page is made.
 */
package com.lanlevel.app.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.FeedbackAddRequest;
import com.lanlevel.app.APP;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;

import org.json.JSONObject;

/**
 * 意见反馈: the text is sent through Feedback/add; an empty one is refused here.
 */
public class FeedbackFragment extends BaseFrameFragment {

    private EditText etFeedback;

    /**
     * Both parameters are ignored. The static fields set here are shared by every page built on
     * BackHandledFragment, so each newInstance overwrites the previous page's title settings.
     */
    public static FeedbackFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = APP.getInstance().getString(R.string.feedback_title);
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        BackHandledFragment.topRightTextResId = 0;
        return new FeedbackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        etFeedback = view.findViewById(R.id.et_feedback);
        // The fragment itself handles the send click. onClick does not check the view, so the send
        // button must be the only view registered with it.
        view.findViewById(R.id.tv_feedback_send).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Trimming first means text of only spaces counts as empty; for example "   " becomes ""
        // and is refused with the feedback_empty toast.
        String info = etFeedback.getText().toString().trim();
        if (info.length() == 0) {
            toast(getString(R.string.feedback_empty));
            return;
        }
        // Only info is filled in the request.
        FeedbackAddRequest request = new FeedbackAddRequest();
        request.info = info;
        apiClient.doFeedbackAdd(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                // A refusal has been shown by afterAjaxPost; the text stays for another try.
                if ("1".equals(jsonObject.optString("status"))) {
                    toast(activity.getString(R.string.feedback_sent));
                    activity.finish();
                }
            }
        });
    }
}
