// Stands in for the multi-image picker library's ImagePicker: starts ImagePickerActivity, which lets the user
// pick up to the limit of images and answers with their file paths under EXTRA_RESULT_ITEMS.
package multiimage.picker;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class ImagePicker {
    /** ArrayList<String> of file paths in the picker's answer. */
    public static final String EXTRA_RESULT_ITEMS = "select_result";
    static final String EXTRA_LIMIT = "multiimage.picker.limit";
    private static ImagePicker instance;
    private boolean showCamera = true;
    private int selectLimit = 9;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) instance = new ImagePicker();
        return instance;
    }

    /** Kept for callers; the picker offers the images on the device and never the camera. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** Forgets the last limit: up to 9 images again. */
    public void reset() {
        selectLimit = 9;
    }

    public void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImagePickerActivity.class).putExtra(EXTRA_LIMIT, selectLimit);
        fragment.startActivityForResult(intent, requestCode);
    }
}
