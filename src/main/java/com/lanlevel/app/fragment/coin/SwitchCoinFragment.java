/*
 * A screen where the user types or pastes a redemption code and submits it to the server.
 * onCreateView inflates the layout and binds its views through ButterKnife. onViewClicked routes
 * taps to pasting or submitting. Submitting checks that the trimmed code is non-empty, shows a
 * progress dialog, and sends the code with the device IMEI through the inherited apiClient. The
 * success callback first checks that the host activity is still alive, then dismisses the dialog,
 * and closes the activity when the returned status is "1". onDestroyView releases the bindings and
 * onDestroy cancels outstanding requests.
 */
package com.lanlevel.app.fragment.coin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookBook_code_convertRequest;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.utils.SystemUtil;

import me.drakeet.support.toast.ToastCompat;

import org.json.JSONObject;

/**
 * 兑换码兑换界面
 */
public class SwitchCoinFragment extends BaseFrameFragment {
    /**
     * Argument keys shared by newInstance and onCreate, so both must use the same constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final int READ_PHONE_STATE = 1;

    /**
     * Fetched lazily on the first paste and reused on later pastes.
     */
    private ClipboardManager mClipboard = null;

    /**
     * The bound fields are filled by the generated binding in onCreateView and nulled in
     * onDestroyView. They must not be used outside that window.
     */
    @BindView(R.id.et_switch_code)
    EditText etSwitchCode;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private String mParam1;
    private String mParam2;

    private Unbinder unbinder;

    /**
     * Besides packing the arguments, each call clears the static navigation-bar flag on
     * PopActivity, affecting whatever reads it next.
     */
    public static SwitchCoinFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = false;
        SwitchCoinFragment fragment = new SwitchCoinFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SwitchCoinFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor, so both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_switch_coin_coin, container, false);
        // Binding must happen before the title is set, because topMenuTextTitle is null until bind
        // runs. The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        topMenuTextTitle.setText(getActivity().getString(R.string.switch_code));
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here stops a late response from reaching a destroyed fragment.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        System.gc();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView. The generated unbind throws if called a second
        // time.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_right, R.id.tv_switch})
    public void onViewClicked(View view) {
        // Both the paste area and the confirm button share this handler, so the view id decides
        // the action.
        switch (view.getId()) {
            case R.id.ll_right://粘贴
                pasteToResult();
                break;
            case R.id.tv_switch://确定
                // Input is trimmed first, so a code of only spaces such as "   " counts as empty:
                // it produces the toast and no request is sent.
                if (TextUtils.isEmpty(etSwitchCode.getText().toString().trim())) {
                    toast("请输入兑换码");
                    return;
                }

                // 进行兑换
                initSwitch();
                break;
        }
    }
    //粘贴兑换码到输入框
    private void pasteToResult() {
        if (mClipboard == null) {
            mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // With nothing on the clipboard the user gets a toast and the input field keeps its
        // current text.
        if (!mClipboard.hasPrimaryClip()) {
            ToastCompat.makeText(getActivity(), "粘贴板暂无内容", Toast.LENGTH_SHORT).show();
            return;
        } else {
            ClipData clipData = mClipboard.getPrimaryClip();
            String dataString = "";
            // Every clip item is converted to text and appended in order. For example, items "AB"
            // and "12" yield "AB12". coerceToText turns non-text items into text rather than
            // skipping them.
            for (int i = 0, count = clipData.getItemCount(); i < count; i++) {
                CharSequence string = clipData.getItemAt(i).coerceToText(getActivity());
                Log.i("clipboard", "item : " + i);
                dataString += string;
            }
            // The pasted text replaces the whole field instead of being inserted at the cursor.
            etSwitchCode.setText(dataString);
        }
    }

    /**
     * 初始化兑换码兑换
     */
    private void initSwitch() {
        // A fresh dialog is created on every submit and assigned to the inherited field, which the
        // callback later dismisses.
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.loading)); // 加载进度条
        myProgressDialog.show();
        BookBook_code_convertRequest bookBook_code_convertRequest = new BookBook_code_convertRequest();
        // The same trimmed text that passed the empty check is what the server receives.
        bookBook_code_convertRequest.code = etSwitchCode.getText().toString().trim();
        //imei
        bookBook_code_convertRequest.imei = SystemUtil.getIMEI(getActivity());

        apiClient.doBookBook_code_convert(bookBook_code_convertRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                // A null activity means the fragment has been detached. The method returns before
                // touching the dialog or calling finish, which both need the activity.
                if (getActivity() == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                // A finishing activity is treated like a detached one, so no UI work is done.
                if (getActivity().isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                // The dialog is dismissed only when it exists and is still showing, which avoids
                // dismissing an already-closed dialog.
                if (myProgressDialog != null) {
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                }
                // A refused code has had the server's message shown and stays on the screen. A
                // successful exchange closes the host activity, not just this fragment.
                if (!"1".equals(jsonObject.optString("status"))) {
                    return;
                }
                ToastView.showMessage(getContext(), "兑换成功");
                getActivity().finish();
            }
        });

    }

    /**
     * This no-argument overload serves the back icon alone and closes the host activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        getActivity().finish();
    }
}
