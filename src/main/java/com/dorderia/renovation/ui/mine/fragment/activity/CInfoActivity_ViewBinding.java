/*
 * Connects CInfoActivity's annotated view fields to views looked up by id under a source view. It
 * also routes taps on the back row through a debouncing listener to onViewClick. Construction must
 * happen after the layout is set, because every lookup is required. unbind undoes both and may run
 * only once.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.LabelView;

public class CInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private CInfoActivity target;

    /**
     * Kept only so unbind can detach the click listener it installed.
     */
    private View backRlView;

    @UiThread
    public CInfoActivity_ViewBinding(CInfoActivity target) {
        // The decor view is the lookup root, so setContentView must already have run or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CInfoActivity_ViewBinding(final CInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is absent or the view has the wrong type. The
        // quoted field name identifies the failing binding in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mRlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'mRlAvatar'", RelativeLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mRlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'mRlSex'", RelativeLayout.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mRlAge = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'mRlAge'", RelativeLayout.class);
        target.mRlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
        target.mLvHobby = Utils.findRequiredViewAsType(source, R.id.lv_hobby, "field 'mLvHobby'", LabelView.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClick'");
        backRlView = view;
        // The debouncing listener drops rapid repeat taps so onViewClick, and thus finish, is not
        // fired several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity stop referencing the view hierarchy after
        // unbinding.
        target.mTitleTv = null;
        target.mIvAvatar = null;
        target.mRlAvatar = null;
        target.mTvName = null;
        target.mTvSex = null;
        target.mRlSex = null;
        target.mTvPhone = null;
        target.mTvBirthday = null;
        target.mTvAge = null;
        target.mRlAge = null;
        target.mRlName = null;
        target.mLvHobby = null;

        // Removing the listener breaks the link from the view back to the target activity.
        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
