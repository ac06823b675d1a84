// Stand-in for the view-binding runtime (androidx.viewbinding), which no reachable registry serves:
// the interface that the binding classes in kz/fentelio/almaz/databinding implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
