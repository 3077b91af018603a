// Stand-in for FilePicker's document picker screen (not served): this machine's documents are a
// folder, the one the setting picker.dir (a system property) names, else the device's public
// Documents folder. Lists its documents; up to the maximum are ticked and the done button returns
// their paths as RESULT_OK under "SELECTED_DOCS".
package droidninja.filepicker;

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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.PickerFolder;

public class FilePickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "max_count";
    private static final List<String> DOC_TYPES = Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");

    private final List<String> mPaths = new ArrayList<>();
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Documents come from the single folder that PickerFolder resolves, and only with the
        // eight extensions in DOC_TYPES. FilePicker itself searches the whole device's media store
        // for documents.
        mPaths.addAll(PickerFolder.paths(Environment.DIRECTORY_DOCUMENTS, name -> {
            int dot = name.lastIndexOf('.');
            return dot > 0 && DOC_TYPES.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }));
        List<String> names = new ArrayList<>();
        for (String p : mPaths) {
            names.add(new File(p).getName());
        }
        final int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.isItemChecked(position) && mList.getCheckedItemCount() > max) {
                    mList.setItemChecked(position, false);
                }
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra("SELECTED_DOCS", PickerFolder.ticked(mList, mPaths));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(done);
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
