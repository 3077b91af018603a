/*
 * Wires the problem details screen's layout views to its activity fields and routes four clickable
 * views to the activity's OnClick handler. bind looks up each required view by id in the source,
 * casts it to the field's type and stores it on the target activity. For the four clickable ids it
 * also attaches a debouncing listener and records the view in an InnerUnbinder. unbind later
 * clears those listeners and nulls the fields, and a second unbind throws.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorderia.renovation.R;

public class DealPeoblemsDetailsActivity$$ViewBinder<T extends com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.DealPeoblemsDetailsActivity> implements ViewBinder<T> {
    /**
     * Must run after the activity's content view is set, because every lookup is required: a
     * missing id or a wrong view type fails at once with the field or method description passed
     * alongside the id.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be stored on it as
        // soon as its listener is attached.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView finds the view in source and castView casts it to the field's declared
        // type, here a TextView; the description string only appears in the error message.
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.name_tv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'"), R.id.name_tv, "field 'name_tv'");
        target.tag_tv = finder.castView((View) finder.findRequiredView(source, R.id.tag_tv, "field 'tag_tv'"), R.id.tag_tv, "field 'tag_tv'");
        target.style_tv = finder.castView((View) finder.findRequiredView(source, R.id.style_tv, "field 'style_tv'"), R.id.style_tv, "field 'style_tv'");
        target.username_tv = finder.castView((View) finder.findRequiredView(source, R.id.username_tv, "field 'username_tv'"), R.id.username_tv, "field 'username_tv'");
        target.deal_time_tv = finder.castView((View) finder.findRequiredView(source, R.id.deal_time_tv, "field 'deal_time_tv'"), R.id.deal_time_tv, "field 'deal_time_tv'");
        target.have_deal_time_tv = finder.castView((View) finder.findRequiredView(source, R.id.have_deal_time_tv, "field 'have_deal_time_tv'"), R.id.have_deal_time_tv, "field 'have_deal_time_tv'");
        target.problem_sources = finder.castView((View) finder.findRequiredView(source, R.id.problem_sources, "field 'problem_sources'"), R.id.problem_sources, "field 'problem_sources'");
        target.problem_sources_tv = finder.castView((View) finder.findRequiredView(source, R.id.problem_sources_tv, "field 'problem_sources_tv'"), R.id.problem_sources_tv, "field 'problem_sources_tv'");
        target.admin_name = finder.castView((View) finder.findRequiredView(source, R.id.admin_name, "field 'admin_name'"), R.id.admin_name, "field 'admin_name'");
        target.diao_time = finder.castView((View) finder.findRequiredView(source, R.id.diao_time, "field 'diao_time'"), R.id.diao_time, "field 'diao_time'");
        target.content_tv = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'content_tv'"), R.id.content_tv, "field 'content_tv'");
        target.image_content = finder.castView((View) finder.findRequiredView(source, R.id.image_content, "field 'image_content'"), R.id.image_content, "field 'image_content'");
        // One local is reused for the four views that get click listeners, because each of them
        // must also be kept on the unbinder.
        View view;
        // The watch_rl id feeds both the record_voice_layout field and a click handler, so its
        // description names both.
        view = finder.findRequiredView(source, R.id.watch_rl, "field 'record_voice_layout' and method 'OnClick'");
        target.record_voice_layout = finder.castView(view, R.id.watch_rl, "field 'record_voice_layout'");
        // Stored so InnerUnbinder can detach the listener later; without it the listener would
        // keep the activity reachable from the view.
        unbinder.recordVoiceLayoutView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so OnClick is not entered twice
        // for one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here calls the same target.OnClick, which tells the buttons apart
                // by view id.
                target.OnClick(p0);
            }
        });
        // Field names and ids differ here: view_iv goes to record_image_view and tv_location to
        // record_textview.
        target.record_image_view = finder.castView((View) finder.findRequiredView(source, R.id.view_iv, "field 'record_image_view'"), R.id.view_iv, "field 'record_image_view'");
        target.record_textview = finder.castView((View) finder.findRequiredView(source, R.id.tv_location, "field 'record_textview'"), R.id.tv_location, "field 'record_textview'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_acceptance_personal, "field 'mRecyclerView'"), R.id.rv_acceptance_personal, "field 'mRecyclerView'");
        target.deal_with_layout = finder.castView((View) finder.findRequiredView(source, R.id.deal_with_layout, "field 'deal_with_layout'"), R.id.deal_with_layout, "field 'deal_with_layout'");
        target.deal_with_time = finder.castView((View) finder.findRequiredView(source, R.id.deal_with_time, "field 'deal_with_time'"), R.id.deal_with_time, "field 'deal_with_time'");
        target.deal_with_content = finder.castView((View) finder.findRequiredView(source, R.id.deal_with_content, "field 'deal_with_content'"), R.id.deal_with_content, "field 'deal_with_content'");
        view = finder.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'OnClick'");
        target.tv_done = finder.castView(view, R.id.tv_done, "field 'tv_done'");
        unbinder.doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tv_acceptance_personal = finder.castView((View) finder.findRequiredView(source, R.id.tv_acceptance_personal, "field 'tv_acceptance_personal'"), R.id.tv_acceptance_personal, "field 'tv_acceptance_personal'");
        target.pb_loading = finder.castView((View) finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'"), R.id.pb_loading, "field 'pb_loading'");
        target.myProgress = finder.castView((View) finder.findRequiredView(source, R.id.myProgress, "field 'myProgress'"), R.id.myProgress, "field 'myProgress'");
        // back_rl has a click handler but no field, so only the view is kept for listener removal.
        view = finder.findRequiredView(source, R.id.back_rl, "method 'OnClick'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // project_details_tv is also bound for clicks only.
        view = finder.findRequiredView(source, R.id.project_details_tv, "method 'OnClick'");
        unbinder.projectDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Subclass binders can override this to supply their own InnerUnbinder subtype that clears
     * extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the target and the four clickable views between bind and unbind; the target field
     * doubles as the bound or cleared flag.
     */
    protected static class InnerUnbinder<T extends com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.DealPeoblemsDetailsActivity> implements Unbinder {
        /**
         * Non-null while bindings are live; set to null by unbind.
         */
        private T target;

        View recordVoiceLayoutView;

        View doneView;

        View backView;

        View projectDetailsView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target null and throws IllegalStateException instead of
            // touching views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Cleared only after unbind(target) completes, so an overriding unbind still sees a
            // live target.
            target = null;
        }

        /**
         * Each listener is removed just before its matching field is nulled; back_rl and
         * project_details_tv have no fields, so only their listeners are removed.
         */
        protected void unbind(T target) {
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
            recordVoiceLayoutView.setOnClickListener(null);
            target.record_voice_layout = null;
            target.record_image_view = null;
            target.record_textview = null;
            target.mRecyclerView = null;
            target.deal_with_layout = null;
            target.deal_with_time = null;
            target.deal_with_content = null;
            doneView.setOnClickListener(null);
            target.tv_done = null;
            target.tv_acceptance_personal = null;
            target.pb_loading = null;
            target.myProgress = null;
            backView.setOnClickListener(null);
            projectDetailsView.setOnClickListener(null);
        }
    }
}
