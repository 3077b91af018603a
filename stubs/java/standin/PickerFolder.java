// Shared by the picker stand-ins (FilePicker's droidninja.filepicker.FilePickerActivity,
// multi-image-selector's me.nereo.multi_image_selector.MultiImageSelectorActivity): this machine's
// files are a folder, the one the setting picker.dir (a system property) names, else the device's
// public folder of the kind asked for; the picker lists them and returns the ticked ones.
package standin;

import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public final class PickerFolder {

    private PickerFolder() {
    }

    /** The paths of the folder's files whose name passes the filter, sorted. */
    public static List<String> paths(String publicType, Predicate<String> name) {
        String dir = System.getProperty("picker.dir");
        File folder = dir != null ? new File(dir) : Environment.getExternalStoragePublicDirectory(publicType);
        File[] files = folder.listFiles();
        List<String> paths = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && name.test(f.getName())) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** The paths of the list's ticked rows, row i showing paths[i]. */
    public static ArrayList<String> ticked(ListView list, List<String> paths) {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                picked.add(paths.get(i));
            }
        }
        return picked;
    }
}
