// Stand-in for databinding-runtime (not served): the base of the binding classes.
package androidx.databinding;

public abstract class ViewDataBinding {
}
