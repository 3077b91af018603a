/*
 * Renders chat messages in a list, one row layout per message kind and direction, with a holder
 * cached in each row's tag so recycled rows are rebound rather than rebuilt. Each holder binds a
 * shared header first (avatar, nickname, time, send state for the login user's messages) and then
 * its own content through bindContent. Taps and long presses on rows are forwarded to the single
 * OnItemTouchListener together with the row's current bean and position. The fields voicePosition
 * and voiceHolder are shared by all voice rows so that starting one voice message can put the icon
 * of the one played before it back to its resting frame.
 */
package com.dorderia.renovation.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.group.QXGroupDocumentMessage;
import com.jalvotor.im.message.group.QXGroupImageMessage;
import com.jalvotor.im.message.group.QXGroupLocationMessage;
import com.jalvotor.im.message.group.QXGroupMemberMessage;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.message.group.QXGroupVoiceMessage;
import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.chat.ChatBean;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.utils.chatui.filter.EmojiFilter;
import com.dorderia.renovation.utils.chatui.filter.XhsFilter;
import com.dorderia.renovation.widget.ProcessImageView;

import java.io.File;

import jp.wasabeef.glide.transformations.MaskTransformation;

import sj.keyboard.widget.EmoticonsEditText;

public class ChatAdapter extends ChatBaseAdapter {

    /**
     * Position in dataList of the voice message clicked last; -1 means none has been clicked yet,
     * and the icon reset in ViewHolderVoice.onClick is skipped.
     */
    private int voicePosition = -1;
    /**
     * holder of the row whose voice message was clicked last; null until one is played
     */
    private ViewHolderVoice voiceHolder;
    /**
     * Receiver of every row event; it may stay null, and each dispatch below checks for null
     * before calling it.
     */
    private OnItemTouchListener itemTouchListener;

    /**
     * Hands the shared ImageLoader the target view, the URL and R.drawable.head_default, so avatar
     * loading for all rows goes through this one call.
     */
    private void loadAvatar(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(mContext, R.drawable.head_default, url, imageView);
    }

