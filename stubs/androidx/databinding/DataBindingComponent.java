package androidx.databinding;

/**
 * Stand-in for the interface that the data-binding compiler generates in an app and no registry
 * serves; ViewDataBinding's class file names it, so the example's hand-written binding needs it
 * to compile. Empty, as an app without binding adapters of its own gets it.
 */
public interface DataBindingComponent {
}
