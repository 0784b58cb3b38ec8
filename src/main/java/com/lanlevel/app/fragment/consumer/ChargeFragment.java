package com.lanlevel.app.fragment.consumer;

/**
 * The top-ups of the coin log (type "1").
 */
public class ChargeFragment extends RewardFragment {

    public static ChargeFragment newInstance(String param1, String param2) {
        return new ChargeFragment();
    }

    @Override
    String getLogType() {
        return "1";
    }
}
