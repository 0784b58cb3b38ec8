/*
 * Lists the user's coin log entries of one type in a plain ListView. onCreateView inflates the
 * layout and requests a page of records, and callback keeps only the rows whose type matches
 * getLogType. Subclasses in this package choose the type by overriding getLogType.
 */
package com.lanlevel.app.fragment.consumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.UserRecharge_listRequest;
import com.quanenor.api.response.UserRecharge_listResponse;
import com.quanenor.api.table.CoinTable;
import com.lanlevel.app.R;
import com.lanlevel.app.fragment.BaseFrameFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The rewards of the coin log (type "2": sign-ins, tasks, codes); ChargeFragment shows its top-ups.
 */
public class RewardFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {

    ListView lvCoinLog;

    public static RewardFragment newInstance(String param1, String param2) {
        return new RewardFragment();
    }

    /**
     * The coin log type this page lists.
     */
    String getLogType() {
        // Package-private, so ChargeFragment can override it; callback compares this value with
        // each record's type.
        return "2";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_log, container, false);
        lvCoinLog = view.findViewById(R.id.lv_coin_log);
        // Only page 1 of 50 records is requested, and filtering happens after that. Example: if
        // those 50 hold 30 top-ups and 20 rewards, this page shows 20 rows.
        UserRecharge_listRequest request = new UserRecharge_listRequest();
        request.pageParams = new PageParamsData();
        request.pageParams.page = "1";
        request.pageParams.perPage = "50";
        apiClient.doUserRecharge_list(request, this);
        return view;
    }

    @Override
    public void callback(JSONObject jsonObject) {
        // The reply can arrive after the page has left its activity; getActivity is then null and
        // the reply is dropped.
        if (getActivity() == null || lvCoinLog == null) {
            return;
        }
        List<String> rows = new ArrayList<String>();
        for (CoinTable coin : new UserRecharge_listResponse(jsonObject).data.list) {
            // The constant string comes first, so a record with a null type is skipped rather than
            // throwing.
            if (getLogType().equals(coin.type)) {
                // Each row is the title, two spaces, "+", the amount, a line break, then add_time.
                rows.add(coin.title + "  +" + coin.money + "\n" + coin.add_time);
            }
        }
        // A new adapter is set for each reply, so a repeated request replaces the rows instead of
        // adding to them.
        lvCoinLog.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