    /**
     * The login user id kept by the base adapter is what every holder compares against a message's
     * user id to tell the user's own messages from received ones.
     */
    public ChatAdapter(Context context, long loginUserId) {
        super(context, loginUserId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView comes from the list's recycler and carries the holder set on it
        // when it was inflated. The cast in each else branch relies on Android handing back only
        // views of the same item view type.
        View v = convertView;
        ChatBean bean = dataList.get(position);
        int viewType = getItemViewType(position);
        // even view types are messages sent by the login user, odd ones are received messages
        switch (viewType) {

            // Each case below inflates its layout only when there is no view to reuse, then stores
            // a new holder in the tag. Both the new and the reused paths end by binding the
            // current bean.
            case 0:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_txt_type_me_item, parent, false);
                    ViewHolderTxt txt = new ViewHolderTxt(v, position);
                    v.setTag(txt);
                    txt.bind(bean, position);
                }else {
                    ViewHolderTxt txt = (ViewHolderTxt) v.getTag();
                    // Recycled holders still hold the position they were created for, and their
                    // click handlers read dataList.get(position) when tapped, so this must be
                    // updated before binding or a tap would report another message.
                    txt.position = position;
                    txt.bind(bean, position);
                }
                break;
            case 1:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_txt_type_other_item, parent, false);
                    ViewHolderTxt txt = new ViewHolderTxt(v, position);
                    v.setTag(txt);
                    txt.bind(bean, position);
                }else {
                    ViewHolderTxt txt = (ViewHolderTxt) v.getTag();
                    txt.position = position;
                    txt.bind(bean, position);
                }
                break;

            case 2:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_img_type_me_item, parent, false);
                    ViewHolderImg img = new ViewHolderImg(v, position);
                    v.setTag(img);
                    img.bind(bean, position);
                }else {
                    ViewHolderImg img = (ViewHolderImg) v.getTag();
                    img.position = position;
                    img.bind(bean, position);
                }
                break;
            case 3:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_img_type_other_item, parent, false);
                    ViewHolderImg img = new ViewHolderImg(v, position);
                    v.setTag(img);
                    img.bind(bean, position);
                }else {
                    ViewHolderImg img = (ViewHolderImg) v.getTag();
                    img.position = position;
                    img.bind(bean, position);
                }
                break;
            case 4:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_document_type_me_item, parent, false);
                    ViewHolderDocument document = new ViewHolderDocument(v, position);
                    v.setTag(document);
                    document.bind(bean, position);
                }else {
                    ViewHolderDocument document = (ViewHolderDocument) v.getTag();
                    document.position = position;
                    document.bind(bean, position);
                }
                break;
            case 5:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_document_type_other_item, parent, false);
                    ViewHolderDocument document = new ViewHolderDocument(v, position);
                    v.setTag(document);
                    document.bind(bean, position);
                }else {
                    ViewHolderDocument document = (ViewHolderDocument) v.getTag();
                    document.position = position;
                    document.bind(bean, position);
                }
                break;
            case 6:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_location_type_me_item, parent, false);
                    ViewHolderLocation location = new ViewHolderLocation(v, position);
                    v.setTag(location);
                    location.bind(bean, position);
                }else {
                    ViewHolderLocation location = (ViewHolderLocation) v.getTag();
                    location.position = position;
                    location.bind(bean, position);
                }
                break;
            case 7:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_location_type_other_item, parent, false);
                    ViewHolderLocation location = new ViewHolderLocation(v, position);
                    v.setTag(location);
                    location.bind(bean, position);
                }else {
                    ViewHolderLocation location = (ViewHolderLocation) v.getTag();
                    location.position = position;
                    location.bind(bean, position);
                }
                break;
            case 8:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_voice_type_me_item, parent, false);
                    ViewHolderVoice voice = new ViewHolderVoice(v, position);
                    v.setTag(voice);
                    voice.bind(bean, position);
                }else {
                    ViewHolderVoice voice = (ViewHolderVoice) v.getTag();
                    voice.position = position;
                    voice.bind(bean, position);
                }
                break;
            case 9:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_voice_type_other_item, parent, false);
                    ViewHolderVoice voice = new ViewHolderVoice(v, position);
                    v.setTag(voice);
                    voice.bind(bean, position);
                }else {
                    ViewHolderVoice voice = (ViewHolderVoice) v.getTag();
                    voice.position = position;
                    voice.bind(bean, position);
                }
                break;
            // Types 10 and 11 both use the cancel layout with the same holder, for the user's own
            // and for others' recalled messages. The text chosen inside bind is what tells them
            // apart.
            case 10:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_cancel_msg_item, parent, false);
                    // The cancel holder keeps no position and registers no listeners, so
                    // recalled-message rows raise no item events.
                    ViewHolderCancel cancel = new ViewHolderCancel(v);
                    v.setTag(cancel);
                    cancel.bind(bean, position);

                }else{
                    ViewHolderCancel cancel = (ViewHolderCancel) v.getTag();
                    cancel.bind(bean, position);
                }
                break;
            case 11:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_cancel_msg_item, parent, false);
                    ViewHolderCancel cancel = new ViewHolderCancel(v);
                    v.setTag(cancel);
                    cancel.bind(bean, position);
                }else{
                    ViewHolderCancel cancel = (ViewHolderCancel) v.getTag();
                    cancel.bind(bean, position);
                }
                break;
            // Group member notices reuse the cancel layout, which is why ViewHolderMember looks up
            // the same alert and time views as ViewHolderCancel.
            case 12:
                if (v == null) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.chat_cancel_msg_item, parent, false);
                    ViewHolderMember member = new ViewHolderMember(v);
                    v.setTag(member);
                    member.bind(bean, position);
                }else{
                    ViewHolderMember member = (ViewHolderMember) v.getTag();
                    member.bind(bean, position);
                }
                break;
            // An unknown view type leaves v as it came in, so a recycled view is returned without
            // being rebound.
            default:
                break;
        }
        return v;
    }

    /**
     * Base for every message row with an avatar. It looks up the shared header views once,
     * registers itself as click and long-click handler on them, and lets subclasses fill only
     * their own content.
     */
    private abstract class MessageViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView avatarView;
        TextView nicknameText;
        TextView timeText;
        ProgressBar progressBar;
        ImageButton sendFailButton;

        /**
         * Row index used by click handlers to look up the bean at the time of the tap; getView
         * rewrites it on every reuse.
         */
        int position;

        MessageViewHolder(View v, int position) {
            timeText = (TextView) v.findViewById(R.id.tv_chat_message_time);
            avatarView = (ImageView) v.findViewById(R.id.iv_chat_avatar);
            nicknameText = (TextView) v.findViewById(R.id.tv_chat_nickname);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            sendFailButton = (ImageButton) v.findViewById(R.id.ib_send_fail);
            this.position = position;

            // Received-message layouts may lack the send-fail button, and the avatar view may be
            // absent, so listeners are attached only to views that were found.
            if (sendFailButton != null) {
                sendFailButton.setOnClickListener(this);
            }
            if (avatarView != null) {
                avatarView.setOnClickListener(this);
                avatarView.setOnLongClickListener(this);
            }
        }

        /**
         * Called from bind after the header is set; each subclass casts bean.getMessage() to its
         * own message class, so a bean must reach the holder built for its view type.
         */
        abstract void bindContent(ChatBean bean);

        void bind(ChatBean bean, int position) {
            QXGroupMessage message = bean.getMessage();
            nicknameText.setText(message.getName());
            // Avatars of other users are fetched from the account endpoint by user id. The login
            // user's own avatar instead uses the upload path stored by AuthManager, so a changed
            // avatar shows for the user's own rows.
            String avatarUrl = "https://api.renovation.example/api/account/avatar?userId=" + message.getUserId();
            if (loginUserId == message.getUserId())
                avatarUrl = "https://uploads.renovation.example/" + AuthManager.getAvatar(mContext);
            loadAvatar(avatarView, avatarUrl);
            // Content is bound before the time label; getDisplayTime receives the position, so the
            // time shown can depend on the row's place in the list.
            bindContent(bean);
            getDisplayTime(timeText, bean, position);
            // Send state is shown only on the user's own rows, which is also what keeps the
            // possibly absent button and progress bar of received layouts from being touched.
            if (loginUserId == message.getUserId()) {
                // -1 shows the retry button, 0 hides both views, 1 shows the spinner. Any other
                // value leaves both views as a recycled row last had them.
                switch (bean.getSendStatus()) {
                    case -1:
                        sendFailButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        break;
                    case 0:
                        sendFailButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        break;
                    case 1:
                        sendFailButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Routes by the id of the tapped view; subclasses call this first and then handle
            // their own content view in the same way.
            switch (v.getId()) {
                case R.id.iv_chat_avatar:
                    if (itemTouchListener != null) {
                        itemTouchListener.onAvatarClick(dataList.get(position), position);
                    }
                    break;
                case R.id.ib_send_fail:
                    if (itemTouchListener != null) {
                        itemTouchListener.onSendFailButtonClick(dataList.get(position), position);
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.iv_chat_avatar:
                    if (itemTouchListener != null) {
                        itemTouchListener.onAvatarLongClick(dataList.get(position), position);
                    }
                    break;
            }
            // Returning false leaves the avatar long press unconsumed. Subclasses override this
            // and return true, and because the avatar registered this same object, their override
            // is the one that runs for it.
            return false;
        }
    }

    /**
     * Plain text row. The text goes into an emoticon-aware field whose filters turn emoji and
     * sticker codes into images while the text is shown.
     */
    public class ViewHolderTxt extends MessageViewHolder implements View.OnLongClickListener {
        EmoticonsEditText textEdit;

        ViewHolderTxt(View v, int position) {
            super(v, position);
            textEdit = (EmoticonsEditText) v.findViewById(R.id.tv_chat_message_txt);
            // Both filters are added once per holder, not per bind, so recycled rows do not stack
            // duplicate filters.
            if (textEdit != null) {
                textEdit.addEmoticonFilter(new EmojiFilter());
                textEdit.addEmoticonFilter(new XhsFilter());
            }
            textEdit.setOnLongClickListener(this);

        }

        @Override
        void bindContent(ChatBean bean) {
            QXGroupTextMessage message = (QXGroupTextMessage) bean.getMessage();
            textEdit.setText(message.getData());
        }

        @Override
        public boolean onLongClick(View v) {
            // The super call handles the avatar case; the text field's long press is passed to the
            // generic onLongClick callback, and true consumes the event for either view.
            super.onLongClick(v);
            switch (v.getId()) {
                case R.id.tv_chat_message_txt:
                    if (itemTouchListener != null) {
                        itemTouchListener.onLongClick(dataList.get(position), position);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Image row. It sizes the image view from the message's dimensions, prefers a local file when
     * one exists, otherwise loads the remote thumbnail, and shows upload progress over the image.
     */
    public class ViewHolderImg extends MessageViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ProcessImageView imageView;

        ViewHolderImg(View v, int position) {
            super(v, position);
            imageView = (ProcessImageView) v.findViewById(R.id.iv_chat_message_image);
            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);
        }

        @Override
        void bindContent(ChatBean bean) {
            QXGroupImageMessage message = (QXGroupImageMessage) bean.getMessage();

            // Only the width is clamped; for widths up to 100000 the height is left as given.
            // Example: with MAX_WIDTH 200, a 400 by 300 image is laid out as 200 by 300.
            int width = message.getWidth();
            int height = message.getHeight();
            // wide images are clamped to MAX_WIDTH
            int displayWidth = width;
            if (message.getWidth() > MAX_WIDTH) {
                displayWidth = MAX_WIDTH;
                // Integer maths: width 250000 gives scale 25; height 50000 becomes 50000 / 10000 =
                // 5, times 25 is 125, divided by 25 is 5, so the result equals height / 10000.
                if (width > 100000) {
                    int scale = width / 10000;
                    height = height / 10000 * scale / scale;
                }
            }

            // The image view sits in a RelativeLayout in every image layout; its size is set
            // before any load so that the placeholder takes the final size.
            RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) imageView
                    .getLayoutParams();
            imgLp.height = height;
            imgLp.width = displayWidth;
            imageView.setLayoutParams(imgLp);
            // Receives the message's original height and width, not the clamped values computed
            // above.
            setImageWidthHeight(imageView, message.getHeight(), message.getWidth());

            // True for the user's own messages; loadRemoteImage uses it to pick the bubble shape
            // used as mask.
            boolean isRequest = false;
            if (message.getUserId()
                    == loginUserId)
                isRequest = true;

            // Stays false when there is no local path or the file no longer exists, and then the
            // remote thumbnail is loaded below instead.
            boolean isCache = false;
            String imagePath = message.getLocalPath();
            File file;
            if (!TextUtils.isEmpty(imagePath)) {
                file = new File(imagePath);
                if (file.exists()) {
                    isCache = true;
                    // Progress is drawn over the image only while the bean asks for it, which
                    // happens only when a local file is present.
                    if (bean.isShowProcess()) {
                        int process = bean.getProcess();
                        imageView.setProcessEnable(true);
                        imageView.setProgress(process);
                    } else {
                        imageView.setProcessEnable(false);
                    }
                    // The view's tag under this id remembers the path or URL last loaded into it,
                    // so rebinding the same message skips a new Glide request; a recycled view
                    // showing another image has a different tag and reloads.
                    if (!imagePath.equals(imageView.getTag(R.id.iv_chat_message_image))) {
                        loadLocalImage(file, displayWidth, height, imageView, isRequest);
                        imageView.setTag(R.id.iv_chat_message_image, imagePath);
                    }
                }
            }
            if (!isCache) {
                String url = message.getThumbnailUrl();
                // The thumbnail URL in the message is a path relative to the upload host.
                url = "https://uploads.renovation.example/" + url;
                if (!url.equals(imageView.getTag(R.id.iv_chat_message_image))) {
                    loadRemoteImage(url, displayWidth, height, imageView, isRequest);
                    imageView.setTag(R.id.iv_chat_message_image, url);
                }

            }
            // A message with send status 0 hides the progress overlay even if the bean still
            // requests it.
            if (bean.getSendStatus() == 0)
                imageView.setProcessEnable(false);

        }

        /**
         * Local files are scaled to the computed size, fitted inside it, and masked with the
         * right-side bubble shape whatever isRequest holds.
         */
        private void loadLocalImage(File file, int width, int height, ImageView imageView, boolean isRequest) {
            Glide.with(mContext)
                    .load(file)
                    .apply(RequestOptions.overrideOf(width, height)
                            .placeholder(R.drawable.chat_placeholder)
                            .fitCenter()
                            .transform(new MaskTransformation(R.drawable.message_me_bg_right))
                    )
                    .into(imageView);
        }

        /**
         * Remote thumbnails are center-cropped to the computed size, unlike local files, and
         * masked with the right or left bubble shape to match the message side.
         */
        private void loadRemoteImage(String url, int width, int height, ImageView imageView, boolean isRequest) {
            int id;
            if (isRequest)
                id = R.drawable.message_me_bg_right;
            else
                id = R.drawable.message_other_bg;
            Glide.with(mContext)
                    .load(url)
                    .apply(RequestOptions.overrideOf(width, height)
                            .placeholder(R.drawable.chat_placeholder)
                            .centerCrop()
                            .transform(new MaskTransformation(id))
                    ).into(imageView);
        }

        /**
         * Image taps open through onImageClick; the super call still handles avatar and retry
         * button taps for this holder.
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.iv_chat_message_image:
                    if (itemTouchListener != null) {
                        itemTouchListener.onImageClick(dataList.get(position), position);
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            super.onLongClick(v);
            switch (v.getId()) {
                case R.id.iv_chat_message_image:
                    if (itemTouchListener != null) {
                        itemTouchListener.onLongClick(dataList.get(position), position);
                    }
                    break;
            }
            return true;
        }

        /**
         * Lets the caller push upload progress straight to the view of a visible row without
         * rebinding the whole row.
         */
        public void updateProgress(int progress) {
            imageView.setProgress(progress);
        }
    }

    /**
     * File message row. It shows name and formatted size, and an upload progress bar that only the
     * user's own rows drive.
     */
    public class ViewHolderDocument extends MessageViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView titleText;
        TextView sizeText;
        TextView statusText;
        ProgressBar progressBar2;
        View docLayout;

        ViewHolderDocument(View v, int position) {
            super(v, position);
            titleText = (TextView) v.findViewById(R.id.tv_chat_document_title);
            sizeText = (TextView) v.findViewById(R.id.tv_chat_document_size);
            statusText = (TextView) v.findViewById(R.id.tv_chat_document_status);
            progressBar2 = (ProgressBar) v.findViewById(R.id.progressbar_document);
            docLayout = v.findViewById(R.id.doc_layout);
            // The whole document block is the tap target, so both open and long-press events come
            // from doc_layout.
            if (docLayout != null) {
                docLayout.setOnClickListener(this);
                docLayout.setOnLongClickListener(this);
            }
        }

        @Override
        void bindContent(ChatBean bean) {
            QXGroupDocumentMessage message = (QXGroupDocumentMessage) bean.getMessage();
            // For received documents the progress bar is not touched here, so its visibility is
            // whatever the layout or a recycled row left.
            if (loginUserId == message.getUserId()) {
                if (bean.isShowProcess()) {
                    progressBar2.setVisibility(View.VISIBLE);
                    progressBar2.setProgress(bean.getProcess());
                } else {
                    progressBar2.setVisibility(View.GONE);
                }
            }
            String title = message.getFileName();
            int size = message.getSize();
            titleText.setText(title);
            // The raw size from the message is turned into readable text by Utils.FormetFileSize.
            sizeText.setText(Utils.FormetFileSize(size));
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.doc_layout:
                    if (itemTouchListener != null) {
                        itemTouchListener.onDocumentClick(dataList.get(position), position);
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            super.onLongClick(v);
            switch (v.getId()) {
                case R.id.doc_layout:
                    if (itemTouchListener != null) {
                        itemTouchListener.onLongClick(dataList.get(position), position);
                    }
                    break;
            }
            return true;
        }

        /**
         * Sets the value on the document progress bar only; it does not change its visibility,
         * which bindContent controls.
         */
        public void updateProgress(int progress) {
            progressBar2.setProgress(progress);
        }
    }

    /**
     * Location row showing the address text. Its tap target is the whole location block, and taps
     * are reported through onLocationClick.
     */
    public class ViewHolderLocation extends MessageViewHolder implements View.OnLongClickListener {
        TextView addressText;
        View locationLayout;

        ViewHolderLocation(View v, int position) {
            super(v, position);
            addressText = (TextView) v.findViewById(R.id.tv_chat_location_address);
            locationLayout = v.findViewById(R.id.location_layout);
            if (locationLayout != null) {
                locationLayout.setOnClickListener(this);
                locationLayout.setOnLongClickListener(this);
            }
        }

        @Override
        void bindContent(ChatBean bean) {
            QXGroupLocationMessage message = (QXGroupLocationMessage) bean.getMessage();
            addressText.setText(message.getLocation());
        }

        @Override
        public void onClick(View v) {
            // The base class already implements OnClickListener, so this override is what the
            // location block and the avatar both call.
            super.onClick(v);
            switch (v.getId()) {
                case R.id.location_layout:
                    if (itemTouchListener != null) {
                        itemTouchListener.onLocationClick(dataList.get(position), position);
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            super.onLongClick(v);
            switch (v.getId()) {
                case R.id.location_layout:
                    if (itemTouchListener != null) {
                        itemTouchListener.onLongClick(dataList.get(position), position);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Voice row. Its bubble width grows with the message length, it shows an unread mark on
     * received messages, and it lends its speech icon to the listener to animate playback.
     */
    public class ViewHolderVoice extends MessageViewHolder implements View.OnLongClickListener {
        TextView messageText;
        TextView lengthText;
        View unreadMark;
        ImageView speechIcon;

        ViewHolderVoice(View v, int position) {
            super(v, position);
            messageText = (TextView) v.findViewById(R.id.tv_chat_message_txt);
            lengthText = (TextView) v.findViewById(R.id.tv_voice_length);
            unreadMark = v.findViewById(R.id.iv_unread_mark);
            speechIcon = (ImageView) v.findViewById(R.id.iv_speech);
            // The bubble text view is the tap target for play and long press; the speech icon
            // itself gets no listener.
            messageText.setOnClickListener(this);
            messageText.setOnLongClickListener(this);
        }

        @Override
        void bindContent(ChatBean bean) {
            QXGroupVoiceMessage message = (QXGroupVoiceMessage) bean.getMessage();
            if (message != null) {
                // The length is shown with a trailing ” mark and no unit text.
                lengthText.setText(message.getLength() + "”");
                // The unread mark exists only on received rows, so it is set only when the sender
                // is someone else.
                if (loginUserId != message.getUserId())
                    unreadMark.setVisibility(message.isUnread()
                            ? View.VISIBLE : View.GONE);

                ViewGroup.LayoutParams lp = messageText.getLayoutParams();
                // Width in dp is 50 plus 1.83 per length unit, converted to pixels. Example:
                // length 10 gives 50 + 18.3 = 68.3 dp, length 60 gives 159.8 dp.
                float textLength = 50.0F + message.getLength() * 1.83F;
                lp.width = Utils.dipToPixels(mContext, textLength);
                messageText.setLayoutParams(lp);
            }

        }

        @Override
        public void onClick(View v) {
            // The base call covers avatar and retry taps; the voice case falls through to the play
            // handling below.
            super.onClick(v);
            switch (v.getId()) {
                case R.id.tv_chat_message_txt:
                    ChatBean bean = dataList.get(position);

                    if (itemTouchListener != null) {
                        // The listener gets this row's speech icon to animate before the earlier
                        // row's icon is reset, so playback starts first.
                        itemTouchListener.onVoiceClick(bean, position, speechIcon);
                    }
                    //还原上一个播放的voice icon
                    if (voicePosition >= 0) {
                        // Skipping this holder keeps a second tap on the same row from resetting
                        // the icon just handed to the listener. The earlier message's sender
                        // decides between the right and left resting frame.
                        if (voiceHolder != null && voiceHolder != this) {
                            ImageView imageView = voiceHolder.speechIcon;
                            if (imageView != null)
                                imageView.setImageResource(dataList.get(voicePosition).getMessage().getUserId() == loginUserId ? R.drawable.voice_right3 :
                                        R.drawable.voice_left3);
                        }
                    }

                    // Recorded last so that the next click on any voice row can find this one.
                    voicePosition = position;
                    voiceHolder = this;
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            super.onLongClick(v);
            switch (v.getId()) {
                case R.id.tv_chat_message_txt:
                    if (itemTouchListener != null) {
                        itemTouchListener.onLongClick(dataList.get(position), position);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Row for a recalled message: time label plus a sentence built from a format string and the
     * sender's name.
     */
    public class ViewHolderCancel {
        TextView timeText;
        TextView alertText;
        ViewHolderCancel(View v) {
            alertText = (TextView) v.findViewById(R.id.tv_cancel_msg_alert);
            timeText = (TextView) v.findViewById(R.id.tv_chat_message_time);
        }
        void bind(ChatBean bean, int position) {
            QXCancelMessage message = (QXCancelMessage) bean.getMessage();
            getDisplayTime(timeText, bean, position);

            // The format string takes one argument, the name; the login user's own recalls use the
            // localized word for you instead of their name.
            String format = mContext.getResources().getString(R.string.cancel_message_text);
            String name;
            if (loginUserId == message.getUserId())
                name = mContext.getString(R.string.you);
            else
                name = message.getName();
            alertText.setText(String.format(format, name));
        }
    }

    /**
     * Row for a group membership notice, laid out with the cancel-message views.
     */
    public class ViewHolderMember {
        TextView timeText;
        TextView alertText;
        ViewHolderMember(View v) {
            alertText = (TextView) v.findViewById(R.id.tv_cancel_msg_alert);
            timeText = (TextView) v.findViewById(R.id.tv_chat_message_time);
        }
        void bind(ChatBean bean, int position) {
            QXGroupMemberMessage message = (QXGroupMemberMessage) bean.getMessage();
            // Writes the whole member message to the verbose log on every bind.
            Log.v(message.toString());
            getDisplayTime(timeText, bean, position);
            String name;
            if (loginUserId == message.getUserId())
                name = mContext.getString(R.string.you);
            else
                name = message.getName();
            // The notice text shown comes from the message data as is; the name chosen above does
            // not appear in it.
            alertText.setText(message.getData());
        }
    }

    /**
     * Replaces any earlier listener; passing null stops every row event from being delivered.
     */
    public void setOnItemTouchListener(OnItemTouchListener l) {
        this.itemTouchListener = l;
    }

    /**
     * Callbacks for row events. Each receives the bean looked up at the moment of the event and
     * the row position it came from.
     */
    public interface OnItemTouchListener {
        void onAvatarClick(ChatBean bean, int position);

        void onAvatarLongClick(ChatBean bean, int position);

        void onImageClick(ChatBean bean, int position);

        void onDocumentClick(ChatBean bean, int position);

        void onLocationClick(ChatBean bean, int position);

        /**
         * Also gets the row's speech icon, so the receiver can animate it while the voice message
         * plays.
         */
        void onVoiceClick(ChatBean bean, int position, ImageView speechIcon);

        /**
         * Shared long-press callback for text, image, document, location and voice content; avatar
         * long presses go to onAvatarLongClick instead.
         */
        void onLongClick(ChatBean bean, int position);
        void onSendFailButtonClick(ChatBean bean, int position);
    }
}
