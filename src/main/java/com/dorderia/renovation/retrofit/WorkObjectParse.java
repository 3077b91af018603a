/*
 * Gson deserializer for WorkBaseBean that reads the workObjectType field and then parses the same
 * JSON object again as the matching subclass for TASK, NOTICE, ANNOUNCEMENT, WEBLOG or APPROVAL.
 */
package com.dorderia.renovation.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorderia.renovation.pojo.job.AnnocementDetail;
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.pojo.job.Journal;
import com.dorderia.renovation.pojo.job.Notice;
import com.dorderia.renovation.pojo.job.Task;

import java.lang.reflect.Type;

public class WorkObjectParse implements JsonDeserializer<WorkBaseBean> {
    @Override
    public WorkBaseBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        JsonObject jsonObject = json.getAsJsonObject();
        // Every object must carry workObjectType; if the key is absent, get returns null and this
        // call throws.
        String workObjectType = jsonObject.get("workObjectType").getAsString();
        Class<? extends WorkBaseBean> beanType;

        // A plain Gson without the registered adapter parses the subclass, so this deserializer is
        // not entered again for the same object.
        Gson gson = new Gson();

        if ("TASK".equals(workObjectType)) {
            beanType = Task.class;
        } else if ("NOTICE".equals(workObjectType)) {
            beanType = Notice.class;
        } else if ("ANNOUNCEMENT".equals(workObjectType)) {
            beanType = AnnocementDetail.class;
        } else if ("WEBLOG".equals(workObjectType)) {
            beanType = Journal.class;
        } else if ("APPROVAL".equals(workObjectType)) {
            beanType = ApprovalBean.class;
        } else {
            // Matching uses equals, so it is case-sensitive: "task" or an unknown type yields null
            // for that element instead of failing the whole response.
            return null;
        }
        WorkBaseBean workBaseBean = gson.fromJson(jsonObject, beanType);

        return workBaseBean;
    }
}
