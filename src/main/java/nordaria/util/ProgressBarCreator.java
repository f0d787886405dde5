/*
 * Parcelable creator that rebuilds CircleProgressBar.SavedState from a Parcel and allocates typed
 * arrays of it, so the progress bar's saved state can be restored.
 */
package nordaria.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalneno.adSdk.common.CircleProgressBar;

public final class ProgressBarCreator implements Parcelable.Creator<CircleProgressBar.SavedState> {
    @Override
    public CircleProgressBar.SavedState createFromParcel(Parcel parcel) {
        return new CircleProgressBar.SavedState(parcel, null);
    }

    @Override
    public CircleProgressBar.SavedState[] newArray(int size) {
        return new CircleProgressBar.SavedState[size];
    }
}
