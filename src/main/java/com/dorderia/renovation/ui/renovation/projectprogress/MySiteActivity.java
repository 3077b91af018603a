/*
 * Hosts two tabs of sites, under construction and completed, as fragments in fl_my_site_content,
 * switched by a radio group. initViews first looks fragments up by their class-name tag, so
 * instances the FragmentManager restored are reused. The building-site fragment is added only when
 * none exists. The completed fragment is created on the first switch to the right tab; after that,
 * switching only hides and shows. Both tab cases and the back button hide the soft keyboard first.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.BuildingSiteFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.CompleteFragment;
import com.dorderia.renovation.utils.Utils;

public class MySiteActivity extends BaseActivity {

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_left)
    RadioButton mCreating;
    @BindView(R.id.rb_right)
    RadioButton mComplete;

    /**
     * completeFragment stays null until the right tab is first chosen, unless a tagged instance
     * was found in initViews.
     */
    private BuildingSiteFragment buildingSiteFragment;
    private CompleteFragment completeFragment;

    private void initViews() {
        mCreating.setText("在建");
        mComplete.setText("竣工");
        buildingSiteFragment = (BuildingSiteFragment) getSupportFragmentManager()
                .findFragmentByTag(BuildingSiteFragment.class.getName());
        completeFragment = (CompleteFragment) getSupportFragmentManager()
                .findFragmentByTag(CompleteFragment.class.getName());
        // A new fragment is added only when no tagged instance survived, so a restored one is kept
        // rather than stacked with a second copy.
        if (buildingSiteFragment == null) {
            buildingSiteFragment = new BuildingSiteFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_my_site_content, buildingSiteFragment, BuildingSiteFragment.class.getName())
                    .commit();
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // One transaction per check change, committed at the end whichever branch ran,
                // including the empty default branch.
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                switch (i) {
                    case R.id.rb_left:
                        //在建工地
                        Utils.hideSoftInput(mActivity);
                        ft.hide(completeFragment);
                        // Shown through a tag lookup rather than the field, which finds the
                        // instance actually attached to the manager.
                        ft.show(fm.findFragmentByTag(BuildingSiteFragment.class.getName()));
                        break;

                    case R.id.rb_right:
                        //竣工工地
                        Utils.hideSoftInput(mActivity);
                        ft.hide(buildingSiteFragment);
                        // The first switch adds the fragment, which makes it visible; later
                        // switches show the existing instance found by tag.
                        if (completeFragment == null) {
                            completeFragment = new CompleteFragment();
                            ft.add(R.id.fl_my_site_content, completeFragment, CompleteFragment.class.getName());
                        } else {
                            ft.show(fm.findFragmentByTag(CompleteFragment.class.getName()));
                        }
                        break;
                    default:
                        break;
                }
                ft.commit();
            }
        });
    }

    /**
     * Only tab_back is bound to this handler, so the default branch is not reached through the
     * binding.
     */
    @OnClick(R.id.tab_back)
    void onClick(View view) {
        switch (view.getId()) {
            //退出
            case R.id.tab_back:
                Utils.hideSoftInput(mActivity);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_site);
        initViews();
    }
}
