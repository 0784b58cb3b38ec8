/*
 * Handles the buttons of the chapter pay dialog for a ReadBookActivity, working directly on the
 * activity's fields and API client. The type string picks the action. "1" buys the chapter or
 * opens a charge dialog, "2" opens the login page, and "3" opens the charge screen. Any other
 * value counts dismissals and reloads the previous chapter the first time. Purchases go through
 * PayCallback, which closes the dialog and reloads the chapter once the server replies.
 */
package com.lanlevel.app.fragment.core;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookBook_user_addRequest;
import com.quanenor.api.request.BookPay_itemRequest;
import com.quanenor.api.table.Book_itemTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.dialog.ChargeDialog;
import com.lanlevel.app.fragment.dialog.ReadPayDialog;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import org.json.JSONObject;

class ReadPayListener implements ReadPayDialog.OnCloseListener {
    final ReadBookActivity activity;

    ReadPayListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    /**
     * payOrCharge is carried into PayCallback as its autoPay flag; type must not be null, since
     * equals is called on it.
     */
    public void onClick(Dialog dialog, Book_itemTable book_item, String type, boolean payOrCharge) {
        Log.e("右---","readPayDialog4");
        if (type.equals("1")) {
            // Resets the dismissal counter, so after this click the next dismissal again reloads
            // the previous chapter.
            activity.alertCount = 0;
            Log.e("右---","readPayDialog5");
            SharedPrefsUtil spf = SharedPrefsUtil.getInstance(activity.getApplicationContext());
            if (TextUtils.isEmpty(spf.getSession())){  //not logged in: open the login page
                // Request code 10 is shared with the type "2" branch, so both login paths return
                // to the activity with the same code.
                PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
                Intent intent = new Intent(activity, PopActivity.class);
                activity.startActivityForResult(intent, 10);
                return;
            }
            if (book_item != null) {
                // An empty is_pay and an is_pay of "1" both send the purchase request; any other
                // value replaces the charge dialog instead of buying.
                if (TextUtils.isEmpty(book_item.is_pay)) {
                    BookPay_itemRequest request = new BookPay_itemRequest();
                    request.id = book_item.id;
                    activity.apiClient.doBookPay_item(request, new PayCallback(payOrCharge, book_item, dialog));
                } else if (!book_item.is_pay.equals("1")) {
                    // A charge dialog still on screen is dismissed before the field is
                    // overwritten, so only one is shown at a time.
                    if (activity.chargeDialog != null && activity.chargeDialog.isShowing()) {
                        activity.chargeDialog.dismiss();
                    }
                    activity.chargeDialog = new ChargeDialog(activity, R.style.CustomTransparent, activity.new ChargeCallback(book_item));
                    activity.chargeDialog.show();
                } else {
                    BookPay_itemRequest request = new BookPay_itemRequest();
                    request.id = book_item.id;
                    activity.apiClient.doBookPay_item(request, new PayCallback(payOrCharge, book_item, dialog));
                }
            }
        } else if (type.equals("2")) {
            PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
            Intent intent = new Intent(activity, PopActivity.class);
            activity.startActivityForResult(intent, 10);
        } else if (type.equals("3")) {
            // The chapter position and item are stored in the activity's temp fields, so they stay
            // on the activity while the charge screen, started for request code 6, is open.
            activity.tempCurrentChapter = book_item.chapter;
            activity.tempMaxChapter = book_item.max_chapter;
            activity.tempBookItemTable = book_item;
            Intent intent = new Intent(activity, TestChargeActivity.class);
            intent.putExtra("mParam2", "1");
            activity.startActivityForResult(intent, 6);
        } else {  //on the first dismissal, reload the previous chapter
            // Example: with alertCount at 0, a first dismissal makes it 1 and reloads through
            // getBookTocInfo with "_up". A second makes it 2 and does nothing, until a type "1"
            // click sets it back to 0.
            activity.alertCount++;
            if (activity.alertCount == 1 && activity.bookItemTable != null && activity.bookItemTable.id != null) {
                activity.getBookTocInfo(activity.bookItemTable.id, activity.currentChapter, activity.maxChapter, "_up", null);
            }
        }
    }

    /**
     * Reply of a chapter purchase. The dialog, locked while subscribing, is closed either way; on
     * success auto-buy is turned on when it was ticked, then the bought chapter is loaded.
     */
    class PayCallback implements ApiClient.OnSuccessListener {
        final boolean autoPay;
        final Book_itemTable book_item;
        final Dialog dialog;

        PayCallback(boolean autoPay, Book_itemTable book_item, Dialog dialog) {
            this.autoPay = autoPay;
            this.book_item = book_item;
            this.dialog = dialog;
        }

        @Override
        public void callback(JSONObject jsonObject) {
            // A reply that arrives after the activity began finishing is ignored, and the dialog
            // and chapter are left untouched.
            if (activity.isFinishing()) {
                return;
            }
            dialog.dismiss();
            if (!"1".equals(jsonObject.optString("status"))) { // afterAjaxPost has shown the reason
                return;
            }
            if (!autoPay) {
                activity.getBookTocInfo(book_item.id, activity.currentChapter, activity.maxChapter, null, null);
                return;
            }
            // auto-buy goes on first, so the chapter's reply shows the switch as the server has it
            BookBook_user_addRequest request = new BookBook_user_addRequest();
            // The request records is_pay "1" for this book and item; its callback reloads the
            // chapter without checking that reply.
            request.book_id = activity.bookId;
            request.item_id = book_item.id;
            request.is_pay = "1";
            activity.apiClient.doBookBook_user_add(request, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject jsonObject) {
                    activity.getBookTocInfo(book_item.id, activity.currentChapter, activity.maxChapter, null, null);
                }
            });
        }
    }
}
