// Stand-in for multi-image-selector's me.nereo.multi_image_selector.MultiImageSelectorActivity
// (not served): this machine's gallery is a folder, the one the setting picker.dir (a system
// property) names, else the device's public Pictures folder. Lists its images; in multi mode
// ("select_count_mode" 1) up to "max_select_count" are ticked ("default_list" ticked at start) and
// the done button returns them, in single mode a tap returns one. The paths come back as RESULT_OK
// under "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.PickerFolder;

public class MultiImageSelectorActivity extends Activity {

    private final List<String> mPaths = new ArrayList<>();
    private ListView mList;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPaths.addAll(PickerFolder.paths(Environment.DIRECTORY_PICTURES, fileName -> {
            String name = fileName.toLowerCase(Locale.ROOT);
            return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp");
        }));
        // No "show_camera" extra is read here, so this list never offers a camera entry, while
        // multi-image-selector can put one at the start of its grid.
        Intent in = getIntent();
        mMaxCount = in.getIntExtra("max_select_count", 9);
        final boolean multi = in.getIntExtra("select_count_mode", 1) == 1;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new ListView(this);
        mList.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        List<String> names = new ArrayList<>();
        for (String p : mPaths) {
            names.add(new File(p).getName());
        }
        mList.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        ArrayList<String> defaults = in.getStringArrayListExtra("default_list");
        if (multi && defaults != null) {
            for (String d : defaults) {
                int i = mPaths.indexOf(d);
                if (i >= 0) {
                    mList.setItemChecked(i, true);
                }
            }
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!multi) {
                    finishWith(new ArrayList<>(mPaths.subList(position, position + 1)));
                } else if (mList.isItemChecked(position) && mList.getCheckedItemCount() > mMaxCount) {
                    mList.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setVisibility(multi ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(PickerFolder.ticked(mList, mPaths));
            }
        });
        root.addView(done);
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void finishWith(ArrayList<String> picked) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
