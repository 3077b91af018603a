/*
 * Binds a list of notices into list rows, reusing each inflated row through a NoticeItemHolder
 * kept in the view's tag. getView inflates or reuses a row, then bindNotice fills in the avatar,
 * name, title, content, publish time and image grid from the notice at that position. When the
 * notice's author matches the signed-in uid, read once in the constructor, the row also shows an
 * unread-count bar that opens the read-status screen, plus the copy-to range if there is one.
 * Binding an unread notice reports its position to the registered listener. setData replaces or
 * appends to the list, clear empties it, and both refresh the view.
 */
package com.dorderia.renovation.ui.job.fragment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.Notice;
import com.dorderia.renovation.pojo.job.NoticeImage;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.ui.job.fragment.activity.NoticeReadedActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ImagesAdapter;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    /**
     * Signed-in user id, read once at construction and compared as a string with each author's
     * user id to decide whether the viewer wrote the notice.
     */
    private final int currentUid;
    transient Activity activity;
    /**
     * The adapter holds the caller's list reference itself, so clear() and the append branch of
     * setData change that same list.
     */
    List<Notice> notices;
    ImageLoader imageLoader = null;
    private onNoticeReadedListener readedListener;


    public NoticeAdapter(Activity activity, List<Notice> list) {
        this.activity = activity;
        this.notices = list;
        this.imageLoader = ImageLoader.getInstance();
        currentUid = AuthManager.getUid(activity);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Notice getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches one row's child views so findViewById runs only when a row is first inflated; the
     * holder is then reused for whatever notice the recycled row shows next.
     */
    class NoticeItemHolder {

        ImageView avatar;
        TextView nameText;
        TextView dateText;
        TextView timeText;
        TextView contentText;
        TextView titleText;
        ItemsGridView imageGrid;
        RelativeLayout watchLayout;
        TextView numText;
        View copyRangeLayout;
        TextView copyPerformerText;

        /**
         * Rows are recycled, so each branch here sets or resets every view it touches; otherwise a
         * row would keep the previous notice's avatar, click handler, visibility or text. A null
         * notice at the position skips binding altogether.
         */
        private void bindNotice(final int position) {
            final Notice notice = notices.get(position);
            if (null != notice) {
                final User user = notice.getUser();
                if (null != user) {
                    // An author with a non-empty user id gets a remote avatar, made by putting the
                    // upload host in front of the avatar path; otherwise the default circle
                    // drawable is shown.
                    if (!TextUtils.isEmpty(user.getUserId())) {
                        imageLoader.displayCircleImage(activity,
                                "https://uploads.app.example/" + user.getAvatar(), avatar);

                    } else {
                        imageLoader.displayCircleImage(activity, R.drawable.head_default_circle, avatar);
                    }

                    avatar.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            InfoActivity.toActivity(activity, user.getUserId());
                        }
                    });
                    nameText.setText(user.getName());
                } else {
                    // With no author, show the default avatar and drop the click listener and
                    // name, so a recycled row cannot open the previous author's profile.
                    imageLoader.displayCircleImage(activity, R.drawable.head_default_circle, avatar);
                    avatar.setOnClickListener(null);
                    nameText.setText("");
                }
                // Hidden first; only the author branch below can show it again, and only when a
                // copy-to range is present.
                copyRangeLayout.setVisibility(View.GONE);
                // The adapter never changes the notice's read flag, so as long as it stays unread
                // the listener is called again each time this row is rebound, for example while
                // scrolling.
                if (!notice.isReaded() && null != readedListener) {
                    readedListener.onNoticeReadedListener(position);
                }
                // Example: currentUid 42 matches user id "42" and shows the unread bar; a null
                // author or any other id hides it.
                if (null != user && String.valueOf(currentUid).equals(user.getUserId())) {
                    watchLayout.setVisibility(View.VISIBLE);
                    // Shows the unread count followed by a label saying that many people have not
                    // viewed it yet, e.g. 3 gives "3人暂未查看".
                    numText.setText(notice.getUnreadNum() + "人暂未查看");
                    watchLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NoticeReadedActivity.toActivity(activity, String.valueOf(notice.getNoticeId()));
                        }
                    });

                    // A non-empty copy-to range is shown on one line cut off with an ellipsis; an
                    // empty one leaves the layout hidden from the reset above.
                    String performer = notice.getCopyToRange();
                    if (!TextUtils.isEmpty(performer)) {
                        copyPerformerText.setSingleLine(true);
                        copyPerformerText.setEllipsize(TextUtils.TruncateAt.END);
                        copyPerformerText.setText(performer);
                        copyRangeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    watchLayout.setVisibility(View.GONE);
                }
                // The title row is only shown for a non-null, non-empty title, so untitled notices
                // take up no space.
                if (null != notice.getTitle() && !"".equals(notice.getTitle())) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(notice.getTitle());
                } else {
                    titleText.setVisibility(View.GONE);
                }
                contentText.setText(notice.getContent());
                timeText.setText(
                        TimeUtils.timeFormatData(notice.getPublishTime(), TimeUtils.FORMAT_YMD_HM));

                List<NoticeImage> pics = notice.getNoticeImages();
                if (null != pics && pics.size() > 0) {
                    imageGrid.setVisibility(View.VISIBLE);
                    imageGrid.setOnTouchInvalidPositionListener(new ItemsGridView.OnTouchInvalidPositionListener() {
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            // do nothing
                            return false;
                        }
                    });
                    // Both lists use the same host prefix and the same order. Thumbnails feed the
                    // grid and originals go to the image browser, so grid cell i opens original i.
                    final List<String> thumImageUrls = new ArrayList<>();
                    final List<String> originalImageUrls = new ArrayList<>();
                    for (NoticeImage image : pics) {
                        thumImageUrls.add("https://uploads.app.example/" + image.getThumbnailUrl());
                        originalImageUrls.add("https://uploads.app.example/" + image.getOriginalImageUrl());
                    }
                    if (null != thumImageUrls && null != originalImageUrls) {
                        imageGrid.setAdapter(new ImagesAdapter(
                                activity, thumImageUrls.toArray(new String[thumImageUrls.size()])));
                    } else {
                        return;
                    }
                    // This listener's position parameter is the tapped grid cell, not the notice
                    // row position passed to bindNotice.
                    imageGrid.setOnItemClickListener(new AdapterView
                            .OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Utils.imageBrowser(activity, position, originalImageUrls);
                        }
                    });
                } else {
                    // No images, or an empty list: hide the grid so a recycled row does not show
                    // the previous notice's pictures.
                    imageGrid.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Called once per inflated row from getView; the holder fields stay valid for as long as
         * the row view is reused.
         */
        private void findViews(View convertView) {

            avatar = (ImageView) convertView.findViewById(R.id.head_iv);
            nameText = (TextView) convertView.findViewById(R.id.name_tv);
            dateText = (TextView) convertView.findViewById(R.id.date_tv);
            timeText = (TextView) convertView.findViewById(R.id.time_tv);
            titleText = (TextView) convertView.findViewById(R.id.notice_title_tv);
            contentText = (TextView) convertView.findViewById(R.id.content_tv);
            watchLayout = (RelativeLayout) convertView.findViewById(R.id.watch_rl);
            numText = (TextView) convertView.findViewById(R.id.num_tv);
            imageGrid = (ItemsGridView) convertView.findViewById(R.id.image_content);
            copyPerformerText = (TextView) convertView.findViewById(R.id.tv_copy_performer);
            copyRangeLayout = convertView.findViewById(R.id.rl_copy_range);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeItemHolder holder;

        if (convertView == null) {
            // Inflating with parent and false uses the parent's layout params without attaching
            // the view, which the list does itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.notice_item, parent, false);
            holder = new NoticeItemHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NoticeItemHolder) convertView.getTag();
        }
        // A recycled row with no tag yields a null holder and is returned without being bound.
        if (null != holder) {
            holder.bindNotice(position);
        }
        return convertView;
    }

    /**
     * Implemented by the owner to learn that an unread notice was displayed; it gets the row
     * position, not the notice id.
     */
    public interface onNoticeReadedListener {
        void onNoticeReadedListener(int position);
    }

    public List<Notice> getData() {
        return notices;
    }

    /**
     * When flag is true the list reference is replaced with the given one; when false the notices
     * are appended to the current list, which is created first if null. Either way the view
     * refreshes.
     */
    public void setData(List<Notice> notices, boolean flag) {
        if (flag) {
            this.notices = notices;
        } else {
            if (null == this.notices) {
                this.notices = new ArrayList<>();
            }
            this.notices.addAll(notices);
        }
        notifyDataSetChanged();
    }


    public void setOnNoticeReadedListener(onNoticeReadedListener readedListener) {
        this.readedListener = readedListener;
    }

    /**
     * Empties the held list in place, so anyone holding the same list reference sees it empty too.
     */
    public void clear() {
        this.notices.clear();
        notifyDataSetChanged();
    }
}
