/*
 * Binds the views of a DealProblemsDetailsActivity from a root view into twenty-seven of its
 * fields and wires five views to its single OnClick(View) method, each through a debouncing
 * listener so a fast double tap is delivered once. Three of the clickable views also fill a field,
 * while back_rl and project_details_tv only get a listener, so all five are kept in this binder's
 * own fields for unbind(). Because every listener calls the same method, OnClick has to tell the
 * views apart by their ids. After unbind() the activity's fields are null and the views no longer
 * call it.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;

public class DealProblemsDetailsActivity_ViewBinding implements Unbinder {
    private DealProblemsDetailsActivity target;

    /**
     * Clickable views kept only so that unbind() can clear their listeners; they stay set from
     * construction until unbind().
     */
    private View recordVoiceLayout;
    private View doneView;
    private View followView;
    private View backView;
    private View projectDetailsView;

    @UiThread
    public DealProblemsDetailsActivity_ViewBinding(DealProblemsDetailsActivity target) {
        // Searches the window's decor view, which requires the content view to be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DealProblemsDetailsActivity_ViewBinding(final DealProblemsDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the layout or the view is not of the given
        // class, naming the field from the description string, so a layout change shows up at bind
        // time rather than as a null later on.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.tag_tv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tag_tv'", TextView.class);
        target.style_tv = Utils.findRequiredViewAsType(source, R.id.style_tv, "field 'style_tv'", TextView.class);
        target.username_tv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'username_tv'", TextView.class);
        target.deal_time_tv = Utils.findRequiredViewAsType(source, R.id.deal_time_tv, "field 'deal_time_tv'", TextView.class);
        target.have_deal_time_tv = Utils.findRequiredViewAsType(source, R.id.have_deal_time_tv, "field 'have_deal_time_tv'", TextView.class);
        target.problem_sources = Utils.findRequiredViewAsType(source, R.id.problem_sources, "field 'problem_sources'", TextView.class);
        target.problem_sources_tv = Utils.findRequiredViewAsType(source, R.id.problem_sources_tv, "field 'problem_sources_tv'", TextView.class);
        target.admin_name = Utils.findRequiredViewAsType(source, R.id.admin_name, "field 'admin_name'", TextView.class);
        target.diao_time = Utils.findRequiredViewAsType(source, R.id.diao_time, "field 'diao_time'", TextView.class);
        target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
        target.image_content = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'image_content'", RecyclerView.class);
        // The view with id watch_rl is stored in the record_voice_layout field; the id and the
        // field name differ, so search by id when changing the layout.
        View view = Utils.findRequiredView(source, R.id.watch_rl, "field 'record_voice_layout' and method 'OnClick'");
        target.record_voice_layout = Utils.castView(view, R.id.watch_rl, "field 'record_voice_layout'", RelativeLayout.class);
        recordVoiceLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's method is named OnClick with a capital O, and every listener in
                // this class calls it with the clicked view.
                target.OnClick(p0);
            }
        });
        // Here too the ids view_iv and tv_location feed fields that have other names.
        target.record_image_view = Utils.findRequiredViewAsType(source, R.id.view_iv, "field 'record_image_view'", ImageView.class);
        target.record_textview = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'record_textview'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_acceptance_personal, "field 'mRecyclerView'", RecyclerView.class);
        target.deal_with_layout = Utils.findRequiredViewAsType(source, R.id.deal_with_layout, "field 'deal_with_layout'", LinearLayout.class);
        target.deal_with_time = Utils.findRequiredViewAsType(source, R.id.deal_with_time, "field 'deal_with_time'", TextView.class);
        target.deal_with_content = Utils.findRequiredViewAsType(source, R.id.deal_with_content, "field 'deal_with_content'", TextView.class);
        // tv_done and tv_follow each fill a field and get a listener, so the activity can both
        // read them and receive their clicks.
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'OnClick'");
        target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'OnClick'");
        target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tv_acceptance_personal = Utils.findRequiredViewAsType(source, R.id.tv_acceptance_personal, "field 'tv_acceptance_personal'", TextView.class);
        target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
        target.myProgress = Utils.findRequiredViewAsType(source, R.id.myProgress, "field 'myProgress'", ProgressBar.class);
        target.mLlProblemFollow = Utils.findRequiredViewAsType(source, R.id.ll_problem_follow, "field 'mLlProblemFollow'", LinearLayout.class);
        target.mRvProblemFollow = Utils.findRequiredViewAsType(source, R.id.rv_problem_follow, "field 'mRvProblemFollow'", RecyclerView.class);
        // No activity field exists for back_rl or project_details_tv, but the lookup is still
        // required, so both ids must exist in the layout.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'OnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.project_details_tv, "method 'OnClick'");
        projectDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DealProblemsDetailsActivity target = this.target;
        // Clearing target before anything else makes a repeated unbind() throw here rather than
        // run the listener cleanup on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to this layout's views; activity code
        // that reads them afterwards gets null.
        target.titleTv = null;
        target.name_tv = null;
        target.tag_tv = null;
        target.style_tv = null;
        target.username_tv = null;
        target.deal_time_tv = null;
        target.have_deal_time_tv = null;
        target.problem_sources = null;
        target.problem_sources_tv = null;
        target.admin_name = null;
        target.diao_time = null;
        target.content_tv = null;
        target.image_content = null;
        target.record_voice_layout = null;
        target.record_image_view = null;
        target.record_textview = null;
        target.mRecyclerView = null;
        target.deal_with_layout = null;
        target.deal_with_time = null;
        target.deal_with_content = null;
        target.tv_done = null;
        target.tv_follow = null;
        target.tv_acceptance_personal = null;
        target.pb_loading = null;
        target.myProgress = null;
        target.mLlProblemFollow = null;
        target.mRvProblemFollow = null;

        // Detaching the listeners ends the references from the views back to the activity that the
        // anonymous listeners above held.
        recordVoiceLayout.setOnClickListener(null);
        recordVoiceLayout = null;
        doneView.setOnClickListener(null);
        doneView = null;
        followView.setOnClickListener(null);
        followView = null;
        backView.setOnClickListener(null);
        backView = null;
        projectDetailsView.setOnClickListener(null);
        projectDetailsView = null;
    }
}
