/*
 * Shows a pay-for-chapter dialog. It fills the chapter price, the user's balance and a title from
 * a Book_itemTable, fetching the user first when one is ready. Taps on the close icon and the
 * subscribe button are reported to an OnCloseListener as a string tag plus the state of the "next"
 * checkbox, and the host acts on them. Two flags carry state between methods. isMoneyEnough is set
 * by initData or initRefresh and read when subscribe is tapped. isSubscribe, once a subscribe is
 * sent, blocks both closing and further subscribe taps.
 */
package com.lanlevel.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.response.UserGetResponse;
import com.quanenor.api.table.Book_itemTable;
import com.quanenor.api.table.UserTable;
import com.lanlevel.app.R;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import org.json.JSONObject;

public class ReadPayDialog extends Dialog {
    public ApiClient apiClient;
    Context mContext;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_chapter_price)
    TextView tvChapterPrice;
    @BindView(R.id.tv_my_rest)
    TextView tvMyRest;
    @BindView(R.id.tv_user_rest)
    TextView tvUserRest;
    @BindView(R.id.iv_next_checked)
    ImageView ivNextChecked;
    @BindView(R.id.iv_next_unchecked)
    ImageView ivNextUnchecked;
    @BindView(R.id.tv_next_no)
    TextView tvNextNo;
    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;
    @BindView(R.id.tv_subsrcibe_chapter)
    TextView tvSubsrcibeChapter;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Starts true to match initData, which shows the checked icon and hides the unchecked one.
     */
    private boolean isChecked = true;
    String bookName;
    /**
     * Stays true unless the user fetch or initRefresh finds the balance below the price, so a
     * subscribe tap takes the tag "1" path when no fetch happened.
     */
    boolean isMoneyEnough = true;
    private OnCloseListener listener;
    private Book_itemTable bookItemTable;

    /**
     * Only stores its arguments, because the views are not bound until onCreate.
     */
    public ReadPayDialog(ApiClient apiClient, Context context, int defStyleRes, Book_itemTable bookItemTable, String bookName,
                         OnCloseListener listener) {
        super(context, defStyleRes);

        this.apiClient = apiClient;
        this.mContext = context;
        this.listener = listener;
        this.bookItemTable = bookItemTable;
        this.isSubscribe = false;
        this.bookName = bookName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_chapter2);
        // Must run before initData, since every view field is null until binding.
        ButterKnife.bind(this);
        // Taps outside the dialog don't dismiss it, so closing from the UI goes through
        // cliskClose, which notifies the listener.
        this.setCanceledOnTouchOutside(false);

        initData(bookItemTable);
    }

    /**
     * Set to true only by a subscribe tap with enough money. From then on cliskClose refuses to
     * close, so the dialog handed to the listener is what the host can dismiss.
     */
    private boolean isSubscribe = false;

    /**
     * Picks one of three branches. If the user is not ready, values come only from the table. If
     * the user is ready and present, it fetches the user and computes affordability. If the user
     * is ready but null, the button label follows is_pay.
     */
    private void initData(Book_itemTable bookItemTable2) {
        ivNextChecked.setVisibility(View.VISIBLE);
        ivNextUnchecked.setVisibility(View.GONE);
        if (!UserController.getInstance().isUserReady()) {
            tvSubsrcibeChapter.setText(mContext.getResources().getString(R.string.subsrcibe));
            tvChapterPrice.setText(bookItemTable2.item_coin + mContext.getResources().getString(R.string.coin2));
            tvUserRest.setText(bookItemTable2.user_coin + mContext.getResources().getString(R.string.coin2));
            // The chapter title is shown when non-empty; otherwise the book name passed to the
            // constructor is used.
            if (!TextUtils.isEmpty(bookItemTable2.title) && bookItemTable2.title != null && !bookItemTable2.equals("")) {
                tvTip.setText(bookItemTable2.title);
            } else {
                tvTip.setText(bookName);
            }
        } else if (UserController.getInstance().getUser() != null) {
            final MyProgressDialog2 myProgressDialog = new MyProgressDialog2(mContext,
                    mContext.getResources().getString(R.string.loading));
            // The spinner stays up until the callback dismisses it.
            myProgressDialog.show();
            UserGetRequest userGetRequest = new UserGetRequest();
            apiClient.doUserGet(userGetRequest, new ApiClient.OnSuccessListener() {

                @Override
                public void callback(JSONObject o) {


                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    // A late response for a dialog that has already closed changes nothing else,
                    // not even the shared user.
                    if (!isShowing()) {
                        return;
                    }
                    UserGetResponse userGetResponse = new UserGetResponse(o);
                    // The fresh user replaces the shared one before the balance is compared.
                    UserController.getInstance().setUserTable(userGetResponse.data);
                    // A blank score or price becomes "0" so parseInt does not throw. For example,
                    // score "12" against item_coin "20" gives 12 < 20, so isMoneyEnough is false
                    // and the button shows the change text.
                    if (TextUtils.isEmpty(UserController.getInstance().getUser().score)
                            || UserController.getInstance().getUser().score.equals("")) {
                        UserController.getInstance().getUser().score = "0";
                    }
                    if (TextUtils.isEmpty(bookItemTable2.item_coin) || bookItemTable2.item_coin.equals("")) {
                        bookItemTable2.item_coin = "0";
                    }

                    if (Integer.parseInt(UserController.getInstance().getUser().score) >= Integer
                            .parseInt(bookItemTable2.item_coin)) {
                        isMoneyEnough = true;
                        tvSubsrcibeChapter.setText(mContext.getResources().getString(R.string.subsrcibe));
                    } else {
                        isMoneyEnough = false;
                        tvSubsrcibeChapter.setText(mContext.getResources().getString(R.string.change));
                    }
                    tvChapterPrice.setText(bookItemTable2.item_coin + mContext.getResources().getString(R.string.coin2));
                    // The balance text uses the response's score, showing "0" when it is blank.
                    if (TextUtils.isEmpty(userGetResponse.data.score)) {
                        tvUserRest.setText("0" + mContext.getResources().getString(R.string.coin2));
                    } else {
                        tvUserRest.setText(userGetResponse.data.score + mContext.getResources().getString(R.string.coin2));
                    }
                    if (!TextUtils.isEmpty(bookItemTable2.title) && bookItemTable2.title != null
                            && !bookItemTable2.equals("")) {
                        tvTip.setText(bookItemTable2.title);
                    } else {
                        tvTip.setText(bookName);
                    }

                }

            });
        } else {
            // An is_pay of "1" gives the subscribe label, any other non-empty value gives the
            // change label, and an empty value falls back to subscribe.
            if (!TextUtils.isEmpty(bookItemTable2.is_pay) && !bookItemTable2.is_pay.equals("")) {
                if (bookItemTable2.is_pay.equals("1")) {
                    tvSubsrcibeChapter.setText(mContext.getResources().getString(R.string.subsrcibe));
                } else {
                    tvSubsrcibeChapter.setText(mContext.getResources().getString(R.string.change));
                }
            } else {
                tvSubsrcibeChapter.setText(mContext.getResources().getString(R.string.subsrcibe));
            }
            tvChapterPrice.setText(bookItemTable2.item_coin + mContext.getResources().getString(R.string.coin2));
            tvUserRest.setText(bookItemTable2.user_coin + mContext.getResources().getString(R.string.coin2));
            if (!TextUtils.isEmpty(bookItemTable2.title) && bookItemTable2.title != null && !bookItemTable2.equals("")) {
                tvTip.setText(bookItemTable2.title);
            } else {
                tvTip.setText(bookName);
            }
        }
    }

    /**
     * Recomputes the shown balance and isMoneyEnough from a user the caller supplies. It does
     * nothing if that user, the table or its item_coin is null. A blank score on the passed object
     * is overwritten with "0". For example, score "50" against item_coin "30" gives enough money
     * and the subscribe label.
     */
    public void initRefresh(UserTable userGetResponse) {
        if (userGetResponse == null) {
            return;
        }
        if (userGetResponse != null) {
            if (bookItemTable != null && bookItemTable.item_coin != null) {
                if (TextUtils.isEmpty(userGetResponse.score) || userGetResponse.score.equals("")) {
                    userGetResponse.score = "0";
                }
                if (TextUtils.isEmpty(bookItemTable.item_coin) || bookItemTable.item_coin.equals("")) {
                    bookItemTable.item_coin = "0";
                }
                tvUserRest.setText(userGetResponse.score + mContext.getResources().getString(R.string.coin2));
                if (Integer.parseInt(userGetResponse.score) < Integer.parseInt(bookItemTable.item_coin)) {
                    isMoneyEnough = false;
                    tvSubsrcibeChapter.setText(mContext.getResources().getString(R.string.change));
                } else {
                    isMoneyEnough = true;
                    tvSubsrcibeChapter.setText(mContext.getResources().getString(R.string.subsrcibe));
                }
            }
        }

    }

    /**
     * Reports tag "0" with the checkbox state and then dismisses. While a subscribe is pending it
     * shows a toast instead.
     */
    @OnClick(R.id.iv_close)
    public void cliskClose() {
        if (isSubscribe) {
            ToastView.showMessage(getContext(), "正在订阅，请勿关闭");
            return;
        }
        listener.onClick(this, bookItemTable, "0", isChecked);
        this.dismiss();
        isSubscribe = false;
    }

    /**
     * The two icons swap visibility so that only one is shown, and isChecked mirrors the visible
     * one.
     */
    @OnClick(R.id.iv_next_checked)
    public void cliskSelected() {
        isChecked = false;
        ivNextUnchecked.setVisibility(View.VISIBLE);
        ivNextChecked.setVisibility(View.GONE);

    }

    @OnClick(R.id.iv_next_unchecked)

    public void cliskUnselected() {
        isChecked = true;
        ivNextChecked.setVisibility(View.VISIBLE);
        ivNextUnchecked.setVisibility(View.GONE);
    }

    /**
     * Only the subscribe id is handled; other ids, including the close icon that the binder also
     * routes here, fall through the switch.
     */
    @OnClick(R.id.tv_subsrcibe_chapter)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_subsrcibe_chapter:
                if (isSubscribe) {
                    ToastView.showMessage(getContext(), "执行订阅中，请稍后");
                    return;
                }
                if (listener != null) {
                    // Without a stored session, the label is reset and tag "2" is sent, regardless
                    // of balance.
                    if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(mContext).getSession())) {
                        tvSubsrcibeChapter.setText("订阅章节");
                        listener.onClick(this, bookItemTable, "2", isChecked);
                    } else if (bookItemTable != null && bookItemTable.is_pay != null) {
                        // With enough money it locks the dialog via isSubscribe, marks is_pay "1"
                        // and sends tag "1". Otherwise it marks is_pay "0" and sends tag "3"
                        // without locking.
                        if (isMoneyEnough) {
                            isSubscribe = true;
                            tvSubsrcibeChapter.setText("正在订阅...");
                            bookItemTable.is_pay = "1";
                            listener.onClick(this, bookItemTable, "1", isChecked);
                        } else {
                            bookItemTable.is_pay = "0";
                            listener.onClick(this, bookItemTable, "3", isChecked);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Tags sent: "0" close, "1" subscribe with enough balance, "2" no session, "3" balance too
     * low.
     */
    public interface OnCloseListener {

        void onClick(Dialog dialog, Book_itemTable bookItemTable, String tag, boolean isChecked);
    }
}
