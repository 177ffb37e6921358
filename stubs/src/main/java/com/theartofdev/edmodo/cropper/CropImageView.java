package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stand-in for the Android-Image-Cropper library's CropImageView (com.theartofdev.edmodo:
 * android-image-cropper), which no registry here serves. Only the nested types the app uses are
 * kept; there is no crop view.
 */
public class CropImageView {

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        ON
    }

    /** Outcome of a crop: the image's uri, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
