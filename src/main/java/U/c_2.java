package U;

import androidx.databinding.DataBindingComponent;

/** The app's data-binding component, as the binding classes take it. */
public interface c_2 extends DataBindingComponent {
}
