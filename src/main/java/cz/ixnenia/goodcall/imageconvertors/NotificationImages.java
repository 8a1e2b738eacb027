/*
 * Maps a notification image name to a drawable ID; "launcher" in any case, and every other
 * non-null name, yield R.drawable.ic_launcher.
 */
package cz.ixnenia.goodcall.imageconvertors;

import cz.ixnenia.goodcall.R;

public class NotificationImages {

    public static final int getResourceIdFromImageName(String imageName) {
        int iconID = R.drawable.ic_launcher; // drawable when no other found
        if (imageName.equalsIgnoreCase("launcher")) {
            iconID = R.drawable.ic_launcher;
        }
        return iconID;
    }
}
