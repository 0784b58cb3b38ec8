package com.lanlevel.app.view.evaluate;

import java.util.List;

/** Told the positions now selected after a tap on a tag of a FlowTagLayout in a choosing mode. */
public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
