/*
 * Base for paged message lists shown in a pull-to-refresh ListView. Subclasses supply the empty
 * view, the item views and the message type codes. onDataLoaded requests the first page at offset
 * 0. An idle scroll that reaches the end calls loadMore, which shows the footer and requests the
 * next page from the current item count. A pull from the start fetches unread data through
 * ResumeListFetcher. ListLoadCallback, RefreshCallback, NotificationDeleteCallback and
 * DeleteClickListener receive this fragment, and the package-level final methods are there for
 * them. items, canLoadMore, lastVisibleItem and the footer's visibility together decide when
 * another page may be requested.
 */
package com.lorbevan.resume.home.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.LoadingPagerFragment;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.customviews.pull.PullRefreshListener;
import com.lorbevan.resume.customviews.pull.PullToRefreshListView;
import com.lorbevan.resume.home.HomeActivity;
import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.task.ResumeListFetcher;
import com.lorbevan.resume.task.ResumeLoadTask;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.util.List;

public abstract class BaseMessageListFragment extends LoadingPagerFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullRefreshListener {
    protected PullToRefreshListView listView;
    protected MessageAdapter adapter;
    /**
     * Holds NotificationBean objects; the click handlers cast by position and loadMore uses its
     * size as the next offset.
     */
    protected List items;
    /**
     * Its visibility doubles as an in-flight flag: while it is shown, the scroll handler starts no
     * further page load.
     */
    private View footerView;
    private View emptyView;
    /**
     * One past the index of the last visible row, updated on every onScroll and compared with
     * items.size() to detect the end.
     */
    private int lastVisibleItem;
    protected boolean canLoadMore = false;

    /**
     * Triggers the pull-to-refresh state only when the unread-message preference is set, false by
     * default.
     */
    private void refreshUnreadState() {
        if (SharedPrefs.getInstance(getActivity()).getBoolean("pref_key_unread_msg", false)) {
            this.listView.setRefreshing();
        }
    }

    /**
     * offset is the number of items already held; the callback receives both offset and
     * isFirstLoad so it can tell a first load from an appended page.
     */
    final void loadPage(int offset, boolean isFirstLoad) {
        new ResumeLoadTask(getActivity(), getMessageTypes(), offset).setListCallback(new ListLoadCallback(this, offset, isFirstLoad));
    }

    /**
     * Forgets the old list's paging before it is reloaded from offset 0, so no page load starts
     * from its size meanwhile.
     */
    final void resetLoadState() {
        this.canLoadMore = false;
        this.lastVisibleItem = 0;
    }

    final void scrollListToTop() {
        ((ListView) this.listView.getRefreshableView()).setSelection(0);
    }

    final void updateHomeBadge() {
        ((HomeActivity) getActivity()).updateUnreadBadge();
    }

    private void fetchUnread() {
        new ResumeListFetcher(getActivity()).refresh(new RefreshCallback(this));
    }

    /**
     * The footer counts as visible only when it is VISIBLE; both GONE and INVISIBLE count as
     * hidden.
     */
    private boolean isFooterVisible() {
        return this.footerView.getVisibility() == View.VISIBLE;
    }

    /**
     * The empty view is attached once, on first use. After that the ListView itself switches
     * between rows and the empty view as the adapter's count changes.
     */
    final void showList() {
        if (((ListView) this.listView.getRefreshableView()).getEmptyView() == null) {
            ((ListView) this.listView.getRefreshableView()).setEmptyView(this.emptyView);
        }
        ((ListView) this.listView.getRefreshableView()).setVisibility(View.VISIBLE);
    }

    protected abstract View createEmptyView();

    /**
     * Type codes sent with every page request; JobRecommendFragment, for example, returns {3}.
     */
    protected abstract int[] getMessageTypes();

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initView(View view) {
        // footerView and emptyView are resolved here before any scroll listener is set, because
        // the scroll handlers and showList read them.
        this.listView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshView);
        this.listView.setOnRefreshListener(this);
        ((ListView) this.listView.getRefreshableView()).setBackgroundColor(getResources().getColor(R.color.white));
        this.footerView = view.findViewById(R.id.footerView);
        // The subclass's createEmptyView runs during initView, so any fields it assigns exist
        // before later callbacks use them.
        this.emptyView = createEmptyView();
        ((ListView) this.listView.getRefreshableView()).setOnScrollListener(this);
        ((ListView) this.listView.getRefreshableView()).setOnItemLongClickListener(this);
        ((ListView) this.listView.getRefreshableView()).setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void onDataLoaded() {
        loadPage(0, true);
    }

    @Override
    public void onVisibleAgain() {
        refreshUnreadState();
    }

    protected void loadMore() {
        showFooter();
        // For example, with 20 items held the next page is requested from offset 20.
        loadPage(this.items.size(), false);
    }

    protected void showFooter() {
        this.footerView.setVisibility(View.VISIBLE);
    }

    protected void hideFooter() {
        this.footerView.setVisibility(View.GONE);
    }

    protected void deleteNotification(NotificationBean notificationBean) {
        new ResumeLoadTask(notificationBean).setFlagCallback(new NotificationDeleteCallback(this, notificationBean));
    }

    protected abstract View createItemView(int position, View convertView, ViewGroup parent);

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The position is used directly as an index into items.
        NotificationBean notificationBean = (NotificationBean) this.items.get(position);
        Integer messageType = notificationBean.getMessageType();
        Intent intent = new Intent();
        intent.setClass(getActivity(), MessageDetailsActivity.class);
        // A message without a type defaults to 3, which MessageDetailsActivity treats as a job
        // message.
        intent.putExtra("intent_key_from_where", messageType != null ? messageType.intValue() : 3);
        intent.putExtra("intent_key_initial_key", notificationBean.getId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        NotificationBean notificationBean = (NotificationBean) this.items.get(position);
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setMessageResource(R.string.dialog_warn_delete_item);
        // Only the positive button carries a listener; it deletes the long-pressed notification
        // through DeleteClickListener.
        messageDialog.setPositiveButton(R.string.dialog_button_yes_string, new DeleteClickListener(this, notificationBean));
        messageDialog.setNegativeButton(R.string.dialog_button_no_string, null);
        messageDialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Every condition must hold. lastVisibleItem counts up to
        // the end of the list, e.g. 20 items with 15 first visible and 5 visible gives 20.
        ToastUtils.logInfo("scrollState: " + scrollState + "    canLoad: " + this.canLoadMore);
        // load the next page once scrolling stops at the end of the list
        if (this.canLoadMore && ValidUtils.isValidCollection(this.items) && !this.listView.isRefreshing() && !isFooterVisible() && this.lastVisibleItem == this.items.size() && scrollState == SCROLL_STATE_IDLE) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ToastUtils.logInfo("firstVisibleItem: " + firstVisibleItem + "  visibleItemCount: " + visibleItemCount + "   " + totalItemCount);
        // For example, a first visible item of 15 with 5 rows visible gives 20.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onRefresh(int mode) {
        // Only MODE_PULL_FROM_START fetches. Other values are ignored.
        if (mode == PullToRefreshListView.MODE_PULL_FROM_START) {
            fetchUnread();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from this fragment, including the detail screen opened by
        // onItemClick, slides in from the right.
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.keep_original_page);
    }
}
