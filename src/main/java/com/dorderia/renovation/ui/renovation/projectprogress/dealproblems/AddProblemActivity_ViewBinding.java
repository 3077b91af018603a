/*
 * Binds the add-problem screen's views to AddProblemActivity and routes its clicks. The
 * constructor looks up each view id in a source hierarchy and stores fifteen of them in the
 * activity's fields. It gives seven views a listener that forwards to target.onClickView. unbind
 * reverses all of this, and it may run only once per binding. Construct the binding after the
 * layout is inflated. After unbind, the activity must not use its bound fields.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.ItemsGridView;

public class AddProblemActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null and uses that null to reject a second
   * unbind.
   */
  private AddProblemActivity target;

  /**
   * The seven clickable views are kept here so unbind can remove their listeners, including the
   * four that have no field on the activity.
   */
  private View rightTitleView;

  private View audioPlayView;

  private View recordOperationView;

  private View backView;

  private View relevanceProjectView;

  private View problemTypeView;

  private View problemResourceView;

  @UiThread
  public AddProblemActivity_ViewBinding(AddProblemActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProblemActivity_ViewBinding(final AddProblemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // description names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    // This view fills a field and gets a click listener, so it is looked up once, cast, and then
    // kept in rightTitleView.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvTitleRight' and method 'onClickView'");
    target.tvTitleRight = Utils.castView(view, R.id.right_tv, "field 'tvTitleRight'", TextView.class);
    rightTitleView = view;
    // DebouncingOnClickListener ignores a repeat click until the current one has been handled;
    // every listener here calls the same onClickView, which must tell views apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.pic_gv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'pic_gv'", ItemsGridView.class);
    target.igvProblemResource = Utils.findRequiredViewAsType(source, R.id.igv_problem_resource, "field 'igvProblemResource'", ItemsGridView.class);
    target.igvRelevancePersons = Utils.findRequiredViewAsType(source, R.id.igv_relevance_persons, "field 'igvRelevancePersons'", ItemsGridView.class);
    target.tv_relevance_project_name = Utils.findRequiredViewAsType(source, R.id.tv_relevance_project_name, "field 'tv_relevance_project_name'", TextView.class);
    target.tv_problem_type_name = Utils.findRequiredViewAsType(source, R.id.tv_problem_type_name, "field 'tv_problem_type_name'", TextView.class);
    target.tv_relevance_person_material = Utils.findRequiredViewAsType(source, R.id.tv_relevance_person_material, "field 'tv_relevance_person_material'", TextView.class);
    target.tv_sound_recording_desc = Utils.findRequiredViewAsType(source, R.id.tv_sound_recording_desc, "field 'tv_sound_recording_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_audio_play, "field 'tv_audio_play' and method 'onClickView'");
    target.tv_audio_play = Utils.castView(view, R.id.tv_audio_play, "field 'tv_audio_play'", TextView.class);
    audioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.tv_sound_recording_time = Utils.findRequiredViewAsType(source, R.id.tv_sound_recording_time, "field 'tv_sound_recording_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sound_recording_operation, "field 'iv_sound_recording_operation' and method 'onClickView'");
    target.iv_sound_recording_operation = Utils.castView(view, R.id.iv_sound_recording_operation, "field 'iv_sound_recording_operation'", ImageView.class);
    recordOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.iv_sound_recording_microphone = Utils.findRequiredViewAsType(source, R.id.iv_sound_recording_microphone, "field 'iv_sound_recording_microphone'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_problem_source = Utils.findRequiredViewAsType(source, R.id.et_problem_source, "field 'et_problem_source'", EditText.class);
    // The next four ids only get a click handler and fill no activity field, so this binding holds
    // the only reference to each.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_relevance_project, "method 'onClickView'");
    relevanceProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_problem_type, "method 'onClickView'");
    problemTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_problem_resource, "method 'onClickView'");
    problemResourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProblemActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree; any later access to
    // them throws NullPointerException.
    target.titleView = null;
    target.tvTitleRight = null;
    target.pic_gv = null;
    target.igvProblemResource = null;
    target.igvRelevancePersons = null;
    target.tv_relevance_project_name = null;
    target.tv_problem_type_name = null;
    target.tv_relevance_person_material = null;
    target.tv_sound_recording_desc = null;
    target.tv_audio_play = null;
    target.tv_sound_recording_time = null;
    target.iv_sound_recording_operation = null;
    target.iv_sound_recording_microphone = null;
    target.et_content = null;
    target.et_problem_source = null;

    // Removing each listener stops the views from keeping the target reachable through the
    // anonymous listener.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    audioPlayView.setOnClickListener(null);
    audioPlayView = null;
    recordOperationView.setOnClickListener(null);
    recordOperationView = null;
    backView.setOnClickListener(null);
    backView = null;
    relevanceProjectView.setOnClickListener(null);
    relevanceProjectView = null;
    problemTypeView.setOnClickListener(null);
    problemTypeView = null;
    problemResourceView.setOnClickListener(null);
    problemResourceView = null;
  }
}
