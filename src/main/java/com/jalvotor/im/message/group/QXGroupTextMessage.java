/*
 * Holds a group text message with its body and a list of mentioned users, on top of the
 * QXGroupMessage state. The Parcel form stores the body and then the list joined into one
 * comma-separated string. The Parcel constructor splits that string back into a list.
 */
package com.jalvotor.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊文字信息
 */
public class QXGroupTextMessage extends QXGroupMessage implements Parcelable{

    private String data;
    private List<String> atList;

    public QXGroupTextMessage() {
        id = 2110;
    }

    /**
     * 获取所有@的列表信息
     */
    public List<String> getAtList() {
        return atList;
    }

    public String getData() {
        return data;
    }

    /**
     * 设置@用户列表
     */
    public void setAtList(List<String> atList) {
        this.atList = atList;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toDisplayMessage() {
        // No name gives the body alone; name "x" with body "hi" gives "x:hi".
        if(name == null){
            return this.data;
        }
        return name + ":" + this.data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.data);
        // A null or an empty list leaves this null, so either one comes back as a null atList
        // after a round trip.
        String atStr = null;
        //按照,字符拼接
        if((atList != null) && (atList.size() != 0)){
            StringBuilder sb = new StringBuilder();
            // Every element but the last is appended followed by a comma, and the last is appended
            // bare, so ["a","b","c"] becomes "a,b,c".
            for(int i = 0 ; i < atList.size() ; i ++){
                String temp;
                if(i == atList.size() - 1){
                    temp = atList.get(i);
                }else{
                    sb.append(atList.get(i));
                    temp = ",";
                }
                sb.append(temp);
            }
            atStr = sb.toString();
        }
        dest.writeString(atStr);
    }

    protected QXGroupTextMessage(Parcel in) {
        super(in);
        this.data = in.readString();

        String atStr = in.readString();
        // A null string leaves atList null; an empty string returns early with the same result.
        if(atStr != null){
            if("".equals(atStr)){
                return;
            }
            String[] strs = atStr.split(",");
            atList = new ArrayList<String>(strs.length);
            for(String str : strs){
                atList.add(str);
            }
        }
    }

    public static final Parcelable.Creator<QXGroupTextMessage> CREATOR = new Parcelable.Creator<QXGroupTextMessage>() {

        @Override
        public QXGroupTextMessage createFromParcel(Parcel source) {
            return new QXGroupTextMessage(source);
        }

        @Override
        public QXGroupTextMessage[] newArray(int size) {
            return new QXGroupTextMessage[size];
        }
    };
}
