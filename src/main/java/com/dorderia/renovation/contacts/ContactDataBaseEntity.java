/*
 * Stores contact selection records in a LitePal table, each row keyed by a selectId number and an
 * isSelect string. Reads run synchronously on the caller's thread. Saves and deletes are started
 * on the RxJava io scheduler and return at once, and their results and errors are dropped by empty
 * subscribers. saveContact deletes any row with the same key pair and then inserts this one, both
 * under a lock on the class, so two concurrent saveContact calls for one key leave a single row.
 */
package com.dorderia.renovation.contacts;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 联系人Entity
 */
public class ContactDataBaseEntity extends DataSupport implements Serializable {
    private String isSelect;
    private int selectId;

    public ContactDataBaseEntity(){
    }

    /**
     * Synchronous delete used inside saveContact's locked block; it returns the number of rows
     * removed.
     */
    private static int deleteContact(int selectId, String isSelect){
        return DataSupport.deleteAll(ContactDataBaseEntity.class, "selectId = ? and isSelect = ?", String.valueOf(selectId), isSelect);
    }

    /**
     * 删除所有联系人
     */
    public static void deleteContactAll(){
        // subscribeOn(Schedulers.io()) runs the delete off the calling thread, so the method
        // returns before the rows are gone.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Deletes every row of the table regardless of key.
                subscriber.onNext(DataSupport.deleteAll(ContactDataBaseEntity.class));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer result) {

                    }
                });
    }

    /**
     * 删除联系人
     */
    public static void deleteContacts(int selectId, String isSelect) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(DataSupport.deleteAll(ContactDataBaseEntity.class, "selectId = ? and isSelect = ?", String.valueOf(selectId), isSelect));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer result) {

                    }
                });
    }

    /**
     * 重新加载联系人
     */
    public static List<ContactDataBaseEntity> getContact(int selectId, String isSelect) {
        // Runs the query on the calling thread; selectId is passed in its string form to fill the
        // placeholder.
        List<ContactDataBaseEntity> list = DataSupport.where("selectId = ? and isSelect = ?", String.valueOf(selectId), isSelect).find(ContactDataBaseEntity.class);
        return list;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public int getSelectId() {
        return selectId;
    }

    public void saveContact(){
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean saved;
                synchronized (ContactDataBaseEntity.class) {
                    deleteContact(selectId, isSelect);
                    // save() is LitePal's insert or update; its boolean result goes to a
                    // subscriber that ignores it.
                    saved = save();
                }
                subscriber.onNext(saved);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean result) {

                    }
                });
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
