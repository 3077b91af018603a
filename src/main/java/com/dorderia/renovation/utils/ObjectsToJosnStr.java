/*
 * Turns user and image lists into fastjson array strings that hold only selected fields, and
 * merges a user list with department members into one new list.
 */
package com.dorderia.renovation.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 把一个对象变成 josn 字符串
 */
@SuppressWarnings("ALL")

public class ObjectsToJosnStr {

//    把 user 的 id 列表转换成 json 字符串
    public static String ArrayUserIdsToJsonStr(List<User> userIds) {
        // A null or empty list yields null rather than "[]"; otherwise two users with ids a and b
        // give [{"userId":a},{"userId":b}], in list order.
        if (userIds == null || userIds.size() == 0) return null;
        JSONArray arr = new JSONArray();

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < userIds.size(); i++) {
            JSONObject json = new JSONObject();
            json.put("userId",userIds.get(i).getUserId());
            jsonArray.add(json);
        }
        return jsonArray.toString();
    }

//    把图片list转换成json 字符串
    public static String ImgObjectsToJsonStr(List<SiteDetailImgBean> imgBeans) {
        if (imgBeans == null || imgBeans.size() == 0) return  null;

        JSONArray arr = new JSONArray();
        JSONObject json;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < imgBeans.size(); i++) {
            json = new JSONObject();
            // Each image keeps only its three URL fields under these names, and entry order
            // follows the list.
            json.put("originalImageUrl",imgBeans.get(i).getOriginalImageUrl());
            json.put("watermarkImageUrl",imgBeans.get(i).getWatermarkImageUrl());
            json.put("thumbnailUrl",imgBeans.get(i).getThumbnailUrl());
            jsonArray.add(json);
        }
        return jsonArray.toString();
    }

    /**合并user和部门成员  返回合并的userList
     * @param user 用户列表
     * @param live 部门列表
     * @return 合并后的用户列表
     */
    public static List<User> mergeUserList(List<User> user, List<DepartmentBean> live){
        // The result is always a new non-null list: the given users first, then each department's
        // members in department order. Null departments and null member lists are skipped, and
        // duplicates are kept.
        List<User> userList=new ArrayList<>();
        if(user!=null&&user.size()>0){
            userList.addAll(user);
        }
    if(live!=null&&live.size()>0){
        for (DepartmentBean item:live){
            if(item!=null&&item.getDepartmentMembers()!=null){
                userList.addAll(item.getDepartmentMembers());
            }
            }
    }

        return userList;
    }

}
