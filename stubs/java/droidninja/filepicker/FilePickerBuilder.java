// Stand-in for FilePicker's droidninja.filepicker.FilePickerBuilder (not served): opens the
// document picker for a fragment, answering its request 234.
package droidninja.filepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class FilePickerBuilder {

    private int mMaxCount = 9;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /**
     * The theme is ignored in this stub, while FilePicker applies it to its picker activity.
     */
    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    public void pickDocument(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, mMaxCount);
        fragment.startActivityForResult(intent, 234);
    }
}
