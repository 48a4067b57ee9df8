// Stand-in for the image selector library (io.github.lijunguan.imgselector). startSelect opens
// ImageSelectorActivity for a result; that page lets the system picker choose and answers RESULT_OK with the
// chosen files' paths in the "selected_result" string list, under the request code given (4132 when none is).
// The system picker draws itself, so the camera entry, grid and toolbar colour are its own.
package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ImageSelector {
    private static final int REQUEST_SELECT_IMAGE = 4132;

    private int selectModel;
    private int maxCount = 9;

    private ImageSelector() {
    }

    /** A new selection, with one picture (single mode) as the default. */
    public static ImageSelector getInstance() {
        return new ImageSelector();
    }

    /** 0: one picture; 1: up to the max count. */
    public ImageSelector setSelectModel(int selectModel) {
        this.selectModel = selectModel;
        return this;
    }

    /** The system picker's look is its own: this and the next two change nothing. */
    public ImageSelector setShowCamera(boolean showCamera) {
        return this;
    }

    public ImageSelector setGridColumns(int gridColumns) {
        return this;
    }

    public ImageSelector setToolbarColor(int toolbarColor) {
        return this;
    }

    public ImageSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public void startSelect(Context context) {
        startSelect(context, REQUEST_SELECT_IMAGE);
    }

    /** context is the Activity that gets the result. */
    public void startSelect(Context context, int requestCode) {
        Intent intent = new Intent(context, ImageSelectorActivity.class)
                .putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, selectModel == 1 ? maxCount : 1);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
