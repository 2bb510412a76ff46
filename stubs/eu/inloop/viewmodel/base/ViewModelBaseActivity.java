// Stand-in for eu.inloop AndroidViewModel's ViewModelBaseActivity (library not served by any registry).
package eu.inloop.viewmodel.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base of the view-model library. Its fragments keep their view models in their own
 * androidx ViewModelStore, which this activity carries across configuration changes.
 */
public abstract class ViewModelBaseActivity extends AppCompatActivity {
}
