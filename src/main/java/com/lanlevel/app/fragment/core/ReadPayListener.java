package com.lanlevel.app.fragment.core;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quanenor.api.request.BookPay_itemRequest;
import com.quanenor.api.table.Book_itemTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.dialog.ChargeDialog;
import com.lanlevel.app.fragment.dialog.ReadPayDialog;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

/**
 * Routes a pay dialog close by type: "1" pays or charges, "2" opens login, "3" opens the charge
 * page, and anything else counts as a dismissal.
 */
class ReadPayListener implements ReadPayDialog.OnCloseListener {
    final ReadBookActivity$2 outer;

    ReadPayListener(ReadBookActivity$2 outer) {
        this.outer = outer;
    }

    public void onClick(Dialog dialog, Book_itemTable book_item, String type, boolean payOrCharge) {
        Log.e("右---","readPayDialog4");
        // type must not be null, because equals is called on it.
        if (type.equals("1")) {
            // Resetting the counter makes the next dismissal count as the first again, so it
            // reloads.
            outer.activity.alertCount = 0;
            Log.e("右---","readPayDialog5");
            SharedPrefsUtil spf = SharedPrefsUtil.getInstance(outer.activity.getApplicationContext());
            if (TextUtils.isEmpty(spf.getSession())){  //not logged in: open the login page
                PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
                Intent intent = new Intent(outer.activity, PopActivity.class);
                // Request code 10 is the same one the type "2" branch uses.
                outer.activity.startActivityForResult(intent, 10);
                return;
            }
            // With a null book_item, type "1" does nothing past the login check.
            if (book_item != null) {
                // An empty or null is_pay and an is_pay of "1" both go to doBookPay_item. Only
                // other values open the charge dialog.
                if (TextUtils.isEmpty(book_item.is_pay)) {
                    BookPay_itemRequest request = new BookPay_itemRequest();
                    request.id = book_item.id;
                    outer.activity.apiClient.doBookPay_item(request, new ReadBookActivity$2$2$1(this, payOrCharge, book_item, dialog));
                } else if (!book_item.is_pay.equals("1")) {
                    // Dismiss any charge dialog that is showing before the field is replaced, so
                    // only one stays on screen.
                    if (outer.activity.chargeDialog != null && outer.activity.chargeDialog.isShowing()) {
                        outer.activity.chargeDialog.dismiss();
                    }
                    outer.activity.chargeDialog = new ChargeDialog(outer.activity, R.style.CustomTransparent, new ReadBookActivity$2$2$2(this));
                    outer.activity.chargeDialog.show();
                } else {
                    BookPay_itemRequest request = new BookPay_itemRequest();
                    request.id = book_item.id;
                    outer.activity.apiClient.doBookPay_item(request, new ReadBookActivity$2$2$3(this, payOrCharge, book_item, dialog));
                }
            }
        } else if (type.equals("2")) {
            PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
            Intent intent = new Intent(outer.activity, PopActivity.class);
            outer.activity.startActivityForResult(intent, 10);
        } else if (type.equals("3")) {
            // book_item must not be null here. The chapter state is stored on the activity before
            // TestChargeActivity starts with request code 6.
            outer.activity.tempCurrentChapter = book_item.chapter;
            outer.activity.tempMaxChapter = book_item.max_chapter;
            outer.activity.tempBookItemTable = book_item;
            Intent intent = new Intent(outer.activity, TestChargeActivity.class);
            intent.putExtra("mParam2", "1");
            outer.activity.startActivityForResult(intent, 6);
        } else {  //on the first dismissal, reload the previous chapter
            // alertCount counts dismissals since the last type "1" close. Only the first one
            // reloads, and only when bookItemTable and its id are set.
            outer.activity.alertCount++;
            if (outer.activity.alertCount == 1 && outer.activity.bookItemTable != null && outer.activity.bookItemTable.id != null) {
                ReadBookActivity activity = outer.activity;
                activity.getBookTocInfo(outer.activity.bookItemTable.id, outer.activity.currentChapter, outer.activity.maxChapter, "_up", null);
            }
        }
    }
}
