// Stand-in for databinding-runtime (not served): binds a layout through the class named after it.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library's generated mapper, this finds a binding by reflection: layout activity_main
 * loads ActivityMainBinding and calls its static bind.
 */
public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String name = activity.getPackageName() + ".databinding.";
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name += Character.toUpperCase(part.charAt(0)) + part.substring(1);
        }
        try {
            return (T) Class.forName(name + "Binding").getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
