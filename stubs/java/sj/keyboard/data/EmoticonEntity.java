// Stand-in for the emoticon keyboard's sj.keyboard.data.EmoticonEntity (not served): one emoticon
// and the text it puts in the message.
package sj.keyboard.data;

public class EmoticonEntity {

    private final String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
