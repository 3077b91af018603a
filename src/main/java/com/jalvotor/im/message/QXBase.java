package com.jalvotor.im.message;

import com.alibaba.fastjson.JSON;

/**
 * Every socket message: "id" is its business id (QXBusinessID); the rest is sent as JSON.
 */
public class QXBase implements Transferable {

    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toTransactString() {
        return JSON.toJSONString(this);
    }
}
