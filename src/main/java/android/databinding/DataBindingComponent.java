package android.databinding;

// Stands in for the component interface that the data binding build tool generates (no binding adapters here).
public interface DataBindingComponent {
}
