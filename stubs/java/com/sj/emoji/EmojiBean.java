// Stand-in for AndroidEmoji's com.sj.emoji.EmojiBean (not served): one emoji, its picture and the
// text it puts in the message.
package com.sj.emoji;

public class EmojiBean {

    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
