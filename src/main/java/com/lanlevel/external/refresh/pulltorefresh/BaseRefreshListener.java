package com.lanlevel.external.refresh.pulltorefresh;

/**
 * Told by PullToRefreshLayout when the user pulls down past the top (refresh) or up past the end
 * (loadMore) of its content.
 */
public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
